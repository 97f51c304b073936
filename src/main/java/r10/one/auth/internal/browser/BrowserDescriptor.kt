/*
 * Describes a browser by package, version name and Custom Tabs support.
 */
package r10.one.auth.internal.browser

data class BrowserDescriptor(
	val packageName: String,
	val version: String,
	val useCustomTab: Boolean,
)
