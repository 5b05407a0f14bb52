package dk.dorvarel.database;

import i3.g_2;

final class Migration5To6 extends f3.b_2 {
    public Migration5To6() {
        super(5, 6);
    }

    @Override // f3.b_2
    public void migrate(g_2 database) {
        // Existing rows get NULL, matching the nullable column in createAllTables.
        database.x("ALTER TABLE `QueueItemEntity` ADD COLUMN `trackingParameters` TEXT DEFAULT NULL");
    }
}
