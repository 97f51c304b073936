/*
 * Copies one serialized object from srcFile to destFile on whatever thread runs it, by reading it
 * with ObjectInputStream and writing it back with ObjectOutputStream, then tries to delete the
 * source. The CopyCallback gets onSuccess with the copied object and a status message, or onError
 * with any IOException wrapped in a Throwable.
 */
package unnamed

import app.auth.FeatureStore.CopyCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal class FileCopyTask(
    private val srcFile: File,
    private val destFile: File,
    private val listener: CopyCallback
) : Runnable {

    override fun run() {
        try {
            val inputStream = FileInputStream(srcFile)
            val objectInputStream = ObjectInputStream(inputStream)
            val `object` = objectInputStream.readObject()

            // writing the object into the destination file
            val fileOutputStream = FileOutputStream(destFile)
            val objectOutputStream = ObjectOutputStream(fileOutputStream)
            objectOutputStream.writeObject(`object`)

            objectOutputStream.close()
            fileOutputStream.close()
            objectInputStream.close()
            inputStream.close()

            val builder = StringBuilder(
                "${srcFile.name} [${srcFile.path}] has been copied to ${destFile.name} " +
                        "[${destFile.path}]. "
            )
            // The source is deleted only when the canonical paths differ; copying a/x.dat onto
            // a/./x.dat resolves to the same file, so it is kept and the "could not be deleted"
            // text is appended.
            if (srcFile.canonicalPath != destFile.canonicalPath && srcFile.delete()) {
                builder.append("${srcFile.name} has been deleted.")
            } else {
                builder.append("${srcFile.name} could not be deleted.")
            }
            listener.onSuccess(`object`, builder.toString())
        } catch (exception: IOException) {
            // The exception's own message is used when present; a null or blank one falls back to
            // a text naming both files.
            val message = if (!exception.message.isNullOrBlank()) exception.message else (
                    "${srcFile.name} [${srcFile.path}] could not be copied to ${destFile.name}" +
                            " [${destFile.path}]."
                    )
            val throwable = Throwable(message = message, cause = exception)
            listener.onError(throwable)
        }
    }
}
