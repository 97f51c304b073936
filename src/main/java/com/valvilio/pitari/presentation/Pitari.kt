package com.valvilio.pitari.presentation

/**
 * This class holds the API contract for the 'Pitari-Android' library.
 * This class exposes 3 main methods.
 *
 * [initPitari(onCompleteListener)] this method is used to initialize the
 * Pitari library and get config file from remote server. ALWAYS call this
 * method first to get local config file and then
 * call [getFeatureValue] to receive feature content.
 *
 *[getFeatureValue] this method is used to get feature content.
 * Do not store this String content and always receive it from
 * Pitari-Android lib to show latest config data for UI elements.
 *
 * [setExperimentTypeToFetch] this method is used to set experiment status
 * for which config file should be received from remote server.
 * ALWAYS call this method prior to [initPitari]
 */
public abstract class Pitari {

    /**
     * Reports its result through the listener on the caller's looper when one exists.
     */
    public abstract fun initPitari(onCompleteListener: OnCompleteListener)
    /**
     * Returns null until a config has been loaded or read from disk.
     */
    public abstract fun getFeatureValue(): String?
    public abstract fun setEndpoint(endPoint: String)
    /**
     * Stored in preferences, so it also applies on later launches.
     */
    public abstract fun setExperimentTypeToFetch(experimentStatus: ExperimentStatus)
    public abstract fun setOrgId(orgId: String)

    /**
     * ExperimentStatus defines the scope of the experiment which are described here
     *      [TESTING] the first feature with the requested key is used,
     *          whatever its start and end dates.
     *      [RUNNING] only a feature with the requested key whose start date
     *          is not in the future and whose end date is in the future is used.
     */
    public enum class ExperimentStatus {
        TESTING,
        RUNNING
    }

    /**
     * Set by PitariInitProvider on start-up; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    public companion object {
        @JvmStatic
        public lateinit var instance: Pitari
    }
}
