/*
 * Fetches the detail of one notification by id and keeps the first notification in the response
 * for the detail screen. loadDetail queues a network request whose outcome arrives on the
 * repository's LiveData. A MediatorLiveData stores each successful response through
 * setNotificationsResponseModel and then forwards it to the caller; request errors become
 * ErrorManager callbacks instead. The getters read the stored model and fall back to an empty
 * string or an empty list when nothing usable has arrived.
 */
package jp.co.valvilio.orion.notification.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.network.NetworkManager;
import jp.co.valvilio.orion.notification.model.NotificationButtonsModel;
import jp.co.valvilio.orion.notification.model.NotificationDetailResponseModel;
import jp.co.valvilio.orion.notification.model.NotificationsResponseModel;
import jp.co.valvilio.orion.notification.repository.NotificationDetailRepository;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.utils.AndroidUtils;

import unnamed.StringHelpers;

public class NotificationDetailViewModel extends ViewModel {

    /**
     * Holds the first entry of the last usable response and is null until one arrives, which every
     * getter guards against.
     */
    public NotificationsResponseModel notificationsResponseModel;
    public boolean isPerformanceEnded;

    public final int maxRetries = 3;

    /**
     * A single shared output: every loadDetail call adds its own repository source to it, and all
     * callers observe this same object.
     */
    public final MediatorLiveData<NotificationDetailResponseModel> resultLiveData = new MediatorLiveData<>();

    /**
     * Gathers the buttons of each stored notification; setNotificationsResponseModel appends to it
     * and never clears it.
     */
    public final ArrayList buttonsList = new ArrayList(0);

    public final MediatorLiveData loadDetail(Context context, int notificationId, final ErrorManager.ErrorListener listener) {
        NotificationDetailRepository repo = new NotificationDetailRepository();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        // The request is queued at once, and its result arrives later on repo.responseLiveData.
        // The environment service, the app version name and the stored app key are sent along with
        // the notification id.
        StringHelpers.addToQueue(networkManager.getNotificationDetailRequest(
                repo,
                repo,
                EventGateApp.getInstance().getEnvironmentService(),
                AndroidUtils.getAppVersionName(context),
                notificationId,
                StartupSharedPreferences.getInstance().getXAppKey(context)
        ));
        final MutableLiveData<Object> source = repo.responseLiveData;

        // The source carries either a parsed detail response or a VolleyError; any other value is
        // ignored.
        final Observer observer = new Observer() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof NotificationDetailResponseModel) {
                    NotificationDetailResponseModel notificationDetailResponseModel = (NotificationDetailResponseModel) o;
                    // The model is stored before resultLiveData is set, so an observer that reads
                    // the getters inside its onChanged already sees the new data.
                    setNotificationsResponseModel(notificationDetailResponseModel);
                    resultLiveData.setValue(notificationDetailResponseModel);

                } else if (o instanceof VolleyError) {
                    final VolleyError error = (VolleyError) o;
                    final ErrorManager errorManager = new ErrorManager(context, error);
                    // Errors are never published on resultLiveData; only the listener hears about
                    // them.
                    listener.onErrorReceived(errorManager);
                }
            }
        };
        // A MediatorLiveData observes its sources only while it has an active observer, so the
        // caller must observe the returned object for the observer above ever to run.
        resultLiveData.addSource(source, observer);

        return resultLiveData;
    }

    /**
     * Builds a fresh list from the stored model on each call instead of returning the buttonsList
     * field; the list is empty when there is no model or the model has no buttons.
     */
    public List<NotificationButtonsModel> getNotificationButtonsList() {
        NotificationsResponseModel notificationsResponseModel = getNotificationsResponseModel();
        List<NotificationButtonsModel> buttonsList = new ArrayList<>(0);
        if (notificationsResponseModel != null && notificationsResponseModel.getButtonsList() != null &&
                notificationsResponseModel.getButtonsList().size() > 0) {
            buttonsList.addAll(notificationsResponseModel.getButtonsList());
        }
        return buttonsList;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so callers get "" rather than null when
     * there is no model or no content.
     */
    public String getNotificationContent() {
        NotificationsResponseModel notificationsResponseModel = getNotificationsResponseModel();
        if (notificationsResponseModel != null && !TextUtils.isEmpty(notificationsResponseModel.getContent())) {
            return notificationsResponseModel.getContent();
        } else {
            return "";
        }
    }

    public String getNotificationTitle() {
        NotificationsResponseModel notificationsResponseModel = getNotificationsResponseModel();
        if (notificationsResponseModel != null && !TextUtils.isEmpty(notificationsResponseModel.getTitle())) {
            return notificationsResponseModel.getTitle();
        } else {
            return "";
        }
    }

    /**
     * Same fallback as the other getters: "" when there is no model or the code is null or empty.
     */
    public String getPerformanceCode() {
        NotificationsResponseModel notificationsResponseModel = getNotificationsResponseModel();
        if (notificationsResponseModel != null && !TextUtils.isEmpty(notificationsResponseModel.getPerformanceCode())) {
            return notificationsResponseModel.getPerformanceCode();
        } else {
            return "";
        }
    }

    public NotificationsResponseModel getNotificationsResponseModel() {
        return notificationsResponseModel;
    }

    /**
     * Only the first entry of the result list is used. A null result, an empty list or a null
     * first entry leaves the previously stored model, flag and buttons unchanged. The argument
     * itself must not be null.
     */
    public void setNotificationsResponseModel(NotificationDetailResponseModel notificationDetailResponseModel) {
        if (notificationDetailResponseModel.getResult() != null) {
            List<NotificationsResponseModel> notificationsResponseModelList = notificationDetailResponseModel.getResult().getNotificationsResponseModelList();

            if (notificationsResponseModelList != null && notificationsResponseModelList.size() > 0 &&
                    notificationsResponseModelList.get(0) != null) {
                NotificationsResponseModel notificationsResponseModel = notificationsResponseModelList.get(0);
                setIsPerformanceEnded(notificationsResponseModel.isPerformanceEnded());
                this.notificationsResponseModel = notificationsResponseModel;

                if (notificationsResponseModel.getButtonsList() != null && notificationsResponseModel.getButtonsList().size() > 0) {
                    buttonsList.addAll(notificationsResponseModel.getButtonsList());
                }
            }
        }
    }


    public void setIsPerformanceEnded(boolean isPerformanceEnded) {
        this.isPerformanceEnded = isPerformanceEnded;
    }
}
