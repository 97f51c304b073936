/*
 * Serializes dataObject into parentDirectory/fileName on whatever thread runs it and reports the
 * outcome to the WriteListener. FileOutputStream opens the file without append, so any earlier
 * content is replaced. Success and error messages name the runtime class, so a HashMap shows as
 * [java.util.HashMap].
 */
package unnamed

import app.core.WriteListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream

internal class ObjectWriteTask(
    private val parentDirectory: File,
    private val fileName: String,
    private val dataObject: Any,
    private val listener: WriteListener
) : Runnable {

    private val outputStream: FileOutputStream? = null


    override fun run() {
        try {
            val outputStream =
                outputStream ?: FileOutputStream(File(parentDirectory, fileName))
            val objectOutputStream = ObjectOutputStream(outputStream)
            // If dataObject is not Serializable, writeObject throws NotSerializableException, an
            // IOException, so the failure reaches onError.
            objectOutputStream.writeObject(dataObject)
            objectOutputStream.close()
            outputStream.close()
            listener.onSuccess(
                "object of [${dataObject::class.java.name}] has been " +
                        "written into $fileName [${parentDirectory.path}]."
            )
        } catch (exception: IOException) {
            // A null or blank exception message is replaced by a generated one.
            val message = if (!exception.message.isNullOrBlank()) exception.message else
                "object of [${dataObject::class.java.name}] could not be written into " +
                        "$fileName [${parentDirectory.path}]."
            listener.onError(Throwable(message = message, cause = exception))
        }
    }
}
