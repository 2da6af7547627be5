package com.norsarel.salescontacts.salesforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norsarel.salescontacts.AppTestBase;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.database.items.LastUpdate;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class SalesforceHelperTest extends AppTestBase {

    /**
     * The JVM default zone before the test, restored after it.
     */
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
        // Stored locally before sign-in, as if an earlier sync had brought them.
        storedContact("0035g00000Xq1AbAAJ", "Ada", "Whitcombe", "(415) 555-0134", Contact.SALESFORCE_CONTACT);
        storedContact("0035g00000Xq1AdAAJ", "Corin", "Dale", "(206) 555-0161", Contact.SALESFORCE_CONTACT);
        SalesforceHelper salesforce = signIn();
        // Deleted before any deletion sync has run.
        deleteOnOrg("Contact", "0035g00000Xq1AbAAJ");

        // The first run only sets the window start, so Ada stays although she is gone on the org.
        salesforce.syncDeleteContacts();
        waitFor(() -> LastUpdate.getDate(LastUpdate.CONTACT_DELETE_TABLE).getTime() != 0);
        assertNotNull(Contact.getContactById("0035g00000Xq1AbAAJ"));
        long firstRun = LastUpdate.getDate(LastUpdate.CONTACT_DELETE_TABLE).getTime();
        // The recorded start is within a minute of now, not nine hours off from the Tokyo offset.
        assertTrue(Math.abs(System.currentTimeMillis() - firstRun) < 60000);

        deleteOnOrg("Contact", "0035g00000Xq1AdAAJ");
        salesforce.syncDeleteContacts();
        // The second run covers the time since the first, so Dale, deleted in between, is removed.
        waitFor(() -> Contact.getContactById("0035g00000Xq1AdAAJ") == null);
    }

    @Test
    public void aLeadDeletedBeforeALaterContactsRunIsStillTakenByTheNextLeadsRun() throws Exception {
        storedContact("00Q5g00000Lm2AbEAJ", "Fiona", "Hale", "(503) 555-0186", Contact.SALESFORCE_LEAD);
        SalesforceHelper salesforce = signIn();
        // Sets the leads' window start; the contacts' window is still unset.
        salesforce.syncDeleteLeads();
        waitFor(() -> LastUpdate.getDate(LastUpdate.LEAD_DELETE_TABLE).getTime() != 0);

        deleteOnOrg("Lead", "00Q5g00000Lm2AbEAJ");
        // The windows are whole seconds: the contacts' run comes in a later second.
        Thread.sleep(1000);
        salesforce.syncDeleteContacts();
        waitFor(() -> LastUpdate.getDate(LastUpdate.CONTACT_DELETE_TABLE).getTime() != 0);
        // A contacts run after the deletion must not move the leads' window, so this leads run
        // still finds and removes the lead.
        salesforce.syncDeleteLeads();
        waitFor(() -> Contact.getContactById("00Q5g00000Lm2AbEAJ") == null);
    }

    @Test
    public void aCreatedContactIsReadBackByItsOwnIdAndALostOneIsReportedAsAnError() throws Exception {
        // Results go into one list in the order the callbacks run, so index 0 is Novak's and index
        // 1 is Quill's.
        SalesforceHelper salesforce = signIn();
        List<String> results = new ArrayList<>();
        SalesforceHelper.SalesforceCallBack<Contact> callBack = new SalesforceHelper.SalesforceCallBack<Contact>() {
            @Override
            public void onSuccess(Contact result) {
                results.add(result.remoteId);
            }

            @Override
            public void onError() {
                results.add("error");
            }
        };

        // The main looper is not run until another user has created a newer contact.
        salesforce.createContact(newContact("Novak"), callBack);
        // Polls the org without running the main looper, so the callback cannot have run yet.
        String novak = orgContactId("Novak");
        // Marsh is created at least 10 ms after Novak, so Marsh is the newer of the two.
        Thread.sleep(10);
        createOnOrg("Marsh");
        waitFor(() -> results.size() == 1);
        // The callback got Novak's own id, not that of Marsh, the newer contact.
        assertEquals(novak, results.get(0));

        salesforce.createContact(newContact("Quill"), callBack);
        // Quill is deleted on the org before the looper runs, so reading it back fails and onError
        // is expected.
        deleteOnOrg("Contact", orgContactId("Quill"));
        waitFor(() -> results.size() == 2);
        assertEquals("error", results.get(1));
    }

    /**
     * No remoteId is set; the org assigns one on creation.
     */
    private static Contact newContact(String lastName) {
        Contact contact = new Contact();
        contact.lastName = lastName;
        contact.phone = "(555) 010-0142";
        contact.type = Contact.SALESFORCE_CONTACT;
        return contact;
    }

    /** The id of the org's contact with the last name, polled without running the main looper. */
    private String orgContactId(String lastName) throws Exception {
        JSONArray found = new JSONArray();
        // Up to 500 polls 20 ms apart, about 10 s. If none is found, getJSONObject(0) throws and
        // the test fails.
        for (int i = 0; i < 500 && found.length() == 0; i++) {
            Thread.sleep(20);
            found = orgQuery("select Id from Contact where LastName = '" + lastName + "'");
        }
        return found.getJSONObject(0).getString("Id");
    }

    /** Creates a contact on the org, as another Salesforce user would. */
    private void createOnOrg(String lastName) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                org.url() + "/services/data/v35.0/sobjects/Contact/").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"LastName\":\"" + lastName + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Any 2xx or lower status counts as created.
        assertTrue(connection.getResponseCode() < 300);
        connection.disconnect();
    }
}
