/*
 * Handles one result of a performance list request held by the view model. A response model is
 * converted and posted to the matching MediatorLiveData. A Volley error is reported through the
 * model and through the error callback. In every case the request flag is cleared, and that
 * request's source and observer are detached from the mediator.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.performance.model.PerformanceListResponseModel;
import jp.co.valvilio.orion.performance.viewmodel.PerformanceViewModel;

/**
 * Observes one performance request; kind 0 fills the past list, any other kind fills the
 * active list.
 */
public final class PerformanceViewModelObserver implements Observer {
    public final int kind;
    public final PerformanceViewModel model;
    public final Context context;
    public final ErrorManager.ErrorCallback callback;

    public PerformanceViewModelObserver(PerformanceViewModel viewModel, Context context, ErrorManager.ErrorCallback errorCallback, int i) {
        kind = i;
        model = viewModel;
        this.context = context;
        callback = errorCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = kind;
        ErrorManager.ErrorCallback callback = this.callback;
        Context context = this.context;
        PerformanceViewModel model = this.model;
        switch (i) {
            case 0:
                model.getClass();
                // A value that is neither a response model nor a VolleyError posts nothing, but
                // still runs the cleanup below.
                boolean z = obj instanceof PerformanceListResponseModel;
                MediatorLiveData mediatorLiveData = model.pastPerformances;
                if (z) {
                    // The conversion receives model.isPast, not kind, so the list stored here
                    // follows that flag.
                    mediatorLiveData.setValue(model.toPerformanceList(obj, context, model.isPast));
                } else if (obj instanceof VolleyError) {
                    VolleyError volleyError = (VolleyError) obj;
                    if (volleyError != null) {
                        model.handleRequestError(context, model.isPast);
                        // A message equal to "TokenExpireErr" or "7105" turns retry off before
                        // reporting; the literal is placed first, so a null message simply fails
                        // to match.
                        if ("TokenExpireErr".equals(volleyError.getMessage()) || "7105".equals(volleyError.getMessage())) {
                            model.canRetry = false;
                        }
                        // canRetry is read after that possible reset, so the model's error state
                        // and the callback both see false for those messages. This observer never
                        // sets canRetry back to true.
                        model.setErrorOccured(model.canRetry);
                        callback.onError(new ErrorManager(context, volleyError), model.canRetry);
                    }
                }
                // Cleanup runs after success, error or any other value, so one delivered value
                // ends the request.
                model.isRequesting = false;
                // Removing pastSource stops it from feeding the mediator, so later values from it
                // no longer reach this branch.
                mediatorLiveData.removeSource(model.pastSource);
                mediatorLiveData.removeObserver(model.pastObserver);
                return;
            // Same steps as kind 0, but on activePerformances, activeSource and activeObserver;
            // the conversion and error handler still receive model.isPast.
            default:
                model.getClass();
                boolean z2 = obj instanceof PerformanceListResponseModel;
                MediatorLiveData mediatorLiveData2 = model.activePerformances;
                if (z2) {
                    mediatorLiveData2.setValue(model.toPerformanceList(obj, context, model.isPast));
                } else if (obj instanceof VolleyError) {
                    VolleyError volleyError2 = (VolleyError) obj;
                    if (volleyError2 != null) {
                        model.handleRequestError(context, model.isPast);
                        if ("TokenExpireErr".equals(volleyError2.getMessage()) || "7105".equals(volleyError2.getMessage())) {
                            model.canRetry = false;
                        }
                        model.setErrorOccured(model.canRetry);
                        callback.onError(new ErrorManager(context, volleyError2), model.canRetry);
                    }
                }
                model.isRequesting = false;
                mediatorLiveData2.removeSource(model.activeSource);
                mediatorLiveData2.removeObserver(model.activeObserver);
                return;
        }
    }
}
