/*
 * Caches the latest registered cell for SIM slots 0 and 1 and converts Android CellInfo records
 * into CellularData. getCellularData asks for an update of each slot, then builds its list at once
 * from the cached fields. The callbacks arrive later on the main executor, so a call normally
 * returns what earlier requests stored. The exception is a slot with no active subscription, which
 * is cleared immediately. toCellularData is a stateless mapper chosen by the concrete CellInfo
 * subtype and the SDK level.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthNr
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.valvilio.tech.mobile.sdkutils.ContextExtension.Companion.hasPermission

@SuppressLint("MissingPermission")
internal class CellularUtil(context: Context) {
    private val logger = RatLogger()
    private val appContext = context.applicationContext
    /**
     * If the subscription manager is null, every update clears its slot. If the telephony manager
     * is null, updates do nothing.
     */
    private val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    private val subscriptionManager =
            appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?
    var primaryCellInfo: CellInfo? = null
    /**
     * Like primaryCellInfo, this holds a raw CellInfo written by the update callback and is
     * converted only when getCellularData reads it.
     */
    var secondaryCellInfo: CellInfo? = null

    /**
     * Binds a TelephonyManager to the slot's subscription and asks for a one-shot, asynchronous
     * cell info update. A slot other than 0 or 1 still triggers a request, but its callback stores
     * nothing.
     */
    fun requestCellUpdate(simSlotIndex: Int) {
        // With no active subscription in the slot, that slot's cell is cleared and no update is
        // requested.
        val subId = subscriptionManager?.getActiveSubscriptionInfoForSimSlotIndex(simSlotIndex)?.subscriptionId
                ?: run {
                    if (simSlotIndex == 0) primaryCellInfo = null else if (simSlotIndex == 1) secondaryCellInfo = null
                    return
                }
        val telManager = telephonyManager?.createForSubscriptionId(subId)
        telManager?.requestCellInfoUpdate(
                appContext.mainExecutor,
                object : TelephonyManager.CellInfoCallback() {
                    override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
                        // Only registered (serving) cells are kept; non-registered cells in the
                        // same report are skipped.
                        cellInfo.forEach { cell ->
                            if (!cell.isRegistered) return@forEach
                            if (simSlotIndex == 0) {
                                primaryCellInfo = cell
                            } else if (simSlotIndex == 1) {
                                secondaryCellInfo = cell
                            }
                            // forEach is inline, so this return leaves onCellInfo after the first
                            // registered cell. If no cell is registered, the cached value is left
                            // as it was.
                            return;
                        }
                    }
                }
        )
    }

    /**
     * The last registered cells of SIM slots 0 and 1 (null where unknown); asks for fresh ones
     * for the next call.
     */
    fun getCellularData(): List<CellularData?> {
        // Cell info updates need Android Q and ACCESS_FINE_LOCATION. Without them no request is
        // made, and whatever is already cached is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            appContext.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            requestCellUpdate(0)
            requestCellUpdate(1)
        }
        // Always two entries, index 0 for slot 0 and index 1 for slot 1. A null entry means
        // nothing is cached or the cell type is not mapped.
        return listOf(primaryCellInfo?.let { toCellularData(it) }, secondaryCellInfo?.let { toCellularData(it) })
    }

    companion object {
        /**
         * CDMA, LTE and WCDMA are mapped on any SDK level, and TD-SCDMA and NR only from Q. Any
         * other type returns null, as does an NR cell whose identity or strength is not the NR
         * subtype. Fields that a type or SDK level lacks stay null.
         */
        fun toCellularData(cell: CellInfo): CellularData? {
            when (cell) {
                is CellInfoCdma -> {
                    val id = cell.cellIdentity
                    // CDMA reports system and network IDs in place of MCC and MNC
                    return CellularData().also {
                        it.mcc = id.systemId.toString()
                        it.mnc = id.networkId.toString()
                        // The sentinel is checked while the value is still an Int, because after
                        // toLong it would no longer match the Long.MAX_VALUE check in cellId's
                        // getter.
                        it.cellId = if (id.basestationId == Integer.MAX_VALUE) null else id.basestationId.toLong()
                    }
                }
                is CellInfoLte -> {
                    val id = cell.cellIdentity
                    val signalStrength = cell.cellSignalStrength
                    return CellularData().also {
                        // mccString and mncString exist from P. Before P the Int getters are used,
                        // and an unavailable code becomes "2147483647", which the CellularData
                        // getters turn into null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            it.mcc = id.mccString
                            it.mnc = id.mncString
                        } else {
                            it.mcc = id.mcc.toString()
                            it.mnc = id.mnc.toString()
                        }

                        it.cellId = if (id.ci == Integer.MAX_VALUE) null else id.ci.toLong()
                        it.pCellId = id.pci
                        it.locId = id.tac
                        // The RSRP, RSRQ and RSSNR readings exist from O; RSSI needs Q.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            it.signalPow = signalStrength.rsrp
                            it.signalQual = signalStrength.rsrq
                            it.sinr = signalStrength.rssnr
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            it.rssi = signalStrength.rssi
                        }
                    }
                }
                is CellInfoWcdma -> {
                    val id = cell.cellIdentity
                    val signalStrength = cell.cellSignalStrength
                    return CellularData().also {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            it.mcc = id.mccString
                            it.mnc = id.mncString
                        } else {
                            it.mcc = id.mcc.toString()
                            it.mnc = id.mnc.toString()
                        }

                        it.cellId = if (id.cid == Integer.MAX_VALUE) null else id.cid.toLong()
                        it.pCellId = id.psc
                        it.locId = id.lac
                        it.signalPow = signalStrength.dbm
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            it.ecNo = signalStrength.ecNo
                        }
                    }
                }
                else -> {
                    // The TD-SCDMA and NR CellInfo classes exist only from Q, so below Q these
                    // cells reach the final null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        when (cell) {
                            is CellInfoTdscdma -> {
                                val id = cell.cellIdentity
                                val signalStrength = cell.cellSignalStrength
                                return CellularData().also {
                                    it.mcc = id.mccString
                                    it.mnc = id.mncString

                                    it.cellId = if (id.cid == Integer.MAX_VALUE) null else id.cid.toLong()
                                    it.locId = id.lac
                                    it.signalPow = signalStrength.rscp
                                }
                            }
                            is CellInfoNr -> {
                                val id = cell.cellIdentity
                                // CellInfoNr declares its identity and strength with the general
                                // types, so each is checked and smart-cast before NR fields are
                                // read.
                                if (id !is CellIdentityNr) return null
                                val signalStrength = cell.cellSignalStrength
                                if (signalStrength !is CellSignalStrengthNr) return null

                                return CellularData().also {
                                    it.mcc = id.mccString
                                    it.mnc = id.mncString
                                    it.pCellId = id.pci
                                    // nci is already a Long, so its Long.MAX_VALUE sentinel is
                                    // left for cellId's getter to null out.
                                    it.cellId = id.nci
                                    it.locId = id.tac
                                    it.signalPow = signalStrength.ssRsrp
                                    it.signalQual = signalStrength.ssRsrq
                                }
                            }
                        }
                    }
                }
            }
            return null
        }
    }
}
