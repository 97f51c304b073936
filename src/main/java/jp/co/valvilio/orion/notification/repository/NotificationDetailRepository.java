/*
 * Acts as both Volley listeners for one request, so success and failure arrive on the same
 * LiveData. An observer has to tell them apart by the value's type, a VolleyError meaning failure.
 */
package jp.co.valvilio.orion.notification.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives the api/notification/show callbacks and pushes the model or the VolleyError into one
 * LiveData.
 */
public class NotificationDetailRepository implements Response.Listener, Response.ErrorListener {

    public final MutableLiveData<Object> responseLiveData = new MutableLiveData<>();

    @Override
    public final void onResponse(Object response) {
        responseLiveData.setValue(response);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        responseLiveData.setValue(error);
    }
}
