/*
 * Makes no requests of its own. The fragment feeds replies into toPerformanceList and errors into
 * handleRequestError and setErrorOccured, and reads the flags to drive paging and the loading row.
 * The MediatorLiveData pair and their sources and observers, one set for current and one for past
 * performances, are not assigned in this class.
 */
package jp.co.valvilio.orion.performance.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.orion.database.EventDatabaseHandler;
import jp.co.valvilio.orion.performance.model.PerformanceListResponseModel;
import jp.co.valvilio.orion.performance.model.PerformanceListResultModel;
import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.utils.AndroidUtils;

import unnamed.PerformanceViewModelObserver;

/**
 * State of the my-ticket list: the current and past performances, paged 20 at a time from offset,
 * and the flags the fragment and adapter read while a page loads.
 */
public class PerformanceViewModel extends ViewModel {
    /**
     * The loaded performances; a null entry is the loading row at the end of the list.
     */
    public final ArrayList<PerformanceResponseModel> performanceList = new ArrayList<>();
    public final MediatorLiveData<Object> activePerformances = new MediatorLiveData<>();
    public final MediatorLiveData<Object> pastPerformances = new MediatorLiveData<>();
    public LiveData<Object> activeSource;
    public LiveData<Object> pastSource;
    public PerformanceViewModelObserver activeObserver;
    public PerformanceViewModelObserver pastObserver;

    public boolean isPast;
    public boolean isRequesting;
    public int offset;
    /**
     * The total reported by the server; hasNextPage compares the loaded count against it.
     */
    public int totalCount;
    public boolean hasNextPage;
    public boolean isPagingLoading;
    public boolean hasLoadingIndicator;
    public boolean nextItemLoadingState;
    public boolean hasCachedData;
    public boolean hasLoadFailed;
    /**
     * False after an error the cached list must not cover (token expired, 7105).
     */
    public boolean canRetry = true;
    public boolean errorOccured;
    public boolean isScrolling;
    public boolean isPullToRefreshActivated;
    public int loadingIndicatorPosition;

    /**
     * Clears the error state before a new request.
     */
    public final void refreshState(Context context) {
        canRetry = true;
        errorOccured = false;
        hasLoadFailed = false;
    }

    /**
     * Back to the first page with an empty list.
     */
    public final void reset() {
        // The tab flag isPast and the error flags are left as they are; refreshState clears the
        // error flags.
        performanceList.clear();
        offset = 0;
        totalCount = 0;
        hasNextPage = false;
        isPagingLoading = false;
        hasLoadingIndicator = false;
        loadingIndicatorPosition = 0;
    }

    /**
     * Adds a page of the reply to the list and caches it: the first page replaces the stored
     * performances of the same kind.
     */
    public final List<PerformanceResponseModel> toPerformanceList(Object response, Context context, boolean isPast) {
        // The caller must pass a PerformanceListResponseModel; any other type throws
        // ClassCastException here.
        PerformanceListResponseModel responseModel = (PerformanceListResponseModel) response;
        PerformanceListResultModel result = responseModel.getResult();
        // A failed reply, or one without a result, changes nothing but isPagingLoading, and the
        // list is returned as it was.
        if (responseModel.isSuccess() && result != null) {
            totalCount = result.getTotal();
            List<PerformanceResponseModel> performances = result.getPerformanceResponseModelList();
            // offset is the start of the requested page, so 0 means a fresh first load whose
            // results replace the list.
            if (offset == 0) {
                performanceList.clear();
            }
            // With a null page list, a first load still leaves the list empty and the database
            // untouched.
            if (performances != null) {
                EventDatabaseHandler db = new EventDatabaseHandler(context);
                if (offset == 0) {
                    // Deleting before the inserts leaves the stored set for this kind equal to the
                    // first page.
                    db.deletePerformancesByPastState(isPast);
                }
                for (PerformanceResponseModel performance : performances) {
                    db.insertPerformance(performance, isPast, false);
                }
                performanceList.addAll(performances);
            }
            // For example, 20 loaded of a total of 45 gives true, and 45 of 45 gives false.
            hasNextPage = performanceList.size() < totalCount;
        }
        isPagingLoading = false;
        // Returns the live list itself, so the caller sees later pages added to the same object.
        return performanceList;
    }

    /**
     * A failed next page is asked for again from the same offset.
     */
    public final void handleRequestError(Context context, boolean isPast) {
        if (offset > 0) {
            // Pages are 20 long, so this moves offset back to the last page that loaded: a failed
            // request at 40 leaves 20. At offset 0 nothing is moved, so offset never goes below
            // zero.
            offset = offset - 20;
        }
        isPagingLoading = false;
    }

    public final void setErrorOccured(boolean canRetry) {
        errorOccured = true;
        // errorOccured stays true until refreshState runs.
        this.canRetry = canRetry;
    }

    public final PerformanceResponseModel getPerformanceAtPosition(int position) {
        return performanceList.get(position);
    }

    public final int getPerformanceListSize() {
        return performanceList.size();
    }

    public final int getLoadingIndicatorPosition() {
        return loadingIndicatorPosition;
    }

    public final void setLoadingIndicatorPosition(int position) {
        loadingIndicatorPosition = position;
    }

    /**
     * The loading row is shown (true) or gone (false); paging waits while it is shown.
     */
    public final void setNextItemLoading(boolean loading) {
        // reset clears two of these flags but not nextItemLoadingState.
        nextItemLoadingState = loading;
        hasLoadingIndicator = loading;
        isPagingLoading = loading;
    }

    public final void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    public final void setPullToRefreshActivated(boolean activated) {
        isPullToRefreshActivated = activated;
    }

    /**
     * Rows don't open while the list is dragged or refreshed.
     */
    public final boolean isClickEnabled() {
        return !isScrolling && !isPullToRefreshActivated;
    }

    /**
     * Days-left icons are for current performances only.
     */
    public final boolean isRemainIconVisible(int days, boolean isPast) {
        // A days value of 0 still counts, so a performance that starts today shows the icon;
        // negative days hide it.
        return !isPast && days >= 0;
    }

    /**
     * The today banner shows on a current performance that asks for it and starts today: the
     * server's day count online, the start date against today's offline.
     */
    public final boolean isShowTodayBanner(String startTime, boolean isShowBanner, int daysToGo, boolean isPast, Context context) {
        if (isPast || !isShowBanner) {
            return false;
        }
        if (AndroidUtils.isNetworkAvailable(context)) {
            // Online, only a daysToGo of exactly 0 shows the banner, and startTime is not looked
            // at.
            return daysToGo == 0;
        }
        // Offline, today's date in the device's time zone, written yyyy-MM-dd, must match the
        // start of startTime, so startTime has to begin with a date in that same form; a null or
        // empty startTime never shows the banner.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        return !TextUtils.isEmpty(startTime) && startTime.startsWith(today);
    }
}
