/*
 * Runs an event search through Volley and reports the outcome on one shared LiveData. searchEvents
 * builds the request through the app's network manager, adds it to the API manager's queue and
 * returns searchResult at once. The listener later sets that LiveData to the parsed
 * SearchEventResponseModel or to the VolleyError. Observers must therefore check the type of the
 * value they receive.
 */
package jp.co.valvilio.orion.search.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.search.model.SearchEventResponseModel;

public class SearchEventRepository {

    public final MutableLiveData<Object> searchResult = new MutableLiveData<>();
    private MutableLiveData<Object> error = new MutableLiveData<>();

    public final MutableLiveData<Object> searchEvents(int pageNumber, String searchText) {
        SearchEventListener searchEventListener = new SearchEventListener();
        Request<SearchEventResponseModel> searchEventRequest = EventGateApp.getInstance().getNetworkManager()
                .getSearchEventRequest(searchEventListener, searchEventListener,
                        EventGateApp.getInstance().getEnvironmentService(), searchText,pageNumber);
        EventGateApp.getInstance().getApiManager().getQueue().add(searchEventRequest);
        // Returned before the request completes. Every call shares this one LiveData, so an
        // observer also sees the results of later searches made through this repository.
        return searchResult;
    }
    /**
     * One instance serves as both the success listener and the error listener for a single
     * request.
     */
    public class SearchEventListener implements Response.Listener<SearchEventResponseModel>,
            Response.ErrorListener {

        @Override
        public final void onResponse(SearchEventResponseModel searchEventResponseModel) {
            // setValue must run on the main thread; Volley delivers responses there by default.
            searchResult.setValue(searchEventResponseModel);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // Failures arrive on the same LiveData as results, as a VolleyError instance.
            searchResult.setValue(error);
        }
    }
}
