/*
 * Holds the state of an event detail screen: it loads the event's widget payload and seat statuses
 * through EventDetailRepository and exposes each result through a MediatorLiveData that drops its
 * source after the first value. When a payload with widgets arrives,
 * setEventDetailPerformanceModel sorts the widgets by order, and setWidgetDetails converts each
 * known widget into a typed details object. Each converted widget is appended to widgetsModelList,
 * with a matching integer code appended to widgetTypeList. The position-based getters read typed
 * fields from widgetsModelList. Seat status results are merged into performance listing and
 * calendar widgets by performance id, and the merged list then replaces the payload's widget list.
 */
package jp.co.valvilio.orion.eventdetail.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.valvilio.orion.base.BaseViewModel;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.eventdetail.model.CalendarWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.CalendarWidgetResponseModel;
import jp.co.valvilio.orion.eventdetail.model.EventDetailPerformanceModel;
import jp.co.valvilio.orion.eventdetail.model.EventWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.FreeTextWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.ImageWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.LotteryButtonWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.PerformanceWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.PerformanceWidgetModel;
import jp.co.valvilio.orion.eventdetail.model.PriceDetailModel;
import jp.co.valvilio.orion.eventdetail.model.PriceWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.PurchaseButtonWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.RedirectWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.SeatStatusModel;
import jp.co.valvilio.orion.eventdetail.model.SeatStatusResponseModel;
import jp.co.valvilio.orion.eventdetail.model.TitleWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.WidgetsModel;
import jp.co.valvilio.orion.eventdetail.repository.EventDetailRepository;

/**
 * ViewModel for Event Detail page API
 */
public class EventViewModel extends BaseViewModel {

    /**
     * Mediator returned by every loadEventDetail call. It receives the payload when it carries a
     * widget list, or null when it does not. MediatorLiveData only observes its sources while it
     * has an active observer of its own, so the caller must observe the returned LiveData for the
     * result to arrive.
     */
    public final MediatorLiveData<EventDetailPerformanceModel> eventDetailResult;
    /**
     * Mediator returned by loadSeatStatus. It holds the seat status response, or null for any
     * other emitted value.
     */
    public final MediatorLiveData<SeatStatusResponseModel> seatStatusResult;
    /**
     * Source of the latest event detail request, kept in a field so the observer can detach it
     * after the first emission.
     */
    public MutableLiveData<Object> eventDetailSource;
    public Observer eventDetailObserver;
    public MutableLiveData<Object> seatStatusSource;
    public Observer seatStatusObserver;
    /**
     * Last accepted payload. It stays null until a payload with a non-empty widget list is set,
     * and is reset to null when a null or empty one is set.
     */
    public EventDetailPerformanceModel eventDetailPerformanceModel;
    public String eventId;
    public String backendId;
    public List<SeatStatusModel> seatStatusModelList;
    /**
     * Grows by 1000 for each image, free_text and event_details widget converted in
     * setWidgetDetails. For example, two images and one free text add 3000 to the current value.
     */
    public int webViewViewRenderCount;
    /**
     * Typed widgets in sorted order, with unknown names left out; every position-based getter
     * indexes into this list, not the raw payload list.
     */
    public List<WidgetsModel> widgetsModelList;
    /**
     * Parallel to widgetsModelList: entry i is the code for widget i, from 1 for title up to 10
     * for performance_calendar.
     */
    public List<Integer> widgetTypeList;

    /**
     * Both lists start empty rather than null, so the size checks in the getters work before any
     * payload has been loaded. The source and observer fields stay null until a load call.
     */
    public EventViewModel() {
        super();
        widgetsModelList = new ArrayList<>(0);
        eventDetailResult = new MediatorLiveData<>();
        widgetTypeList = new ArrayList<>(0);
        seatStatusResult = new MediatorLiveData<>();
        seatStatusModelList = new ArrayList<>(0);
    }

    /**
     * Scans the payload's raw widget list for a widget named "redirect" and returns its URL. It
     * returns the empty string for a null payload, when no such widget exists, or when its URL is
     * empty.
     */
    public static String findRedirectUrl(EventDetailPerformanceModel eventDetailPerformanceModel) {
        RedirectWidgetDetails redirectWidget = null;
        if (eventDetailPerformanceModel != null) {
            List<WidgetsModel> allWidgetList = eventDetailPerformanceModel.getWidgetsModelList();
            if (allWidgetList.size() > 0) {
                for (int i = 0; i < allWidgetList.size(); i++) {
                    WidgetsModel item = allWidgetList.get(i);
                    // The loop does not stop at a match, so when several redirect widgets exist,
                    // the last one in list order is the one returned.
                    if (item != null && item.getName().equals("redirect")) {
                        // The untyped data is serialized back to JSON and parsed as
                        // RedirectWidgetDetails, which turns whatever object Gson built for the
                        // data field into the typed model.
                        Gson gson = new Gson();
                        redirectWidget =
                                gson.fromJson(gson.toJson(item.getData()),
                                        new TypeToken<RedirectWidgetDetails>() {
                                        }.getType());
                    }
                }
            }
        }
        return redirectWidget != null
                && !TextUtils.isEmpty(redirectWidget.getRedirectUrl())
                ? redirectWidget.getRedirectUrl() : "";
    }

    /**
     * Runs the same scan as findRedirectUrl and is true exactly when that method would return a
     * non-empty URL.
     */
    public static boolean hasRedirect(EventDetailPerformanceModel eventDetailPerformanceModel) {
        RedirectWidgetDetails redirectWidget = null;
        if (eventDetailPerformanceModel != null) {
            List<WidgetsModel> allWidgetList = eventDetailPerformanceModel.getWidgetsModelList();
            if (allWidgetList.size() > 0) {
                for (int i = 0; i < allWidgetList.size(); i++) {
                    WidgetsModel item = allWidgetList.get(i);
                    if (item != null && item.getName().equals("redirect")) {
                        Gson gson = new Gson();
                        redirectWidget =
                                gson.fromJson(gson.toJson(item.getData()),
                                        new TypeToken<RedirectWidgetDetails>() {
                                        }.getType());
                    }
                }
            }
        }
        return redirectWidget != null
                && !TextUtils.isEmpty(redirectWidget.getRedirectUrl());
    }

    /**
     * The method is to get resources of API load Event Detail
     *
     * @param context  the context
     * @param eventId  the event id
     * @param listener error listener
     * @return return the MediatorLiveData
     */
    public final MediatorLiveData loadEventDetail(final Context context, final String eventId,
                                                  final ErrorManager.ErrorListener listener) {
        EventDetailRepository repo = new EventDetailRepository();
        // Each call creates a new repository request, so repeated calls issue new loads rather
        // than reusing an earlier response.
        eventDetailSource = repo.loadPerformances(eventId);
        // Set from the argument right away so the id is available before the response arrives. It
        // is replaced by the payload's own id once a payload with widgets is accepted.
        setEventId(eventId);
        eventDetailObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof EventDetailPerformanceModel) {
                    EventDetailPerformanceModel eventDetailPerformanceModel = (EventDetailPerformanceModel) o;
                    // A payload without a widget list is treated as a failure: the mediator gets
                    // null instead of the payload, and the typed lists are left unchanged.
                    if (eventDetailPerformanceModel.getWidgetsModelList() != null) {
                        setEventDetailPerformanceModel(eventDetailPerformanceModel);
                        eventDetailResult.setValue((EventDetailPerformanceModel) o);
                    } else {
                        eventDetailResult.setValue(null);
                        // The listener is only called when the payload flags failure and carries a
                        // non-empty message. A failed payload with an empty message produces just
                        // the null result.
                        if (!eventDetailPerformanceModel.isSuccess()
                                && !TextUtils.isEmpty(eventDetailPerformanceModel.getErrorMessage())) {
                            VolleyError volleyError = new VolleyError(eventDetailPerformanceModel.getErrorMessage());
                            listener.onErrorReceived(new ErrorManager(context, volleyError));
                        }
                    }
                } else if (o instanceof VolleyError) {
                    VolleyError volleyError = (VolleyError) o;
                    if (volleyError != null) {
                        listener.onErrorReceived(new ErrorManager(context, volleyError));
                    }
                }
                // Runs for every emitted value, including types matched by neither branch. Each
                // load therefore delivers at most one value, and a new call must be made for a
                // fresh result.
                eventDetailResult.removeSource(eventDetailSource);
                eventDetailResult.removeObserver(eventDetailObserver);
            }
        };
        // Attaching the source starts delivery. The returned mediator is the same object on every
        // call, so earlier observers also see later results.
        eventDetailResult.addSource(eventDetailSource, eventDetailObserver);
        return eventDetailResult;
    }

    /**
     * The method is to get resources of API load Seat Status
     *
     * @param calendarWidgetPerformanceId the performance id
     * @return return the MediatorLiveData
     */
    public final MediatorLiveData loadSeatStatus(final String calendarWidgetPerformanceId) {
        EventDetailRepository repo = new EventDetailRepository();
        // Like loadEventDetail, each call starts a new request and stores its source so the
        // observer can detach it afterwards.
        seatStatusSource = repo.loadSeatStatus(calendarWidgetPerformanceId);
        seatStatusObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof SeatStatusResponseModel) {
                    // The list is stored before the mediator emits, so an observer reading
                    // getSeatStatusModelList inside its callback sees the new statuses.
                    setSeatStatusModelList(((SeatStatusResponseModel) o).getSeatStatusModelList());
                    seatStatusResult.setValue((SeatStatusResponseModel) o);
                } else {
                    seatStatusResult.setValue(null);
                }
                // One-shot: the source is removed after its first value, whatever its type.
                seatStatusResult.removeSource(seatStatusSource);
                seatStatusResult.removeObserver(seatStatusObserver);
            }
        };
        seatStatusResult.addSource(seatStatusSource, seatStatusObserver);
        return seatStatusResult;
    }

    /**
     * The method is to get Title widget
     *
     * @param position index of the widget in the widget list
     * @return return the title, or an empty string
     */
    public final String getTitle(final int position) {
        TitleWidgetDetails titleWidget = null;
        // Positions outside 0..size-1 give the empty string. The cast has no try block, so a
        // position holding another widget type throws ClassCastException.
        if (widgetsModelList.size() > 0 && position >= 0 && position < widgetsModelList.size()) {
            titleWidget = (TitleWidgetDetails) widgetsModelList.get(position).getData();
        }
        return titleWidget != null && !TextUtils.isEmpty(titleWidget.getTitle())
                ? titleWidget.getTitle() : "";
    }

    /**
     * The method is to get Price Items widget
     *
     * @param position index of the widget in the widget list
     * @return return the price items, or null
     */
    public final List<PriceDetailModel> getPriceItems(final int position) {
        PriceWidgetDetails priceWidget = null;
        // The try block turns a failed cast at a non-price position into a null result instead of
        // an exception.
        try {
            if (widgetsModelList.size() > 0 && position >= 0 && position < widgetsModelList.size()) {
                priceWidget = (PriceWidgetDetails) widgetsModelList.get(position).getData();
            }
        } catch (Exception e) {
            // data that is not price details is treated as absent
        }

        // An empty item list also gives null, so callers cannot tell a missing price widget from
        // one without items.
        return priceWidget != null && priceWidget.getItems().size() > 0
                ? priceWidget.getItems() : null;
    }

    /**
     * The method is to get Performance Items widget
     *
     * @param position index of the widget in the widget list
     * @return return the performance items, or null
     */
    public final List<PerformanceWidgetModel> getPerformanceItems(final int position) {
        PerformanceWidgetDetails performanceWidget = null;
        // The cast is unchecked here, so the position must hold a performance listing widget. Like
        // getPriceItems, it returns null for an empty item list.
        if (widgetsModelList.size() > 0 && position >= 0 && position < widgetsModelList.size()) {
            performanceWidget = (PerformanceWidgetDetails) widgetsModelList.get(position).getData();
        }
        return performanceWidget != null && performanceWidget.getItems().size() > 0
                ? performanceWidget.getItems() : null;
    }

    /**
     * The method is to get Free Text widget
     *
     * @param position index of the widget in the widget list
     * @return return the free text content, or an empty string
     */
    public final String getFreeText(final int position) {
        FreeTextWidgetDetails freeTextWidget = null;
        // The cast is unchecked, so the position must hold a free text widget; a missing or empty
        // content string gives "".
        if (widgetsModelList.size() > 0 && position >= 0 && position < widgetsModelList.size()) {
            freeTextWidget = (FreeTextWidgetDetails) widgetsModelList.get(position).getData();
        }
        return freeTextWidget != null && !TextUtils.isEmpty(freeTextWidget.getContent())
                ? freeTextWidget.getContent() : "";
    }

    /**
     * The method is to get Lottery Button Widget
     *
     * @param position index of the widget in the widget list
     * @return return the lottery button url, or an empty string
     */
    public final String getLotteryButtonUrl(final int position) {
        LotteryButtonWidgetDetails lotteryButtonWidget = null;
        // The position must hold a lottery button widget; an empty URL comes back as "".
        if (widgetsModelList.size() > 0 && position >= 0 && position < widgetsModelList.size()) {
            lotteryButtonWidget = (LotteryButtonWidgetDetails) widgetsModelList.get(position).getData();
        }
        return lotteryButtonWidget != null && !TextUtils.isEmpty(lotteryButtonWidget.getUrl())
                ? lotteryButtonWidget.getUrl() : "";
    }

    /**
     * The method is to get Purchase Button Title
     *
     * @param position index of the widget in the widget list
     * @return return the purchase button title, or an empty string
     */
    public final String getPurchaseButtonTitle(final int position) {
        PurchaseButtonWidgetDetails purchaseButtonWidget = null;
        // Reads the same widget type as getPurchaseButtonUrl; an empty title comes back as "".
        if (widgetsModelList.size() > 0 && position >= 0 && position < widgetsModelList.size()) {
            purchaseButtonWidget = (PurchaseButtonWidgetDetails) widgetsModelList.get(position).getData();
        }
        return purchaseButtonWidget != null && !TextUtils.isEmpty(purchaseButtonWidget.getTitle())
                ? purchaseButtonWidget.getTitle() : "";
    }

    /**
     * The method is to get Purchase Button Url
     *
     * @param position index of the widget in the widget list
     * @return return the purchase button url, or an empty string
     */
    public final String getPurchaseButtonUrl(final int position) {
        PurchaseButtonWidgetDetails purchaseButtonWidget = null;
        // The position must hold a purchase button widget, or the cast throws.
        if (widgetsModelList.size() > 0 && position >= 0 && position < widgetsModelList.size()) {
            purchaseButtonWidget = (PurchaseButtonWidgetDetails) widgetsModelList.get(position).getData();
        }
        return purchaseButtonWidget != null && !TextUtils.isEmpty(purchaseButtonWidget.getUrl())
                ? purchaseButtonWidget.getUrl() : "";
    }

    /**
     * The method is to check if should show head line
     *
     * @param position index of the widget in the widget list
     * @return return the boolean
     */
    public final boolean shouldShowEventHeadLine(final int position) {
        EventWidgetDetails eventWidgetDetails = null;
        // A position holding another widget type is caught here and gives false, the same as an
        // out-of-range position.
        try {
            if (widgetsModelList.size() > 0 && position >= 0 && position < widgetsModelList.size()) {
                eventWidgetDetails = (EventWidgetDetails) widgetsModelList.get(position).getData();
            }
        } catch (Exception e) {
            // data that is not event details is treated as absent
        }
        return eventWidgetDetails != null && eventWidgetDetails.shouldShowHeadLine();
    }

    /**
     * The method is to check if should show head line
     *
     * @param position index of the widget in the widget list
     * @return return the boolean
     */
    public final boolean shouldShowPriceHeadLine(final int position) {
        PriceWidgetDetails priceWidgetDetails = null;
        // A non-price widget at the position is caught and treated as no headline.
        try {
            if (widgetsModelList.size() > 0 && position >= 0 && position < widgetsModelList.size()) {
                priceWidgetDetails = (PriceWidgetDetails) widgetsModelList.get(position).getData();
            }
        } catch (Exception e) {
            // data that is not price details is treated as absent
        }
        return priceWidgetDetails != null && priceWidgetDetails.shouldShowHeadLine();
    }

    public void setEventDetailPerformanceModel(final EventDetailPerformanceModel eventDetailPerformanceModel) {
        // Only a payload with at least one widget is accepted. Otherwise the stored payload is
        // cleared, and the typed lists and ids keep their earlier values.
        if (eventDetailPerformanceModel != null
                && eventDetailPerformanceModel.getWidgetsModelList().size() > 0) {
            List<WidgetsModel> allWidgetList = eventDetailPerformanceModel.getWidgetsModelList();
            // Sorts the payload's own list in place, ascending by order. For example, orders 3, 1,
            // 2 become 1, 2, 3, so the typed list follows display order rather than arrival order.
            Collections.sort(allWidgetList, new Comparator<WidgetsModel>() {
                @Override
                public int compare(WidgetsModel o1, WidgetsModel o2) {
                    return o1.getOrder() - o2.getOrder();
                }
            });
            eventDetailPerformanceModel.setWidgetsModelList(allWidgetList);
            // The typed widgets are appended to the existing lists, not swapped in, so widgets
            // from an earlier accepted payload stay ahead of the new ones.
            setWidgetDetails(eventDetailPerformanceModel.getWidgetsModelList());
            // Overwrites the id that loadEventDetail set from its argument with the id the payload
            // reports.
            setEventId(eventDetailPerformanceModel.getEventId());
            setBackendId(eventDetailPerformanceModel.getBackendId());
            this.eventDetailPerformanceModel = eventDetailPerformanceModel;

        } else {
            this.eventDetailPerformanceModel = null;
        }
    }

    /**
     * The method is to get Event Detail Performance Model.
     *
     * @return return the  EventDetailPerformanceModel
     */
    public EventDetailPerformanceModel getEventDetailPerformanceModel() {
        return eventDetailPerformanceModel;
    }

    /**
     * Converts each raw widget into a typed details object chosen by its name. Only recognized
     * names get an entry in widgetsModelList and a code in widgetTypeList, so the two lists grow
     * together and stay aligned by index.
     */
    public void setWidgetDetails(final List<WidgetsModel> allWidgetList) {
        if (allWidgetList != null && allWidgetList.size() > 0) {
            for (int i = 0; i < allWidgetList.size(); i++) {
                WidgetsModel item = allWidgetList.get(i);
                Gson gson;
                WidgetsModel widgetsModel = null;
                // The zero default is never stored, because the default branch leaves widgetsModel
                // null and the append at the end is skipped.
                int widgetType = 0;
                switch (item.getName()) {
                    case "image":
                        gson = new Gson();
                        // Round-trips the untyped data through JSON to obtain a typed
                        // ImageWidgetDetails; every case below uses the same conversion.
                        ImageWidgetDetails imageWidget =
                                gson.fromJson(gson.toJson(item.getData()), new TypeToken<ImageWidgetDetails>() {
                                }.getType());
                        // The new WidgetsModel carries only the converted data, not the name or
                        // order. Later code therefore recognizes widget kinds by the class of the
                        // data, as the seat status merges do with instanceof.
                        widgetsModel = new WidgetsModel();
                        widgetsModel.setData(imageWidget);
                        // Only the image, free_text and event_details cases add to the counter;
                        // every other case leaves it unchanged.
                        this.webViewViewRenderCount = this.webViewViewRenderCount + 1000;
                        widgetType = 2;
                        break;
                    case "free_text":
                        gson = new Gson();
                        FreeTextWidgetDetails freeTextWidget =
                                gson.fromJson(gson.toJson(item.getData()), new TypeToken<FreeTextWidgetDetails>() {
                                }.getType());
                        widgetsModel = new WidgetsModel();
                        widgetsModel.setData(freeTextWidget);
                        this.webViewViewRenderCount = this.webViewViewRenderCount + 1000;
                        widgetType = 3;
                        break;
                    case "event_details":
                        gson = new Gson();
                        EventWidgetDetails eventWidget =
                                gson.fromJson(gson.toJson(item.getData()), new TypeToken<EventWidgetDetails>() {
                                }.getType());
                        widgetsModel = new WidgetsModel();
                        widgetsModel.setData(eventWidget);
                        this.webViewViewRenderCount = this.webViewViewRenderCount + 1000;
                        widgetType = 4;
                        break;
                    case "redirect":
                        gson = new Gson();
                        RedirectWidgetDetails redirectWidget =
                                gson.fromJson(gson.toJson(item.getData()), new TypeToken<RedirectWidgetDetails>() {
                                }.getType());
                        widgetsModel = new WidgetsModel();
                        widgetsModel.setData(redirectWidget);
                        widgetType = 9;
                        break;
                    case "title":
                        gson = new Gson();
                        TitleWidgetDetails titleWidget =
                                gson.fromJson(gson.toJson(item.getData()), new TypeToken<TitleWidgetDetails>() {
                                }.getType());
                        widgetsModel = new WidgetsModel();
                        widgetsModel.setData(titleWidget);
                        widgetType = 1;
                        break;
                    case "performance_listing":
                        gson = new Gson();
                        PerformanceWidgetDetails performanceWidget =
                                gson.fromJson(gson.toJson(item.getData()), new TypeToken<PerformanceWidgetDetails>() {
                                }.getType());
                        widgetsModel = new WidgetsModel();
                        widgetsModel.setData(performanceWidget);
                        widgetType = 5;
                        break;
                    case "performance_calendar":
                        CalendarWidgetResponseModel calendarWidget = null;
                        // Only this case catches JSON syntax errors. On failure the data stays
                        // null, but the widget is still appended with code 10. Later merges skip
                        // it, because null never passes the instanceof checks.
                        try {
                            gson = new Gson();
                            calendarWidget =
                                    gson.fromJson(gson.toJson(item.getData()), new TypeToken<CalendarWidgetResponseModel>() {
                                    }.getType());
                        } catch (JsonSyntaxException jsonSyntaxException) {
                            //ignore if any Json syntax issues
                        }
                        widgetsModel = new WidgetsModel();
                        widgetsModel.setData(calendarWidget);
                        widgetType = 10;
                        break;
                    case "price_listing":
                        gson = new Gson();
                        PriceWidgetDetails priceWidget =
                                gson.fromJson(gson.toJson(item.getData()), new TypeToken<PriceWidgetDetails>() {
                                }.getType());
                        widgetsModel = new WidgetsModel();
                        widgetsModel.setData(priceWidget);
                        widgetType = 6;
                        break;
                    case "lottery_button":
                        gson = new Gson();
                        LotteryButtonWidgetDetails lotteryButtonWidget =
                                gson.fromJson(gson.toJson(item.getData()), new TypeToken<LotteryButtonWidgetDetails>() {
                                }.getType());
                        widgetsModel = new WidgetsModel();
                        widgetsModel.setData(lotteryButtonWidget);
                        widgetType = 7;
                        break;
                    case "purchase_button":
                        gson = new Gson();
                        PurchaseButtonWidgetDetails purchaseButtonWidget =
                                gson.fromJson(gson.toJson(item.getData()), new TypeToken<PurchaseButtonWidgetDetails>() {
                                }.getType());
                        widgetsModel = new WidgetsModel();
                        widgetsModel.setData(purchaseButtonWidget);
                        widgetType = 8;
                        break;
                    default:
                        // unknown widgets are skipped
                        break;
                }
                // Unknown names add nothing, so positions in widgetsModelList can be lower than in
                // the raw list. For example, the sorted list title, unknown, price puts the price
                // widget at position 1.
                if (widgetsModel != null) {
                    widgetTypeList.add(widgetType);
                    widgetsModelList.add(widgetsModel);
                }
            }
        }
    }

    /**
     * The method is to add data Seat Status to Detail Performance data list
     *
     * @param seatStatusData list data of seat status
     */
    public void setSeatStatusForPerformanceWidget(final List<SeatStatusModel> seatStatusData) {
        // Merges seat statuses into the items of every performance listing widget, editing the
        // item objects in place and then re-storing them.
        if (widgetsModelList.size() > 0) {
            // Refers to the same list as widgetsModelList, so set(i, item) below updates the field
            // directly.
            List<WidgetsModel> allWidgetsData = widgetsModelList;
            for (int i = 0; i < widgetsModelList.size(); i++) {
                WidgetsModel item = widgetsModelList.get(i);
                if (item != null && item.getData() instanceof PerformanceWidgetDetails) {
                    PerformanceWidgetDetails widgetData = (PerformanceWidgetDetails) item.getData();
                    // An empty status list leaves every item as it was, including its status.
                    // setCalendarStatus has no such check.
                    if (widgetData != null && seatStatusData.size() > 0) {
                        List<PerformanceWidgetModel> perItem = widgetData.getItems();
                        if (perItem != null && perItem.size() > 0) {
                            List<PerformanceWidgetModel> updateItem = new ArrayList<>(0);
                            for (int perIndex = 0; perIndex < perItem.size(); perIndex++) {
                                PerformanceWidgetModel performanceWidgetModel = perItem.get(perIndex);
                                for (int j = 0; j < seatStatusData.size(); j++) {
                                    SeatStatusModel seatStatusModel = seatStatusData.get(j);
                                    // Matches by substring, so an item whose id is "abc123"
                                    // matches a status whose id is "123". The first matching
                                    // status wins because of the break.
                                    if (performanceWidgetModel.getPerformanceId()
                                            .contains(seatStatusModel.getPerformanceId())) {
                                        performanceWidgetModel.setPurchaseLink(seatStatusModel.getPurchaseLink());
                                        performanceWidgetModel.setStatus(seatStatusModel.getStatus());
                                        break;
                                    } else {
                                        // Each status that does not match resets the status to the
                                        // item's button value. An item with no match ends with
                                        // that fallback; a later match overrides it.
                                        performanceWidgetModel.setStatus(performanceWidgetModel.getPerformanceWidgetButton());
                                    }
                                }
                                updateItem.add(performanceWidgetModel);
                            }
                            widgetData.setItems(updateItem);
                            item.setData(widgetData);
                            allWidgetsData.set(i, item);
                        }
                    }
                }
            }

            widgetsModelList = allWidgetsData;
            // Replaces the payload's raw widget list with the typed list. It relies on
            // eventDetailPerformanceModel being set, as it is when the widgets come through
            // setEventDetailPerformanceModel.
            eventDetailPerformanceModel.setWidgetsModelList(allWidgetsData);
        }

    }

    /**
     * The method is to add data Seat Status to Calendar data list
     *
     * @param seatStatusData list data of seat status
     */
    public void setCalendarStatus(final List<SeatStatusModel> seatStatusData) {

        // Rebuilds every calendar widget with seat statuses merged into each day's performances. A
        // widget with a null or empty day list is left untouched.
        if (widgetsModelList.size() > 0) {
            List<WidgetsModel> allWidgetsData = widgetsModelList;
            for (int i = 0; i < widgetsModelList.size(); i++) {
                WidgetsModel item = widgetsModelList.get(i);
                if (item != null && item.getData() instanceof CalendarWidgetResponseModel) {
                    CalendarWidgetResponseModel calendarWidgetResponseModel =
                            (CalendarWidgetResponseModel) item.getData();
                    // The rebuilt model copies only the headline flag and the rebuilt day list
                    // from the original, so any other fields of the original model are not carried
                    // over.
                    CalendarWidgetResponseModel updateCalendarModel = new CalendarWidgetResponseModel();
                    updateCalendarModel.setShouldShowHeadLine(calendarWidgetResponseModel.shouldShowHeadLine());
                    if (calendarWidgetResponseModel.getCalendarWidgetDetailsList() != null
                            && calendarWidgetResponseModel.getCalendarWidgetDetailsList().size() > 0) {
                        List<CalendarWidgetDetails> cList =
                                calendarWidgetResponseModel.getCalendarWidgetDetailsList();
                        List<CalendarWidgetDetails> finalCList = new ArrayList<>(0);
                        for (int j = 0; j < cList.size(); j++) {
                            CalendarWidgetDetails calendarWidgetDetails = cList.get(j);
                            // A day with a null or empty item list is still appended, as an empty
                            // CalendarWidgetDetails without a date, so the number of days stays
                            // the same.
                            CalendarWidgetDetails updateCalendarDetails = new CalendarWidgetDetails();
                            if (calendarWidgetDetails != null && calendarWidgetDetails.getItems() != null
                                    && calendarWidgetDetails.getItems().size() > 0) {
                                List<PerformanceWidgetModel> perItem = calendarWidgetDetails.getItems();
                                List<PerformanceWidgetModel> updateItem = new ArrayList<>(0);
                                for (int m = 0; m < perItem.size(); m++) {
                                    PerformanceWidgetModel performanceWidgetModel = perItem.get(m);
                                    // Uses the same substring match and fallback as the
                                    // performance listing merge, and also copies the status icon
                                    // on a match. An empty status list leaves the items unchanged.
                                    for (int k = 0; k < seatStatusData.size(); k++) {
                                        SeatStatusModel seatStatusModel = seatStatusData.get(k);
                                        if (performanceWidgetModel.getPerformanceId()
                                                .contains(seatStatusModel.getPerformanceId())) {
                                            performanceWidgetModel.setPurchaseLink(seatStatusModel.getPurchaseLink());
                                            performanceWidgetModel.setStatus(seatStatusModel.getStatus());
                                            performanceWidgetModel.setIcon(seatStatusModel.getIcon());
                                            break;
                                        } else {
                                            performanceWidgetModel.setStatus(performanceWidgetModel.getPerformanceWidgetButton());
                                        }
                                    }
                                    updateItem.add(performanceWidgetModel);
                                }
                                updateCalendarDetails.setDate(calendarWidgetDetails.getDate());
                                updateCalendarDetails.setItems(updateItem);
                            }
                            finalCList.add(updateCalendarDetails);
                        }
                        updateCalendarModel.setCalendarWidgetDetailsList(finalCList);
                        item.setData(updateCalendarModel);
                        allWidgetsData.set(i, item);
                    }
                }
            }

            widgetsModelList = allWidgetsData;
            // As in the performance listing merge, the payload's widget list becomes the typed
            // list, so eventDetailPerformanceModel must already be set.
            eventDetailPerformanceModel.setWidgetsModelList(allWidgetsData);
        }

    }


    /**
     * The method is to get eventId
     *
     * @return return the  eventId
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Called from loadEventDetail with the requested id, and again from
     * setEventDetailPerformanceModel with the payload's id.
     */
    public void setEventId(final String eventId) {
        this.eventId = eventId;
    }


    /**
     * The method is to get backendId
     *
     * @return return the backendId
     */

    public String getBackendId() {
        return backendId;
    }

    public void setBackendId(final String backendId) {
        this.backendId = backendId;
    }


    /**
     * The method is to get SeatStatusModelList
     *
     * @return return the list of SeatStatusModel
     */
    public List<SeatStatusModel> getSeatStatusModelList() {
        return seatStatusModelList;
    }

    /**
     * Stores the given list as is, with no copy or null check, so a null response list makes the
     * getter return null.
     */
    public void setSeatStatusModelList(final List<SeatStatusModel> seatStatusModelList) {
        this.seatStatusModelList = seatStatusModelList;
    }

    /**
     * The method is to get WebView Render Count
     *
     * @return return the  value of Render Count
     */
    public int getWebViewViewRenderCount() {
        return webViewViewRenderCount;
    }

    public void setWebViewViewRenderCount(final int webViewViewRenderCount) {
        this.webViewViewRenderCount = webViewViewRenderCount;
    }


    /**
     * The method is to get WidgetSize
     *
     * @return return the  value of WidgetSize
     */
    public int getWidgetSize() {
        // Counts the payload's widget list, not widgetsModelList. Before a seat status merge, this
        // includes widgets with unknown names; after a merge, the payload holds the typed list, so
        // the counts agree.
        int widgetSize = 0;
        if (eventDetailPerformanceModel != null && eventDetailPerformanceModel.getWidgetsModelList().size() > 0) {
            widgetSize = eventDetailPerformanceModel.getWidgetsModelList().size();
        }
        return widgetSize;
    }

    /**
     * Returns the field itself, so callers see later appends and merges.
     */
    public List<WidgetsModel> getWidgetsModelList() {
        return widgetsModelList;
    }

    /**
     * The method is to get Widget Type List
     *
     * @return return the  list of Widget Type List
     */
    public List<Integer> getWidgetTypeList() {
        return widgetTypeList;
    }

    /**
     * setWidgetDetails appends to whichever list is set here. A replacement list should stay
     * aligned index for index with widgetsModelList.
     */
    public void setWidgetTypeList(final List<Integer> widgetTypeList) {
        this.widgetTypeList = widgetTypeList;
    }


}
