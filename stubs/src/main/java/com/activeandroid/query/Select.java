// Stand-in for the ActiveAndroid ORM, written for this project (own code, not the library's).
// Only the members that SalesContacts calls are provided.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

/** new Select().from(C.class).where(...).orderBy(...).execute() / executeSingle() */
public class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    public static class From<T extends Model> {

        private final Class<T> type;
        private String where;
        private String[] args = new String[0];
        private String orderBy;

        From(Class<T> type) {
            this.type = type;
        }

        public From<T> where(String clause, Object... args) {
            this.where = clause;
            this.args = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                this.args[i] = String.valueOf(args[i]);
            }
            return this;
        }

        public From<T> orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public List<T> execute() {
            return SQLiteUtils.rawQuery(type, toSql(""), args);
        }

        /** The first row, or null when there is none. */
        public T executeSingle() {
            List<T> list = SQLiteUtils.rawQuery(type, toSql(" LIMIT 1"), args);
            return list.isEmpty() ? null : list.get(0);
        }

        private String toSql(String limit) {
            String sql = "SELECT * FROM " + Model.openTable(type);
            if (where != null) {
                sql += " WHERE " + where;
            }
            if (orderBy != null) {
                sql += " ORDER BY " + orderBy;
            }
            return sql + limit;
        }
    }
}
