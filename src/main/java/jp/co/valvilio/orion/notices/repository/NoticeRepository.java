/*
 * Fetches notices through the shared NetworkManager and reports the outcome on one LiveData that
 * every call returns. fetchNotices only queues the request. NoticeListener later sets the value to
 * the parsed NoticeResponseModel on success, or to the VolleyError on failure.
 */
package jp.co.valvilio.orion.notices.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.network.NetworkManager;
import jp.co.valvilio.orion.notices.model.NoticeResponseModel;

import unnamed.StringHelpers;

public class NoticeRepository {

    /**
     * Typed Object because it carries either a NoticeResponseModel or a VolleyError, so observers
     * must check the type; with repeated fetches, the value set last wins.
     */
    public final MutableLiveData<Object> noticesLiveData = new MutableLiveData<>();

    public final MutableLiveData<Object> fetchNotices(final boolean isStatic) {
        NoticeListener userNoticeListener = new NoticeListener();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        Request<?> request = networkManager.getNoticesRequest(userNoticeListener,
                userNoticeListener,
                EventGateApp.getInstance().getEnvironmentService(),
                isStatic);
        StringHelpers.addToQueue(request);
        return noticesLiveData;
    }

    public class NoticeListener implements Response.Listener, Response.ErrorListener {
        @Override
        public final void onResponse(Object response) {
            NoticeResponseModel noticeResponseModel = (NoticeResponseModel) response;
            noticesLiveData.setValue(noticeResponseModel);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            noticesLiveData.setValue(error);
        }
    }
}
