package com.valvilio.tech.mobile.analytics

/**
 *
 * Model class for app attribution data.
 * @constructor
 * Model for the deep link parameters passed in.
 *
 * @param packageName String
 * @param acc Int
 * @param aid Int
 * @param link String
 * @param comp String
 * @param customParams Map of custom deep link parameters.
 */
class ReferralAppModel(
    val packageName: String,
    val acc: Int,
    val aid: Int,
    val link: String,
    val comp: String,
    val customParams: Map<String, Any>?
)
