package jp.co.valvilio.orion.home.viewmodel;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.home.model.BannerListModel;

/**
 * Observer for the banner request result: passes a {@link BannerListModel}
 * to the view model or reports a {@link VolleyError} to the error listener
 */
class BannerObserver implements Observer {

    public final HomeViewModel viewModel;
    public final ErrorManager.ErrorListener errorListener;
    public final Context context;

    /**
     * Holds the view model and context for the life of the observation.
     */
    public BannerObserver(final HomeViewModel viewModel,
                   final ErrorManager.ErrorListener errorListener,
                   final Context context) {
        super();
        this.viewModel = viewModel;
        this.errorListener = errorListener;
        this.context = context;
    }

    /**
     * Handles the result, then detaches the source and this observer
     * @param object result of the request
     */
    @Override
    public final void onChanged(final Object object) {
        // Only a BannerListModel or a VolleyError is handled; any other value is ignored, yet the
        // source is still detached below.
        if (object instanceof BannerListModel) {
            final BannerListModel bannerListModel = (BannerListModel) object;
            // The view model gets the sorted list before the live data fires, so observers read it
            // already ordered.
            viewModel.setBannerListModel(bannerListModel.getBannerModelList());
            viewModel.bannerListLiveData.setValue(bannerListModel);
        } else if (object instanceof VolleyError) {
            final VolleyError error = (VolleyError) object;
            if (null != error) {
                final ErrorManager errorManager = new ErrorManager(context, error);
                errorListener.onErrorReceived(errorManager);
            }
        }
        // Detaching after the first value makes each loadBanners call deliver one result only.
        viewModel.bannerListLiveData.removeSource(viewModel.bannerData);
        viewModel.bannerListLiveData.removeObserver(viewModel.bannerObserver);
    }
}
