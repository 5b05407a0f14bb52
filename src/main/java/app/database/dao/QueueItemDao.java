package app.database.dao;

import dk.dorvarel.database.entities.QueueItemEntity;

import java.util.List;

import coroutines.Continuation;

import lang.Unit;

/**
 * Queue rows are replaced in bulk with deleteAll followed by insertAll.
 */
public interface QueueItemDao {
    Object deleteAll(Continuation<? super Unit> completion);

    Object insertAll(final QueueItemEntity[] item, Continuation<? super Unit> completion);

    /**
     * Completes with an empty list, not null, when the table is empty.
     */
    Object getAll(Continuation<? super List<QueueItemEntity>> completion);
}
