/*
 * Maps RecordStudyTimeBean objects to one SQLite table through greenDAO's AbstractDao, keyed by a
 * nullable Long row id. The Properties ordinals set the column order used by createTable, by both
 * bindValues overloads (as ordinal plus one) and by the cursor reads from a caller-given offset.
 * Every non-key field is nullable, including the three Long time fields. A unique index over app
 * type, tab key, big user id and create time decides which rows can coexist, and
 * updateKeyAfterInsert returns the assigned row id to the entity.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.daily.RecordStudyTimeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECORD_STUDY_TIME_BEAN".
*/
public class RecordStudyTimeBeanDao extends AbstractDao<RecordStudyTimeBean, Long> {

    public static final String TABLENAME = "RECORD_STUDY_TIME_BEAN";

    /**
     * Properties of entity RecordStudyTimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Add_time, End_time and Study_time are boxed Long fields with nullable INTEGER columns,
         * so each is bound and read with a null check. A missing time is stored as NULL, never as
         * 0.
         */
        public final static Property Add_time = new Property(1, Long.class, "add_time", false, "ADD_TIME");
        public final static Property End_time = new Property(2, Long.class, "end_time", false, "END_TIME");
        public final static Property Study_time = new Property(3, Long.class, "study_time", false, "STUDY_TIME");
        public final static Property Tab_key = new Property(4, String.class, "tab_key", false, "TAB_KEY");
        public final static Property App_id = new Property(5, String.class, "app_id", false, "APP_ID");
        public final static Property App_type = new Property(6, String.class, "app_type", false, "APP_TYPE");
        public final static Property Big_user_id = new Property(7, String.class, "big_user_id", false, "BIG_USER_ID");
        /**
         * Create_time is TEXT and part of the unique index, so its exact string decides equality.
         * Two records that differ only in that string are separate rows.
         */
        public final static Property Create_time = new Property(8, String.class, "create_time", false, "CREATE_TIME");
    }


    public RecordStudyTimeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RecordStudyTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The ifNotExists prefix applies to both the table statement and the index statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Creates the unique index over APP_TYPE, TAB_KEY, BIG_USER_ID and CREATE_TIME. A second
        // insert with all four values equal fails with a constraint error. A row with any of the
        // four NULL never collides, since SQLite treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_STUDY_TIME_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADD_TIME\" INTEGER," + // 1: add_time
                "\"END_TIME\" INTEGER," + // 2: end_time
                "\"STUDY_TIME\" INTEGER," + // 3: study_time
                "\"TAB_KEY\" TEXT," + // 4: tab_key
                "\"APP_ID\" TEXT," + // 5: app_id
                "\"APP_TYPE\" TEXT," + // 6: app_type
                "\"BIG_USER_ID\" TEXT," + // 7: big_user_id
                "\"CREATE_TIME\" TEXT);"); // 8: create_time
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RECORD_STUDY_TIME_BEAN_APP_TYPE_TAB_KEY_BIG_USER_ID_CREATE_TIME " +
                "ON \"RECORD_STUDY_TIME_BEAN\"" +
                " (\"APP_TYPE\" ASC,\"TAB_KEY\" ASC,\"BIG_USER_ID\" ASC,\"CREATE_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table drops its index too.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_STUDY_TIME_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds 9 parameters in Properties order. Clearing first makes skipped null fields NULL rather
     * than values left from an earlier entity on a reused statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordStudyTimeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindLong(2, add_time);
        }
 
        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(3, end_time);
        }
 
        Long study_time = entity.getStudy_time();
        if (study_time != null) {
            stmt.bindLong(4, study_time);
        }
 
        String tab_key = entity.getTab_key();
        if (tab_key != null) {
            stmt.bindString(5, tab_key);
        }
 
        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(6, app_id);
        }
 
        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(7, app_type);
        }
 
        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(8, big_user_id);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(9, create_time);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; parameter numbers
     * must stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordStudyTimeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindLong(2, add_time);
        }
 
        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(3, end_time);
        }
 
        Long study_time = entity.getStudy_time();
        if (study_time != null) {
            stmt.bindLong(4, study_time);
        }
 
        String tab_key = entity.getTab_key();
        if (tab_key != null) {
            stmt.bindString(5, tab_key);
        }
 
        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(6, app_id);
        }
 
        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(7, app_type);
        }
 
        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(8, big_user_id);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(9, create_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column and gives null for a row without an id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecordStudyTimeBean readEntity(Cursor cursor, int offset) {
        // Builds an entity from 9 columns starting at offset. For example, with offset 3,
        // create_time (ordinal 8) is read from column 11.
        RecordStudyTimeBean entity = new RecordStudyTimeBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // add_time
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // end_time
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // study_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tab_key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // app_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // app_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // big_user_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // create_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecordStudyTimeBean entity, int offset) {
        // Refills an existing entity in place and sets every field, so nothing from its previous
        // row survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdd_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEnd_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStudy_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTab_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApp_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApp_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBig_user_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreate_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecordStudyTimeBean entity, long rowId) {
        // Stores the SQLite-assigned row id in the entity and returns it as the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecordStudyTimeBean entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordStudyTimeBean entity) {
        // Requires a non-null entity; true means its row id is known.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO set the key on inserted entities.
        return true;
    }
    
}
