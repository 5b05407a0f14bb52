package dk.dorvarel.database;

import app.database.migration.ProfileSchemaMigration;

import i3.g_2;

final class Migration3To4 extends f3.b_2 {
    private final f3.a_2 callback = new ProfileSchemaMigration();

    public Migration3To4() {
        super(3, 4);
    }

    @Override // f3.b_2
    public void migrate(g_2 database) {
        // There is no IF EXISTS, so this migration fails if OnboardingEntity is absent.
        database.x("DROP TABLE `OnboardingEntity`");
        database.x("ALTER TABLE `ProfileEntity` ADD COLUMN `pushPermission` INTEGER NOT NULL DEFAULT false");
        // The callback runs only after both schema changes.
        this.callback.a(database);
    }
}
