package androidx.sqlite.db.framework

import android.annotation.SuppressLint
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Pair
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.IOException

internal class DatabaseCorruptionHandler(
    @SuppressLint("SyntheticAccessor") private val callback: SupportSQLiteOpenHelper.Callback,
    @SuppressLint("SyntheticAccessor") private val dbRef: FrameworkSQLiteOpenHelper.DBRefHolder
) : DatabaseErrorHandler {

    override fun onCorruption(dbObj: SQLiteDatabase) {
        // Wraps the framework database through the shared holder so the same wrapper is reused.
        val db = FrameworkSQLiteOpenHelper.OpenHelper.getWrappedDb(dbRef, dbObj)
        // A closed database cannot list attachments, so only its main file is deleted.
        if (!db.isOpen) {
            val path = db.path
            if (path != null) {
                SupportSQLiteOpenHelper.Callback.deleteDatabaseFile(path)
            }
            return
        }

        var attachedDbs: List<Pair<String, String>>? = null
        try {
            try {
                // Must be read before closing; a SQLiteException leaves the list null and the
                // fallback below deletes the main file.
                attachedDbs = db.attachedDbs
            } catch (e: SQLiteException) {
            }

            try {
                db.close()
            } catch (e: IOException) {
            }

        } finally {
            // Runs even if closing throws, so corrupt files are always removed once the database
            // was open.
            if (attachedDbs != null) {
                for (p in attachedDbs) {
                    SupportSQLiteOpenHelper.Callback.deleteDatabaseFile(p.second)
                }
            } else {
                val path = db.path
                if (path != null) {
                    SupportSQLiteOpenHelper.Callback.deleteDatabaseFile(path)
                }
            }
        }
    }
}
