/*
 * Helpers for the contact-picking screen: they set or clear every contact's isChecked flag and
 * refresh the adapter, report whether anything is selected, and build the quoted phone-number list
 * that is passed to SalesforceHelper.isContactExist.
 */
package com.norsarel.salescontacts.mvp.models;

import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.salesforce.SalesforceHelper;
import com.norsarel.salescontacts.ui.adapters.PickContactsAdapter;

import java.util.ArrayList;

public class PickContactsModel {

    public void setAllItemsChecked(ArrayList<Contact> mContacts, PickContactsAdapter mAdapter){
        for (Contact contact : mContacts){
            contact.isChecked = true;
        }
        // The refresh is needed because the flags are changed directly on the adapter's items.
        mAdapter.notifyDataSetChanged();
    }

    public void setAllItemsNotChecked(ArrayList<Contact> mContacts, PickContactsAdapter mAdapter){
        for (Contact contact : mContacts){
            contact.isChecked = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    public boolean canLoad(ArrayList<Contact> mContacts){
        for (Contact contact : mContacts){
            if (contact.isChecked){
                // Stops at the first checked contact, so an empty list returns false.
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a comma-separated list of single-quoted numbers from the non-empty fields, in the
     * order phone, mobile, home, other, fax. For phone "123" and fax "456" it gives "'123','456'".
     */
    public String getNumbersForCheck(Contact c){
        StringBuilder sb = new StringBuilder();
        if (c.phone != null && !c.phone.isEmpty()) {
            sb.append(quote(c.phone) + ",");
        }
        if (c.mobilePhone != null && !c.mobilePhone.isEmpty()) {
            sb.append(quote(c.mobilePhone) + ",");
        }
        if (c.homePhone != null && !c.homePhone.isEmpty()) {
            sb.append(quote(c.homePhone) + ",");
        }
        if (c.otherPhone != null && !c.otherPhone.isEmpty()) {
            sb.append(quote(c.otherPhone) + ",");
        }
        if (c.fax != null && !c.fax.isEmpty()) {
            sb.append(quote(c.fax) + ",");
        }
        String result = sb.toString();
        if(result.length() > 0){
            // Drops the trailing comma left by the last append.
            result = result.substring(0, result.length()-1);
        } else {
            // With no numbers a fixed quoted literal is returned, so the result is never empty.
            result = "'9999999999999'";
        }
        return result;
    }

    private static String quote(String value) {
        // Each value is passed through SalesforceHelper.escapeSoqlLiteral before it is wrapped in
        // single quotes.
        return "'" + SalesforceHelper.escapeSoqlLiteral(value) + "'";
    }

}
