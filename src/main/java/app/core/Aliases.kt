/*
 * Other files' names for the core callback and storage interfaces. An alias is the same type as
 * its target, so one WriteListener implementation can serve as OperationCallback,
 * CompletionCallback, DeleteListener and MessageCallback.
 */
package app.core

// The same types under the names other files use for them.
typealias RemoteApiCallback = ResponseCallback
typealias PreferencesHelper = KeyValueStore
typealias Analytics = CookieFetcher
typealias FileCheckCallback = ExistsListener
typealias OperationCallback = WriteListener
typealias CompletionCallback = WriteListener
typealias DeleteListener = WriteListener
typealias MessageCallback = WriteListener
typealias DataObjectCallback = ReadListener
typealias ContentCallback<T> = ReadListener
typealias DataWriter = ObjectStorage
