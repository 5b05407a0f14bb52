/*
 * Room database class for three tables, ProfileEntity, AudioItemEntity and QueueItemEntity, at
 * schema version 6. createOpenHelper hands RoomOpenHelper a delegate that creates, drops and
 * validates those tables and relays lifecycle events to registered callbacks. onOpen stores the
 * opened database and starts the invalidation tracker built by createInvalidationTracker. Each DAO
 * accessor builds its implementation on first use and returns that same instance afterwards.
 * getAutoMigrations supplies the chain of steps that brings versions 1 to 5 up to 6, whose end
 * state must then pass onValidateSchema.
 */
package dk.dorvarel.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.database.dao.AudioItemDao;
import app.database.dao.AudioItemDaoImpl;
import app.database.dao.ProfileDao;
import app.database.dao.ProfileDaoImpl;
import app.database.dao.QueueItemDao;
import app.database.dao.QueueItemDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is set at most once under the lock on this object; volatile
     * lets the unlocked read in the accessor see a fully built instance.
     */
    private volatile AudioItemDao _audioItemDao;
    private volatile ProfileDao _profileDao;
    private volatile QueueItemDao _queueItemDao;

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room's check that this blocking work is not run on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `ProfileEntity`");
            writableDatabase.execSQL("DELETE FROM `AudioItemEntity`");
            writableDatabase.execSQL("DELETE FROM `QueueItemEntity`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws; if setTransactionSuccessful has not
            // run, the deletes are rolled back.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still
            // holds an outer one.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so only the three named tables are observed for changes.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "ProfileEntity", "AudioItemEntity", "QueueItemEntity");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 6 is the schema version; an existing database at a lower version is upgraded through the
        // migrations before it is validated.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mail` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `pushPermission` INTEGER NOT NULL DEFAULT false, `subscriptionIsActive` INTEGER NOT NULL, `subscriptionId` TEXT NOT NULL, `subscriptionProduct` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `AudioItemEntity` (`id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `QueueItemEntity` (`id` TEXT NOT NULL, `image` TEXT NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `parentTitle` TEXT NOT NULL, `duration` TEXT NOT NULL, `date` TEXT NOT NULL, `audioUrl` TEXT, `contentUrl` TEXT NOT NULL, `authors` TEXT, `uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `isPlaying` INTEGER NOT NULL, `durationSeconds` INTEGER NOT NULL, `trackingParameters` TEXT, PRIMARY KEY(`id`))");
                // room_master_table keeps one row, id 42, holding the identity hash;
                // RoomOpenHelper compares it with the first hash passed after this delegate when
                // the database is opened.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '883d9fe77958413255cf396eb0d26ffc')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ProfileEntity`");
                db.execSQL("DROP TABLE IF EXISTS `AudioItemEntity`");
                db.execSQL("DROP TABLE IF EXISTS `QueueItemEntity`");
                // Callbacks learn of the destructive migration only after all three tables are
                // gone; mCallbacks may be null when none were registered.
                List callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        ((RoomDatabase.Callback) callbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                List callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        ((RoomDatabase.Callback) callbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database is recorded, and the tracker initialised, before any
                // callback's onOpen runs, so callbacks see a database that is already tracked.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        ((RoomDatabase.Callback) callbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any full-text-search sync triggers before migration steps alter tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected Column gives the name, type affinity, not-null flag, position in
                // the primary key (1 for id, 0 elsewhere) and default value; TableInfo.equals
                // compares this description with what TableInfo.read finds in the file.
                HashMap profileColumns = new HashMap(8);
                profileColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                profileColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                profileColumns.put("mail", new TableInfo.Column("mail", "TEXT", true, 0, null, 1));
                profileColumns.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
                // The default text false matches both the CREATE statement in createAllTables and
                // the ALTER in Migration3To4, so fresh and migrated databases describe the column
                // the same way.
                profileColumns.put("pushPermission", new TableInfo.Column("pushPermission", "INTEGER", true, 0, "false", 1));
                profileColumns.put("subscriptionIsActive", new TableInfo.Column("subscriptionIsActive", "INTEGER", true, 0, null, 1));
                profileColumns.put("subscriptionId", new TableInfo.Column("subscriptionId", "TEXT", true, 0, null, 1));
                profileColumns.put("subscriptionProduct", new TableInfo.Column("subscriptionProduct", "TEXT", true, 0, null, 1));
                HashSet profileForeignKeys = new HashSet(0);
                HashSet profileIndices = new HashSet(0);
                TableInfo profileInfo = new TableInfo("ProfileEntity", profileColumns, profileForeignKeys, profileIndices);
                TableInfo profileExisting = TableInfo.read(db, "ProfileEntity");
                // Validation stops at the first mismatching table; the message shows the expected
                // and found descriptions so the differing column can be spotted.
                if (!profileInfo.equals(profileExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "ProfileEntity(dk.dorvarel.database.entities.ProfileEntity).\n Expected:\n" + profileInfo + "\n Found:\n" + profileExisting);
                }
                HashMap audioItemColumns = new HashMap(3);
                audioItemColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                audioItemColumns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                audioItemColumns.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
                HashSet audioItemForeignKeys = new HashSet(0);
                HashSet audioItemIndices = new HashSet(0);
                TableInfo audioItemInfo = new TableInfo("AudioItemEntity", audioItemColumns, audioItemForeignKeys, audioItemIndices);
                TableInfo audioItemExisting = TableInfo.read(db, "AudioItemEntity");
                if (!audioItemInfo.equals(audioItemExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "AudioItemEntity(dk.dorvarel.database.entities.AudioItemEntity).\n Expected:\n" + audioItemInfo + "\n Found:\n" + audioItemExisting);
                }
                HashMap queueItemColumns = new HashMap(15);
                queueItemColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                queueItemColumns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
                queueItemColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                queueItemColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                queueItemColumns.put("parentTitle", new TableInfo.Column("parentTitle", "TEXT", true, 0, null, 1));
                queueItemColumns.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
                queueItemColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                // audioUrl, authors and trackingParameters are the only nullable columns here,
                // matching the CREATE statement, where they lack NOT NULL.
                queueItemColumns.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", false, 0, null, 1));
                queueItemColumns.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", true, 0, null, 1));
                queueItemColumns.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, 1));
                queueItemColumns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
                queueItemColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                queueItemColumns.put("isPlaying", new TableInfo.Column("isPlaying", "INTEGER", true, 0, null, 1));
                queueItemColumns.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, 1));
                // trackingParameters is expected on every path: new databases create it directly,
                // and older ones gain it in Migration5To6.
                queueItemColumns.put("trackingParameters", new TableInfo.Column("trackingParameters", "TEXT", false, 0, null, 1));
                HashSet queueItemForeignKeys = new HashSet(0);
                HashSet queueItemIndices = new HashSet(0);
                TableInfo queueItemInfo = new TableInfo("QueueItemEntity", queueItemColumns, queueItemForeignKeys, queueItemIndices);
                TableInfo queueItemExisting = TableInfo.read(db, "QueueItemEntity");
                if (!queueItemInfo.equals(queueItemExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "QueueItemEntity(dk.dorvarel.database.entities.QueueItemEntity).\n Expected:\n" + queueItemInfo + "\n Found:\n" + queueItemExisting);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "883d9fe77958413255cf396eb0d26ffc", "762a23f987cad89d7ad603c22988eb40");
        // The open helper becomes the SQLite callback, so create, upgrade and open events reach
        // the delegate above.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        // The configured factory decides which SQLite open helper implementation actually opens
        // the file.
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override // dk.dorvarel.database.AppDatabase
    public AudioItemDao audioItemDao() {
        AudioItemDao audioItemDao;
        // Double-checked locking: the fast path reads the volatile field without locking, and the
        // locked check stops two threads from each building an instance.
        if (this._audioItemDao != null) {
            return this._audioItemDao;
        }
        synchronized (this) {
            if (this._audioItemDao == null) {
                this._audioItemDao = new AudioItemDaoImpl(this);
            }
            // Read inside the lock so the value returned is the one stored there, whichever thread
            // built it.
            audioItemDao = this._audioItemDao;
        }
        return audioItemDao;
    }

    @Override // dk.dorvarel.database.AppDatabase
    public ProfileDao profileDao() {
        ProfileDao profileDao;
        if (this._profileDao != null) {
            return this._profileDao;
        }
        synchronized (this) {
            if (this._profileDao == null) {
                this._profileDao = new ProfileDaoImpl(this);
            }
            profileDao = this._profileDao;
        }
        return profileDao;
    }

    @Override // dk.dorvarel.database.AppDatabase
    public QueueItemDao queueItemDao() {
        QueueItemDao queueItemDao;
        if (this._queueItemDao != null) {
            return this._queueItemDao;
        }
        synchronized (this) {
            if (this._queueItemDao == null) {
                this._queueItemDao = new QueueItemDaoImpl(this);
            }
            queueItemDao = this._queueItemDao;
        }
        return queueItemDao;
    }

    @Override // androidx.room.RoomDatabase
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // The five steps form a chain, each starting where the previous one ends, so a version 3
        // database runs Migration3To4, Migration4To5 and Migration5To6 in order.
        List migrations = new ArrayList();
        migrations.add(new Migration1To2());
        migrations.add(new Migration2To3());
        migrations.add(new Migration3To4());
        migrations.add(new Migration4To5());
        migrations.add(new Migration5To6());
        return migrations;
    }

    @Override // androidx.room.RoomDatabase
    public Set getRequiredAutoMigrationSpecs() {
        // Empty because the migrations that need spec objects create them themselves instead of
        // receiving them from autoMigrationSpecs.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keyed by DAO interface; each value lists the type converter classes that the DAO's
        // implementation reports it needs.
        HashMap typeConverters = new HashMap();
        typeConverters.put(ProfileDao.class, ProfileDaoImpl.getRequiredConverters());
        typeConverters.put(AudioItemDao.class, AudioItemDaoImpl.getRequiredConverters());
        typeConverters.put(QueueItemDao.class, QueueItemDaoImpl.getRequiredConverters());
        return typeConverters;
    }
}
