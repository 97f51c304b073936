/*
 * A Volley listener that sends both outcomes of a request into one LiveData. A successful reply is
 * cast to PerformanceListResponseModel and posted. An error posts the VolleyError itself.
 * Observers therefore have to check the type of each value they receive.
 */
package jp.co.valvilio.orion.performance.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.performance.model.PerformanceListResponseModel;

public class PerformanceRepository implements Response.ErrorListener,
                                              Response.Listener {

    public final MutableLiveData<Object> liveData = new MutableLiveData<>();

    @Override
    public final void onResponse(Object response) {
        // Throws ClassCastException if the request delivers any other type.
        final PerformanceListResponseModel responseModel = (PerformanceListResponseModel)response;
        // setValue must run on the main thread, which is where Volley delivers its callbacks by
        // default.
        liveData.setValue(responseModel);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        liveData.setValue(error);
    }
}
