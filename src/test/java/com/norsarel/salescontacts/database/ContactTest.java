/*
 * Checks how stored contacts are saved and compared, against the app's database under Robolectric.
 * saveArray must save a whole batch together with the contacts' sync date, or save neither when
 * one row fails. Equality must depend on the remote id alone. The helpers build unsaved contacts
 * whose phone comes from the id, and reduce a result list to its last names.
 */
package com.norsarel.salescontacts.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.SQLException;

import com.norsarel.salescontacts.AppTestBase;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.database.items.LastUpdate;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ContactTest extends AppTestBase {

    /**
     * The phone ends in the id's last four characters, so "0035g0000000002" gives "+14155550002".
     * Nothing is saved here; each test calls saveArray itself.
     */
    private static Contact contact(String remoteId, String lastName, Integer type) {
        Contact contact = new Contact();
        contact.remoteId = remoteId;
        contact.firstName = "First";
        contact.lastName = lastName;
        contact.phone = "+1415555" + remoteId.substring(remoteId.length() - 4);
        contact.type = type;
        contact.lastModifiedDate = new Date();
        return contact;
    }

    private static List<String> lastNames(List<Contact> contacts) {
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.lastName);
        }
        return names;
    }

    @Test
    public void saveArraySavesAllContactsAndTheSyncDateOrNothing() {
        // The second contact has a null type, and the save is expected to fail with an
        // SQLException on it.
        ArrayList<Contact> broken = new ArrayList<>(Arrays.asList(
                contact("0035g0000000001", "Whitcombe", Contact.SALESFORCE_CONTACT),
                contact("0035g0000000002", "Dale", null)));
        assertThrows(SQLException.class, () -> Contact.saveArray(broken));
        // Nothing was kept from the failed batch, not even the first, valid contact. The contact
        // table's sync date is still at epoch 0.
        assertTrue(Contact.getAllContacts().isEmpty());
        assertEquals(new Date(0), LastUpdate.getDate(LastUpdate.CONTACT_TABLE));

        // Taken before the save, so it and the clock after the save bracket the sync date that
        // saveArray writes.
        long before = System.currentTimeMillis();
        Contact.saveArray(new ArrayList<>(Arrays.asList(
                contact("0035g0000000001", "Whitcombe", Contact.SALESFORCE_CONTACT),
                contact("00Q5g0000000003", "Hale", Contact.SALESFORCE_LEAD))));
        // Saved as Whitcombe then Hale, but read back ordered by last name.
        assertEquals(Arrays.asList("Hale", "Whitcombe"), lastNames(Contact.getAllContacts()));
        long synced = LastUpdate.getDate(LastUpdate.CONTACT_TABLE).getTime();
        assertTrue(synced >= before && synced <= System.currentTimeMillis());
        // Saving contacts leaves the deletion table's date at epoch 0.
        assertEquals(new Date(0), LastUpdate.getDate(LastUpdate.CONTACT_DELETE_TABLE));
    }

    @Test
    public void contactsAreEqualOnlyWithTheSameRemoteId() {
        Contact ada = contact("0035g0000000001", "Whitcombe", Contact.SALESFORCE_CONTACT);
        Contact checkedAda = contact("0035g0000000001", "Whitcombe", Contact.SALESFORCE_CONTACT);
        checkedAda.isChecked = true;
        // isChecked differs, yet the two are equal because they share a remote id.
        assertEquals(ada, checkedAda);
        assertNotEquals(ada, contact("0035g0000000002", "Dale", Contact.SALESFORCE_CONTACT));
        // A plain String holding the same id is not equal to the contact.
        assertFalse(ada.equals("0035g0000000001"));
    }
}
