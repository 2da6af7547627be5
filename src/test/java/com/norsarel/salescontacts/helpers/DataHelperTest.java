/*
 * Checks that the date helpers read and write Salesforce dates in UTC whatever zone the JVM
 * default is set to. The default zone is set before each test and restored after it. The test then
 * switches zones partway through and expects the same output.
 */
package com.norsarel.salescontacts.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;

public class DataHelperTest {

    private static final String SECONDS = "yyyy-MM-dd'T'HH:mm:ss";
    private TimeZone zone;

    @Before
    public void deviceOutsideUtc() {
        zone = TimeZone.getDefault();
        // Los Angeles is behind UTC, so any use of the device zone would shift the results by
        // whole hours.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void salesforceDatesAreReadAndWrittenInUtcWhateverTheDeviceZone() {
        Date may1 = Date.from(Instant.parse("2016-05-01T10:00:00Z"));
        assertEquals("2016-05-01T10:00:00Z", DataHelper.getDateForSalesforce(may1));
        // The millisecond and offset suffix past the seconds pattern is ignored, and the time is
        // taken as UTC.
        assertEquals(may1, DataHelper.getDateFromString("2016-05-01T10:00:00.000+0000", SECONDS));
        // A date with no time part is expected at UTC midnight, not at local midnight.
        assertEquals(Date.from(Instant.parse("1978-03-14T00:00:00Z")), DataHelper.getDateFromString("1978-03-14", "yyyy-MM-dd"));
        // Switching to a zone east of UTC must not change the written form either.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("2016-05-01T10:00:00Z", DataHelper.getDateForSalesforce(may1));
    }
}
