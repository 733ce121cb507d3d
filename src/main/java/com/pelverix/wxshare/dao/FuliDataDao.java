/*
 * Maps FuliData to the FULI_DATA table for greenDAO's AbstractDao. bindValues fills statement
 * slots 1 to 4, and the readEntity methods read cursor positions offset to offset+3, both in the
 * order id, WEBURL, JSON, TIME. updateKeyAfterInsert copies the new row id into the entity. Any
 * column change has to be made in Properties, createTable, bindValues and both readers at once, or
 * the values land in the wrong fields.
 */
package com.pelverix.wxshare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FULI_DATA.
 */
public class FuliDataDao extends AbstractDao<FuliData, Long> {

    public static final String TABLENAME = "FULI_DATA";

    public static class Properties {
        /**
         * Ordinals 0 to 3 must line up with the bind slots (ordinal + 1) and the cursor offsets
         * used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Weburl = new Property(1, String.class, "weburl", false, "WEBURL");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public FuliDataDao(DaoConfig config) {
        super(config);
    }

    public FuliDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME must be present on every row; WEBURL and JSON may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'FULI_DATA' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "'WEBURL' TEXT," +
                "'JSON' TEXT," +
                "'TIME' INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FULI_DATA'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FuliData entity) {
        // Without clearBindings a slot skipped for a null field would keep the previous entity's
        // value instead of binding NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL so SQLite picks the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String weburl = entity.getWeburl();
        if (weburl != null) {
            stmt.bindString(2, weburl);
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
    protected FuliData readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked for NULL first, so it reads as null rather than 0 or an
        // empty string.
        return new FuliData(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3));
    }

    @Override
    protected void readEntity(Cursor cursor, FuliData entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.weburl = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.json = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.time = cursor.getLong(offset + 3);
    }

    @Override
    protected Long updateKeyAfterInsert(FuliData entity, long rowId) {
        // Puts the generated key into the entity so later updates and deletes can find its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(FuliData entity) {
        // A null entity yields a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
