/*
 * Handles one menu-time result for the view model. A submitted, successful response with a result
 * stores its current time as the view model's server time and is then published to
 * mMenuTimeLiveData. A response-level error message or a Volley error reaches the listener through
 * an ErrorManager, and the observer then removes its source and itself whatever arrived.
 */
package jp.co.valvilio.orion.tickets.checkin.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.tickets.checkin.model.MenuTimeResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.MenuTimeResultModel;

class MenuTimeObserver implements Observer {

    public final TicketCheckInViewModel viewModel;
    public final Context context;
    public final ErrorManager.ErrorListener listener;

    public MenuTimeObserver(Context context, ErrorManager.ErrorListener listener, TicketCheckInViewModel model) {
        this.viewModel = model;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onChanged(Object menuTime) {
        TicketCheckInViewModel viewModel = this.viewModel;
        MediatorLiveData<MenuTimeResponseModel> mediator = viewModel.mMenuTimeLiveData;
        if (menuTime != null) {
            if (menuTime instanceof MenuTimeResponseModel) {
                MenuTimeResponseModel model = (MenuTimeResponseModel) menuTime;
                if (model.ismSubmit() && model.isSuccess()) {
                    MenuTimeResultModel result = model.getResult();
                    if (result != null) {
                        // The server time is taken from the result's current time and set before
                        // publishing, so observers read it already updated.
                        viewModel.setServerTime(result.getCurrentTime());
                        mediator.setValue(model);
                    }
                } else if (!TextUtils.isEmpty(model.getErrorMessage())) {
                    // The server's message is wrapped in a VolleyError so the listener handles it
                    // like a network error.
                    ErrorManager manager = new ErrorManager(context, new VolleyError(model.getErrorMessage()));
                    listener.onErrorReceived(manager);
                }
            } else if (menuTime instanceof VolleyError) {
                ErrorManager manager = new ErrorManager(context, (VolleyError) menuTime);
                listener.onErrorReceived(manager);
            }
        }
        // Detaching on every outcome keeps each loadMenuTime call to a single delivery.
        mediator.removeSource(viewModel.mMenuTimeSource);
        mediator.removeObserver(viewModel.mMenuTimeObserver);
    }
}
