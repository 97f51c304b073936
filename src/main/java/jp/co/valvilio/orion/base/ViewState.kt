package jp.co.valvilio.orion.base

import jp.co.valvilio.orion.common.ErrorResponse

data class ViewState<out T>(
    val status: Status,
    val data: T?,
    val errorResponse: ErrorResponse?
) {
    companion object {
        /**
         * The result is typed after the data, so it fits a LiveData of that type.
         */
        fun <T> success(data: T?): ViewState<T> {
            return ViewState(Status.SUCCESS, data, null)
        }

        /**
         * Data is always null here, and the error carries the response.
         */
        fun <T> error(errorResponse: ErrorResponse): ViewState<T> {
            return ViewState(Status.ERROR, null, errorResponse)
        }
    }

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }
}
