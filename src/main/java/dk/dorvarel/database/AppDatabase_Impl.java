package dk.dorvarel.database;

import androidx.room.r_2;
import androidx.room.x_2;
import androidx.room.z_2;

import app.database.dao.AudioItemDao;
import app.database.dao.AudioItemDaoImpl;
import app.database.dao.ProfileDao;
import app.database.dao.ProfileDaoImpl;
import app.database.dao.QueueItemDao;
import app.database.dao.QueueItemDaoImpl;

import i3.g_2;
import i3.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schema version 6 with three entity tables. The DDL, the validation maps and the migrations must
 * all describe the same columns.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile AudioItemDao _audioItemDao;
    private volatile ProfileDao _profileDao;
    private volatile QueueItemDao _queueItemDao;

    @Override // androidx.room.x_2
    public void clearAllTables() {
        super.assertNotMainThread();
        g_2 writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so a failure rolls all of them back.
            super.beginTransaction();
            writableDatabase.x("DELETE FROM `ProfileEntity`");
            writableDatabase.x("DELETE FROM `AudioItemEntity`");
            writableDatabase.x("DELETE FROM `QueueItemEntity`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete failed. SQLite refuses VACUUM inside a transaction, so VACUUM
            // must follow endTransaction.
            super.endTransaction();
            writableDatabase.c0("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.x0()) {
                writableDatabase.x("VACUUM");
            }
        }
    }

    @Override // androidx.room.x_2
    protected r_2 createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Every entity table must be listed here, or changes to it go unobserved.
        return new r_2(this, hashMap, hashMap2, "ProfileEntity", "AudioItemEntity", "QueueItemEntity");
    }

    @Override // androidx.room.x_2
    protected h_2 createOpenHelper(androidx.room.h_2 config) {
        // 6 matches the highest migration target, Migration5To6.
        z_2 openHelper = new z_2(config, new z_2.b_2(6) {
            @Override // androidx.room.z_2.b_2
            public void createAllTables(g_2 db) {
                // Must equal the schema the migrations produce, including pushPermission DEFAULT
                // false from Migration3To4 and the nullable trackingParameters from Migration5To6.
                db.x("CREATE TABLE IF NOT EXISTS `ProfileEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mail` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `pushPermission` INTEGER NOT NULL DEFAULT false, `subscriptionIsActive` INTEGER NOT NULL, `subscriptionId` TEXT NOT NULL, `subscriptionProduct` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.x("CREATE TABLE IF NOT EXISTS `AudioItemEntity` (`id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.x("CREATE TABLE IF NOT EXISTS `QueueItemEntity` (`id` TEXT NOT NULL, `image` TEXT NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `parentTitle` TEXT NOT NULL, `duration` TEXT NOT NULL, `date` TEXT NOT NULL, `audioUrl` TEXT, `contentUrl` TEXT NOT NULL, `authors` TEXT, `uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `isPlaying` INTEGER NOT NULL, `durationSeconds` INTEGER NOT NULL, `trackingParameters` TEXT, PRIMARY KEY(`id`))");
                db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same as the first string passed where this delegate is
                // constructed. Change both together.
                db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '883d9fe77958413255cf396eb0d26ffc')");
            }

            @Override // androidx.room.z_2.b_2
            public void dropAllTables(g_2 db) {
                db.x("DROP TABLE IF EXISTS `ProfileEntity`");
                db.x("DROP TABLE IF EXISTS `AudioItemEntity`");
                db.x("DROP TABLE IF EXISTS `QueueItemEntity`");
                // mCallbacks may be null. The callbacks run only after all three tables are
                // dropped.
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        ((x_2.b_2) list.get(i)).b(db);
                    }
                }
            }

            @Override // androidx.room.z_2.b_2
            public void onCreate(g_2 db) {
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        ((x_2.b_2) list.get(i)).a(db);
                    }
                }
            }

            @Override // androidx.room.z_2.b_2
            public void onOpen(g_2 db) {
                // mDatabase is set before invalidation tracking starts and before callbacks run,
                // so both see the open database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        ((x_2.b_2) list.get(i)).c(db);
                    }
                }
            }

            @Override // androidx.room.z_2.b_2
            public void onPostMigrate(g_2 db) {
            }

            @Override // androidx.room.z_2.b_2
            public void onPreMigrate(g_2 db) {
                g3.b_2.b(db);
            }

            @Override // androidx.room.z_2.b_2
            public z_2.c_2 onValidateSchema(g_2 db) {
                // Each entry must agree with the CREATE TABLE statements above. Tables are checked
                // in order, and the first mismatch fails with both the expected and the found
                // description.
                HashMap hashMap = new HashMap(8);
                hashMap.put("id", new g3.e_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap.put("name", new g3.e_2.a_2("name", "TEXT", true, 0, null, 1));
                hashMap.put("mail", new g3.e_2.a_2("mail", "TEXT", true, 0, null, 1));
                hashMap.put("isActive", new g3.e_2.a_2("isActive", "INTEGER", true, 0, null, 1));
                // The "false" default mirrors DEFAULT false in both the DDL and Migration3To4.
                hashMap.put("pushPermission", new g3.e_2.a_2("pushPermission", "INTEGER", true, 0, "false", 1));
                hashMap.put("subscriptionIsActive", new g3.e_2.a_2("subscriptionIsActive", "INTEGER", true, 0, null, 1));
                hashMap.put("subscriptionId", new g3.e_2.a_2("subscriptionId", "TEXT", true, 0, null, 1));
                hashMap.put("subscriptionProduct", new g3.e_2.a_2("subscriptionProduct", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                g3.e_2 profileInfo = new g3.e_2("ProfileEntity", hashMap, hashSet, hashSet2);
                g3.e_2 profileExisting = g3.e_2.a(db, "ProfileEntity");
                if (!profileInfo.equals(profileExisting)) {
                    return new z_2.c_2(false, "ProfileEntity(dk.dorvarel.database.entities.ProfileEntity).\n Expected:\n" + profileInfo + "\n Found:\n" + profileExisting);
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("id", new g3.e_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap2.put("duration", new g3.e_2.a_2("duration", "INTEGER", true, 0, null, 1));
                hashMap2.put("progress", new g3.e_2.a_2("progress", "INTEGER", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                g3.e_2 audioItemInfo = new g3.e_2("AudioItemEntity", hashMap2, hashSet3, hashSet4);
                g3.e_2 audioItemExisting = g3.e_2.a(db, "AudioItemEntity");
                if (!audioItemInfo.equals(audioItemExisting)) {
                    return new z_2.c_2(false, "AudioItemEntity(dk.dorvarel.database.entities.AudioItemEntity).\n Expected:\n" + audioItemInfo + "\n Found:\n" + audioItemExisting);
                }
                // Fifteen columns, including trackingParameters from Migration5To6. audioUrl,
                // authors and trackingParameters carry false, matching their lack of NOT NULL.
                HashMap hashMap3 = new HashMap(15);
                hashMap3.put("id", new g3.e_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap3.put("image", new g3.e_2.a_2("image", "TEXT", true, 0, null, 1));
                hashMap3.put("category", new g3.e_2.a_2("category", "TEXT", true, 0, null, 1));
                hashMap3.put("title", new g3.e_2.a_2("title", "TEXT", true, 0, null, 1));
                hashMap3.put("parentTitle", new g3.e_2.a_2("parentTitle", "TEXT", true, 0, null, 1));
                hashMap3.put("duration", new g3.e_2.a_2("duration", "TEXT", true, 0, null, 1));
                hashMap3.put("date", new g3.e_2.a_2("date", "TEXT", true, 0, null, 1));
                hashMap3.put("audioUrl", new g3.e_2.a_2("audioUrl", "TEXT", false, 0, null, 1));
                hashMap3.put("contentUrl", new g3.e_2.a_2("contentUrl", "TEXT", true, 0, null, 1));
                hashMap3.put("authors", new g3.e_2.a_2("authors", "TEXT", false, 0, null, 1));
                hashMap3.put("uuid", new g3.e_2.a_2("uuid", "TEXT", true, 0, null, 1));
                hashMap3.put("type", new g3.e_2.a_2("type", "TEXT", true, 0, null, 1));
                hashMap3.put("isPlaying", new g3.e_2.a_2("isPlaying", "INTEGER", true, 0, null, 1));
                hashMap3.put("durationSeconds", new g3.e_2.a_2("durationSeconds", "INTEGER", true, 0, null, 1));
                hashMap3.put("trackingParameters", new g3.e_2.a_2("trackingParameters", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                g3.e_2 queueItemInfo = new g3.e_2("QueueItemEntity", hashMap3, hashSet5, hashSet6);
                g3.e_2 queueItemExisting = g3.e_2.a(db, "QueueItemEntity");
                if (!queueItemInfo.equals(queueItemExisting)) {
                    return new z_2.c_2(false, "QueueItemEntity(dk.dorvarel.database.entities.QueueItemEntity).\n Expected:\n" + queueItemInfo + "\n Found:\n" + queueItemExisting);
                }
                return new z_2.c_2(true, null);
            }
        }, "883d9fe77958413255cf396eb0d26ffc", "762a23f987cad89d7ad603c22988eb40");
        h_2.b_2 sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(openHelper).b();
        return config.c.a(sqliteConfig);
    }

    @Override // dk.dorvarel.database.AppDatabase
    public AudioItemDao audioItemDao() {
        AudioItemDao audioItemDao;
        if (this._audioItemDao != null) {
            return this._audioItemDao;
        }
        synchronized (this) {
            if (this._audioItemDao == null) {
                this._audioItemDao = new AudioItemDaoImpl(this);
            }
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
    public QueueItemDao adaptTrackingDao() {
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

    @Override // androidx.room.x_2
    public List getAutoMigrations(Map autoMigrationSpecs) {
        List list = new ArrayList();
        list.add(new Migration1To2());
        list.add(new Migration2To3());
        list.add(new Migration3To4());
        list.add(new Migration4To5());
        list.add(new Migration5To6());
        return list;
    }

    @Override // androidx.room.x_2
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.x_2
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(ProfileDao.class, ProfileDaoImpl.getRequiredConverters());
        hashMap.put(AudioItemDao.class, AudioItemDaoImpl.getRequiredConverters());
        hashMap.put(QueueItemDao.class, QueueItemDaoImpl.getRequiredConverters());
        return hashMap;
    }
}
