/*
 * Starts network requests for featured events and banners and publishes each outcome through a
 * LiveData that callers observe. Each getter builds a fresh listener and passes a request from the
 * app's network manager to StringHelpers.addToQueue. It then returns the same shared
 * MutableLiveData at once, before any reply arrives. The listener later sets either the parsed
 * model or the VolleyError on that LiveData, so observers must check the value's type.
 */
package jp.co.valvilio.orion.home.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.home.model.BannerListModel;
import jp.co.valvilio.orion.home.model.GenresModel;

import unnamed.StringHelpers;

public class HomeRepository {
    /**
     * Shared by every getFeaturedEvents call, so repeated calls all deliver into this one
     * LiveData, which keeps only the last value set. That value is a GenresModel on success or a
     * VolleyError on failure.
     */
    public final MutableLiveData<Object> featuredEventsData = new MutableLiveData<>();
    public final MutableLiveData<Object> bannerData = new MutableLiveData<>();

    public HomeRepository() {
    }

    public MutableLiveData<Object> getFeaturedEvents() {
        FeaturedEventListener featuredEventListener = new FeaturedEventListener();
        StringHelpers.addToQueue(EventGateApp.getInstance().getNetworkManager().getFeaturedEventListRequest(featuredEventListener, featuredEventListener, EventGateApp.getInstance().getEnvironmentService()));
        return featuredEventsData;
    }

    public MutableLiveData<Object> getBannerList() {
        BannerListener bannerListener = new BannerListener();
        StringHelpers.addToQueue(EventGateApp.getInstance().getNetworkManager().getBannersRequest(bannerListener, bannerListener, EventGateApp.getInstance().getEnvironmentService()));
        return bannerData;
    }

    public class FeaturedEventListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            featuredEventsData.setValue(error);
        }

        @Override
        public void onResponse(Object response) {
            // The cast relies on the request having parsed its reply into a GenresModel; any other
            // type throws ClassCastException here.
            GenresModel genresModelList = (GenresModel) response;
            featuredEventsData.setValue(genresModelList);
        }
    }

    public class BannerListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            bannerData.setValue(error);
        }

        @Override
        public void onResponse(Object response) {
            BannerListModel bannerListModel = (BannerListModel) response;
            bannerData.setValue(bannerListModel);
        }
    }

}
