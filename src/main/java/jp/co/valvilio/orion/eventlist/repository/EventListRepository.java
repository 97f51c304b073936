/*
 * Sends a network request for the featured events of a slug and publishes the outcome through one
 * shared LiveData. Success yields a FeaturedEventModel and failure yields the VolleyError, so
 * observers must check the value's type. Each fetchEventList call queues a new request but returns
 * the same result object.
 */
package jp.co.valvilio.orion.eventlist.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.eventlist.model.FeaturedEventModel;

import unnamed.StringHelpers;

public class EventListRepository {
    public final MutableLiveData<Object> result;

    public EventListRepository() {
        result = new MutableLiveData<>();
    }

    public final MutableLiveData<Object> fetchEventList(String slug) {
        EventListListener listener = new EventListListener();
        StringHelpers.addToQueue(EventGateApp.getInstance().getNetworkManager().getFeaturedEventMoreListRequest(listener, listener, EventGateApp.getInstance().getEnvironmentService(), slug));
        return result;
    }

    public class EventListListener implements Response.Listener, Response.ErrorListener {
        @Override
        public final void onResponse(Object response) {
            // The cast relies on the request built for this listener delivering a
            // FeaturedEventModel as its parsed response.
            FeaturedEventModel featuredEventModel = (FeaturedEventModel) response;
            result.setValue(featuredEventModel);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            result.setValue(error);
        }
    }
}
