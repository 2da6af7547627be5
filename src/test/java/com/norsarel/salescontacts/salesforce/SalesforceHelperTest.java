package com.norsarel.salescontacts.salesforce;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norsarel.salescontacts.AppTestBase;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.database.items.LastUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

public class SalesforceHelperTest extends AppTestBase {

    private TimeZone zone;

    /** East of UTC, where a local time written as UTC would start the window too late. */
    @Before
    public void deviceInTokyo() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void deletionsOnTheOrgAreTakenFromTheSecondRunOn() throws Exception {
        storedContact("0035g00000Xq1AbAAJ", "Ada", "Whitcombe", "(415) 555-0134", Contact.SALESFORCE_CONTACT);
        storedContact("0035g00000Xq1AdAAJ", "Corin", "Dale", "(206) 555-0161", Contact.SALESFORCE_CONTACT);
        SalesforceHelper salesforce = signIn();
        deleteOnOrg("Contact", "0035g00000Xq1AbAAJ");

        salesforce.syncDeleteContacts();
        waitFor(() -> LastUpdate.getDate(LastUpdate.CONTACT_DELETE_TABLE).getTime() != 0);
        assertNotNull(Contact.getContactById("0035g00000Xq1AbAAJ"));
        long firstRun = LastUpdate.getDate(LastUpdate.CONTACT_DELETE_TABLE).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - firstRun) < 60000);

        deleteOnOrg("Contact", "0035g00000Xq1AdAAJ");
        salesforce.syncDeleteContacts();
        waitFor(() -> Contact.getContactById("0035g00000Xq1AdAAJ") == null);
    }
}
