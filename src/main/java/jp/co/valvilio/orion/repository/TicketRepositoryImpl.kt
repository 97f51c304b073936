/*
 * Implements the ticket repository by calling the ticket API and turning each Retrofit-style
 * response into a Success or Failure result. Each method checks connectivity first, then makes one
 * network call and maps a 2xx body to a domain entity. Otherwise it parses the error body as JSON
 * into an ErrorResponse whose code and message become the Failure, and if reading or parsing
 * throws, it uses the HTTP status code and reason phrase instead. The shop-list fetch also keeps a
 * local cache through the coupons DAO: a successful fetch replaces the cached row, and the cached
 * row is served when offline or when the server reports an error.
 */
package jp.co.valvilio.orion.repository

import com.google.gson.GsonBuilder
import jp.co.valvilio.orion.common.ErrorData
import jp.co.valvilio.orion.common.ErrorResponse
import jp.co.valvilio.orion.common.utils.Connectivity
import jp.co.valvilio.orion.local.dao.CouponsDao
import jp.co.valvilio.orion.local.model.coupons.DBShopListData
import jp.co.valvilio.orion.model.Failure
import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.ShopListDataEntity
import jp.co.valvilio.orion.model.Success
import jp.co.valvilio.orion.model.login.LoginEntity
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyPhoneNumberEntity
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyVerifySMSEntity
import jp.co.valvilio.orion.model.resale.ResaleTicketSubmitDto
import jp.co.valvilio.orion.model.sendSMS.SendSMSEntity
import jp.co.valvilio.orion.model.verifySMS.VerifySMSEntity
import jp.co.valvilio.orion.networking.TicketsAPI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The connectivity check decides whether the network is tried at all, ticketsAPI performs each
 * request, and couponsDao is touched only by fetchShopList.
 */
class TicketRepositoryImpl(
    private val ticketsAPI: TicketsAPI,
    private val couponsDao: CouponsDao,
    private val connectivity: Connectivity
) : TicketsRepository {

    /**
     * Only resaleTicketSubmit uses this offline pair; the other methods report offline as code
     * "OfflineErr" with an empty message.
     */
    private val offlineErrorMessage = "Offline Error"
    private val offlineErrorCode = "999"
    private val defaultErrorMessage = "Something Went Wrong"
    /**
     * Only resaleTicketSubmit uses this fallback pair; the other methods write "Error" and
     * "Something Went Wrong" inline.
     */
    private val defaultErrorCode = "1002"

    lateinit var contextProvider: CoroutineDispatcher

    /**
     * Returns the mapped LoginEntity for a 2xx response with a body; a 2xx response with no body
     * falls through to the error handling and ends as the generic "Error" failure.
     */
    override suspend fun login(
        options: Map<String, String>,
        bodyData: Map<String, String>
    ): Result<LoginEntity> {

        // Checked before any request, so no network call is made while offline.
        if (!connectivity.isConnected()) {
            return createFailure("OfflineErr", "")
        }

        val response = ticketsAPI.login(options, bodyData)
        // isSuccessful on the raw HTTP response is true for status codes 200 to 299.
        val rawResponse = response.raw()

        if (rawResponse.isSuccessful) {
            // The return inside let leaves the whole function; when body() is null, let is skipped
            // and control reaches the error parsing.
            response.body()?.let { data -> return Success(data.toLoginEntity()) }
        }

        try {
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            // For a failed call the error body holds the server's JSON, e.g. a 400 with
            // {"code":"E10","message":"Invalid"} gives a Failure with code "E10" and message
            // "Invalid". For a 2xx call errorBody() is null, and Gson returns null for null input.
            val errorResponse = gson.fromJson(response.errorBody()?.string(),
                ErrorResponse::class.java)

            // Only a non-2xx response with an error body uses the parsed fields; the
            // 2xx-without-body case takes the generic branch, so the null parse result is not
            // dereferenced.
            return if (!rawResponse.isSuccessful
                && (response.errorBody() != null)) {
                createFailure(errorResponse.code, errorResponse.message)
            } else {
                createFailure("Error", "Something Went Wrong")
            }
        } catch (e: Exception) {
            // Reached when reading or parsing the error body throws, e.g. a 502 with an HTML page
            // gives code "502" and the HTTP reason phrase as the message.
            return ErrorResponse(response.code().toString(), response.message(), ErrorData()).run {
                createFailure(code, message)
            }
        }
    }

    /**
     * Follows the same flow as login, with the body mapped by toModifyPhoneNumberEntity.
     */
    override suspend fun modifyPhoneNumber(
        options: Map<String, String>,
        bodyData: HashMap<String, String>
    ): Result<ModifyPhoneNumberEntity> {

        if (!connectivity.isConnected()) {
            return createFailure("OfflineErr", "")
        }

        val response = ticketsAPI.modifyPhoneNumber(options, bodyData)
        val rawResponse = response.raw()

        if (rawResponse.isSuccessful) {
            response.body()?.let { data -> return Success(data.toModifyPhoneNumberEntity()) }
        }

        try {
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            val errorResponse = gson.fromJson(
                response.errorBody()?.string(),
                ErrorResponse::class.java)

            return if (!rawResponse.isSuccessful
                && (response.errorBody() != null)) {
                createFailure(errorResponse.code, errorResponse.message)
            } else {
                createFailure("Error", "Something Went Wrong")
            }
        } catch (e: Exception) {
            return ErrorResponse(response.code().toString(), response.message(), ErrorData()).run {
                createFailure(code, message)
            }
        }
    }

    /**
     * Handles connectivity, success and errors the same way as login; the body is mapped by
     * toEntity.
     */
    override suspend fun verifySMS(
        options: Map<String, String>,
        bodyData: HashMap<String, String>
    ): Result<VerifySMSEntity> {

        if (!connectivity.isConnected()) {
            return createFailure("OfflineErr", "")
        }

        val response = ticketsAPI.verifySms(options, bodyData)
        val rawResponse = response.raw()

        if (rawResponse.isSuccessful) {
            response.body()?.let { data -> return Success(data.toEntity()) }
        }

        try {
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            val errorResponse = gson.fromJson(
                response.errorBody()?.string(),
                ErrorResponse::class.java)

            return if (!rawResponse.isSuccessful
                && (response.errorBody() != null)) {
                createFailure(errorResponse.code, errorResponse.message)
            } else {
                createFailure("Error", "Something Went Wrong")
            }
        } catch (e: Exception) {
            return ErrorResponse(response.code().toString(), response.message(), ErrorData()).run {
                createFailure(code, message)
            }
        }
    }

    /**
     * Same as verifySMS, except that it calls the phone-change verification endpoint.
     */
    override suspend fun modifyVerifySMS(
        options: Map<String, String>,
        bodyData: HashMap<String, String>
    ): Result<ModifyVerifySMSEntity> {

        if (!connectivity.isConnected()) {
            return createFailure("OfflineErr", "")
        }

        val response = ticketsAPI.verifyModifyPhoneSms(options, bodyData)
        val rawResponse = response.raw()

        if (rawResponse.isSuccessful) {
            response.body()?.let { data -> return Success(data.toEntity()) }
        }

        try {
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            val errorResponse = gson.fromJson(
                response.errorBody()?.string(),
                ErrorResponse::class.java)

            return if (!rawResponse.isSuccessful
                && (response.errorBody() != null)) {
                createFailure(errorResponse.code, errorResponse.message)
            } else {
                createFailure("Error", "Something Went Wrong")
            }
        } catch (e: Exception) {
            return ErrorResponse(response.code().toString(), response.message(), ErrorData()).run {
                createFailure(code, message)
            }
        }
    }

    /**
     * Same flow again for sending an SMS; only the API call and the result type differ.
     */
    override suspend fun sendSMS(
        options: Map<String, String>,
        bodyData: HashMap<String, String>
    ): Result<SendSMSEntity> {

        if (!connectivity.isConnected()) {
            return createFailure("OfflineErr", "")
        }

        val response = ticketsAPI.sendSms(options, bodyData)
        val rawResponse = response.raw()

        if (rawResponse.isSuccessful) {
            response.body()?.let { data -> return Success(data.toEntity()) }
        }

        try {
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            val errorResponse = gson.fromJson(
                response.errorBody()?.string(),
                ErrorResponse::class.java)

            return if (!rawResponse.isSuccessful
                && (response.errorBody() != null)) {
                createFailure(errorResponse.code, errorResponse.message)
            } else {
                createFailure("Error", "Something Went Wrong")
            }
        } catch (e: Exception) {
            return ErrorResponse(response.code().toString(), response.message(), ErrorData()).run {
                createFailure(code, message)
            }
        }
    }

    /**
     * Unlike the other calls, a 2xx response can still be a failure, because the body carries its
     * own success flag, error code and message.
     */
    override suspend fun resaleTicketSubmit(
        options: Map<String, String>,
        bodyData: HashMap<String, String>
    ): Result<ResaleTicketSubmitDto> {

        if (!connectivity.isConnected()) {
            // When offline, this yields code "999" with message "Offline Error" rather than
            // "OfflineErr".
            return createFailure(offlineErrorCode, offlineErrorMessage)
        }

        val response = ticketsAPI.submitResale(options, bodyData)
        val rawResponse = response.raw()

        if (rawResponse.isSuccessful) {
            response.body()?.let { data ->
                return if (data.success.not()) {
                    // The error code goes through a string template, so a numeric errCode of 12
                    // becomes "12".
                    createFailure("${data.errCode}", data.errMsg)
                } else {
                    Success(data.toDto())
                }
            }
        }

        try {
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            return gson.fromJson(
                response.errorBody()?.string(),
                ErrorResponse::class.java).run {
                // run exposes the parsed code and message directly; the pair "1002" / "Something
                // Went Wrong" covers a 2xx response that has no body.
                if (!rawResponse.isSuccessful && (response.errorBody() != null)) {
                    createFailure(code, message)
                } else {
                    createFailure(defaultErrorCode, defaultErrorMessage)
                }
            }
        } catch (e: Exception) {
            // Uses the same status-code fallback as the other methods when reading or parsing the
            // error body throws.
            return ErrorResponse(response.code().toString(), response.message(), ErrorData()).run {
                createFailure(code, message)
            }
        }
    }

    /**
     * Everything is keyed by perfCode: the network result is cached under that code and read back
     * under it when the network cannot supply a list.
     */
    override suspend fun fetchShopList(
        perfCode: String,
        options: Map<String, String>,
        bodyData: Map<String, String>
    ): Result<ShopListDataEntity> {

        // Offline: serve the cached shop list
        if (!connectivity.isConnected()) {
            // The DAO read runs on Dispatchers.IO. When offline, a cached list is returned as a
            // Success; without one, a failure is returned.
            return withContext(Dispatchers.IO) {
                couponsDao.getById(perfCode)?.let { Success(it.toShopListDataEntity()) }
                    ?: createFailure("OfflineErr", "")
            }
        }

        val response = ticketsAPI.fetchShopList(options, bodyData)
        val rawResponse = response.raw()
        // The body is read once, so the null check and the conversion below work on the same
        // object.
        val body = response.body()

        if (rawResponse.isSuccessful && body != null) {
            // Removing the old entry before the insert keeps the cache in step with the latest
            // successful response for this perfCode.
            couponsDao.deleteById(perfCode)

            // The response body is stamped with perfCode, so the converted DBShopListData carries
            // the key it is later looked up by. The returned entity is built from the same object
            // that was inserted.
            val parsedResult : DBShopListData = body.apply {
                result.performanceCode = perfCode
            }.toDBShopListData().also {
                couponsDao.insert(it)
            }

            return Success(parsedResult.toShopListDataEntity())
        }

        try {
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            val errorResponse = gson.fromJson(
                response.errorBody()?.string(),
                ErrorResponse::class.java)

            return if (!rawResponse.isSuccessful
                && (response.errorBody() != null)) {
                // On a server error the cached list is returned as a Success rather than a
                // Failure. If nothing is cached, !! throws a NullPointerException, and the catch
                // below turns it into a Failure with the HTTP code.
                Success(couponsDao.getById(perfCode)!!.toShopListDataEntity())
            } else {
                // Reached for a 2xx response without a body; no cache fallback is tried on this
                // path.
                createFailure("Error", "Something Went Wrong")
            }
        } catch (e: Exception) {
            // Any exception in the error path also falls back to the cached list when one exists,
            // otherwise a Failure.
            return couponsDao.getById(perfCode)?.let { Success(it.toShopListDataEntity()) }
                ?: createFailure(response.code().toString(), response.message())
        }
    }

    companion object {
        /**
         * Wraps the code and message in an ErrorResponse with a default ErrorData. Being in the
         * companion, it needs no instance state.
         */
        private fun createFailure(code: String, message: String): Failure {
            return Failure(ErrorResponse(
                code,
                message,
                ErrorData()))
        }
    }
}
