/*
 * Sends four check-in calls (details, map shop, menu time and ticket check-in) and reports every
 * answer through one shared LiveData. Each method builds a listener and asks NetworkManager for a
 * request built from the environment, app version name and stored app key, plus the stored token
 * for map shop and check-in. It queues the request through StringHelpers.addToQueue and returns
 * the LiveData at once. The listener later sets the parsed model or a VolleyError into that
 * LiveData, so observers must check the value's type, and each reply replaces the one before.
 */
package jp.co.valvilio.orion.tickets.checkin.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.network.NetworkManager;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.tickets.checkin.model.CheckInDetailsResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.MapShopResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.MenuTimeResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.TicketCheckInResponseModel;
import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;

import unnamed.StringHelpers;

/******************************************************************************
 * @file CheckInRepository.java
 *
 *       This repository class will simply trigger the various checkin apis
 *
 ******************************************************************************
 */
public class CheckInRepository {

    /**
     * Shared by every method and listener of this instance, it holds a response model on success
     * or a VolleyError on failure, and stays empty until the first reply.
     */
    public final MutableLiveData<Object> liveData = new MutableLiveData<>();

    /**
     * Returns the shared LiveData before the reply arrives. Unlike map shop and check-in, it
     * passes no stored token, only the app key and the ticket code.
     */
    public final MutableLiveData getTicketCheckInDetails(Context context, String ticketCode) {

        CheckInDetailsResponseListener listener = new CheckInDetailsResponseListener();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        StringHelpers.addToQueue(NetworkManager.getCheckInDetailsRequest(listener, listener,
                environmentService,
                AndroidUtils.getAppVersionName(context),
                StartupSharedPreferences.getInstance().getXAppKey(context), ticketCode));

        return liveData;
    }

    /**
     * Uses the activity only as a Context for the version name and stored preferences, and sends
     * the ticket id and venue code along with the token and app key.
     */
    public final MutableLiveData requestMapShop(TicketCheckInActivity activity, String ticketId, String venueCode) {

        MapShopResponseListener listener = new MapShopResponseListener();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        StringHelpers.addToQueue(NetworkManager.getMapShopRequest(listener, listener,
                environmentService,
                AndroidUtils.getAppVersionName(activity),
                StartupSharedPreferences.getInstance().getToken(activity), ticketId, venueCode,
                StartupSharedPreferences.getInstance().getXAppKey(activity)));

        return liveData;
    }

    /**
     * Needs no ticket data, and the reply carries the server's current time in a
     * MenuTimeResponseModel.
     */
    public final MutableLiveData getTicketCheckInMenuTime(Context context) {

        MenuTimeResponseListener listener = new MenuTimeResponseListener();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        StringHelpers.addToQueue(NetworkManager.getMenuTimeRequest(listener, listener,
                environmentService,
                AndroidUtils.getAppVersionName(context),
                StartupSharedPreferences.getInstance().getXAppKey(context)));

        return liveData;
    }

    /**
     * Sends the event and shop codes with the stored token and app key, and the reply arrives as a
     * TicketCheckInResponseModel or a VolleyError.
     */
    public final MutableLiveData requestTicketCheckIn(Context mContext, String eventCode, String shopCode) {

        TicketCheckInResponseListener listener = new TicketCheckInResponseListener();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        StringHelpers.addToQueue(NetworkManager.checkInTicketWithShopRequest(listener, listener,
                environmentService,
                AndroidUtils.getAppVersionName(mContext),
                StartupSharedPreferences.getInstance().getToken(mContext),
                eventCode,
                shopCode,
                StartupSharedPreferences.getInstance().getXAppKey(mContext)));

        return liveData;
    }

    /**
     * Each listener is an inner class, not a static one, so it writes into the liveData of the
     * repository that made it. One object serves as both the success and the error callback.
     */
    public class CheckInDetailsResponseListener implements Response.Listener, Response.ErrorListener {

        @Override
        public final void onResponse(Object response) {
            // The cast relies on the request from getCheckInDetailsRequest producing this model,
            // and any other type throws ClassCastException here.
            CheckInDetailsResponseModel checkInDetailsResponseModel = (CheckInDetailsResponseModel) response;

            // setValue must run on the main thread, which is where Volley delivers listener
            // callbacks by default.
            liveData.setValue(checkInDetailsResponseModel);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // On failure the VolleyError itself goes into the same LiveData, so observers get an
            // error object where they would expect a model.
            liveData.setValue(error);
        }
    }

    public class MenuTimeResponseListener implements Response.Listener, Response.ErrorListener {

        @Override
        public final void onResponse(Object response) {
            MenuTimeResponseModel menuTimeResponseModel = (MenuTimeResponseModel) response;

            liveData.setValue(menuTimeResponseModel);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            liveData.setValue(error);
        }
    }

    public class TicketCheckInResponseListener implements Response.Listener, Response.ErrorListener {

        @Override
        public final void onResponse(Object response) {
            TicketCheckInResponseModel ticketCheckInResult = (TicketCheckInResponseModel) response;

            liveData.setValue(ticketCheckInResult);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            liveData.setValue(error);
        }
    }

    public class MapShopResponseListener implements Response.Listener, Response.ErrorListener {

        @Override
        public final void onResponse(Object response) {
            MapShopResponseModel ticketCheckInResult = (MapShopResponseModel) response;

            liveData.setValue(ticketCheckInResult);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            liveData.setValue(error);
        }
    }
}
