/*
 * Fetches banner data from the Pitari SDK and opens banner links. getPitariBannerData is the
 * public entry point and goes through initPitari. When initialization completes, initPitari's
 * callback hands the listener either the parsed content from getPitariContent or null.
 * handlePitariBannerClick works on its own and needs no earlier initialization.
 */
package jp.co.valvilio.orion.pitari

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.valvilio.pitari.presentation.OnCompleteListener
import com.valvilio.pitari.presentation.Pitari

object PitariHelper {
    private const val PITARI_AD_FETCH_TIME_INTERVAL = 3600
    private const val PITARI_AREA_ID = "cmo_prod"

    /**
     * This method is used to get content from pitari
     */
    internal fun getPitariContent(): PitariModel? {
        // The SDK's feature value is expected to be JSON. TextUtils.isEmpty treats both null and
        // "" as empty, so either one returns null without any parsing.
        val pitariContent = Pitari.instance.getFeatureValue()
        return if (!TextUtils.isEmpty(pitariContent)) {
            // Gson maps the JSON keys imageURL and url onto PitariModel. Malformed JSON makes Gson
            // throw here rather than return null.
            Gson().fromJson(pitariContent, PitariModel::class.java)
        } else {
            null
        }
    }

    /**
     * This method to handle click on banner
     * opens URL with a view intent
     * @param url the banner's link URL
     */
    @JvmStatic
    fun handlePitariBannerClick(activity: FragmentActivity?, url: String) {
        try {
            // If no app can handle the URI, the ActivityNotFoundException is caught and only
            // logged. A null activity means nothing is launched.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * This method to initialize pitari
     */
    private fun initPitari(listener: PitariAdFetchListener?) {
        // This is set before initPitari is called, so the setting is already in place when
        // initialization starts.
        Pitari.instance.setExperimentTypeToFetch(Pitari.ExperimentStatus.RUNNING)

        Pitari.instance.initPitari (object : OnCompleteListener {
            override fun onComplete(isSuccess: Boolean, error: Throwable?) {
                // Even on success, the listener can still get null when the feature value is
                // empty. On failure the error is dropped and only null is delivered.
                if (isSuccess) {
                    listener?.onPitariAdFetch(getPitariContent())
                } else {
                    listener?.onPitariAdFetch(null)
                }
            }
        })
    }

    @JvmStatic
    fun getPitariBannerData(listener: PitariAdFetchListener?) {
        initPitari(listener)
    }
}
