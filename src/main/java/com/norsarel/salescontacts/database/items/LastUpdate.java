/*
 * Keeps one sync timestamp per named key. table_name is unique with REPLACE, so saving a stamp for
 * an existing key overwrites it. getDate returns the epoch when no stamp exists, so the first sync
 * treats every record as changed since 1970.
 */
package com.norsarel.salescontacts.database.items;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.norsarel.salescontacts.database.DBHelper;

import java.util.Date;

@Table(name = DBHelper.LAST_UPDATE_TABLE)
public class LastUpdate extends Model {

    /**
     * These keys are the values stored in table_name. They are separate from the real table names
     * in DBHelper. Contact.saveArray writes CONTACT_TABLE.
     */
    public static final String CONTACT_TABLE = "Contacts_table";
    public static final String CONTACT_DELETE_TABLE = "Contacts_delete_table";
    public static final String LEAD_DELETE_TABLE = "Leads_delete_table";

    @Column(name = "table_name", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, notNull=true)
    public String tableName;

    @Column(name = "last_update_date", notNull = true)
    public Date lastUpdateDate;

    /**
     * @param tableName name of the synchronized table
     * @return date last sync contacts date or 00:00:00 Jan 1, 1970 GMT
     */
    public static Date getDate(String tableName) {
        // Returns the stored date for this key, or Date(0) when no stamp has been saved yet.
        LastUpdate update = new Select().from(LastUpdate.class).where("table_name = ?", tableName).executeSingle();
        if(update != null) {
            return update.lastUpdateDate;
        } else {
            return new Date(0);
        }
    }

    /**
     * clear local database table
     */
    public static void clearTable() {
        new Delete()
                .from(LastUpdate.class)
                .execute();
    }


}
