/*
 * Handles one result delivered to the check-in details mediator, either a details response model
 * or a Volley error. For a submitted, successful response whose result has a non-empty entry time
 * that parses, it stores the reformatted check-in time and the server time on the view model and
 * then publishes the model. A response-level error message or a Volley error is wrapped in an
 * ErrorManager and passed to the listener. Whatever arrives, it then detaches its source and
 * itself, so each loadCheckInDetails call handles a single delivery.
 */
package jp.co.valvilio.orion.tickets.checkin.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import java.text.DateFormat;
import java.util.Date;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.tickets.checkin.model.CheckInDetailsResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.CheckInDetailsResultModel;
import jp.co.valvilio.orion.utils.DateUtils;

class CheckInDetailsObserver implements Observer {

    public final TicketCheckInViewModel viewModel;
    public final Context context;
    public final ErrorManager.ErrorListener listener;

    public CheckInDetailsObserver(Context context, ErrorManager.ErrorListener listener, TicketCheckInViewModel model) {
        this.viewModel = model;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The value arrives untyped because the source is a raw MutableLiveData, so the type is
     * checked by instanceof; null and other types fall through straight to the detach steps.
     */
    @Override
    public final void onChanged(Object checkInDetails) {
        TicketCheckInViewModel viewModel = this.viewModel;
        MediatorLiveData<CheckInDetailsResponseModel> mediator = viewModel.mCheckInDetailsLiveData;
        if (checkInDetails != null) {
            if (checkInDetails instanceof CheckInDetailsResponseModel) {
                CheckInDetailsResponseModel model = (CheckInDetailsResponseModel) checkInDetails;
                if (model.ismSubmit() && model.isSuccess()) {
                    CheckInDetailsResultModel result = model.getResult();
                    if (result != null) {
                        String checkedInTime = result.getEntriedAt();
                        try {
                            if (!TextUtils.isEmpty(checkedInTime)) {
                                // Parsing and formatting with the same format rewrites the entry
                                // time into that format's canonical form; a parse failure throws
                                // before any view model field is set.
                                DateFormat originalFormat = DateUtils.getSimpleDateFormat();
                                Date date = originalFormat.parse(checkedInTime);
                                viewModel.setCheckInTime(originalFormat.format(date));
                                viewModel.setServerTime(result.getServerTime());
                                // Publishing comes after both setters, so observers of the
                                // mediator already see the new check-in and server times.
                                mediator.setValue(model);
                            }
                        } catch (Exception ex) {
                            // an unparseable time leaves the details unpublished
                        }
                    }
                } else if (!TextUtils.isEmpty(model.getErrorMessage())) {
                    // Wrapping the server's message in a VolleyError lets server-reported failures
                    // use the same ErrorManager path as network failures.
                    ErrorManager manager = new ErrorManager(context, new VolleyError(model.getErrorMessage()));
                    listener.onErrorReceived(manager);
                }
            } else if (checkInDetails instanceof VolleyError) {
                ErrorManager manager = new ErrorManager(context, (VolleyError) checkInDetails);
                listener.onErrorReceived(manager);
            }
        }
        // This runs for every outcome, including null and unknown values, so a later load can add
        // a fresh source without the old one still feeding the mediator.
        mediator.removeSource(viewModel.mCheckInDetailsSource);
        mediator.removeObserver(viewModel.mCheckInDetailsObserver);
    }
}
