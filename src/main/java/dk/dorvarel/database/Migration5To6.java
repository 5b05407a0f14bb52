/*
 * Schema step from version 5 to 6 that adds the nullable trackingParameters column to
 * QueueItemEntity; existing rows get NULL in it.
 */
package dk.dorvarel.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration5To6 extends Migration {
    public Migration5To6() {
        super(5, 6);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `QueueItemEntity` ADD COLUMN `trackingParameters` TEXT DEFAULT NULL");
    }
}
