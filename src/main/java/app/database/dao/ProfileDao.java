package app.database.dao;

import dk.dorvarel.database.entities.ProfileEntity;

import coroutines.Continuation;

import lang.Unit;

/**
 * Only one profile row is expected at a time.
 */
public interface ProfileDao {

    Object insertAll(final ProfileEntity[] item, Continuation<? super Unit> completion);

    Object deleteAll(Continuation<? super Unit> completion);

    /**
     * Completes with null when the table is empty.
     */
    Object getProfile(Continuation<? super ProfileEntity> completion);
}
