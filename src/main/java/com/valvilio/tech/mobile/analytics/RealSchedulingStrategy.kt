package com.valvilio.tech.mobile.analytics

/**
 * Real implementation of `SchedulingStrategy` with the name DEFAULT AND NO_DELAY used in RAT SDK.
 */
internal class RealSchedulingStrategy(private val mode: Int) :
    SchedulingStrategy() {
    companion object {
        /**
         * The scheduling strategy to use automatic sending with no delay.
         */
        val NO_DELAY: RealSchedulingStrategy = RealSchedulingStrategy(0)

        /**
         * The scheduling strategy to use automatic sending with default delay.
         */
        val DEFAULT: RealSchedulingStrategy = RealSchedulingStrategy(1)
    }

    /**
     * The mode is the priority: NO_DELAY gives 0 and DEFAULT gives 1.
     */
    override val priority: Int
        get() = mode
}
