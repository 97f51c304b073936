package jp.co.valvilio.orion.home.viewmodel;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.home.model.GenresModel;

/**
 * Observer for the featured events request result: passes a {@link GenresModel}
 * to the view model or reports a {@link VolleyError} to the error listener
 */
class FeaturedEventsObserver implements Observer {

    public final HomeViewModel viewModel;
    public final ErrorManager.ErrorListener errorListener;
    public final Context context;

    public FeaturedEventsObserver(final HomeViewModel viewModel,
                           final ErrorManager.ErrorListener errorListener,
                           final Context context) {
        super();
        this.viewModel = viewModel;
        this.errorListener = errorListener;
        this.context = context;
    }

    /**
     * Handles the result, then detaches the source and this observer
     *
     * @param object result of the request
     */
    @Override
    public final void onChanged(final Object object) {
        // Only a GenresModel or a VolleyError is handled; any other value is ignored, yet the
        // source is still detached below.
        if (object instanceof GenresModel) {
            final GenresModel genresModel = (GenresModel) object;
            // The view model field is set before the live data fires, so observers can read it
            // right away.
            viewModel.setGenresModel(genresModel);
            viewModel.genresLiveData.setValue(genresModel);
        } else if (object instanceof VolleyError) {
            final VolleyError error = (VolleyError) object;
            if (null != error) {
                final ErrorManager errorManager = new ErrorManager(context, error);
                errorListener.onErrorReceived(errorManager);
            }
        }
        // Detaching after the first value makes each loadFeaturedEvents call deliver one result
        // only.
        viewModel.genresLiveData.removeSource(viewModel.featuredEventsData);
        viewModel.genresLiveData.removeObserver(viewModel.featuredEventsObserver);
    }
}
