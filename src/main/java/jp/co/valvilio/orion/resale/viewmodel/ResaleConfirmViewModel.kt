/*
 * Backs the resale confirmation screen. initData turns intent extras into a ResaleConfirmDTO that
 * it publishes through displayDataViewState. submitResaleTicket checks the name and email on that
 * DTO, then stores the ticket parameters in the use case and submits, reporting through
 * resaleSubmitViewState. storeTicketParams always runs before submitTicket in the same coroutine.
 */
package jp.co.valvilio.orion.resale.viewmodel

import android.content.Intent
import android.text.TextUtils
import com.google.gson.Gson
import jp.co.valvilio.orion.performance.model.PerformanceResponseModel
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket
import kotlin.math.floor
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.common.ErrorData
import jp.co.valvilio.orion.common.ErrorResponse
import jp.co.valvilio.orion.interaction.resale.ResaleTicketSubmitParam
import jp.co.valvilio.orion.interaction.resale.ResaleTicketSubmitUseCase
import jp.co.valvilio.orion.interaction.resale.ResaleTicketSubmitUseCaseImpl
import jp.co.valvilio.orion.model.Failure
import jp.co.valvilio.orion.model.Success
import jp.co.valvilio.orion.model.resale.ResaleTicketSubmitDto
import jp.co.valvilio.orion.resale.dto.ResaleConfirmDTO
import jp.co.valvilio.orion.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResaleConfirmViewModel constructor(
    resaleSubmitUseCase: ResaleTicketSubmitUseCaseImpl
) : ViewModel(), LifecycleObserver {
    private val useCase: ResaleTicketSubmitUseCase = resaleSubmitUseCase
    val displayDataViewState = SingleLiveEvent<ViewState<ResaleConfirmDTO>>()
    /**
     * Carries true on success, or an error with one of these codes: 1003 for a missing name, 1004
     * for a missing email, 0 when the server refuses the resale, or the server's own code on
     * failure.
     */
    val resaleSubmitViewState = SingleLiveEvent<ViewState<Boolean>>()

    /**
     * Reads the performance and the chosen tickets from the intent (JSON from the selection
     * screen), adds up their prices and posts the amounts the confirmation screen shows. The fee
     * is resalePercent of the ticket total, rounded down; the amount returned is the total less
     * the fee and the handling charge. Name and email start empty, to be filled in on the edit
     * screens.
     */
    fun initData(intent: Intent) {
        val gson = Gson()
        val perfResponseModel: PerformanceResponseModel? =
            intent.getStringExtra("performance_data")?.let { gson.fromJson(it, ResaleConfirmPerformanceTypeToken().type) }
        val ticketList: List<Ticket>? =
            intent.getStringExtra("tickets_data")?.let { gson.fromJson(it, ResaleConfirmTicketsTypeToken().type) }
        // When an extra is absent, these defaults apply: a 5 percent fee and a handling charge of
        // 220.
        val resalePercent = intent.getFloatExtra("resale_percent", 5.0f)
        val handlingCharge = intent.getIntExtra("resale_handling", 220)
        // Prices are strings, so a null or non-numeric price counts as 0, and a null list gives a
        // total of 0. For example, prices 3000 and 4500 give 7500.
        val totalTicketPrice = ticketList?.sumOf { it.productPrice?.toIntOrNull() ?: 0 } ?: 0
        // With 7500 at 5 percent the fee is 375.0, floored to 375, so the return amount is 7500 -
        // 375 - 220 = 6905.
        val resaleFee = floor(totalTicketPrice * resalePercent / 100.0).toInt()
        displayDataViewState.value = ViewState.success(
            ResaleConfirmDTO(
                perfResponseModel,
                ticketList,
                ticketList?.size ?: 0,
                totalTicketPrice,
                resaleFee,
                handlingCharge,
                totalTicketPrice - resaleFee - handlingCharge,
                "",
                "",
                "",
                resalePercent
            )
        )
    }

    fun submitResaleTicket(resaleConfirmDTO: ResaleConfirmDTO, resaleTicketSubmitParam: ResaleTicketSubmitParam) {
        // The name is checked before the email, so when both are missing only the name error,
        // 1003, is posted.
        if (TextUtils.isEmpty(resaleConfirmDTO.firstName) || TextUtils.isEmpty(resaleConfirmDTO.lastName)) {
            resaleSubmitViewState.postValue(ViewState.error(ErrorResponse("1003", "", ErrorData())))
        } else if (TextUtils.isEmpty(resaleConfirmDTO.email)) {
            resaleSubmitViewState.postValue(ViewState.error(ErrorResponse("1004", "", ErrorData())))
        } else {
            // The work runs in viewModelScope, so it is cancelled when the view model is cleared.
            viewModelScope.launch {
                val ticketList = resaleConfirmDTO.ticketList
                val sbTicketsId = StringBuilder()
                if (ticketList != null && ticketList.isNotEmpty()) {
                    // Joins the ticket ids with commas, so ids 11 and 12 give "11,12". A null or
                    // empty list leaves the string empty.
                    for (count in ticketList.indices) {
                        val ticket = ticketList[count]
                        if (count > 0) {
                            sbTicketsId.append(",")
                        }
                        sbTicketsId.append(ticket?.tickedId)
                    }
                }
                // Missing totals become 0, and a missing handling charge falls back to 220, the
                // same default that initData uses.
                useCase.storeTicketParams(
                    sbTicketsId.toString(),
                    resaleConfirmDTO.perfResponseModel?.code ?: "",
                    resaleConfirmDTO.email,
                    resaleConfirmDTO.firstName,
                    resaleConfirmDTO.lastName,
                    resaleConfirmDTO.totalTicketPrice ?: 0,
                    resaleConfirmDTO.totalReturnAmount ?: 0,
                    resaleConfirmDTO.resalePercent,
                    resaleConfirmDTO.handlingCharge ?: 220)

                // The submit call runs on the IO dispatcher, which is why every result is sent
                // with postValue rather than setValue.
                withContext(Dispatchers.IO) {
                    val resaleTicketSubmitDto = useCase.submitTicket(resaleTicketSubmitParam)
                    if (resaleTicketSubmitDto is Success<*>) {
                        val resaleTicketSubmit = resaleTicketSubmitDto.data as ResaleTicketSubmitDto
                        if (resaleTicketSubmit.submit) {
                            resaleSubmitViewState.postValue(ViewState.success(true))
                        } else {
                            // When the server refuses, the invalid performance code is reported if
                            // present, and otherwise the invalid ticket ids, in an ErrorResponse
                            // with code 0.
                            val errorData = if (!TextUtils.isEmpty(resaleTicketSubmit.invalidPerformanceCode)) resaleTicketSubmit.invalidPerformanceCode else resaleTicketSubmit.invalidTicketIds
                            resaleSubmitViewState.postValue(ViewState.error(ErrorResponse("0", errorData, ErrorData())))
                        }
                    }
                    // A result that is neither Success nor Failure posts nothing.
                    if (resaleTicketSubmitDto is Failure) {
                        val errorResponse = resaleTicketSubmitDto.errorResponse
                        resaleSubmitViewState.postValue(ViewState.error(errorResponse))
                    }
                }
            }
        }
    }

}
