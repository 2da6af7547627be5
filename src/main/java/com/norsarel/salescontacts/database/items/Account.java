/*
 * ActiveAndroid model for an account row keyed by its remote Salesforce ID, with a lookup by that
 * ID and a delete of the whole table.
 */
package com.norsarel.salescontacts.database.items;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.norsarel.salescontacts.database.DBHelper;

import java.io.Serializable;
import java.util.Date;

@Table(name = DBHelper.ACCOUNT_TABLE)
public class Account extends Model implements Serializable {

    /**
     * Unique with REPLACE: saving an account whose remoteId is already stored overwrites that row
     * instead of failing, so syncing the same account again leaves one row.
     */
    @Column(name = "remote_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String remoteId;

    @Column(name = "name")
    public String name;

    /**
     * notNull: the save fails if this date is left unset.
     */
    @Column(name = "last_modified_date", notNull = true)
    public Date lastModifiedDate;

    /**
     * @param accountId remote account Salesforce ID
     * @return Account
     */
    public static Account getAccountById(String accountId) {
        // A null ID returns null without querying. A non-null ID with no matching row also gives
        // null, because executeSingle finds nothing.
        if(accountId == null) {
            return null;
        } else {
            return new Select().from(Account.class).where("remote_id = ?", accountId).executeSingle();
        }
    }

    /**
     * clear local database table
     */
    public static void clearTable() {
        new Delete()
                .from(Account.class)
                .execute();
    }

}
