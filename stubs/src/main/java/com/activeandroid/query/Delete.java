// Stand-in for the ActiveAndroid ORM, written for this project (own code, not the library's).
// Only the members that SalesContacts calls are provided.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

/** new Delete().from(C.class).execute() deletes all rows of the model's table. */
public class Delete {

    private Class<? extends Model> type;

    public Delete from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().delete(Model.openTable(type), null, null);
    }
}
