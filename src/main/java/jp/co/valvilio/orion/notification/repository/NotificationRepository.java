/*
 * Each call builds a fresh LiveData and a pair of listeners bound to it. It then queues one
 * notification-list request on the app's shared Volley queue and returns the LiveData at once,
 * before any reply.
 */
package jp.co.valvilio.orion.notification.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.network.NetworkManager;
import jp.co.valvilio.orion.notification.model.NotificationEventResponseModel;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.utils.AndroidUtils;

/**
 * Fetches one page of the user's notifications of a type ("ticket" or "service"); the returned
 * LiveData gets the model or the VolleyError.
 */
public class NotificationRepository {

    public final MutableLiveData fetchNotifications(Context context, int offset, String type) {
        // A new LiveData per call means replies to earlier pages never reach observers of a later
        // call; the caller must observe the object this call returns.
        final MutableLiveData<Object> liveData = new MutableLiveData<>();
        Response.Listener<NotificationEventResponseModel> listener = new Response.Listener<NotificationEventResponseModel>() {
            @Override
            public void onResponse(NotificationEventResponseModel response) {
                liveData.setValue(response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                liveData.setValue(error);
            }
        };
        // The request carries the app version name, the stored x-app-key and the environment
        // service, all read at call time; offset and type pass through unchanged.
        EventGateApp.getInstance().getNetworkManager().queue.add(NetworkManager.getNotificationListRequest(offset, errorListener, listener,
                AndroidUtils.getAppVersionName(context), type,
                StartupSharedPreferences.getInstance().getXAppKey(context),
                EventGateApp.getInstance().getEnvironmentService()));
        return liveData;
    }
}
