/*
 * Handles one result of a check-in request, either a check-in response model or a Volley error. A
 * submitted, successful response with a result marks the view model as swipe-checked-in and stores
 * the reformatted check-in time. Otherwise it records an error message on the view model,
 * preferring the ticket-id field error. Any response model is then published to mCheckInLiveData,
 * Volley errors go to the listener through an ErrorManager, and the observer detaches its source
 * and itself in every case.
 */
package jp.co.valvilio.orion.tickets.checkin.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.startup.InvalidFields;
import jp.co.valvilio.orion.tickets.checkin.model.TicketCheckInResponseModel;
import jp.co.valvilio.orion.utils.DateUtils;

class CheckInResponseObserver implements Observer {

    public final TicketCheckInViewModel viewModel;
    public final ErrorManager.ErrorListener listener;
    public final Context context;

    public CheckInResponseObserver(Context context, ErrorManager.ErrorListener listener, TicketCheckInViewModel model) {
        this.viewModel = model;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Invoked for each value of mCheckInSource; null or unrecognised values publish nothing but
     * still trigger the detach at the end.
     */
    @Override
    public final void onChanged(Object checkIn) {
        TicketCheckInViewModel viewModel = this.viewModel;
        if (checkIn != null) {
            if (checkIn instanceof TicketCheckInResponseModel) {
                TicketCheckInResponseModel response = (TicketCheckInResponseModel) checkIn;
                if (response.isSubmit() && response.isSuccess()) {
                    if (response.getResult() != null) {
                        String checkInTime = response.getResult().getCheckInTime();
                        if (!TextUtils.isEmpty(checkInTime)) {
                            try {
                                DateFormat originalFormat = DateUtils.getSimpleDateFormat();
                                // The flag is set before parsing, so it stays true even when the
                                // time string cannot be parsed and the check-in time is left
                                // unset.
                                viewModel.setIsSwipeCheckedIn(true);
                                Date inTime = originalFormat.parse(checkInTime);
                                viewModel.setCheckInTime(originalFormat.format(inTime));
                            } catch (ParseException ex) {
                                // an unparseable time leaves the check-in time unset
                            }
                        }
                    }
                } else {
                    // A non-empty ticketIds field error wins over the general message; if neither
                    // is present, mErrorMessage keeps whatever it held before.
                    InvalidFields invalidFields = response.getInvalidFields();
                    if (invalidFields != null && !TextUtils.isEmpty(invalidFields.getTicketIds())) {
                        viewModel.setErrorMessage(invalidFields.getTicketIds());
                    } else {
                        if (!TextUtils.isEmpty(response.getErrorMessage())) {
                            viewModel.setErrorMessage(response.getErrorMessage());
                        }
                    }
                }
                // Unlike the details and menu-time observers, the response is published for
                // failures too, so the UI can read mErrorMessage after receiving it.
                viewModel.mCheckInLiveData.setValue(response);
            } else if (checkIn instanceof VolleyError) {
                ErrorManager manager = new ErrorManager(context, (VolleyError) checkIn);
                listener.onErrorReceived(manager);
            }
        }
        // Removal depends on checkIn having stored this source and this observer in the view model
        // fields before calling addSource.
        viewModel.mCheckInLiveData.removeSource(viewModel.mCheckInSource);
        viewModel.mCheckInLiveData.removeObserver(viewModel.mResponseObserver);
    }
}
