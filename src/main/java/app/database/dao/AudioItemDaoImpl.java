/*
 * Stores and reads per-item playback records (id, duration, progress) in a Room database. The
 * constructor builds its statement adapters once against the shared database. insertAll writes a
 * batch inside one transaction through an upsert adapter, and findById reads one row on a
 * cancellable query. Both return through CoroutinesRoom, so callers suspend while the database
 * work runs.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityUpsertionAdapter;

import dk.dorvarel.database.entities.AudioItemEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioItemDaoImpl implements AudioItemDao {
  // Shared database handle; every adapter and query in this class runs against it.
  private final RoomDatabase __db;

  // Deletes by id alone: only the entity's id is bound, to the single placeholder.
  private final EntityDeletionOrUpdateAdapter<AudioItemEntity> __deletionAdapterOfAudioItemEntity;

  private final EntityUpsertionAdapter<AudioItemEntity> __upsertionAdapterOfAudioItemEntity;

  public AudioItemDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfAudioItemEntity = new EntityDeletionOrUpdateAdapter<AudioItemEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioItemEntity entity) {
        statement.bindString(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `AudioItemEntity` WHERE `id` = ?";
      }
    };
    // Pairs an INSERT with an UPDATE. Room's upsert tries the insert first; when it hits a
    // unique-key conflict, it runs the update for that entity instead. An existing id is therefore
    // overwritten rather than rejected.
    this.__upsertionAdapterOfAudioItemEntity = new EntityUpsertionAdapter<AudioItemEntity>(new EntityInsertionAdapter<AudioItemEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioItemEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getDuration());
        statement.bindLong(3, entity.getProgress());
      }

      @Override
      protected String createQuery() {
        return "INSERT INTO `AudioItemEntity` (`id`,`duration`,`progress`) VALUES (?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<AudioItemEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioItemEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getDuration());
        statement.bindLong(3, entity.getProgress());
        // The fourth binding fills the WHERE clause, so the row updated is the one whose id equals
        // the entity's own id.
        statement.bindString(4, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "UPDATE `AudioItemEntity` SET `id` = ?,`duration` = ?,`progress` = ? WHERE `id` = ?";
      }
    });
  }

  // No type converters are needed, since every column maps directly to a string or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final AudioItemEntity[] items,
      final Continuation<? super Unit> $completion) {
    // The explicit begin and end below make the whole batch commit or roll back together. For
    // example, if the third of five items throws, setTransactionSuccessful is skipped and none of
    // the five are kept.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfAudioItemEntity.upsert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findById(final String id, final Continuation<? super AudioItemEntity> $completion) {
    // Rows with progress 0 or less are filtered out. An item saved with progress 0 therefore reads
    // back as null, the same as a missing id.
    final String _sql = "SELECT * FROM AudioItemEntity WHERE id = ? and progress > 0 LIMIT 1";
    // Pooled query object; it is released in the finally below, after the cursor closes, which
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Lets coroutine cancellation abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AudioItemEntity>() {
      @Override
      public AudioItemEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final AudioItemEntity _result;
          // LIMIT 1 gives at most one row; an empty cursor yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            _result = new AudioItemEntity(_tmpId,_tmpDuration,_tmpProgress);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
