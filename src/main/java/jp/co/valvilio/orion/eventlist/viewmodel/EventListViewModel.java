package jp.co.valvilio.orion.eventlist.viewmodel;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.eventlist.model.FeaturedEventModel;
import jp.co.valvilio.orion.eventlist.repository.EventListRepository;
import jp.co.valvilio.orion.home.model.EventModel;
import jp.co.valvilio.orion.utils.AndroidUtils;

/**
 * Holds the latest event-list fetch result for the screen, plus the slug and genre name it was
 * opened with.
 */
public class EventListViewModel extends ViewModel {

    /**
     * Events per row of the grid; each thumbnail is EVENT_IMAGE_SIZE_DP wide.
     */
    public static final int COLUMN_COUNT = 3;
    public static final float EVENT_IMAGE_SIZE_DP = 100.0F;

    /**
     * Stays the same instance across loads, so observers attached by the screen keep receiving
     * each new result.
     */
    public final MediatorLiveData<FeaturedEventModel> eventsLiveData = new MediatorLiveData<>();
    public MutableLiveData<Object> eventsSource;
    public Observer observer;
    public FeaturedEventModel featuredEventModel;
    public String slug, genreName;
    public List<EventModel> eventsList = new ArrayList<>(0);

    /*
        Loads the event list for the given slug and publishes the result once,
        reporting errors to the listener.
    */
    public final MediatorLiveData<FeaturedEventModel> loadEvents(final Context context, final String slug,
            final ErrorManager.ErrorListener errorListener) {

        // A new repository and source are created on every call; a previous source that is still
        // pending is detached so only the latest result is published.
        final EventListRepository eventListRepository = new EventListRepository();
        if (eventsSource != null) {
            eventsLiveData.removeSource(eventsSource);
        }
        final MutableLiveData<Object> source = eventListRepository.fetchEventList(slug);
        eventsSource = source;

        // Handles exactly one emission. Success stores and publishes the model. A VolleyError goes
        // only to the listener, so observers keep the earlier value.
        observer = new Observer() {
            @Override
            public void onChanged(Object response) {
                if (response instanceof FeaturedEventModel) {
                    setFeaturedEventModel((FeaturedEventModel)response);
                    eventsLiveData.setValue((FeaturedEventModel)response);
                } else if (response instanceof VolleyError) {
                    VolleyError volleyError = (VolleyError)response;
                    if (volleyError != null) {
                        ErrorManager errorManager = new ErrorManager(context, volleyError);
                        errorListener.onErrorReceived(errorManager);
                    }
                }
                // Detaching after the first value means later emissions from this source are
                // ignored until loadEvents is called again.
                eventsLiveData.removeSource(source);
                eventsLiveData.removeObserver(this);
            }
        };

        eventsLiveData.addSource(source, observer);

        return eventsLiveData;
    }

    /*
        Returns the list of events, sorted by their order.
     */
    public List<EventModel> getEventsList() {
        if (featuredEventModel != null) {
            if (featuredEventModel.getFeaturedEventListModel() != null && featuredEventModel.getFeaturedEventListModel().
                    getEventList().size() > 0) {
                eventsList = featuredEventModel.getFeaturedEventListModel().getEventList();
            }
        }

        // Sorts in place, ascending by order. With orders 3, 1, 2 the result is 1, 2, 3. The sort
        // also reorders the model's own list.
        Collections.sort(eventsList,
                (eventModel, eventModel1) -> eventModel.getOrder() - (eventModel1.getOrder()));

        return eventsList;
    }

    /**
     * The event shown at position, or null past the end of the list.
     */
    public EventModel getEvent(int position) {
        List<EventModel> events = getEventsList();
        return position >= 0 && position < events.size() ? events.get(position) : null;
    }

    /**
     * Spacing in pixels that spreads COLUMN_COUNT thumbnails evenly over the screen width, used as
     * the list padding and as the inset on each side of every item.
     */
    public int getItemSpacing(Context context) {
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float imageWidth = AndroidUtils.dpToPx(EVENT_IMAGE_SIZE_DP, context);
        return Math.max(0, (int) ((screenWidth - COLUMN_COUNT * imageWidth) / (2 + 2 * COLUMN_COUNT)));
    }

    public FeaturedEventModel getFeaturedEventModel() {
        return featuredEventModel;
    }

    public void setFeaturedEventModel(final FeaturedEventModel featuredEventModel) {
        this.featuredEventModel = featuredEventModel;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }
}
