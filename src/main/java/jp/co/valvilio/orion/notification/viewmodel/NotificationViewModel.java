/*
 * Holds the notification rows and paging state for the list screen, and issues one request per
 * page. loadTicketNotifications and loadServiceNotifications each fetch from the repository at the
 * current offset, with type "ticket" or "service", and attach a one-shot observer to their result
 * MediatorLiveData. On success, handleResponse merges the page into notifications before the
 * result is published; failures set errorOccurred and go to the given listener. The caller moves
 * offset forward, adds and removes the null loading row, and calls reset to return to the first
 * page.
 */
package jp.co.valvilio.orion.notification.viewmodel;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.notification.model.NotificationEventResponseModel;
import jp.co.valvilio.orion.notification.model.NotificationEventResultModel;
import jp.co.valvilio.orion.notification.model.NotificationsResponseModel;
import jp.co.valvilio.orion.notification.repository.NotificationRepository;
import jp.co.valvilio.orion.utils.AndroidUtils;

public class NotificationViewModel extends ViewModel  {
    /**
     * Each tab publishes on its own LiveData, and the same object is returned on every call so the
     * caller can keep observing it.
     */
    public final MediatorLiveData<NotificationEventResponseModel> serviceResult = new MediatorLiveData<>();
    public final MediatorLiveData<NotificationEventResponseModel> ticketResult = new MediatorLiveData<>();

    /**
     * True from the start of a request until its observer gets a value; only
     * loadServiceNotifications checks it.
     */
    public boolean loading;
    /**
     * Set by whichever loader ran last; the fragment uses it to choose the loader for refresh and
     * paging.
     */
    public boolean serviceMode = false;
    /**
     * Computed in handleResponse from the server total and the list size before the new page is
     * merged.
     */
    public boolean allLoaded;
    public boolean nextItemLoading;
    /**
     * Set on any request error and cleared only by reset while the network is available; while it
     * is set, the fragment does not page.
     */
    public boolean errorOccurred;

    /**
     * The list size just after the null loading row was added, which is one past that row's index.
     */
    public int loadingIndicatorPosition;
    /**
     * The row index the next request starts from; reset sets it to 0 and the fragment adds 20 per
     * page.
     */
    public int offset = 0;
    /**
     * The server-side total from the latest response, which the fragment compares with the row
     * count to decide whether more pages exist.
     */
    public int totalCount;

    /**
     * Armed by the fragment when a drag starts and cleared once the bottom of the list is reached.
     */
    public boolean scrolling = false;

    public MutableLiveData serviceSource;
    public MutableLiveData ticketSource;
    public Observer serviceObserver;
    public Observer ticketObserver;

    public String notificationType;

    /**
     * May hold one null entry standing for the loading row, and handleResponse may replace the
     * whole list object.
     */
    public List<NotificationsResponseModel> notifications = new ArrayList<>(0);

    public int getLoadingIndicatorPosition() {
        return loadingIndicatorPosition;
    }

    public void setLoadingIndicatorPosition(int loadingIndicatorPosition) {
        this.loadingIndicatorPosition = loadingIndicatorPosition;
    }

    public int getNotificationsListSize() {
        return notifications.size();
    }

    public void setErrorOccured(boolean errorOccurred) {
        this.errorOccurred = errorOccurred;
    }

    public void setNextItemLoading(boolean loadingNotifications) {
        nextItemLoading = loadingNotifications;
    }

    public void setPullToRefreshActivated(boolean pullToRefresh) {
        // Do nothing
    }

    /**
     * Does not empty notifications; an online first-page response replaces them instead. When
     * offline, errorOccurred stays set.
     */
    public final void reset(Context context) {
        if (AndroidUtils.isNetworkAvailable(context)) {
            errorOccurred = false;
        }
        offset = 0;
        setNextItemLoading(false);
    }

    public final MediatorLiveData loadTicketNotifications(Context context, ErrorManager.ErrorListener listener) {
        serviceMode = false;
        notificationType = "ticket";

        loading = true;
        // Each call gets a new repository and source, and offset and notificationType are read at
        // this moment, so both must be set before the call.
        final MutableLiveData source = new NotificationRepository().fetchNotifications(context, offset, notificationType);
        ticketSource = source;
        ticketObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof NotificationEventResponseModel) {
                    NotificationEventResponseModel notificationResultModel = handleResponse(o, context);
                    ticketResult.setValue(notificationResultModel);
                } else if (o instanceof VolleyError) {
                    VolleyError error = (VolleyError) o;
                    setErrorOccured(true);
                    if (error != null) {
                        ErrorManager errorManager = new ErrorManager(context, error);
                        listener.onErrorReceived(errorManager);
                    }
                }
                // The request is finished either way, so stop listening to its source
                loading = false;
                ticketResult.removeSource(source);
                ticketResult.removeObserver(this);
            }
        };
        // Unlike the service loader, this one does not check loading, so a call while a request is
        // pending starts a second request on another source.
        ticketResult.addSource(ticketSource, ticketObserver);
        return ticketResult;
    }

    public final MediatorLiveData loadServiceNotifications(Context context, ErrorManager.ErrorListener listener) {
        // While any request is pending, a service call starts nothing and returns the existing
        // LiveData, leaving serviceMode as it was.
        if (!loading) {
            loading = true;
            serviceMode = true;
            notificationType = "service";

            serviceSource = new NotificationRepository().fetchNotifications(context, offset, notificationType);
            serviceObserver = new Observer() {
                @Override
                public void onChanged(Object o) {
                    if (o instanceof NotificationEventResponseModel) {
                        NotificationEventResponseModel notificationResultModel = handleResponse(o, context);
                        serviceResult.setValue(notificationResultModel);
                    } else if (o instanceof VolleyError) {
                        VolleyError error = (VolleyError) o;
                        setErrorOccured(true);
                        if (error != null) {
                            ErrorManager errorManager = new ErrorManager(context, error);
                            listener.onErrorReceived(errorManager);
                        }
                    }
                    loading = false;
                    serviceResult.removeSource(serviceSource);
                    serviceResult.removeObserver(serviceObserver);
                }
            };
            serviceResult.addSource(serviceSource, serviceObserver);
        }
        return serviceResult;
    }

    /**
     * Runs before the result is published, so the fragment's onChanged already sees the merged
     * list.
     */
    private NotificationEventResponseModel handleResponse(Object o, Context context) {
        NotificationEventResponseModel notificationResponseModel = (NotificationEventResponseModel) o;
        if (notificationResponseModel != null) {
            NotificationEventResultModel notificationResultModel = notificationResponseModel.getResult();
            if (notificationResultModel != null) {
                // Example: with a total of 45, 20 rows and the null loading row (size 21),
                // allLoaded is false; the new page is then added after that null row, which the
                // fragment later removes by its stored index.
                totalCount = notificationResultModel.getTotal();
                allLoaded = totalCount == notifications.size();
                List<NotificationsResponseModel> notificationList = notificationResultModel.getNotificationsResponseModelList();

                // The first page replaces the list when online, later pages are appended
                if (offset <= 0 && AndroidUtils.isNetworkAvailable(context)) {
                    // When offline, even the first page takes the append branch and is added to
                    // whatever the list still holds. When online, the response's own list object
                    // becomes notifications.
                    notifications = notificationList != null ? notificationList : new ArrayList<>(0);
                } else if (notificationList != null && notificationList.size() > 0) {
                    notifications.addAll(notificationList);
                }
            }
        }
        return notificationResponseModel;
    }

    public void setScrolling(boolean scroll) {
        scrolling = scroll;
    }
}
