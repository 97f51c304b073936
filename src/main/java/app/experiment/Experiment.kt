package app.experiment

/**
 * Describes one A/B test pattern; unlike Feature, every field here is non-null.
 */
internal data class Experiment(
        /**
         * <code>id</code> that can identify the A/B test.
         */
        val patternId: String,
        /**
         * Name of the A/B test.
         */
        val patternName: String,
        /**
         * Name of the campaign to which this feature belongs.
         */
        val campaignName: String,
        /**
         * Represents how many users from total rolloutRatio users will be included in this A/B test.
         */
        val ratio: Double,
        /**
         * [Int] number representing per A/B testing.
         */
        val experimentId: Int,
        /**
         * Start date and time of the A/B test.
         */
        val experimentStartDate: String,
        /**
         * End date and time of the A/B test.
         */
        val experimentEndDate: String)
