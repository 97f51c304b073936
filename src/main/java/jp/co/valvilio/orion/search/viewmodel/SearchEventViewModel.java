/*
 * Holds the search screen's paging state and results. searchEvents starts one repository request
 * per page on a single MediatorLiveData, and addSearchResult merges each reply into
 * searchEventList, whose index 0 is a null header slot. The paging and scrolling flags are plain
 * fields that the screen sets and reads. getSaleGroupBackground turns a sale group name into a tag
 * background.
 */
package jp.co.valvilio.orion.search.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.base.BaseViewModel;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.search.adapter.SearchAutoCompleteAdapter;
import jp.co.valvilio.orion.search.model.SearchEventResponseModel;
import jp.co.valvilio.orion.search.repository.SearchEventRepository;
import jp.co.valvilio.orion.utils.AndroidUtils;

/**
 * State of the search screen. searchEventList holds a header slot at index 0 (null) followed by
 * the events of every page loaded so far.
 */
public class SearchEventViewModel extends BaseViewModel {

    /**
     * A single long-lived LiveData that each page's request is attached to in turn, so observers
     * stay on one object across pages.
     */
    public final MediatorLiveData<Object> searchResult = new MediatorLiveData<>();
    public MutableLiveData<Object> searchSource;
    public Observer<Object> searchObserver;
    public final List<Object> searchEventList = new ArrayList<>(0);
    /**
     * Page 1 or less means a new search; higher values mean append.
     */
    public int pageNumber;
    public int totalCount;
    /**
     * Stored here for the screen to read back; nothing in this class uses it.
     */
    public int loadingIndicatorPosition;
    public String searchText;
    public boolean isLoading;
    public boolean isSearching;
    public boolean isScrolling;
    public boolean isRecyclerViewScrolling;
    public boolean isNextItemLoading;
    public boolean nextItemLoaded;

    /**
     * Requests page pageNumber of the events matching the text and publishes the response once;
     * a VolleyError goes to the listener only. A first page also records the text in the history.
     */
    public final MediatorLiveData<Object> searchEvents(final Context context, final String text,
                                                      final ErrorManager.ErrorListener listener) {
        isLoading = true;
        // Only a new search sets isSearching and records the text in the history. Paging keeps the
        // history unchanged.
        if (pageNumber <= 1) {
            isSearching = true;
            SearchAutoCompleteAdapter.addToHistory(context, text);
        }
        SearchEventRepository repo = new SearchEventRepository();
        final MutableLiveData<Object> source = repo.searchEvents(pageNumber, text);
        searchSource = source;
        // A fresh observer per call captures this page's source, context and listener.
        searchObserver = new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Both loading flags are cleared on any value, error or not.
                isLoading = false;
                isSearching = false;
                if (o instanceof SearchEventResponseModel) {
                    addSearchResult((SearchEventResponseModel) o);
                    searchResult.setValue(o);
                } else if (o instanceof VolleyError && listener != null) {
                    listener.onErrorReceived(new ErrorManager(context, (VolleyError) o));
                }
                // Detached after the first value, so a later emission from this source cannot
                // republish an old page.
                searchResult.removeSource(source);
            }
        };
        searchResult.addSource(searchSource, searchObserver);
        return searchResult;
    }

    /**
     * A first page replaces the list, later pages are appended; nextItemLoaded turns true once
     * every matching event is in the list or a page comes back empty.
     */
    public void addSearchResult(SearchEventResponseModel response) {
        // A reset also happens when the list is empty, so the header slot is always present at
        // index 0.
        if (pageNumber <= 1 || searchEventList.isEmpty()) {
            searchEventList.clear();
            searchEventList.add(null);
        }
        // The total comes from each reply, so the latest page's count wins.
        totalCount = response.getTotalCount();
        int added = 0;
        if (response.getSearchEventModelList() != null) {
            searchEventList.addAll(response.getSearchEventModelList());
            added = response.getSearchEventModelList().size();
        }
        // The header is subtracted from the size. Example: total 25, page 1 brings 20, 20 < 25,
        // more to load; page 2 brings 5, 25 ≥ 25, done. An empty page also ends paging.
        nextItemLoaded = added == 0 || getSearchEventListSize() - 1 >= totalCount;
    }

    public boolean checkNetworkAvailability(Context context) {
        return AndroidUtils.isNetworkAvailable(context);
    }

    /**
     * Name tag of a sale group, coloured by its kind: lotteries purple, sales in order of arrival
     * green, the rest (day tickets, counters, unknown names) grey; none for a group without a name.
     */
    public Drawable getSaleGroupBackground(Context context, String saleGroupName) {
        if (TextUtils.isEmpty(saleGroupName)) {
            return null;
        }
        // Grey is the starting value, so constants not listed below and names outside the enum
        // keep it.
        int color = R.color.grey_disable;
        try {
            // valueOf needs the exact constant name and throws IllegalArgumentException otherwise.
            switch (CommonUtils.SalesGroup.valueOf(saleGroupName)) {
                case 先行抽選:
                case 追加抽選:
                case 最速抽選:
                    color = R.color.purple_color;
                    break;
                case 一般発売:
                case 先行先着:
                case 追加販売:
                    color = R.color.green_color;
                    break;
                default:
                    break;
            }
        } catch (IllegalArgumentException e) {
            // a name outside SalesGroup keeps the grey tag
        }
        GradientDrawable background = new GradientDrawable();
        // The 4 dp radius is converted to pixels for this device's density.
        background.setCornerRadius(AndroidUtils.dpToPx(4F, context));
        background.setColor(ContextCompat.getColor(context, color));
        return background;
    }

    /**
     * Includes the null header, so it is one more than the number of events.
     */
    public int getSearchEventListSize() {
        return searchEventList.size();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setNextItemLoading(boolean nextItemLoading) {
        isNextItemLoading = nextItemLoading;
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    public void setRecyclerViewScrolling(boolean recyclerViewScrolling) {
        isRecyclerViewScrolling = recyclerViewScrolling;
    }

    public void setLoadingIndicatorPosition(int loadingIndicatorPosition) {
        this.loadingIndicatorPosition = loadingIndicatorPosition;
    }
}
