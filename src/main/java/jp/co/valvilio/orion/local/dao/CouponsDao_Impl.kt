/*
 * Implements CouponsDao over a Room database whose rows hold id, shopListName and the item list
 * stored as one string through Converters. insert and getById run through CoroutinesRoom.execute,
 * the first as a write transaction and the second as a cancellable read that turns the string back
 * into a list. deleteById blocks the calling thread and reuses one shared prepared statement,
 * which it acquires and releases on each call.
 */
package jp.co.valvilio.orion.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import jp.co.valvilio.orion.local.Converters
import jp.co.valvilio.orion.local.CouponsDatabase
import jp.co.valvilio.orion.local.model.coupons.DBShopListData
import jp.co.valvilio.orion.local.model.coupons.DBShopListItemData

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class CouponsDao_Impl(
  __db: CouponsDatabase,
) : CouponsDao {
  private val __db: RoomDatabase

  /**
   * Binds an entity into the INSERT OR REPLACE statement, so an existing row with the same id is
   * overwritten rather than raising a conflict.
   */
  private val __insertAdapterOfDBShopListData: EntityInsertionAdapter<DBShopListData>

  private val __converters: Converters = Converters()

  /**
   * Shared statement that each deleteById call borrows with acquire and must hand back with
   * release.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertAdapterOfDBShopListData = object : EntityInsertionAdapter<DBShopListData>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DBShopListData` (`id`,`shopListName`,`dbShopListItemData`) VALUES (?,?,?)"

      // Bind indexes match the placeholder order in createQuery: 1 is id, 2 is shopListName, 3 is
      // the converted item list.
      protected override fun bind(statement: SupportSQLiteStatement, entity: DBShopListData) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.shopListName)
        val _tmp: String = __converters.fromDBShopListItemDataToJson(entity.dbShopListItemData)
        statement.bindString(3, _tmp)
      }
    }
    // Statement for clearing the whole table; it is created but never kept.
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM dbshoplistdata"
    }
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM dbshoplistdata WHERE id = ?"
        return _query
      }
    }
  }

  public override suspend fun insert(`data`: DBShopListData): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __db.beginTransaction()
      try {
        __insertAdapterOfDBShopListData.insert(data)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override fun deleteById(id: String) {
    // Throws if this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
    _stmt.bindString(1, id)
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      // Runs in finally, so the statement goes back for reuse even when the delete throws.
      __preparedStmtOfDeleteById.release(_stmt)
    }
  }

  public override suspend fun getById(id: String): DBShopListData? {
    val _sql: String = "SELECT * FROM dbshoplistdata WHERE id = ?"
    // Borrows a pooled query sized for one argument; it is released together with the cursor.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    // Lets cancellation of the calling coroutine abort the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DBShopListData?> {
      public override fun call(): DBShopListData? {
        val _cursor: Cursor = __db.query(_statement, null)
        try {
          // Throws if the cursor lacks any of the three columns, before any row is read.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _columnIndexOfShopListName: Int = getColumnIndexOrThrow(_cursor, "shopListName")
          val _columnIndexOfDbShopListItemData: Int = getColumnIndexOrThrow(_cursor, "dbShopListItemData")
          val _result: DBShopListData?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_columnIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_columnIndexOfId)
            }
            val _tmpShopListName: String?
            if (_cursor.isNull(_columnIndexOfShopListName)) {
              _tmpShopListName = null
            } else {
              _tmpShopListName = _cursor.getString(_columnIndexOfShopListName)
            }
            val _tmpDbShopListItemData: List<DBShopListItemData>?
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfDbShopListItemData)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfDbShopListItemData)
            }
            // A NULL item-list column makes the !! throw NullPointerException instead of producing
            // a null list.
            _tmpDbShopListItemData = __converters.fromJsonToShopList(_tmp!!)
            // A NULL id or shopListName likewise throws here.
            _result = DBShopListData(_tmpId!!, _tmpShopListName!!, _tmpDbShopListItemData)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Runs even on failure, so the cursor is closed and the pooled query returned.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * Returns an empty list, so no converter classes are reported. Converters is instead created
     * directly in the field above.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
