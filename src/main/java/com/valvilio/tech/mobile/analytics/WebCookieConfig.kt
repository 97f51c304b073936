package com.valvilio.tech.mobile.analytics

/**
 * Models a configuration interface to modify how the `ra_uid` cookie will be
 * set in different environments.
 * Implementations map to a particular domain environment.
 */
abstract class WebCookieConfig {
    /**
     * Called before and after a configuration change so each environment can set up its cookie
     * domain.
     */
    abstract fun apply()
}
