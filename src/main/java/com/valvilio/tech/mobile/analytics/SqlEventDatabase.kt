package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper

/**
 * Database that stores all JSON event payloads. Retrieval of the payload occurs in FIFO manner.
 */
internal abstract class SqlEventDatabase(
    context: Context,
    databaseName: String,
) : SQLiteOpenHelper(context, databaseName, null, 1), ClosableQueue<String> {
    companion object {
        /**
         * Fallback integer value used by implementations.
         */
        const val DEFAULT_VALUE: Int = 0

        /**
         * Creation method for a SqlEventDatabase implementation.
         * @param context A valid context.
         * @param databaseName Name of the database to be accessed.
         * @return A SqlEventDatabase instance.
         */
        fun createDatabase(context: Context, databaseName: String): RealSqlEventDatabase {
            // Each call opens a new helper for the given name. Callers that pass the same name
            // share the same database file.
            return RealSqlEventDatabase(context, databaseName)
        }
    }
}
