/*
 * Volley success and error callbacks that write one request's outcome into a single LiveData.
 * Success posts a SettingsResponseModel and failure posts the VolleyError, so observers must check
 * which type arrived.
 */
package jp.co.valvilio.orion.tickets.ticketlist.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.settings.SettingsResponseModel;

public class MailDoneResponseListener implements Response.Listener, Response.ErrorListener {
    public final MutableLiveData<Object> liveData;

    public MailDoneResponseListener(MutableLiveData<Object> liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast throws a ClassCastException if the request delivers any other type.
        SettingsResponseModel responseModel = (SettingsResponseModel)response;
        // LiveData.setValue must run on the main thread, which is where Volley delivers callbacks
        // by default.
        liveData.setValue(responseModel);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        liveData.setValue(error);
    }
}
