/*
 * Declares Room access to the dbshoplistdata table by id: insert replaces any row with the same
 * id, getById returns one row or null, deleteById removes matching rows.
 */
package jp.co.valvilio.orion.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.co.valvilio.orion.local.model.coupons.DBShopListData

@Dao
interface CouponsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: DBShopListData)

    @Query("SELECT * FROM dbshoplistdata WHERE id = :id")
    suspend fun getById(id: String): DBShopListData?

    @Query("DELETE FROM dbshoplistdata WHERE id = :id")
    fun deleteById(id: String)
}
