package jp.co.valvilio.orion.base

import jp.co.valvilio.orion.common.ErrorResponse

data class ViewState<out T>(
    val status: Status,
    val data: T?,
    val errorResponse: ErrorResponse?
) {
    companion object {
        /**
         * The result is always typed ViewState<Any>, whatever the runtime type of data.
         */
        fun success(data: Any?): ViewState<Any> {
            return ViewState(Status.SUCCESS, data, null)
        }

        /**
         * Data is always null here, and the error carries the response.
         */
        fun error(errorResponse: ErrorResponse): ViewState<Any> {
            return ViewState(Status.ERROR, null, errorResponse)
        }
    }

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }
}
