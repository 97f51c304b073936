/*
 * Volley success and error callbacks that post a MailSendResponseModel into a LiveData after
 * stamping it with a status and ticket id held on the listener, or post the VolleyError on
 * failure. Callers set status and ticketId before the response arrives, because onResponse reads
 * them only at that moment.
 */
package jp.co.valvilio.orion.tickets.ticketlist.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.tickets.ticketdetail.MailSendResponseModel;

public class MailDraftResponseListener implements Response.Listener, Response.ErrorListener {
    public final MutableLiveData<Object> liveData;
    /**
     * Copied onto the response model on success; it stays 0 if setStatus is never called.
     */
    public int status;
    /**
     * Copied onto the response model on success; it is null unless setTicketId was called.
     */
    public String ticketId;

    public MailDraftResponseListener(MutableLiveData<Object> liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onResponse(Object response) {
        MailSendResponseModel responseModel = (MailSendResponseModel)response;
        // Replaces whatever the response carried for these fields with the caller-supplied values,
        // so observers get them together with the server's reply.
        responseModel.setStatus(getStatus());
        responseModel.setTicketId(getTicketId());
        liveData.setValue(responseModel);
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
