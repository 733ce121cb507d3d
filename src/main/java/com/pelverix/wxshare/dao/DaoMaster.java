/*
 * Sets up the local SQLite schema of three entity tables and hands out sessions over it. An
 * OpenHelper subclass opens the database at SCHEMA_VERSION and creates all tables when the
 * database is first created. DevOpenHelper answers any version change by dropping every table and
 * creating them again, so stored rows do not survive an upgrade. The DaoMaster constructor
 * registers the three DAO classes, which fills the config map that each newSession call passes to
 * DaoSession.
 */
package com.pelverix.wxshare.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster
{
    public static abstract class OpenHelper extends SQLiteOpenHelper
    {

        /**
         * Always opens the database at SCHEMA_VERSION, the version the DaoMaster constructor passes too.
         */
        public OpenHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory)
        {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // ifNotExists is false because onCreate runs only for a database that has no schema
            // yet.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper
    {

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped with ifExists true, so a table absent from the old schema does
            // not make the upgrade fail; onCreate then builds the current tables empty.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }

        public DevOpenHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory)
        {
            super(context, name, factory);
        }
    }


    public DaoMaster(SQLiteDatabase db)
    {
        // Registration has to happen here, before any newSession call, because DaoSession reads
        // each DAO's config from daoConfigMap; an unregistered class would give null there and the
        // clone would throw.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ArticleDataDao.class);
        registerDaoClass(MeiwenDataDao.class);
        registerDaoClass(FuliDataDao.class);
    }

    @Override
    public DaoSession newSession()
    {
        // A Session identity scope caches loaded entities per session, so the same row read twice
        // returns the same object until the session is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type)
    {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists)
    {
        ArticleDataDao.createTable(db, ifNotExists);
        MeiwenDataDao.createTable(db, ifNotExists);
        FuliDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists)
    {
        ArticleDataDao.dropTable(db, ifExists);
        MeiwenDataDao.dropTable(db, ifExists);
        FuliDataDao.dropTable(db, ifExists);
    }

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and with
     * DevOpenHelper that wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;
}
