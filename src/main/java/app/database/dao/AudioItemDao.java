package app.database.dao;

import dk.dorvarel.database.entities.AudioItemEntity;

import coroutines.Continuation;

import lang.Unit;

public interface AudioItemDao {
    Object insertAll(final AudioItemEntity[] items, Continuation<? super Unit> completion);

    /**
     * Completes with null when no row matches or its progress is not positive.
     */
    Object findById(final String id, Continuation<? super AudioItemEntity> completion);
}
