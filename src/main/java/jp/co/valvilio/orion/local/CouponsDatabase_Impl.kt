/*
 * Sets up a Room-backed SQLite database with one table, DBShopListData, and supplies the
 * CouponsDao that reads and writes it. The helper from createOpenHelper handles the database
 * lifecycle. It creates the table on first use and drops it on destructive migration. It checks
 * the on-disk schema against the expected columns. On open, it stores the connection and starts
 * change tracking before passing each event to registered callbacks. clearAllTables empties the
 * table in a transaction and then compacts the file, while the invalidation tracker watches the
 * same table so observers learn of writes.
 */
package jp.co.valvilio.orion.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import jp.co.valvilio.orion.local.dao.CouponsDao
import jp.co.valvilio.orion.local.dao.CouponsDao_Impl

@Suppress("unchecked_cast", "ProtectedInFinal", "JoinDeclarationAndAssignment", "PropertyName")
class CouponsDatabase_Impl : CouponsDatabase() {

  /**
   * The DAO is built only on the first couponsDao() call, and that same instance is returned
   * afterwards.
   */
  private var _couponsDao: Lazy<CouponsDao> = lazy { CouponsDao_Impl(this) }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate is constructed with version 4, and the two hash strings after it are identity
    // hashes that RoomOpenHelper compares with the value kept in room_master_table.
    val _openHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(4) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `DBShopListData` (`id` TEXT NOT NULL, `shopListName` TEXT NOT NULL, `dbShopListItemData` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed-id row stores this schema's identity hash so later opens can tell whether the
        // file matches it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd6ff2c264e7f85c54ef9f054bd53be68')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `DBShopListData`")
        // mCallbacks is null when no callbacks were registered; otherwise each one is told the
        // table's data was discarded.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored and invalidation tracking is started first, so the callbacks
        // below already run against an initialized database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Any full-text-search sync triggers are removed before migrations alter tables.
        dropFtsSyncTriggers(db)
      }

      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // id is non-null TEXT and the first primary-key column (position 1), shopListName is
        // non-null TEXT, and dbShopListItemData is nullable TEXT; there are no foreign keys or
        // indices.
        val _columnsDBShopListData = HashMap<String, TableInfo.Column>(3)
        _columnsDBShopListData.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDBShopListData.put("shopListName", TableInfo.Column("shopListName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDBShopListData.put("dbShopListItemData", TableInfo.Column("dbShopListItemData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDBShopListData = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDBShopListData = HashSet<TableInfo.Index>(0)
        val _infoDBShopListData = TableInfo("DBShopListData", _columnsDBShopListData, _foreignKeysDBShopListData, _indicesDBShopListData)
        // Schema as it currently exists in the database file
        val _existingDBShopListData = TableInfo.read(db, "DBShopListData")
        // Any difference from the table read from disk, such as a missing column or changed
        // nullability, fails validation with both layouts in the message.
        if (_infoDBShopListData != _existingDBShopListData) {
          return RoomOpenHelper.ValidationResult(false, "DBShopListData(jp.co.valvilio.orion.local.model.coupons.DBShopListData).\n Expected:\n${_infoDBShopListData}\n Found:\n${_existingDBShopListData}")
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "d6ff2c264e7f85c54ef9f054bd53be68", "fb1199892bb27b5fc547aac64b4523e3")
    // The RoomOpenHelper is the SQLite callback, so the factory-made helper fires the create, open
    // and migrate hooks above.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build()
    val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    // There are no shadow tables or views, so only DBShopListData is tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DBShopListData")
  }

  public override fun clearAllTables() {
    // There are no foreign keys, so the rows are deleted without toggling their enforcement.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `DBShopListData`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint moves logged pages into the main file, and VACUUM is skipped while
      // an outer transaction is open because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    // The converters CouponsDao needs are reported under its class.
    _typeConvertersMap.put(CouponsDao::class.java, CouponsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * There are no auto-migrations, so this set and getAutoMigrations are both empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

  override fun couponsDao(): CouponsDao = _couponsDao.value
}
