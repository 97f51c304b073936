package jp.co.valvilio.orion.alternateLogin.idsdk

/*
 * this class is used to hold a data status and its data
 */
class StateData<T> {

    enum class DataStatus {
        SUCCESS,
        ERROR,
        LOADING
    }
    /**
     * Both fields start null until someone sets them.
     */
    var status: DataStatus? = null
    var data: T? = null

    /**
     * This getter always returns null, whatever the status.
     */
    val error: Throwable?
        get() {
            return null
        }
}
