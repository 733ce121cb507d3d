/*
 * Maps MeiwenData to the MEIWEN_DATA table for greenDAO's AbstractDao. An entity goes into a
 * statement through bindValues and comes back from a cursor through readEntity, both using the
 * fixed order id, TITLE, JSON, TIME. After an insert, updateKeyAfterInsert stores the row id in
 * the entity so later updates and deletes find it. The Properties ordinals, the CREATE statement,
 * the bind slots and the cursor offsets all depend on that one order and must change together.
 */
package com.pelverix.wxshare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MEIWEN_DATA.
 */
public class MeiwenDataDao extends AbstractDao<MeiwenData, Long> {

    public static final String TABLENAME = "MEIWEN_DATA";

    public static class Properties {
        /**
         * The ordinal is the cursor position relative to offset, and ordinal + 1 is the bind slot;
         * the last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public MeiwenDataDao(DaoConfig config) {
        super(config);
    }

    public MeiwenDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME is declared NOT NULL to match the primitive long; the other data columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "'MEIWEN_DATA' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "'TITLE' TEXT," +
                "'JSON' TEXT," +
                "'TIME' INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MEIWEN_DATA'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MeiwenData entity) {
        // Clears the bindings left by the previous entity, so a slot skipped below for a null
        // field binds as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving slot 1 unbound for a null id makes SQLite generate the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected MeiwenData readEntity(Cursor cursor, int offset) {
        // offset marks the first of this entity's four columns in the cursor row; NULL text
        // columns read as null.
        return new MeiwenData(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3));
    }

    @Override
    protected void readEntity(Cursor cursor, MeiwenData entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.json = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.time = cursor.getLong(offset + 3);
    }

    @Override
    protected Long updateKeyAfterInsert(MeiwenData entity, long rowId) {
        // Copies the generated row id into the entity, which makes it updatable by key afterwards.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(MeiwenData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
