// Stand-in for LitePal (org.litepal): where(...)/order(...)/limit(...) then find, with ? arguments.
package org.litepal;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.EntityTable;

import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String orderBy;
    private String limit;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        return EntityTable.of(modelClass, db).query(db, conditions, orderBy == null ? "id" : orderBy, limit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        String saved = limit;
        limit = "1";
        List<T> list = find(modelClass);
        limit = saved;
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return find(modelClass).size();
    }
}
