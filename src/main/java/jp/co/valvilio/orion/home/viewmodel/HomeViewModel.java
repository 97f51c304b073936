package jp.co.valvilio.orion.home.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.valvilio.orion.base.BaseViewModel;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.home.model.BannerListModel;
import jp.co.valvilio.orion.home.model.BannerModel;
import jp.co.valvilio.orion.home.model.GenresModel;
import jp.co.valvilio.orion.home.repository.HomeRepository;

/**
 * View model class for Banner and Genres
 */
public class HomeViewModel extends BaseViewModel {

    /**
     * Live data objects
     */
    public final MediatorLiveData<BannerListModel> bannerListLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<GenresModel> genresLiveData = new MediatorLiveData<>();

    public MutableLiveData<Object> bannerData;
    public MutableLiveData<Object> featuredEventsData;

    /**
     * Observer objects
     */
    public Observer bannerObserver;
    public Observer featuredEventsObserver;


    public List<BannerModel> bannerList = new ArrayList<>(0);

    public GenresModel genresModel;


    /**
     * Observes the banner data from the repository (LiveData<Object>)
     * and forwards it through the returned live data
     * @param context  Activity/Fragment context
     * @param errorListener error listener
     * @return {@link MediatorLiveData}
     */

    public final MediatorLiveData loadBanners(final Context context, final ErrorManager.ErrorListener errorListener) {
        // A new repository call and a new source are made on each load; the observer removes them
        // after the first result.
        bannerData = new HomeRepository().getBannerList();
        bannerObserver = new BannerObserver(HomeViewModel.this, errorListener, context);
        // The view sees nothing until the observer sets a value on bannerListLiveData.
        bannerListLiveData.addSource(bannerData, bannerObserver);
        return bannerListLiveData;
    }

    /**
     * Observes the featured events data from the repository (LiveData<Object>)
     * and forwards it through the returned live data
     * @param context  Activity/Fragment context
     * @param errorListener error listener
     * @return {@link MediatorLiveData}
     */
    public final MediatorLiveData loadFeaturedEvents(final Context context, final ErrorManager.ErrorListener errorListener) {
        featuredEventsData = new HomeRepository().getFeaturedEvents();
        featuredEventsObserver = new FeaturedEventsObserver(HomeViewModel.this, errorListener, context);
        genresLiveData.addSource(featuredEventsData, featuredEventsObserver);
        return genresLiveData;
    }


    /**
     * Sets the banner list and sorts based on the order (Ascending order is followed)
     * @param bannerList {@link List}
     */
    public void setBannerListModel(List<BannerModel> bannerList) {
        // The previous list is emptied only when it has entries; the field is then replaced by the
        // sorted argument.
        if (this.bannerList != null && this.bannerList.size() > 0) {
            this.bannerList.clear();
        }
        //sort the list of banners based on order field in ascending order
        Collections.sort(bannerList,
                (bannerModel1, bannerModel2) -> bannerModel1.getOrder()-bannerModel2.getOrder());
        this.bannerList = bannerList;
    }

    public int getBannerCount() {
        // Throws if a null list was set.
        return bannerList.size();
    }

    public List<BannerModel> getBannerListModel() {
        return bannerList;
    }

    /**
     * The banner shown on the given page, or null when there is none.
     */
    public BannerModel getBannerModelAtPosition(int position) {
        if (bannerList != null && position >= 0 && position < bannerList.size()) {
            return bannerList.get(position);
        }
        return null;
    }

    /**
     * Returns the banner link when it is an http(s) URL, else an empty string.
     */
    public String checkValidExternalBannerUrl(String url) {
        if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
            return url;
        }
        return "";
    }

    public GenresModel getGenresModel() {
        return genresModel;
    }

    public void setGenresModel(GenresModel genresModel) {
        this.genresModel = genresModel;
    }
}
