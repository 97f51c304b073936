/*
 * Passes Android's database-corruption hook on to a SupportSQLiteOpenHelper callback. The
 * framework SQLiteDatabase is first resolved through the shared DBRefHolder.
 */
package androidx.sqlite.db.framework

import android.annotation.SuppressLint
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

internal class DatabaseCorruptionHandler(
    @SuppressLint("SyntheticAccessor") private val callback: SupportSQLiteOpenHelper.Callback,
    @SuppressLint("SyntheticAccessor") private val dbRef: FrameworkSQLiteOpenHelper.DBRefHolder
) : DatabaseErrorHandler {

    override fun onCorruption(dbObj: SQLiteDatabase) {
        // Turns the framework object, together with dbRef, into the database type that the
        // callback accepts.
        val db = FrameworkSQLiteOpenHelper.OpenHelper.getWrappedDb(dbRef, dbObj)
        // The supplied callback decides how corruption is handled; its default removes the files.
        callback.onCorruption(db)
    }
}
