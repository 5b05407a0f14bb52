/*
 * Schema step from version 4 to 5 that drops one table, then calls its spec object's
 * onPostMigrate, so that hook sees the schema without that table.
 */
package dk.dorvarel.database;

import app.database.migration.ParselySchemaMigration;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration4To5 extends Migration {
    private final AutoMigrationSpec callback = new ParselySchemaMigration();

    public Migration4To5() {
        super(4, 5);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `ParselyEntity`");
        this.callback.onPostMigrate(database);
    }
}
