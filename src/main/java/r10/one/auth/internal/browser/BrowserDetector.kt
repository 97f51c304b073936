/*
 * Chooses a browser by asking the PackageManager which activities handle a browsable https view
 * intent, keeping only host-independent https handlers, one per package. The sequence is lazy and
 * keeps the query's order, so packages are looked up only until the first one whose package info
 * loads. That one becomes a BrowserDescriptor, with Custom Tabs marked if it resolves a Custom
 * Tabs connection service; null means nothing matched.
 */
package r10.one.auth.internal.browser

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION

internal class BrowserDetector(
	private val packageManager: PackageManager,
) {

	fun getBest() =
		packageManager.queryIntentActivities(
			WEB_INTENT,
			PackageManager.GET_RESOLVED_FILTER or PackageManager.MATCH_DEFAULT_ONLY
		).asSequence()
			.filter {
				val filter = it.filter
				// A filter listing authorities is limited to particular hosts, so it is rejected;
				// the filter must also name https among its schemes.
				filter.hasAction(Intent.ACTION_VIEW) &&
						filter.hasCategory(Intent.CATEGORY_BROWSABLE) &&
						(filter.authoritiesIterator() == null) &&
						(filter.schemesIterator()?.asSequence()?.firstOrNull { scheme -> scheme == "https" } != null)
			}
			.map { it.activityInfo.packageName }
			.distinct()
			.mapNotNull {
				// A package removed between the query and this lookup is skipped rather than
				// failing the search.
				try {
					packageManager.getPackageInfo(it, 0)
				} catch (ignored: PackageManager.NameNotFoundException) {
					null
				}
			}
			.map { pm ->
				BrowserDescriptor(
					packageName = pm.packageName,
					version = pm.versionName,
					useCustomTab = packageManager.resolveService(
						Intent(ACTION_CUSTOM_TABS_CONNECTION)
							.setPackage(pm.packageName),
						0
					) != null,
				)
			}
			.firstOrNull()

	companion object {
		private val WEB_INTENT = Intent(Intent.ACTION_VIEW, Uri.fromParts("https", "", null))
			.addCategory(Intent.CATEGORY_BROWSABLE)
	}
}
