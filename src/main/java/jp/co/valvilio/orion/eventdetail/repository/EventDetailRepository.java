/*
 * Starts network requests for an event's performance details and seat status and publishes each
 * outcome through a LiveData field. Each load method builds a fresh listener, gets a request from
 * the app-wide NetworkManager, passes it to StringHelpers.addToQueue and returns the matching
 * LiveData at once, before any response arrives. The inner listeners write either the parsed model
 * or the VolleyError into that same LiveData, so observers receive Object values and must check
 * the type before using them.
 */
package jp.co.valvilio.orion.eventdetail.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.eventdetail.model.EventDetailPerformanceModel;
import jp.co.valvilio.orion.eventdetail.model.SeatStatusResponseModel;
import jp.co.valvilio.orion.network.NetworkManager;

import unnamed.StringHelpers;

public class EventDetailRepository {

    /**
     * Both fields last as long as the repository and are reused on every call, so a later load
     * overwrites the value an earlier one set.
     */
    public final MutableLiveData<Object> performancesData = new MutableLiveData<>();
    public final MutableLiveData<Object> seatStatusData = new MutableLiveData<>();

    public EventDetailRepository() {
        // Empty Constructor
    }

    public final MutableLiveData<Object> loadPerformances(final String eventCode) {
        EventListListener listener = new EventListListener();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        // The same listener object serves as both the success and the error callback for this
        // request.
        StringHelpers.addToQueue(networkManager.getEventDetailsRequest(listener, listener, environmentService, eventCode));
        return performancesData;
    }

    public final MutableLiveData<Object> loadSeatStatus(final String eventCode) {
        SeatStatusListener listener = new SeatStatusListener();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        StringHelpers.addToQueue(networkManager.getSeatStatusRequest(listener, listener, environmentService, eventCode));
        return seatStatusData;
    }


    public class EventListListener implements Response.Listener, Response.ErrorListener {

        @Override public final void onResponse(Object response) {
            // The cast assumes the event details request delivers an EventDetailPerformanceModel;
            // any other type throws ClassCastException here.
            EventDetailPerformanceModel model = (EventDetailPerformanceModel) response;
            // setValue rather than postValue is used, so this relies on the callback running on
            // the main thread.
            performancesData.setValue(model);
        }

        @Override public final void onErrorResponse(VolleyError error) {
            performancesData.setValue(error);
        }
    }

    public class SeatStatusListener implements Response.Listener, Response.ErrorListener {

        @Override
        public final void onResponse(Object response) {
            SeatStatusResponseModel model = (SeatStatusResponseModel) response;
            seatStatusData.setValue(model);
        }

        @Override public final void onErrorResponse(VolleyError error) {
            seatStatusData.setValue(error);
        }
    }
}
