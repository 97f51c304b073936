/*
 * Records app launches, installs, updates and sessions. The constructor reads and writes launch
 * dates, version and launch count in preferences, sets the initialLaunch and isUpdate flags and
 * builds State. It then registers activity lifecycle callbacks. The first start of each session
 * uses up those flags to send events, State.currentPage follows the visible activity, and the
 * session ends once every started activity has stopped. Registration comes last because the
 * callbacks read state.
 */
package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.valvilio.tech.mobile.sdkutils.AppInfo
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil
import com.valvilio.tech.mobile.sdkutils.logger.Logger
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Keeps track of the activity stack to know which activity is currently in view, session, etc.
 */
internal class ActivityLifecycleObserver(context: Context) {
    class State(
        var lastVersion: String?,
        val lastVersionLaunches: Int,
        val initialLaunchDate: Date,
        val lastLaunchDate: Date,
        val lastUpdateDate: Date
    ) {
        /**
         * Held weakly so a finished activity can still be garbage-collected; null when no tracked
         * activity is visible.
         */
        internal var currentPage: WeakReference<Activity>? = null
    }

    internal val lifecycleObserver = LifecycleObserver()
    @VisibleForTesting internal var state: State
    @VisibleForTesting internal var initialLaunch: Boolean = false
    @VisibleForTesting internal var isUpdate: Boolean = false
    @VisibleForTesting internal var inSession: Boolean = false
    @VisibleForTesting internal var referralEnabled = true
    internal var launchActivityName: String

    inner class LifecycleObserver : Application.ActivityLifecycleCallbacks {
        private var startedCount = 0
        private var stoppedCount = 0
        internal var createdCount = 0
        private var destroyedCount = 0
        /**
         * Set in onActivityStarted and cleared at the end of every resume, so the visit event
         * fires only for a resume that directly follows a start, not for a resume after a pause
         * alone.
         */
        private var isStarted = false

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            createdCount += 1
        }

        override fun onActivityDestroyed(activity: Activity) {
            ++destroyedCount
            // Once destroys catch up with creates, e.g. 2 created and 2 destroyed, the SDK
            // instance is shut down.
            if (createdCount <= destroyedCount) {
                AnalyticsManager.getInstanceOrReport()?.shutdown()
            }
        }

        @Suppress("TooGenericExceptionCaught")
        override fun onActivityResumed(activity: Activity) {
            state.currentPage = WeakReference(activity)
            if (referralEnabled && isStarted) {
                var referral: ReferralAppModel? = null
                // Referral details come only from the query of the intent's data URI; with no URI
                // the visit is sent without a model.
                activity.intent.data?.let { uri ->
                    uri.run {
                        val referralKeys = ReferralUtil.referralKeys
                        // A non-numeric ref_acc or ref_aid makes toInt throw; this is logged and
                        // reported, and referral stays null.
                        try {
                            referral = ReferralAppModel(
                                getQueryParameter("ref") ?: "",
                                getQueryParameter("ref_acc")?.toInt() ?: -1,
                                getQueryParameter("ref_aid")?.toInt() ?: -1,
                                getQueryParameter("ref_link") ?: "",
                                getQueryParameter("ref_comp") ?: "",
                                customParams = ReferralUtil.extractCustomParams(uri)
                            )
                        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
                            AnalyticsLogger().warnWithException("Failed to parse uri to referral details.", e)
                            RealAnalyticsManager.errorCallback?.invoke(
                                AnalyticsException("Failed to parse uri to referral details.", e)
                            )
                        }
                    }
                }
                // The model is attached only when both ids are positive; ref_acc=5 with ref_aid
                // missing (-1) gives a plain visit.
                val event = if (referral != null && referral!!.acc > 0 && referral!!.aid > 0) {
                    Event("_rem_visit", mapOf("ref_model" to referral!!))
                } else {
                    Event("_rem_visit", null)
                }
                event.send()
            }
            isStarted = false
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount += 1

            state.currentPage = WeakReference(activity)

            // Runs on the first start of a session, pairing initial-launch or update events with
            // an install event; the flags are cleared so later sessions send only the launch.
            if (!inSession) {
                if (initialLaunch) {
                    Event("_rem_init_launch", null).send()
                    Event("_rem_install", null).send()
                    initialLaunch = false
                }
                if (isUpdate) {
                    Event("_rem_update", null).send()
                    Event("_rem_install", null).send()
                    isUpdate = false
                }
                Event("_rem_launch", null).send()
                inSession = true
            }

            isStarted = true
        }
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // When switching activities the next one starts before the previous stops, so 2
            // started and 1 stopped keeps the session alive.
            stoppedCount++
            inSession = startedCount > stoppedCount
            if (!inSession) {
                Event("_rem_end_session", null).send()
                AnalyticsManager.getInstanceOrReport()?.endSession()
            }

            // Cleared only if the stopped activity is still current, since a newly started one may
            // already have replaced it.
            if (state.currentPage?.get() == activity) {
                state.currentPage = null
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    }

    init {
        val launchTime = Date()
        val currentVersion = AppInfo.instance.version
        val packageName = context.packageName
        val launchAction = if (packageName != null) {
            context.packageManager.getLaunchIntentForPackage(packageName)
        } else null
        launchActivityName = launchAction?.component?.className ?: ""

        // A stored -1 means no value, so the current launch time is used instead.
        var initialLaunchTimeLong = PreferencesUtil.getLong(context, "initialLaunchDate")
        val initialLaunchDate = if (initialLaunchTimeLong == -1L) launchTime else Date(initialLaunchTimeLong)

        val lastUpdateTimeLong = PreferencesUtil.getLong(context, "lastUpdateDate")
        val lastUpdateDate = if (lastUpdateTimeLong == -1L) launchTime else Date(lastUpdateTimeLong)

        val lastLaunchTimeLong = PreferencesUtil.getLong(context, "lastLaunchDate")
        val lastLaunchDate = if (lastLaunchTimeLong == -1L) launchTime else Date(lastLaunchTimeLong)

        val launchInfoPref = PreferencesUtil.getPreferences(context, "com.valvilio.esd.sdk.analytics.launchInformation")
        val lastVersionLaunches = try {
            launchInfoPref.getInt("lastVersionLaunches", 0)
        } catch (error: ClassCastException) {
            Logger(PreferencesUtil.TAG).debugWithThrowable("There is a preference with this name that is not an int.", error)
            // just overwrite the saved number of launches with 0
            0
        }

        var lastVersion = PreferencesUtil.getString(context, "com.valvilio.esd.sdk.analytics.launchInformation",
                "lastVersion", null)
        // On first run the known version is stored and adopted, so a fresh install is not also
        // flagged as an update.
        if (lastVersion == null && currentVersion != null) {
            PreferencesUtil.saveString(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersion", currentVersion)
            lastVersion = currentVersion
        }

        state = State(lastVersion, lastVersionLaunches, initialLaunchDate, lastLaunchDate, lastUpdateDate)

        // Equal to launchTime only when no initial date was stored; the date is then saved for
        // later launches.
        initialLaunch = initialLaunchDate == launchTime
        if (initialLaunch) {
            PreferencesUtil.saveLong(context, "initialLaunchDate", launchTime.time)
        }

        // The launch count passed to saveInt restarts at 1 after a version change and otherwise
        // grows, e.g. 4 becomes 5.
        isUpdate = lastVersion != currentVersion
        if (isUpdate) {
            if (currentVersion != null) {
                PreferencesUtil.saveString(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersion", currentVersion)
                PreferencesUtil.saveLong(context, "lastUpdateDate", launchTime.time)
                PreferencesUtil.saveInt(1, context)
            }
        } else {
            PreferencesUtil.saveInt(lastVersionLaunches + 1, context)
        }

        PreferencesUtil.saveLong(context, "lastLaunchDate", launchTime.time)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleObserver)
    }
}
