package jp.co.valvilio.orion.home.viewmodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.valvilio.orion.base.BaseViewModel;
import jp.co.valvilio.orion.home.model.EventListModel;
import jp.co.valvilio.orion.home.model.EventModel;
import jp.co.valvilio.orion.home.model.GenresModel;

/**
 * Featured Event view model class common for all genres
 */
public class FeaturedEventViewModel extends BaseViewModel {

    public GenresModel genresModel;

    /***
     * returns the list of events per genre
     * @param position current genre position
     * @return list of events
     */
    public final List<EventModel> getEventsForGenre(int position) {
        // An empty list is returned when there is no model or no genres, so callers never get null
        // from this path.
        List<EventModel> eventModelList = new ArrayList<>(0);
        List<EventListModel> eventListModels = getGenresModelList();
        EventListModel eventListModel = null;
        if (eventListModels != null && eventListModels.size() > 0) {
            // The position is not range checked; an index past the genre count throws
            // IndexOutOfBoundsException.
            eventListModel = eventListModels.get(position);
        }
        if (eventListModel != null) {
            // Sorts the model's own event list in place, so every caller sees the new order.
            eventModelList = eventListModel.getEventListModel();
            //sort the list of events based on order field in ascending order
            Collections.sort(eventModelList, (eventModel, eventModel2) -> eventModel.getOrder()-eventModel2.getOrder());
        }
        return eventModelList;
    }

    /**
     * Returns an empty list when no model has been set, and otherwise the model's own list.
     */
    public List<EventListModel> getGenresModelList() {
        List<EventListModel> eventListModels = new ArrayList<>(0);
        if (genresModel != null) {
            eventListModels = genresModel.getGenresModelList();
        }
        return eventListModels;
    }



    /**
     * Takes the model only when it has at least one genre; an empty or null genre list leaves the
     * previous model in place. A null argument throws.
     */
    public void setGenresModel(GenresModel genresModel) {
        List<EventListModel> eventListModels = genresModel.getGenresModelList();
        //To remove the genres list which does not have any events.
        if (eventListModels != null && eventListModels.size() > 0) {
            // This is the same list as eventListModels, so removal edits the model's list
            // directly.
            List<EventListModel> eventListModelFiltered = genresModel.getGenresModelList();
            // Walks backwards so that removing index i does not shift the entries still to be
            // checked.
            for (int i = eventListModels.size() - 1; i >= 0; i--) {
                final EventListModel eventListModel = eventListModels.get(i);
                final List<EventModel> eventModels = eventListModel.getEventListModel();
                if (eventModels == null || eventModels.size() == 0) {
                    eventListModelFiltered.remove(i);
                }
            }
            //sort the list of genres based on order field in ascending order
            Collections.sort(eventListModelFiltered,
                    (eventListModel1, eventListModel2) -> eventListModel1.getOrder()-eventListModel2.getOrder());
            genresModel.setGenresModelList(eventListModelFiltered);
            this.genresModel = genresModel;
        }
    }

    public GenresModel getGenresModel() {
        return genresModel;
    }
}
