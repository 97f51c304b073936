/*
 * One object implements four unrelated callbacks, and each casts owner to the type it needs, so an
 * instance only works for the callback that matches what it was built with. The task-completion
 * callback stores the app set id on an analytics manager, or logs and reports the failure. In both
 * cases it then queues an advertising-id fetch on the manager's executor. The ad-fetch callback
 * shows or hides an ad image on one of three screens chosen by index. The content-commit callback
 * declines all content, and the event-listener factory returns owner.
 */
package unnamed

import android.os.Bundle
import android.view.View

import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.bumptech.glide.Glide
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.RealAnalyticsManager

import jp.co.valvilio.orion.eventdetail.view.EventDetailFragment
import jp.co.valvilio.orion.home.view.HomeFragment
import jp.co.valvilio.orion.pitari.PitariAdFetchListener
import jp.co.valvilio.orion.pitari.PitariModel
import jp.co.valvilio.orion.web.view.CMSWebActivity

import okhttp3.Call
import okhttp3.EventListener

class MultiTargetListener(
    private val owner: Any,
    private val index: Int,
) : InputConnectionCompat.OnCommitContentListener, OnCompleteListener<Any>, PitariAdFetchListener, EventListener.Factory {

    override fun onComplete(task: Task<Any>) {
        val manager = owner as RealAnalyticsManager
        if (task.isSuccessful) {
            manager.appSetId = (task.result as AppSetIdInfo).id
        } else {
            manager.logger.debugWithThrowable("Retrieving Google App Set ID failed", task.exception)
            RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("Retrieving Google App Set ID failed", task.exception as Exception))
        }
        // This runs whether or not the app set id was obtained, so the advertising-id fetch is
        // queued after every completion.
        manager.executor.submit { manager.fetchAdvertisingId() }
    }

    override fun onPitariAdFetch(model: PitariModel?) {
        // Index 3 targets the event detail fragment, 4 the home fragment, and any other value the
        // CMS web activity.
        when(index) {
            3 -> {
                val fragment = owner as EventDetailFragment
                // The activity is checked first because requireActivity below throws when the
                // fragment is detached; a null model or a detached fragment hides the image
                // instead.
                if (model != null && fragment.activity != null) {
                    fragment.binding.pitariAdImage.visibility = View.VISIBLE
                    // The ad url lands in eventId here, but in pendingSearchQuery on the home
                    // screen and in url on the web activity.
                    fragment.eventId = model.url
                    Glide.with(fragment.requireActivity())
                            .load(model.imageURL)
                            .into(fragment.binding.pitariAdImage)
                } else fragment.binding.pitariAdImage.visibility = View.GONE
            }
            4 -> {
                val fragment = owner as HomeFragment
                if (model != null && fragment.activity != null) {
                    fragment.binding.pitariAdImage.visibility = View.VISIBLE
                    fragment.pendingSearchQuery = model.url
                    Glide.with(fragment.requireActivity())
                            .load(model.imageURL)
                            .into(fragment.binding.pitariAdImage)
                } else fragment.binding.pitariAdImage.visibility = View.GONE
            }
            else -> {
                val activity = owner as CMSWebActivity
                // No attachment check is needed here, because owner is itself the activity and is
                // handed to Glide directly.
                if (model != null) {
                    activity.binding.pitariAdImage.visibility = View.VISIBLE
                    activity.url = model.url
                    Glide.with(activity)
                            .load(model.imageURL)
                            .into(activity.binding.pitariAdImage)
                } else activity.binding.pitariAdImage.visibility = View.GONE
            }
        }
    }

    /**
     * Returning false tells the input connection that the committed content was not handled.
     */
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean = false

    /**
     * Every call receives the same owner instance as its listener, so any state in it is shared
     * across calls.
     */
    override fun create(call: Call): EventListener = owner as EventListener
}
