/*
 * Persists user profile records, including subscription flags, in a Room database and reads one
 * back. The constructor prepares insert, delete-by-id, update and delete-all statements against
 * one database. insertAll and deleteAll each run in their own transaction, and getProfile reads a
 * single row on a cancellable query. Booleans travel as the integers 1 and 0 in both directions,
 * so the writers and the reader share that encoding. Every method returns through CoroutinesRoom,
 * so callers suspend.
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

import dk.dorvarel.database.entities.ProfileEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDaoImpl implements ProfileDao {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE: inserting a profile whose id already exists removes the old row and
  // writes the new one instead of failing.
  private final EntityInsertionAdapter<ProfileEntity> __insertionAdapterOfProfileEntity;

  private final EntityDeletionOrUpdateAdapter<ProfileEntity> __deletionAdapterOfProfileEntity;

  // UPDATE OR ABORT: a constraint conflict during the update aborts that statement.
  private final EntityDeletionOrUpdateAdapter<ProfileEntity> __updateAdapterOfProfileEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProfileDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileEntity = new EntityInsertionAdapter<ProfileEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ProfileEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getMail());
        // Booleans are stored as 1 or 0; getProfile maps any nonzero value back to true.
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.getPushPermission() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.getSubscriptionIsActive() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        statement.bindString(7, entity.getSubscriptionId());
        statement.bindString(8, entity.getSubscriptionProduct());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ProfileEntity` (`id`,`name`,`mail`,`isActive`,`pushPermission`,`subscriptionIsActive`,`subscriptionId`,`subscriptionProduct`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ProfileEntity entity) {
        statement.bindString(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `ProfileEntity` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ProfileEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getMail());
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.getPushPermission() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.getSubscriptionIsActive() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        statement.bindString(7, entity.getSubscriptionId());
        statement.bindString(8, entity.getSubscriptionProduct());
        // The ninth binding feeds the WHERE clause, matching the row by the entity's id.
        statement.bindString(9, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `ProfileEntity` SET `id` = ?,`name` = ?,`mail` = ?,`isActive` = ?,`pushPermission` = ?,`subscriptionIsActive` = ?,`subscriptionId` = ?,`subscriptionProduct` = ? WHERE `id` = ?";
      }
    };
    // Compiled once and reused: acquire hands out the shared statement and release returns it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProfileEntity";
        return _query;
      }
    };
  }

  // No type converters are needed; booleans are mapped to integers inline and everything else is
  // text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final ProfileEntity[] items, final Continuation<? super Unit> $completion) {
    // The whole array goes in one transaction, so a failing item rolls back the entire batch. Rows
    // with conflicting ids are replaced rather than rejected, per the insert adapter's query.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProfileEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired outside the transaction so that the outer finally releases it even when
        // beginning or committing the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every profile row; on an empty table it simply deletes nothing.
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
  public Object getProfile(final Continuation<? super ProfileEntity> $completion) {
    // LIMIT 1 with no ORDER BY: when several rows exist, which one comes back is left to SQLite.
    final String _sql = "SELECT * FROM ProfileEntity LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets coroutine cancellation abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProfileEntity>() {
      @Override
      public ProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMail = CursorUtil.getColumnIndexOrThrow(_cursor, "mail");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPushPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPermission");
          final int _cursorIndexOfSubscriptionIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionIsActive");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfSubscriptionProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionProduct");
          final ProfileEntity _result;
          // An empty table yields null rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMail;
            _tmpMail = _cursor.getString(_cursorIndexOfMail);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            // Any nonzero stored integer reads as true; for example, 1 and 2 both map to true.
            _tmpIsActive = _tmp != 0;
            final boolean _tmpPushPermission;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPushPermission);
            _tmpPushPermission = _tmp_1 != 0;
            final boolean _tmpSubscriptionIsActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSubscriptionIsActive);
            _tmpSubscriptionIsActive = _tmp_2 != 0;
            final String _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
            final String _tmpSubscriptionProduct;
            _tmpSubscriptionProduct = _cursor.getString(_cursorIndexOfSubscriptionProduct);
            _result = new ProfileEntity(_tmpId,_tmpName,_tmpMail,_tmpIsActive,_tmpPushPermission,_tmpSubscriptionIsActive,_tmpSubscriptionId,_tmpSubscriptionProduct);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released only after the cursor closes, returning the query object to its pool.
          _statement.release();
        }
      }
    }, $completion);
  }
}
