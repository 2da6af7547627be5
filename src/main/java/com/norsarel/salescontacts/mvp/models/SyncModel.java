/*
 * Collects every non-empty phone, mobile, home, other and fax number of all stored contacts into
 * one comma-separated list of single-quoted values.
 */
package com.norsarel.salescontacts.mvp.models;

import com.norsarel.salescontacts.database.items.Contact;

import java.util.List;

public class SyncModel {

    public String getExistingNumbers(){
        List<Contact> contacts = Contact.getAllContacts();
        StringBuilder sb = new StringBuilder();
        // Two contacts, one with phone "1" and one with mobile "2", build "'1','2',", and the
        // trailing comma is cut below.
        for (Contact c : contacts){
            if (c.phone != null && !c.phone.isEmpty()) {
                sb.append("'" + c.phone + "',");
            }
            if (c.mobilePhone != null && !c.mobilePhone.isEmpty()) {
                sb.append("'" + c.mobilePhone + "',");
            }
            if (c.homePhone != null && !c.homePhone.isEmpty()) {
                sb.append("'" + c.homePhone + "',");
            }
            if (c.otherPhone != null && !c.otherPhone.isEmpty()) {
                sb.append("'" + c.otherPhone + "',");
            }
            if (c.fax != null && !c.fax.isEmpty()) {
                sb.append("'" + c.fax + "',");
            }
        }
        String result = sb.toString();
        if(result.length() > 0){
            result = result.substring(0, result.length()-1);
        } else {
            // When no contacts are stored, or none has a number, a fixed quoted literal is
            // returned, so the list is never empty.
            result = "'9999999999999'";
        }
        return result;
    }


}
