/*
 * Loads a shop list for a coupon parameter and publishes its progress through viewState.
 * fetchShopList sets LOADING on the main thread, runs the use case on the IO dispatcher, then
 * posts either a success carrying the data or an error carrying the failure's response. Each call
 * launches its own coroutine in viewModelScope, so the work is bound to the view model's lifetime.
 */
package jp.co.valvilio.orion.coupons.presentation

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.common.ErrorResponse
import jp.co.valvilio.orion.interaction.coupons.CouponParam
import jp.co.valvilio.orion.interaction.coupons.FetchShopListUseCase
import jp.co.valvilio.orion.interaction.coupons.FetchShopListUseCaseImpl
import jp.co.valvilio.orion.model.Failure
import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.Success
import jp.co.valvilio.orion.model.ShopListDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CouponsViewModel constructor(
    fetchShopListUseCase: FetchShopListUseCaseImpl,
    savedStateHandle: SavedStateHandle
) : ViewModel(), LifecycleObserver {
    private val useCase: FetchShopListUseCase = fetchShopListUseCase
    val viewState: MutableLiveData<ViewState<ShopListDataEntity>> =
        MutableLiveData()

    fun fetchShopList(couponParam: CouponParam) {
        viewModelScope.launch {
            // Set directly because viewModelScope runs on the main thread, so observers see
            // LOADING before the IO work starts.
            viewState.value = ViewState(ViewState.Status.LOADING, null, null)

            withContext(Dispatchers.IO) {
                val getShopListResult: Result<ShopListDataEntity> =
                    useCase.fetchShopList(couponParam)

                when (getShopListResult) {
                    is Success -> {
                        // postValue, not value, because this runs on an IO thread, and setting
                        // value off the main thread throws.
                        viewState.postValue(ViewState.success(getShopListResult.data))
                    }
                    is Failure -> {
                        viewState.postValue(ViewState.error(getShopListResult.errorResponse))
                    }
                }
            }
        }
    }
}
