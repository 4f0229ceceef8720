// Stand-in for LitePal (org.litepal): the entity base class; saves, updates and deletes the entity's
// row in its own table of the LitePal SQLite database.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public class LitePalSupport {
    transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public synchronized boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            EntityTable table = EntityTable.of(getClass(), db);
            ContentValues cv = table.values(this);
            if (isSaved() && db.update("\"" + table.name + "\"", cv, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert("\"" + table.name + "\"", null, cv);
            if (id == -1) return false;
            table.setId(this, id);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return save();
            }
        });
    }

    /** Updates every row the conditions match (a where clause, then its ? arguments); saves a new row when none does. */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            EntityTable table = EntityTable.of(getClass(), db);
            List<LitePalSupport> rows = table.query(db, conditions, "id", null);
            if (rows.isEmpty()) return save();
            ContentValues cv = table.values(this);
            for (LitePalSupport row : rows) {
                db.update("\"" + table.name + "\"", cv, "id = ?", new String[]{String.valueOf(row.baseObjId)});
            }
            table.setId(this, rows.get(0).baseObjId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveOrUpdate(conditions);
            }
        });
    }

    public synchronized int update(long id) {
        SQLiteDatabase db = LitePal.getDatabase();
        EntityTable table = EntityTable.of(getClass(), db);
        return db.update("\"" + table.name + "\"", table.values(this), "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized int updateAll(String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        EntityTable table = EntityTable.of(getClass(), db);
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions != null && conditions.length > 1
                ? java.util.Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db.update("\"" + table.name + "\"", table.values(this), where, args);
    }

    public synchronized int delete() {
        if (!isSaved()) return 0;
        SQLiteDatabase db = LitePal.getDatabase();
        int rows = EntityTable.of(getClass(), db).delete(db, new String[]{"id = ?", String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
