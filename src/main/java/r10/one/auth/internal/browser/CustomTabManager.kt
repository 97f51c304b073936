/*
 * Keeps a Custom Tabs service connection to the given browser while the activity is in the
 * foreground, binding on resume and unbinding on pause through lifecycle observation. Once
 * connected, the browser is warmed up and the client is published in client until a disconnect or
 * pause clears it.
 */
package r10.one.auth.internal.browser

import android.content.ComponentName
import android.os.RemoteException
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

internal class CustomTabManager(
	private val activity: AppCompatActivity,
	private val descriptor: BrowserDescriptor?,
) : LifecycleObserver {
	var connection: CustomTabsServiceConnection? = null
	var client: CustomTabsClient? = null

	init {
		activity.lifecycle.addObserver(this)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	private fun bindCustomTabsService() {
		// A client still set means a connection is already live, and binding again would open a
		// second one.
		if (client != null) {
			return
		}
		connection = object: CustomTabsServiceConnection() {
			override fun onCustomTabsServiceConnected(
				componentName: ComponentName,
				customTabsClient: CustomTabsClient
			) {
				try {
					// A failed warmup is ignored; the client is stored anyway.
					customTabsClient.warmup(0L)
				} catch (ignored: RemoteException) {
				}

				setClient(customTabsClient)
			}

			override fun onServiceDisconnected(componentName: ComponentName) {
				setClient(null)
			}

			private fun setClient(client: CustomTabsClient?) {
				this@CustomTabManager.client = client
			}
		}

		// Without a descriptor no bind happens, so the unbind on the next pause throws
		// IllegalArgumentException, which is swallowed there.
		descriptor?.run {
			val packageName = this.packageName
			if (connection != null) {
				// Binds with WAIVE_PRIORITY, which keeps the browser process from being raised to
				// this app's priority.
				CustomTabsClient.bindCustomTabsService(activity, packageName, connection!!)
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	private fun unbindCustomTabsService() {
		val connection = this.connection ?: return
		// Both fields are cleared before unbinding, so even a failed unbind leaves the manager
		// ready to bind afresh on the next resume.
		this.connection = null
		client = null
		try {
			activity.unbindService(connection)
		} catch (ignored: IllegalArgumentException) {
		}
	}

}
