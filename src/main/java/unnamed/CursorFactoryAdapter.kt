/*
 * Implements SQLiteDatabase.CursorFactory in two ways chosen by mode. Mode 0 binds a
 * SupportSQLiteQuery's arguments onto the framework query and wraps that query in an SQLiteCursor.
 * Any other mode hands all four factory arguments to a four-argument function and casts its result
 * to Cursor.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

import kotlin.jvm.functions.Function4

class CursorFactoryAdapter(
    private val target: Any,
    private val mode: Int,
) : SQLiteDatabase.CursorFactory {

    override fun newCursor(db: SQLiteDatabase?, driver: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor =
        when(mode) {
            // query is force-unwrapped here, so a null query throws NullPointerException in mode
            // 0.
            0 -> (target as SupportSQLiteQuery).result(driver, editTable, query!!)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(
                    db, driver, editTable, query
                ) as Cursor
            }
        }

    private fun SupportSQLiteQuery.result(driver: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery): Cursor {
        // Binding comes before the cursor is built, so the query already carries its arguments
        // when the cursor runs it.
        bindTo(FrameworkSQLiteProgram(query))
        return SQLiteCursor(
            driver, editTable, query
        )
    }
}
