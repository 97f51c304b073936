/*
 * Holds one genre's name, slug and event list with getters, setters and a size accessor. The
 * fields are also public, so callers may read or replace them directly.
 */
package jp.co.valvilio.orion.home.viewmodel;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.base.BaseViewModel;
import jp.co.valvilio.orion.home.model.EventModel;

/**
 * Event list view model class common for all genres
 */
public class EventViewModel extends BaseViewModel {

    public String genreName;

    public String slug;

    /**
     * Starts as an empty list rather than null, so getEventListSize returns 0 before any list is
     * set. setEventsList stores the given reference as is, so after setting null, getEventListSize
     * throws a NullPointerException.
     */
    public List<EventModel> eventsList = new ArrayList<>(0);

    public int getEventListSize() {
        return eventsList.size();
    }


    public List<EventModel> getEventsList() {
        return eventsList;
    }

    public void setEventsList(List<EventModel> eventsList) {
        this.eventsList = eventsList;
    }


    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
