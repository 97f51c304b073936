/*
 * Writes an arbitrary object to a named file under a parent directory and reports through a
 * WriteListener.
 */
package app.core

import java.io.File

interface ObjectStorage {
    fun saveObject(dataObject: Any, parentDirectory: File, fileName: String, listener: WriteListener)
}
