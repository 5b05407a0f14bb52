package dk.dorvarel.database;

import i3.g_2;

final class Migration1To2 extends f3.b_2 {
    public Migration1To2() {
        super(1, 2);
    }

    @Override // f3.b_2
    public void migrate(g_2 database) {
        // IF NOT EXISTS lets this succeed even when the table is already present.
        database.x("CREATE TABLE IF NOT EXISTS `AudioItemEntity` (`id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
