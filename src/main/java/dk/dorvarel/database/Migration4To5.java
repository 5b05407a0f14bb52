package dk.dorvarel.database;

import app.database.migration.ParselySchemaMigration;

import i3.g_2;

final class Migration4To5 extends f3.b_2 {
    private final f3.a_2 callback = new ParselySchemaMigration();

    public Migration4To5() {
        super(4, 5);
    }

    @Override // f3.b_2
    public void migrate(g_2 database) {
        // There is no IF EXISTS, so this fails if ParselyEntity is absent. The callback runs after
        // the drop.
        database.x("DROP TABLE `ParselyEntity`");
        this.callback.a(database);
    }
}
