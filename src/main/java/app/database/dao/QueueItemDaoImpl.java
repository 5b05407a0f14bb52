/*
 * Keeps a list of queued playable items in a Room database: it writes batches, clears the list and
 * loads it back in full. insertAll upserts through an insert/update adapter pair, deleteAll runs a
 * shared DELETE statement, and getAll rebuilds entities from every row on a cancellable query.
 * Tracking parameters are the one field that needs a type converter. The converter is fetched
 * lazily from the database and shared by the write and read paths, so a list serialized on write
 * is deserialized the same way on read. Each method suspends through CoroutinesRoom.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityUpsertionAdapter;

import dk.dorvarel.database.entities.QueueItemEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import converters.TrackingParametersConverter;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QueueItemDaoImpl implements QueueItemDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final EntityUpsertionAdapter<QueueItemEntity> __upsertionAdapterOfQueueItemEntity;

  // Not final: it is filled on first use by the synchronized getter below, since the instance
  // comes from the database.
  private TrackingParametersConverter __trackingParametersConverter;

  public QueueItemDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QueueItemEntity";
        return _query;
      }
    };
    // Upsert pair: the insert runs first. On a unique-key conflict with an existing row, Room
    // falls back to the update adapter, so re-queuing an item with a known id refreshes its fields
    // in place.
    this.__upsertionAdapterOfQueueItemEntity = new EntityUpsertionAdapter<QueueItemEntity>(new EntityInsertionAdapter<QueueItemEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final QueueItemEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getImage());
        statement.bindString(3, entity.getCategory());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getParentTitle());
        statement.bindString(6, entity.getDuration());
        statement.bindString(7, entity.getDate());
        // Only audioUrl, authors and trackingParameters are written as SQL NULL when absent; the
        // other text fields go straight through bindString.
        if (entity.getAudioUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getAudioUrl());
        }
        statement.bindString(9, entity.getContentUrl());
        if (entity.getAuthors() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAuthors());
        }
        statement.bindString(11, entity.getUuid());
        statement.bindString(12, entity.getType());
        // isPlaying is stored as 1 or 0; getAll maps any nonzero value back to true.
        final int _tmp = entity.isPlaying() ? 1 : 0;
        statement.bindLong(13, _tmp);
        statement.bindLong(14, entity.getDurationSeconds());
        // Tracking parameters are stored as one serialized string. A null list becomes NULL
        // without calling the converter.
        final String _tmp_1;
        if (entity.getTrackingParameters() == null) {
          _tmp_1 = null;
        } else {
          // The converter comes from the lazy getter, which fetches it from the database on first
          // use.
          _tmp_1 = __trackingParametersConverter().serialize(entity.getTrackingParameters());
        }
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT INTO `QueueItemEntity` (`id`,`image`,`category`,`title`,`parentTitle`,`duration`,`date`,`audioUrl`,`contentUrl`,`authors`,`uuid`,`type`,`isPlaying`,`durationSeconds`,`trackingParameters`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<QueueItemEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final QueueItemEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getImage());
        statement.bindString(3, entity.getCategory());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getParentTitle());
        statement.bindString(6, entity.getDuration());
        statement.bindString(7, entity.getDate());
        if (entity.getAudioUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getAudioUrl());
        }
        statement.bindString(9, entity.getContentUrl());
        if (entity.getAuthors() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAuthors());
        }
        statement.bindString(11, entity.getUuid());
        statement.bindString(12, entity.getType());
        final int _tmp = entity.isPlaying() ? 1 : 0;
        statement.bindLong(13, _tmp);
        statement.bindLong(14, entity.getDurationSeconds());
        final String _tmp_1;
        if (entity.getTrackingParameters() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __trackingParametersConverter().serialize(entity.getTrackingParameters());
        }
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
        // The sixteenth binding drives the WHERE clause, so the row updated is the one with the
        // entity's id.
        statement.bindString(16, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "UPDATE `QueueItemEntity` SET `id` = ?,`image` = ?,`category` = ?,`title` = ?,`parentTitle` = ?,`duration` = ?,`date` = ?,`audioUrl` = ?,`contentUrl` = ?,`authors` = ?,`uuid` = ?,`type` = ?,`isPlaying` = ?,`durationSeconds` = ?,`trackingParameters` = ? WHERE `id` = ?";
      }
    });
  }

  // Synchronized so that callers on different threads fetch and store the converter only once;
  // later calls return the cached instance.
  private synchronized TrackingParametersConverter __trackingParametersConverter() {
    if (__trackingParametersConverter == null) {
      __trackingParametersConverter = __db.getTypeConverter(TrackingParametersConverter.class);
    }
    return __trackingParametersConverter;
  }

  // Declares that this class needs TrackingParametersConverter, so the database can supply it to
  // the getTypeConverter lookup above.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.<Class<?>>asList(TrackingParametersConverter.class);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction; the outer finally releases it
        // even if the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Empties the whole queue; having no rows is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final QueueItemEntity[] items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the batch: if any item fails to bind or write, none of the batch
        // is kept.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfQueueItemEntity.upsert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<QueueItemEntity>> $completion) {
    // The returned list follows SQLite's row order, since the query sets none.
    final String _sql = "SELECT * FROM QueueItemEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets coroutine cancellation abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<QueueItemEntity>>() {
      @Override
      public List<QueueItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
          final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
          final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
          final int _cursorIndexOfTrackingParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingParameters");
          // Presized to the row count. An empty table returns an empty list, never null.
          final List<QueueItemEntity> _result = new ArrayList<QueueItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QueueItemEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpParentTitle;
            _tmpParentTitle = _cursor.getString(_cursorIndexOfParentTitle);
            final String _tmpDuration;
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpAudioUrl;
            // Only the nullable columns are checked with isNull, so a NULL audioUrl or authors
            // value stays null in the entity.
            if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
              _tmpAudioUrl = null;
            } else {
              _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
            }
            final String _tmpContentUrl;
            _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
            final String _tmpAuthors;
            if (_cursor.isNull(_cursorIndexOfAuthors)) {
              _tmpAuthors = null;
            } else {
              _tmpAuthors = _cursor.getString(_cursorIndexOfAuthors);
            }
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpIsPlaying;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            _tmpIsPlaying = _tmp != 0;
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final List _tmpTrackingParameters;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTrackingParameters)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTrackingParameters);
            }
            // A NULL column skips the converter and leaves trackingParameters null, mirroring the
            // write path.
            if (_tmp_1 == null) {
              _tmpTrackingParameters = null;
            } else {
              _tmpTrackingParameters = __trackingParametersConverter().deserialize(_tmp_1);
            }
            _item = new QueueItemEntity(_tmpId,_tmpImage,_tmpCategory,_tmpTitle,_tmpParentTitle,_tmpDuration,_tmpDate,_tmpAudioUrl,_tmpContentUrl,_tmpAuthors,_tmpUuid,_tmpType,_tmpIsPlaying,_tmpDurationSeconds,_tmpTrackingParameters);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query object goes back to its pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
