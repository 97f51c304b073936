/*
 * Declares a single boolean query, isConnected, for implementers to answer.
 */
package jp.co.valvilio.orion.common.utils

interface Connectivity {
    fun isConnected() : Boolean
}
