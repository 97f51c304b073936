package com.valvilio.tech.mobile.analytics

/**
 * Exception class thrown by RAnalytics when the sdk has not been initialized before calling a RAnalytics method.
 */
class SdkNotInitializedException : RuntimeException("Analytics SDK was not initialized.")
