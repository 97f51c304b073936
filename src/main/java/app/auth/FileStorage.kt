/*
 * Runs file work for stored objects on background threads. Each save, load, copy or read call
 * starts a new Thread with a task object and returns at once, so results arrive only through the
 * listener passed in. Calls that run at the same time are not ordered. readObject is the one
 * synchronous path: it deserializes a single object with Java serialization on the caller's
 * thread.
 */
package app.auth

import app.core.ExistsListener
import app.core.ObjectStorage
import app.core.ReadListener
import app.core.WriteListener
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import unnamed.FileCopyTask
import unnamed.FileTask
import unnamed.ObjectWriteTask

internal class FileStorage : ObjectStorage {
	private val tag: String = FileStorage::class.java.name

	override fun saveObject(dataObject: Any, parentDirectory: File, fileName: String, listener: WriteListener) {
		Thread(ObjectWriteTask(parentDirectory, fileName, dataObject, listener)).start()
	}

	companion object {
		/**
		 * Reads the one serialized object in parentDirectory/fileName. A missing file surfaces as
		 * an IOException from FileInputStream, and the caller must cast the returned value.
		 */
		@Throws(IOException::class)
		internal fun readObject(parentDirectory: File, fileName: String): Any {
			val file = File(parentDirectory, fileName)
			val fileInputStream = FileInputStream(file)
			val inputStream = ObjectInputStream(fileInputStream)
			val `object` = inputStream.readObject()
			inputStream.close()
			fileInputStream.close()
			return `object`
		}
	}

	internal fun loadLatestConfig(parentDirectory: File, listener: FeatureStore.DeleteCallback) {
		Thread(FileTask(parentDirectory, this, listener)).start()
	}

	internal fun copyFile(srcFile: File, destFile: File, listener: FeatureStore.CopyCallback) {
		Thread(FileCopyTask(srcFile, destFile, listener)).start()
	}

	fun loadAsync(parentDirectory: File, fileName: String, listener: ExistsListener) {
		Thread(FileTask(this, parentDirectory, fileName, listener, 0)).start()
	}

	/**
	 * Reads the object stored in the file and reports it through the ReadListener from a
	 * background thread.
	 */
	fun readAsync(parentDirectory: File, fileName: String, listener: ReadListener) {
		// Differs from loadAsync only in the listener type and in the final FileTask argument,
		// which is 1 here and 0 there.
		Thread(FileTask(this, parentDirectory, fileName, listener, 1)).start()
	}
}
