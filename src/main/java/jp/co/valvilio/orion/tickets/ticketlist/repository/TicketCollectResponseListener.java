/*
 * Volley callbacks shared by two kinds of response. A TicketCollectResponseModel is posted to the
 * LiveData unchanged, while a MailSendResponseModel first gets the listener's status. Errors post
 * the VolleyError. ticketId is stored here but not copied onto either response.
 */
package jp.co.valvilio.orion.tickets.ticketlist.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.tickets.ticketdetail.MailSendResponseModel;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketCollectResponseModel;

public class TicketCollectResponseListener implements Response.Listener<Object>, Response.ErrorListener {
    public final MutableLiveData<Object> liveData;
    /**
     * Set by the caller before the request is sent; it is applied only to MailSendResponseModel
     * results.
     */
    public int status;
    public String ticketId;

    public TicketCollectResponseListener(MutableLiveData<Object> liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onResponse(Object response) {
        // The listener branches on the runtime type because it may receive either model.
        if (response instanceof TicketCollectResponseModel) {
            TicketCollectResponseModel responseModel = (TicketCollectResponseModel)response;
            liveData.setValue(responseModel);
        } else if (response instanceof MailSendResponseModel) {
            MailSendResponseModel responseModel = (MailSendResponseModel)response;
            responseModel.setStatus(getStatus());
            liveData.setValue(responseModel);
        }

    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        liveData.setValue(error);
    }

    public int getStatus() {
        return status;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
