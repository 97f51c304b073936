/*
 * Volley JSON request whose reply is read as a TicketCheckInResponseModel, the same type a normal
 * check-in returns. It is built from the base request's settings and listeners, and it asks the
 * queue for IMMEDIATE priority.
 */
package jp.co.valvilio.orion.tickets.checkin.repository;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.tickets.checkin.model.TicketCheckInResponseModel;
import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

import org.json.JSONException;

/******************************************************************************
 * @file SwipeConfirmRequest.java
 *
 *       This class is for checking the auto checkin request
 *
 ******************************************************************************
 */
public class SwipeConfirmRequest extends VolleyJsonObjectRequest {

    public SwipeConfirmRequest(final BaseRequest.Settings settings, final Response.Listener listener,
                               final Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * IMMEDIATE is Volley's highest priority, so the queue dispatches this request ahead of
     * waiting requests with lower priority.
     */
    @Override
    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }

    /**
     * Adds nothing to the base class parsing, and being final it stops subclasses from changing
     * it.
     */
    @Override
    public final Object deserialize(String serializedForm) throws VolleyError, JSONException {
        return super.deserialize(serializedForm);
    }

    /**
     * Overrides the base class's getType, and on each call the anonymous TypeToken subclass
     * captures TicketCheckInResponseModel as a reflective Type.
     */
    @Override
    public Type getType() {
        Type typeForGson = new TypeToken<TicketCheckInResponseModel>() {
        }.getType();
        return typeForGson;
    }
}
