package app.experiment

import java.io.Serializable

/**
 * A class which contains data about the feature configuration.
 */
data class Feature(

        /**
         * Unique feature key that will be used to map the respective variation content for the user.
         */
        val featureKey: String?,
        /**
         * Feature content JSON string that contains all feature content configurations in the key value format.
         */
        val featureContent: String?,
        /**
         * Name of the action associated with this feature.
         */
        val action: String,
        /**
         * [Int] number representing per A/B testing.
         */
        val experimentId: Int,
        /**
         * Start date and time of the A/B test.
         */
        val experimentStartDate: String?,
        /**
         * End date and time of the A/B test.
         */
        val experimentEndDate: String?,
        /**
         * Name of the campaign to which this feature belongs.
         */
        val campaignName: String?,
        /**
         * <code>id</code> that can identify the A/B test.
         */
        val patternId: String?,
        /**
         * Name of the A/B test.
         */
        val patternName: String?,
        /**
         * Represents how many users from total rolloutRatio users will be included in this A/B test.
         */
        val abTestValue: Double) : Serializable
