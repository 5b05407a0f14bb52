/*
 * Schema step from version 3 to 4: drops OnboardingEntity, adds the pushPermission column with
 * default false to ProfileEntity, then runs a ProfileSchemaMigration's onPostMigrate.
 */
package dk.dorvarel.database;

import app.database.migration.ProfileSchemaMigration;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration3To4 extends Migration {
    private final AutoMigrationSpec callback = new ProfileSchemaMigration();

    public Migration3To4() {
        super(3, 4);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `OnboardingEntity`");
        database.execSQL("ALTER TABLE `ProfileEntity` ADD COLUMN `pushPermission` INTEGER NOT NULL DEFAULT false");
        // Runs after both statements, so the callback works on the already changed schema.
        this.callback.onPostMigrate(database);
    }
}
