/*
 * Room database that exposes CouponsDao, with a cached instance slot and a migration from version
 * 1 to 2.
 */
package jp.co.valvilio.orion.local

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import jp.co.valvilio.orion.local.dao.CouponsDao

abstract class CouponsDatabase : RoomDatabase() {
    abstract fun couponsDao(): CouponsDao

    companion object {
        @Volatile
        @JvmField
        var instance: CouponsDatabase? = null

        // Recreates the shop list table with the new schema
        @JvmField
        val MIGRATION_1_2 = object : Migration(1, 2) {
            // Drops the old shop list table, losing its rows, then recreates it with an id primary
            // key, shopListName and a nullable TEXT column dbShopListItemData.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE dbshoplistdata")
                database.execSQL("CREATE TABLE IF NOT EXISTS `DBShopListData` (`id` TEXT NOT NULL, `shopListName` TEXT NOT NULL, `dbShopListItemData` TEXT, PRIMARY KEY(`id`))")
            }
        }
    }
}
