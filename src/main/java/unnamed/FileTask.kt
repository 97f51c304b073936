/*
 * Runs one of three file operations on whatever thread runs it, chosen by taskType: 0 checks
 * whether the file exists, 1 reads an object through FileStorage, and any other value deletes the
 * file. The listener is typed Any and is cast inside run to ExistsListener, ReadListener or
 * DeleteListener. The caller must therefore pair each listener with the matching taskType, or the
 * cast throws ClassCastException. The secondary constructor fixes the file name and uses type 2,
 * so it always deletes.
 */
package unnamed

import app.auth.FeatureStore.DeleteCallback
import app.auth.FileStorage
import app.core.DeleteListener
import app.core.ExistsListener
import app.core.ReadListener
import java.io.File
import java.io.IOException

internal class FileTask(
    private val store: FileStorage,
    private val parentDirectory: File,
    private val fileName: String,
    private val listener: Any,
    private val taskType: Int
) : Runnable {

    /** constructor for deleting the "LatestConfig" file from [parentDirectory] directory */
    constructor(
        parentDirectory: File,
        store: FileStorage,
        deleteCallback: DeleteCallback
    ) : this(store, parentDirectory, "LatestConfig", deleteCallback, 2)


    override fun run() {
        when (taskType) {
            0 -> {// to check whether the file exists in the parent directory or not
                val existsListener = listener as ExistsListener
                try {
                    val file = File(parentDirectory, fileName)
                    if (file.exists()) {
                        existsListener.onResult(true)
                    } else {
                        existsListener.onResult(false)
                    }
                } catch (exception: IOException) {
                    existsListener.onResult(false)
                }
            }
            1 -> {// to read an object from the specified file name & parent directory path
                val readListener = listener as ReadListener
                try {
                    // Reading is delegated to FileStorage.readObject, and only an IOException from
                    // it is turned into onError.
                    val `object` = FileStorage.readObject(parentDirectory, fileName)
                    readListener.onSuccess(
                        `object`, "object has been read from $fileName [${parentDirectory.path}]" +
                                " file."
                    )
                } catch (exception: IOException) {
                    val message =
                        if (!exception.message.isNullOrBlank()) exception.message
                        else "$fileName [${parentDirectory.path}] could not be read."
                    readListener.onError(Throwable(message = message, cause = exception))
                }
            }
            else -> {// to delete the file from parent directory path
                val deleteListener = listener as DeleteListener
                try {
                    val file = File(parentDirectory, fileName)
                    // A missing file is reported through onSuccess with a "does not exists"
                    // message, so deleting something already gone is not treated as an error.
                    if (file.exists()) {
                        val deleted = file.delete()
                        val message: String
                        if (deleted) {
                            val filePath = file.path
                            message = "$fileName ($filePath) has been deleted."
                        } else {
                            val filePath = file.path
                            deleteListener.onError(
                                Throwable(message = "$fileName [$filePath] couldn't be deleted.")
                            )
                            // Returning here keeps onSuccess below from also firing, so each run
                            // calls exactly one DeleteListener method.
                            return
                        }
                        deleteListener.onSuccess(message = message)
                    } else {
                        val filePath = file.path
                        val message = "$fileName [$filePath] does not exists to delete."
                        deleteListener.onSuccess(message = message)
                    }
                } catch (exception: IOException) {
                    // This uses the same fallback as the read branch: the exception's text when it
                    // is non-blank, otherwise a message naming the file and directory.
                    val message =
                        if (!exception.message.isNullOrBlank()) exception.message
                        else "$fileName [${parentDirectory.path}] couldn't be located to delete."
                    deleteListener.onError(Throwable(message = message, cause = exception))
                }
            }
        }
    }
}
