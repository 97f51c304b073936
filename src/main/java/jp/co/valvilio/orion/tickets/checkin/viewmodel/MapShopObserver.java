/*
 * Relays one map shop result into the view model. A response model is published to
 * mMapShopLiveData whatever its submit and success flags hold, while a Volley error is wrapped in
 * an ErrorManager and sent to the listener. It then removes mMapShopSource and the observer held
 * in mResponseObserver, which loadMapShops sets to this instance and checkIn also assigns.
 */
package jp.co.valvilio.orion.tickets.checkin.viewmodel;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.tickets.checkin.model.MapShopResponseModel;
import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity;

class MapShopObserver implements Observer {

    public final TicketCheckInViewModel viewModel;
    public final ErrorManager.ErrorListener listener;
    public final Context context;

    /**
     * The activity doubles as the Context used to build ErrorManager instances.
     */
    public MapShopObserver(TicketCheckInActivity activity, ErrorManager.ErrorListener listener, TicketCheckInViewModel model) {
        this.viewModel = model;
        this.listener = listener;
        this.context = activity;
    }

    @Override
    public final void onChanged(Object mapShop) {
        TicketCheckInViewModel viewModel = this.viewModel;
        if (mapShop != null) {
            if (mapShop instanceof MapShopResponseModel) {
                MapShopResponseModel checkIn = (MapShopResponseModel) mapShop;
                if (checkIn.isSubmit()) {
                    checkIn.isSuccess();
                }
                // Published without checking success, so observers of the mediator must inspect
                // the model's own flags.
                viewModel.mMapShopLiveData.setValue(checkIn);
            } else if (mapShop instanceof VolleyError) {
                ErrorManager manager = new ErrorManager(context, (VolleyError) mapShop);
                listener.onErrorReceived(manager);
            }
        }
        viewModel.mMapShopLiveData
                .removeSource(viewModel.mMapShopSource);
        viewModel.mMapShopLiveData
                .removeObserver(viewModel.mResponseObserver);
    }
}
