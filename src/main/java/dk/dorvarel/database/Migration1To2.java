/*
 * Schema step from version 1 to 2 that only creates AudioItemEntity, with the same columns as in
 * createAllTables; IF NOT EXISTS makes it do nothing when the table is already there.
 */
package dk.dorvarel.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration1To2 extends Migration {
    public Migration1To2() {
        super(1, 2);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `AudioItemEntity` (`id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
