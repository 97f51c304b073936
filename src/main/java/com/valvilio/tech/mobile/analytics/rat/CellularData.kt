/*
 * Holds one cell's identity and signal readings. Every getter turns an unavailable value into
 * null: Integer.MAX_VALUE, its string form, or Long.MAX_VALUE for cellId. Because of this, callers
 * never see raw sentinels. cgi joins the identity parts only when all four are present.
 */
package com.valvilio.tech.mobile.analytics.rat

class CellularData {
    /**  mobile country code */
    var mcc: String? = null
        get() {
            // mcc and mnc can come from Int.toString() on older SDK levels, so an unavailable code
            // arrives as this string rather than as a number.
            return if(field=="2147483647") null else field
        }
    var mnc: String? = null
        get() {
            return if(field=="2147483647") null else field
        }

    /**  primary cell identity */
    var pCellId: Int? = null
        get() {
            return nullIfMaxValue(field)
        }

    /**  cell identity */
    var cellId: Long? = null
        get() {
            return if (field == Long.MAX_VALUE) null else field
        }

    /**  location identity */
    var locId: Int? = null
        get() {
            return nullIfMaxValue(field)
        }

    /**  power for the cell */
    var signalPow: Int? = null
        get() {
            return nullIfMaxValue(field)
        }

    /**  signal quality */
    var signalQual: Int? = null
        get() {
            return nullIfMaxValue(field)
        }

    /**  Chip Ec/No */
    var ecNo: Int? = null
        get() {
            return nullIfMaxValue(field)
        }

    /**  Radio RSSI*/
    var rssi: Int? = null
        get() {
            return nullIfMaxValue(field)
        }

    /**  signal to interference plus noise ratio */
    var sinr: Int? = null
        get() {
            return nullIfMaxValue(field)
        }

    /**
     * Example: mcc "310", mnc "260", locId 12 and cellId 345 give "310-260-12-345". Any null part,
     * including one nulled by a sentinel getter, makes the whole value null.
     */
    val cgi: String?
        get() {
            return if (this.mcc != null && this.mnc != null && this.locId != null && this.cellId != null) "${this.mcc}-${this.mnc}-${this.locId}-${this.cellId}" else null;
        }

    companion object {
        private fun nullIfMaxValue(integer: Int?): Int? {
            return if (integer == Integer.MAX_VALUE) null else integer
        }
    }
}
