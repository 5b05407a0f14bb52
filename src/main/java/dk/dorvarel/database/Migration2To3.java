/*
 * Schema step from version 2 to 3 that creates QueueItemEntity if it is absent.
 */
package dk.dorvarel.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration2To3 extends Migration {
    public Migration2To3() {
        super(2, 3);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase database) {
        // The column list has no trackingParameters; Migration5To6 adds that column later, so the
        // table matches the version 6 schema only after both steps.
        database.execSQL("CREATE TABLE IF NOT EXISTS `QueueItemEntity` (`id` TEXT NOT NULL, `image` TEXT NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `parentTitle` TEXT NOT NULL, `duration` TEXT NOT NULL, `date` TEXT NOT NULL, `audioUrl` TEXT, `contentUrl` TEXT NOT NULL, `authors` TEXT, `uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `isPlaying` INTEGER NOT NULL, `durationSeconds` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
