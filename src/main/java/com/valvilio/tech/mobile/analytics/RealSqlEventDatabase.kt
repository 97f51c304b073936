/*
 * Keeps event payload strings as rows of one SQLite table and serves them back as a bounded queue:
 * push appends, take reads up to 16 rows in query order, and drop deletes a run of consecutive ids
 * starting at the first row. The connection opens lazily in createTableIfNeeded, which runs before
 * every operation except closeDatabase. push and drop lock on a companion lock shared by all
 * instances, while size and take run without it. If the database cannot be opened, the handle
 * stays null and every operation does nothing, reports zero rows or returns an empty result.
 */
package com.valvilio.tech.mobile.analytics

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log

/**
 * SQLite implementation of SqlEventDatabase.
 */
internal class RealSqlEventDatabase(context: Context, dbName: String) : SqlEventDatabase(
    context, dbName
) {
    private val logger: AnalyticsLogger
    internal var database: SQLiteDatabase? = null

    /**
     * These stay empty because the table is created with CREATE TABLE IF NOT EXISTS on first use,
     * not by the open helper.
     */
    public override fun onCreate(sqliteDb: SQLiteDatabase) {}
    public override fun onUpgrade(sqliteDb: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    override fun push(data: String) {
        createTableIfNeeded()
        // Once the table holds 5000 rows, new payloads are discarded without any error.
        if (this.size() < 5000) {
            synchronized(lock) {
                val row = ContentValues()
                row.put("parameters", data)
                database?.insert("rakuten_analytics", null, row)
            }
        }
    }

    override fun closeDatabase() {
        // Setting the handle to null makes the next operation reopen the database and rerun the
        // table creation.
        if (database != null && database!!.isOpen) {
            close()
            database = null
            logger.debug("Database connection closed")
        }
    }

    override fun drop(n: Int): Boolean {
        synchronized(lock) {
            createTableIfNeeded()
            // Deletion starts at the first row's id and assumes the ids that follow are
            // consecutive; for example, first id 7 and n=3 deletes _id 7, 8 and 9.
            var j = queryLastId()
            if (j >= 0) {
                val last = j + n
                var result = true
                while (j < last) {
                    try {
                        val now = database?.delete("rakuten_analytics", "_id=$j", null)
                        // A missing id deletes nothing, which marks the whole drop as false, but
                        // the loop still moves on to the remaining ids.
                        if (now == 0) {
                            logger.debug(
                                "Tried to delete %d rows, but after %d rows no more rows were affected",
                                n, now
                            )
                            result = false
                        }
                        j++
                    } catch (e: SQLException) {
                        RealAnalyticsManager.errorCallback?.invoke(
                            AnalyticsException("Failed to delete all $n rows in the db", e)
                        )
                        logger.printLog(Log.ERROR, e, "failed to delete all %d rows in the db", n)
                        // An SQLException ends the loop early, and the result so far is returned.
                        break
                    }
                }
                return result
            }
        }
        // This is reached when the table is empty or could not be opened, because queryLastId then
        // returns -1.
        return false
    }

    private fun createTableIfNeeded() {
        if (database == null) {
            // Level 0 allows openDatabase one retry before it gives up.
            database = openDatabase(0)
            logger.debug("Creating table")
            val CREATE_TABLE_QUERY =
                String.format(
                    "CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY, parameters VARCHAR);",
                    "rakuten_analytics"
                )
            database?.execSQL(CREATE_TABLE_QUERY)
        }
    }

    /**
     * Despite its name, this reads the _id of the first row the query returns, and yields -1 when
     * there is no database, no row or an unparsable id.
     */
    private fun queryLastId(): Long {
        var lastId = -1L
        // Query the db to get the id of the first row
        val cursor = database?.query("rakuten_analytics", null, null, null, null, null, null)
            ?: return lastId
        if (cursor.moveToFirst()) {
            try {
                // Read "_id" column data
                val columnId = cursor.getColumnIndex("_id")
                if (columnId >= 0) {
                    val id = cursor.getString(columnId)
                    // A NumberFormatException from toLong is caught below, leaving lastId at -1.
                    lastId = id.toLong()
                }
            } catch (e: Exception) {
                RealAnalyticsManager.errorCallback?.invoke(
                    AnalyticsException("An error occurred while deleting payload in database.", e)
                )
                logger.debugWithThrowable("An error occurred while deleting payload in database.", e)
            }
        }
        cursor.close()
        return lastId
    }

    override fun size(): Int {
        var records = 0
        createTableIfNeeded()
        if (database != null) {
            records =
                DatabaseUtils.queryNumEntries(database, "rakuten_analytics")
                    .toInt()
        }
        return records
    }

    override fun take(): ArrayList<String> {
        createTableIfNeeded()
        val payload = ArrayList<String>()
        // Query the db to get the columns
        val cursor = database?.query("rakuten_analytics", null, null, null, null, null, null)
            ?: return payload
        // Loads at most 16 records at a time.
        val records = DatabaseUtils.queryNumEntries(database, "rakuten_analytics")
        // The count comes from a separate query, and when it is 0 the cursor is closed without
        // being read.
        if (records > 0) {
            logger.debug("Loaded %d records from db", records)
            val columnParameters = cursor.getColumnIndex("parameters")
            while (cursor.moveToNext()) {
                payload.add(cursor.getString(columnParameters))
                // Cursor positions are zero-based, so breaking once position 15 is read collects
                // 16 rows (positions 0 through 15).
                if (cursor.position >= 15) {
                    break
                }
            }
        }
        cursor.close()
        return payload
    }

    /**
     * If it's possible, open the database. Gracefully handle error situations that may arise
     *
     * @return a writeable database, or null if one cannot be opened
     */
    private fun openDatabase(level: Int): SQLiteDatabase? {
        return try {
            // SQLiteOpenHelper's writableDatabase opens or creates the file, and may throw
            // SQLException.
            writableDatabase
        } catch (e: SQLException) {
            database?.close()
            // The open is retried once at level 1, and a second failure is reported and returns
            // null, so callers keep a null handle and try again on their next call.
            if (level < 1) openDatabase(1) else {
                RealAnalyticsManager.errorCallback?.invoke(
                    AnalyticsException("Failed to open database connection", e)
                )
                logger.printLog(Log.ERROR, e, "Failed to open database connection")
                null
            }
        }
    }

    companion object {
        /**
         * Because the lock lives in the companion, writers in separate instances, even for
         * different database names, exclude each other.
         */
        private val lock = Any()
    }

    init {
        logger = AnalyticsLogger()
    }
}
