/*
 * An activity that, once the Salesforce SDK hands it an authenticated RestClient in onResume,
 * registers itself with the app singleton, moves to the background, and then serves the rest of
 * the app as its REST gateway. Callers use it to refresh stored contacts and leads changed since a
 * date, fetch remote records whose phone numbers are not already known, create a contact, test
 * whether numbers exist remotely, and drop local records that were deleted remotely. Every request
 * goes through mClient.sendAsync, so results arrive later in SDK callbacks. There they are either
 * saved through Contact, Account and LastUpdate or handed to a SalesforceCallBack. The sending
 * methods read mClient, so onResume must have run first, and isStartet reports whether it has.
 * JSON records become Contact objects through parsContact and parsLead, which turn the JSON text
 * "null" into empty strings for most text fields.
 */
package com.norsarel.salescontacts.salesforce;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.rest.RestClient;
import com.salesforce.androidsdk.rest.RestRequest;
import com.salesforce.androidsdk.rest.RestResponse;
import com.salesforce.androidsdk.ui.SalesforceActivity;
import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Account;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.database.items.LastUpdate;
import com.norsarel.salescontacts.helpers.DataHelper;
import com.norsarel.salescontacts.ui.CustomLoadActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesforceHelper extends SalesforceActivity {
    /**
     * Filled by ButterKnife.bind in onCreate from the api_version resource and passed to every
     * query and create request; the delete-sync requests build their path with a fixed version
     * instead.
     */
    @BindString(R.string.api_version) String mAPIVersion;
    /**
     * Set only in onResume and null before that; stop, logout and isStartet test it to see whether
     * the SDK has delivered a client.
     */
    private RestClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; until it runs mAPIVersion stays null, and the request
        // factories below would receive null as the version.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume(RestClient client) {
        // Registers this instance with the app singleton so other code can call its sync methods,
        // then sends the task to the back so this activity does not stay in front of the user.
        SalesContacts.getInstance().setSalesforceHelper(this);
        moveTaskToBack(true);
        // Each later onResume replaces the client with the one the SDK passes in that time.
        mClient = client;
    }

    /**
     * Re-queries every locally stored Salesforce contact changed after filterDate and saves the
     * returned versions. filterDate is appended raw after "LastModifiedDate >", so it must already
     * be in SOQL datetime literal form with no quotes. The work finishes asynchronously after this
     * method returns.
     */
    public void syncContacts(String filterDate){
        final ArrayList<Contact> contacts = new ArrayList<>();
        RestRequest restRequest = null;

        // Only the remote ids of these stored contacts are used, to limit the query to records
        // that already exist locally.
        List<Contact> contactsIdTable = Contact.getAllId(String.valueOf(Contact.SALESFORCE_CONTACT));
        String idString = "";

        // Builds a comma-terminated list of quoted, escaped ids; stored ids 003A and 003B give
        // "'003A','003B',", and the substring call below cuts the final comma to produce
        // "'003A','003B'".
        for (Contact contactId: contactsIdTable) {
            String currentId = escapeSoqlLiteral(contactId.remoteId);
            if (idString.equals("")) idString = "'" + currentId + "',";
            else idString = idString + "'" + currentId + "',";
        }

        // When nothing is stored, the list is empty and no request is sent at all.
        if (!idString.isEmpty()) {
            String soql = "select id, firstName, lastName, phone, homePhone, mobilePhone, otherPhone, fax, email, " +
                    "title, department, description, birthdate, account.name, account.id , account.lastModifiedDate, " +
                    "photoUrl, lastModifiedDate" +
                    " from contact WHERE id in (" + idString.substring(0, idString.length() - 1) + ") and LastModifiedDate > "  + filterDate ;
            try {
                restRequest = RestRequest.getRequestForQuery(mAPIVersion, soql);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The captured contacts list is filled only inside this callback, which runs after
            // syncContacts has already returned.
            mClient.sendAsync(restRequest, new RestClient.AsyncRequestCallback() {
                @Override
                public void onSuccess(RestRequest request, RestResponse response) {
                    try {
                        JSONArray jArray = response.asJSONObject().getJSONArray("records");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            Contact contact = parsContact(jObject);
                            // Looks up the local id that matches the remote id and attaches it to
                            // the parsed record before the batch save.
                            contact.localId = Contact.getLocalId(contact.remoteId);
                            contacts.add(contact);
                        }
                        // Saves the whole batch in one call after the loop; a JSON error on any
                        // record jumps to the catch, so none of that response is saved.
                        Contact.saveArray(contacts);
                        Log.d("SalesContacts.debug", "get contacts successfully");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception exception) {
                    // A failed request only closes the loading screen; nothing is saved and no
                    // caller is told.
                    CustomLoadActivity.stopLoading();
                }
            });
        }
    }

    /**
     * Lead counterpart of syncContacts: the same id-list and date filter against the Lead object
     * with a shorter field list, parsed by parsLead. filterDate must likewise be a raw SOQL
     * datetime literal.
     */
    public void syncLeads(String filterDate){
        final ArrayList<Contact> contacts = new ArrayList<>();
        RestRequest restRequest = null;

        List<Contact> contactsIdTable = Contact.getAllId(String.valueOf(Contact.SALESFORCE_LEAD));
        String idString = "";

        // Same comma-terminated quoted list as in syncContacts, trimmed of its last comma before
        // use.
        for (Contact contactId: contactsIdTable) {
            String currentId = escapeSoqlLiteral(contactId.remoteId);
            if (idString.equals("")) idString = "'" + currentId + "',";
            else idString = idString + "'" + currentId + "',";
        }

        if (!idString.isEmpty()) {
            String soql = "select id, firstName, lastName, phone, mobilePhone, fax, email, " +
                    "title, description, company, lastModifiedDate" +
                    " from Lead WHERE id in (" + idString.substring(0, idString.length() - 1) + ") and LastModifiedDate > "  + filterDate ;
            try {
                restRequest = RestRequest.getRequestForQuery(mAPIVersion, soql);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mClient.sendAsync(restRequest, new RestClient.AsyncRequestCallback() {
                @Override
                public void onSuccess(RestRequest request, RestResponse response) {
                    try {
                        JSONArray jArray = response.asJSONObject().getJSONArray("records");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            Contact contact = parsLead(jObject);
                            contact.localId = Contact.getLocalId(contact.remoteId);
                            contacts.add(contact);
                        }
                        Contact.saveArray(contacts);
                        Log.d("SalesContacts.debug", "get leads successfully");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception exception) {
                    // Errors are only printed here, unlike syncContacts, which also stops the
                    // loading screen.
                    exception.printStackTrace();
                }
            });
        }
    }

    /**
     * Shows the loading screen and fetches remote contacts that have at least one phone-type field
     * set and whose phone, homePhone, mobilePhone, otherPhone and fax are all outside
     * existNumbers, sorted by last name. existNumbers is pasted verbatim into five "not in (...)"
     * clauses, so it must be a comma-separated list of quoted SOQL literals such as "'555','777'".
     */
    public void getFromContact(final SalesforceCallBack callBack, String existNumbers){
        CustomLoadActivity.startLoading(this);
        try {
            // Blocks the calling thread for 150 ms after the loading screen is started and before
            // the query is built.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final ArrayList<Contact> contacts = new ArrayList<>();
        RestRequest restRequest = null;

        String soql = "select id, firstName, lastName, phone, homePhone, mobilePhone, otherPhone, fax, email, " +
                "title, department, description, birthdate, account.name, account.id , account.lastModifiedDate, " +
                "photoUrl, lastModifiedDate" +
                " from contact WHERE phone not in (" + existNumbers + ") AND homePhone not in (" + existNumbers + ") AND " +
                "mobilePhone not in (" + existNumbers + ") AND otherPhone not in (" + existNumbers + ") AND fax not in (" + existNumbers + ") " +
                "AND (phone<>null or mobilePhone<>null or homePhone<>null or otherPhone<>null or fax<>null) ORDER BY LastName";
        try {
            restRequest = RestRequest.getRequestForQuery(mAPIVersion, soql);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mClient.sendAsync(restRequest, new RestClient.AsyncRequestCallback() {
            @Override
            public void onSuccess(RestRequest request, RestResponse response) {
                try {
                    JSONArray jArray = response.asJSONObject().getJSONArray("records");
                    for(int i=0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        // Results here are not matched to local ids or saved; the caller receives
                        // the raw parsed list.
                        Contact contact = parsContact(jObject);
                        contacts.add(contact);
                    }
                    // The caller gets the list before the loading screen closes; on each failure
                    // path below, onError is called and the screen is still stopped.
                    callBack.onSuccess(contacts);
                    CustomLoadActivity.stopLoading();
                    Log.d("SalesContacts.debug", "get contacts successfully");
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onError();
                    CustomLoadActivity.stopLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError();
                    CustomLoadActivity.stopLoading();
                }
            }

            @Override
            public void onError(Exception exception) {
                callBack.onError();
                CustomLoadActivity.stopLoading();
            }
        });
    }

    /**
     * Lead version of getFromContact: leads have only phone, mobilePhone and fax, so only those
     * three fields are matched against existNumbers, which has the same quoted-list format.
     */
    public void getFromLeads(final SalesforceCallBack callBack, String existNumbers){
        CustomLoadActivity.startLoading(this);
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final ArrayList<Contact> contacts = new ArrayList<>();
        RestRequest restRequest = null;

        String soql = "select id, firstName, lastName, phone, mobilePhone, fax, email, " +
                "title, description, company, lastModifiedDate" +
                " from Lead WHERE phone not in (" + existNumbers + ") AND " +
                "mobilePhone not in (" + existNumbers + ") AND fax not in (" + existNumbers + ") " +
                "AND (phone<>null or mobilePhone<>null or fax<>null) ORDER BY LastName";
        try {
            restRequest = RestRequest.getRequestForQuery(mAPIVersion, soql);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mClient.sendAsync(restRequest, new RestClient.AsyncRequestCallback() {
            @Override
            public void onSuccess(RestRequest request, RestResponse response) {
                try {
                    JSONArray jArray = response.asJSONObject().getJSONArray("records");
                    for(int i=0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        // As in getFromContact, the parsed leads go straight to the callback
                        // without being saved here.
                        Contact contact = parsLead(jObject);
                        contacts.add(contact);
                    }
                    callBack.onSuccess(contacts);
                    CustomLoadActivity.stopLoading();
                    Log.d("SalesContacts.debug", "get leads successfully");
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onError();
                    CustomLoadActivity.stopLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError();
                    CustomLoadActivity.stopLoading();
                }
            }

            @Override
            public void onError(Exception exception) {
                callBack.onError();
                CustomLoadActivity.stopLoading();
            }
        });
    }

    /**
     * Creates a remote Contact from the name, phone fields, email and title of contact;
     * department, description, birthday and account are not sent. On success it chains
     * saveNewObject, which writes the new remote id and LastModifiedDate onto this same contact
     * object before it reaches callBack. No local save happens in this method.
     */
    public void createContact(final Contact contact, final SalesforceCallBack callBack){
        RestRequest request = null;
        Map<String, Object> fields = new HashMap<>();
        fields.put("FirstName", contact.firstName);
        fields.put("LastName", contact.lastName);
        fields.put("Phone", contact.phone);
        fields.put("HomePhone", contact.homePhone);
        fields.put("MobilePhone", contact.mobilePhone);
        fields.put("OtherPhone", contact.otherPhone);
        fields.put("Fax", contact.fax);
        fields.put("Email", contact.email);
        fields.put("Title", contact.title);
        try {
            request = RestRequest.getRequestForCreate(mAPIVersion, "Contact", fields);
        } catch (IOException e) {
            e.printStackTrace();
        }

        mClient.sendAsync(request, new RestClient.AsyncRequestCallback() {
            @Override
            public void onSuccess(RestRequest request, RestResponse response) {
                String id;
                try {
                    // The create response carries the new record id; if it cannot be read, the
                    // caller is told of an error and the follow-up query is skipped.
                    id = response.asJSONObject().getString("id");
                } catch (IOException | JSONException e) {
                    callBack.onError();
                    return;
                }
                // A second request is chained to read back the record's Id and LastModifiedDate;
                // both outcomes of that request are forwarded unchanged to the caller's callback.
                saveNewObject(contact, "Contact", id, new SalesforceCallBack<Contact>() {
                    @Override
                    public void onSuccess(Contact newContact) {
                        callBack.onSuccess(newContact);
                    }

                    @Override
                    public void onError() {
                        callBack.onError();
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                callBack.onError();
                exception.printStackTrace();
            }
        });
    }

    /**
     * Tests whether any remote contact has a phone-type field equal to one of checkNumbers and
     * reports the result as an Integer code. The contact argument is not read. checkNumbers must
     * be a comma-separated list of quoted SOQL literals, inserted as is into five "in (...)"
     * clauses.
     */
    public void isContactExist(Contact contact, final SalesforceCallBack callBack, String checkNumbers){
        final ArrayList<Contact> contacts = new ArrayList<>();
        RestRequest restRequest = null;

        String soql = "select id  from contact WHERE " +
                "phone in (" + checkNumbers + ") OR " +
                "homePhone in (" + checkNumbers + ") OR " +
                "mobilePhone in (" + checkNumbers + ") OR " +
                "otherPhone in (" + checkNumbers + ") OR " +
                "fax in (" + checkNumbers + ") " +
                "ORDER BY firstName";
        try {
            restRequest = RestRequest.getRequestForQuery(mAPIVersion, soql);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mClient.sendAsync(restRequest, new RestClient.AsyncRequestCallback() {
            @Override
            public void onSuccess(RestRequest request, RestResponse response) {
                try {
                    JSONArray jArray = response.asJSONObject().getJSONArray("records");
                    // The codes are 0 when at least one matching record exists and 1 when none
                    // does; for example, a number already stored in any contact's fax yields
                    // onSuccess(0).
                    if (jArray.length() > 0)
                        callBack.onSuccess(0);
                    else
                        callBack.onSuccess(1);
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onError();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError();
                }
            }

            @Override
            public void onError(Exception exception) {
                callBack.onError();
            }
        });
    }

    /**
     * Asks the deleted-records endpoint which Contacts were deleted between the stored start date
     * and 24 hours from now, deletes matching local contacts, and then records the current time
     * under CONTACT_DELETE_TABLE.
     */
    public void syncDeleteContacts(){
        Date start = LastUpdate.getDate(LastUpdate.CONTACT_DELETE_TABLE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The end of the window is set 24 hours ahead of the current time; a call at 10:00 asks up
        // to 10:00 on the next day.
        calendar.add(Calendar.HOUR, 24);
        String endDate = DataHelper.getDateForSalesforce(calendar.getTime());
        String startDate;
        // When the stored date equals the epoch, start is set equal to end, so the request covers
        // a zero-length window and the run only writes a timestamp.
        if (start.getTime() == new Date(0).getTime()) startDate = endDate;
        else startDate = DataHelper.getDateForSalesforce(start);
        // Uri.encode percent-encodes characters such as ':' and '+' in the formatted dates so they
        // survive as query-string values.
        RestRequest restRequest = new RestRequest(RestRequest.RestMethod.GET, "/services/data/v35.0/sobjects/Contact/deleted/?start=" + Uri.encode(startDate) + "&end=" + Uri.encode(endDate), null);
        mClient.sendAsync(restRequest, new RestClient.AsyncRequestCallback() {
            @Override
            public void onSuccess(RestRequest request, RestResponse response) {
                try {
                    JSONArray jArray = response.asJSONObject().getJSONArray("deletedRecords");
                    for (int i = 0; i < jArray.length(); i++) {
                        // Deleted ids with no matching local contact return null and are skipped.
                        Contact contact = Contact.getContactById(jArray.getJSONObject(i).getString("id"));
                        if (contact != null) contact.delete();
                    }
                    // The timestamp is written only after the loop has finished; a parse error
                    // skips it, so the previous start date stays stored. The value saved is the
                    // current time, not endDate.
                    LastUpdate lastUpdate = new LastUpdate();
                    lastUpdate.tableName = LastUpdate.CONTACT_DELETE_TABLE;
                    lastUpdate.lastUpdateDate = new Date();
                    lastUpdate.save();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    /**
     * Lead counterpart of syncDeleteContacts: the same window logic against the Lead
     * deleted-records endpoint, with its timestamp kept under LEAD_DELETE_TABLE.
     */
    public void syncDeleteLeads(){
        Date start = LastUpdate.getDate(LastUpdate.LEAD_DELETE_TABLE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.HOUR, 24);
        String endDate = DataHelper.getDateForSalesforce(calendar.getTime());
        String startDate;
        // When the stored date is the epoch, start equals end, exactly as in syncDeleteContacts.
        if (start.getTime() == new Date(0).getTime()) startDate = endDate;
        else startDate = DataHelper.getDateForSalesforce(start);
        RestRequest restRequest = new RestRequest(RestRequest.RestMethod.GET, "/services/data/v35.0/sobjects/Lead/deleted/?start=" + Uri.encode(startDate) + "&end=" + Uri.encode(endDate), null);
        mClient.sendAsync(restRequest, new RestClient.AsyncRequestCallback() {
            @Override
            public void onSuccess(RestRequest request, RestResponse response) {
                try {
                    JSONArray jArray = response.asJSONObject().getJSONArray("deletedRecords");
                    for (int i = 0; i < jArray.length(); i++) {
                        // Deleted leads are looked up through the same Contact table, because
                        // leads are stored as Contact rows of type SALESFORCE_LEAD.
                        Contact contact = Contact.getContactById(jArray.getJSONObject(i).getString("id"));
                        if (contact != null) contact.delete();
                    }
                    LastUpdate lastUpdate = new LastUpdate();
                    lastUpdate.tableName = LastUpdate.LEAD_DELETE_TABLE;
                    lastUpdate.lastUpdateDate = new Date();
                    lastUpdate.save();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    /**
     * Queries Id and LastModifiedDate of a single record by id and writes them onto object. Only
     * the "Contact" case fills in the values and calls callBack; for any other salesforceObject
     * the callback is never invoked.
     */
    public <T> void saveNewObject(final T object, final String salesforceObject, String id, final SalesforceCallBack callBack){
        RestRequest request = null;
        // The id is escaped and quoted, while salesforceObject is inserted unquoted as the object
        // name.
        String soql = "Select id, LastModifiedDate From " + salesforceObject + " WHERE Id = '" + escapeSoqlLiteral(id) + "'";
        try {
            request = RestRequest.getRequestForQuery(mAPIVersion, soql);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mClient.sendAsync(request, new RestClient.AsyncRequestCallback() {
            @Override
            public void onSuccess(RestRequest request, RestResponse response) {
                try {
                    // Only the first record is read; an empty records array throws JSONException,
                    // which reaches the caller as onError.
                    JSONObject jObject = response.asJSONObject().getJSONArray("records").getJSONObject(0);
                    switch (salesforceObject){
                        case ("Contact"):
                            Contact newContact = (Contact) object;
                            newContact.remoteId = jObject.getString("Id");
                            newContact.lastModifiedDate = DataHelper.getDateFromString(jObject.getString("LastModifiedDate"), "yyyy-MM-dd'T'HH:mm:ss");
                            callBack.onSuccess(newContact);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError();
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onError();
                }
            }

            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
                callBack.onError();
            }
        });
    }

    /**
     * Maps one query record to a Contact of type SALESFORCE_CONTACT. org.json returns the text
     * "null" for JSON nulls, which the checks below turn into "". A missing key throws
     * JSONException, and the method then returns null.
     */
    private Contact parsContact(JSONObject jObject){
        Contact contact = new Contact();
        try {
            contact.remoteId = jObject.getString("Id");
            // LastName is copied without the null check, so a JSON null would be stored as the
            // text "null".
            contact.lastName = jObject.getString("LastName");
            contact.lastModifiedDate = DataHelper.getDateFromString(jObject.getString("LastModifiedDate"), "yyyy-MM-dd'T'HH:mm:ss");

            if(!jObject.getString("FirstName").equals("null"))
                contact.firstName = jObject.getString("FirstName");
            else contact.firstName = "";

            if(!jObject.getString("Phone").equals("null"))
                contact.phone = jObject.getString("Phone");
            else contact.phone = "";

            if(!jObject.getString("HomePhone").equals("null"))
                contact.homePhone = jObject.getString("HomePhone");
            else contact.homePhone = "";

            if(!jObject.getString("MobilePhone").equals("null"))
                contact.mobilePhone = jObject.getString("MobilePhone");
            else contact.mobilePhone = "";

            if(!jObject.getString("OtherPhone").equals("null"))
                contact.otherPhone = jObject.getString("OtherPhone");
            else contact.otherPhone = "";

            if(!jObject.getString("Fax").equals("null"))
                contact.fax = jObject.getString("Fax");
            else contact.fax = "";

            if(!jObject.getString("Email").equals("null"))
                contact.email = jObject.getString("Email");
            else contact.email = "";

            if(!jObject.getString("Title").equals("null"))
                contact.title = jObject.getString("Title");
            else contact.title = "";

            if(!jObject.getString("Department").equals("null"))
                contact.department = jObject.getString("Department");
            else contact.department = "";

            if(!jObject.getString("Description").equals("null"))
                contact.description = jObject.getString("Description");
            else contact.description = "";

            // Birthdate is left unset when null, unlike the text fields, which get "".
            if(!jObject.getString("Birthdate").equals("null"))
                contact.birthday = DataHelper.getDateFromString(jObject.getString("Birthdate"), "yyyy-MM-dd");

            // When the nested Account is present, it is saved as a local Account row during
            // parsing, so this also happens for getFromContact results that are never saved
            // themselves. The contact links to it by its remote id.
            if(!jObject.getString("Account").equals("null")) {
                JSONObject jAccount = jObject.getJSONObject("Account");
                Account account = new Account();
                account.remoteId = jAccount.getString("Id");
                account.name = jAccount.getString("Name");
                account.lastModifiedDate = DataHelper.getDateFromString(jAccount.getString("LastModifiedDate"), "yyyy-MM-dd'T'HH:mm:ss");
                account.save();
                contact.accountId = account.remoteId;
            }

            if(!jObject.getString("PhotoUrl").equals("null"))
                contact.photoUrl = mClient.getClientInfo().getInstanceUrl() + jObject.getString("PhotoUrl");

            contact.type = Contact.SALESFORCE_CONTACT;
            return contact;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lead version of parsContact: leads carry no home or other phone, department, birthdate,
     * account or photo, and Company goes into leadCompany. The record is typed SALESFORCE_LEAD and
     * null is returned on a missing key.
     */
    private Contact parsLead(JSONObject jObject){
        Contact contact = new Contact();
        try {
            contact.remoteId = jObject.getString("Id");
            // As with contacts, LastName is copied without the "null" check.
            contact.lastName = jObject.getString("LastName");
            contact.lastModifiedDate = DataHelper.getDateFromString(jObject.getString("LastModifiedDate"), "yyyy-MM-dd'T'HH:mm:ss");

            if(!jObject.getString("FirstName").equals("null"))
                contact.firstName = jObject.getString("FirstName");
            else contact.firstName = "";

            if(!jObject.getString("Phone").equals("null"))
                contact.phone = jObject.getString("Phone");
            else contact.phone = "";

            if(!jObject.getString("MobilePhone").equals("null"))
                contact.mobilePhone = jObject.getString("MobilePhone");
            else contact.mobilePhone = "";

            if(!jObject.getString("Fax").equals("null"))
                contact.fax = jObject.getString("Fax");
            else contact.fax = "";

            if(!jObject.getString("Email").equals("null"))
                contact.email = jObject.getString("Email");
            else contact.email = "";

            if(!jObject.getString("Title").equals("null"))
                contact.title = jObject.getString("Title");
            else contact.title = "";

            if(!jObject.getString("Description").equals("null"))
                contact.description = jObject.getString("Description");
            else contact.description = "";

            if(!jObject.getString("Company").equals("null"))
                contact.leadCompany = jObject.getString("Company");
            else contact.leadCompany = "";

            contact.type = Contact.SALESFORCE_LEAD;
            return contact;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finishes the activity only if a client has been received; before onResume it does nothing.
     */
    public void stop(){
        if (mClient != null)
            finish();
    }

    /**
     * Logs out through the SDK manager when one exists, then finishes the activity if a client was
     * ever set.
     */
    public void logout(){
        SalesforceSDKManager manager = SalesforceSDKManager.getInstance();
        if (manager != null) manager.logout(this);
        if (mClient != null)
            finish();
    }

    /**
     * True once onResume has stored a client, which the sending methods need before they can be
     * called.
     */
    public boolean isStartet(){
        if (mClient != null) return true;
        else return false;
    }

    /**
     * Backslashes are doubled before quotes are escaped; doing quotes first would double the
     * backslash added to each quote. For example, it's a\b becomes it\'s a\\b. A null input
     * becomes the four-letter text null through String.valueOf.
     */
    public static String escapeSoqlLiteral(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Used raw throughout this class: onSuccess receives a list of contacts, a single Contact or
     * an Integer code, depending on the method. onError carries no details about the failure.
     */
    public interface SalesforceCallBack<T> {
        void onSuccess(T result);
        void onError();
    }
}
