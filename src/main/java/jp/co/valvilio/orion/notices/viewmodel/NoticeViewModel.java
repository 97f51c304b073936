/*
 * Turns notice responses from NoticeRepository into two display lists. Emergency notices become
 * one flat list sorted by order. Regular notices stay grouped by year, newest year first, with
 * each group sorted by order. loadNotices ties noticeResult to the repository's LiveData for a
 * single delivery and sends a NoticeResponseModel down the emergency or regular path before
 * publishing it. Anything else publishes null, and a VolleyError also goes to the error listener.
 * The year filter and the per-year and flattened lists all read regularNotices, so they stay empty
 * until a regular load has delivered.
 */
package jp.co.valvilio.orion.notices.viewmodel;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.base.BaseViewModel;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.notices.model.NoticeDataModel;
import jp.co.valvilio.orion.notices.model.NoticeModel;
import jp.co.valvilio.orion.notices.model.NoticeResponseModel;
import jp.co.valvilio.orion.notices.repository.NoticeRepository;

public class NoticeViewModel extends BaseViewModel {

    /**
     * Callers observe this; it gets the raw response, or null on failure, only after the matching
     * list below is updated, so an observer can read the lists in its onChanged.
     */
    public final MediatorLiveData<NoticeResponseModel> noticeResult = new MediatorLiveData<>();
    /**
     * Set on each loadNotices call and read back by the observer when it detaches itself after its
     * first value.
     */
    public MutableLiveData<Object> noticesSource;
    public Observer           noticesObserver;

    /**
     * Notices from every group of the last emergency response, sorted by ascending order; each
     * emergency delivery clears and refills it.
     */
    public List<NoticeModel>     emergencyNotices = new ArrayList<>(0);
    /**
     * Year groups that held at least one notice; each regular delivery appends its groups after
     * any already held.
     */
    public List<NoticeDataModel> regularNotices   = new ArrayList<>(0);

    /**
     * A null response leaves the list as is, and an empty group list just clears it.
     * getNoticeDataModelList() must not return null, since size() is called on it directly.
     * Otherwise notices from each group with a non-null, non-empty list are gathered and sorted,
     * so groups [3, 1] and [2] give 1, 2, 3.
     */
    private void setEmergencyNoticeDataModel(NoticeResponseModel responseModel) {
        if (responseModel != null) {
            if (responseModel.getNoticeDataModelList().size() == 0) {
                if (emergencyNotices.size() > 0) {
                    emergencyNotices.clear();
                }
            } else if (responseModel.getNoticeDataModelList().size() > 0) {
                if (emergencyNotices.size() > 0) {
                    emergencyNotices.clear();
                }
                for (NoticeDataModel noticeDataModel: responseModel.getNoticeDataModelList()) {
                    if (noticeDataModel.getNoticesModelList() != null) {
                        if (noticeDataModel.getNoticesModelList().size() > 0) {
                            List<NoticeModel> noticesModelList = noticeDataModel.getNoticesModelList();

                            emergencyNotices.addAll(noticesModelList);
                        }
                    }
                }
                // Ascending by getOrder(): with lhs 5 and rhs 2 the result 3 is positive, so rhs
                // goes first. Collections.sort is stable, so equal orders keep their gathered
                // order.
                Collections.sort(emergencyNotices, new Comparator<NoticeModel>() {
                    @Override
                    public int compare(NoticeModel lhs, NoticeModel rhs) {
                        return lhs.getOrder() - rhs.getOrder();
                    }
                });
            }
        }
    }

    /**
     * Sorts the response's own group list in place, which the response later published through
     * noticeResult also shows. Then each group with a non-empty notice list is copied into a new
     * NoticeDataModel with its notices sorted by order. Groups whose list is null or empty are
     * dropped.
     */
    private void setRegularNoticeDataModel(NoticeResponseModel responseModel) {
        if (responseModel != null && responseModel.getNoticeDataModelList().size() > 0) {
            List<NoticeDataModel> noticeDataModelList = responseModel.getNoticeDataModelList();

            // Reversed subtraction puts the newest year first: with lhs 2022 and rhs 2024 the
            // result 2 is positive, so 2024 comes before 2022.
            Collections.sort(noticeDataModelList, new Comparator<NoticeDataModel>() {
                @Override
                public int compare(NoticeDataModel lhs, NoticeDataModel rhs) {
                    return rhs.getYear() - lhs.getYear();
                }
            });

            List<NoticeDataModel> noticeDataModels = new ArrayList<>(0);
            for (NoticeDataModel noticeDataModel: noticeDataModelList) {
                NoticeDataModel noticeDataModelTemp = new NoticeDataModel();

                List<NoticeModel> noticeModelList = noticeDataModel.getNoticesModelList();
                if (noticeModelList != null) {
                    int size = noticeModelList.size();
                    if (size > 0) {

                        Collections.sort(noticeModelList, new Comparator<NoticeModel>() {
                            @Override
                            public int compare(NoticeModel lhs, NoticeModel rhs) {
                                return lhs.getOrder() - rhs.getOrder();
                            }
                        });

                        noticeDataModelTemp.setFormattedYear(noticeDataModel.getFormattedYear());
                        noticeDataModelTemp.setYear(noticeDataModel.getYear());
                        noticeDataModelTemp.setNoticesModelList(noticeModelList);
                        noticeDataModels.add(noticeDataModelTemp);
                    }
                }
            }
            // Appended rather than replaced, so a second regular load adds its groups after the
            // first load's.
            regularNotices.addAll(noticeDataModels);
        }
    }

    /**
     * Flattens the held regular groups into a new list in held order: years newest first, and
     * within a year by ascending order.
     */
    public List<NoticeModel> getAllNoticesModelList() {
        List<NoticeModel> noticeModelList = new ArrayList<>(0);

        for (NoticeDataModel noticeDataModel: regularNotices) {
            List<NoticeModel> noticeModels = noticeDataModel.getNoticesModelList();

            if (noticeModels != null) {

                if (noticeModels.size() > 0) {
                    noticeModelList.addAll(noticeModels);
                }
            }
        }
        return noticeModelList;
    }

    /**
     * Makes a repository, fetches a source for the emergency or regular set, and attaches the
     * observer below. The same noticeResult instance is returned on every call.
     */
    public final MediatorLiveData loadNotices(final Context context, final ErrorManager.ErrorListener errorListener, final boolean emergency) {
        NoticeRepository reservationRepository = new NoticeRepository();
        noticesSource = reservationRepository.fetchNotices(emergency);
        noticesObserver = new Observer() {

            @Override
            public void onChanged(Object data) {
                if (data instanceof NoticeResponseModel) {

                    NoticeResponseModel noticeResponseModel = (NoticeResponseModel) data;

                    // The flag captured at call time picks which list is rebuilt. setValue runs
                    // only after the list is updated.
                    if (emergency) {
                        applyEmergencyNotices(NoticeViewModel.this, noticeResponseModel);
                    } else {
                        applyRegularNotices(NoticeViewModel.this, noticeResponseModel);
                    }

                    noticeResult.setValue(noticeResponseModel);
                } else {
                    // Any value that is not a response, null included, publishes null. Only a
                    // VolleyError also reaches errorListener, wrapped in an ErrorManager built
                    // with the captured context.
                    noticeResult.setValue(null);
                    if (data instanceof VolleyError) {
                        VolleyError volleyError = (VolleyError) data;
                        if (volleyError != null) {
                            ErrorManager errorManager = new ErrorManager(context, volleyError);
                            errorListener.onErrorReceived(errorManager);
                        }
                    }
                }
                // Detaching after the first value means later emissions from this source are
                // ignored; the next loadNotices call attaches a fresh source.
                noticeResult.removeSource(noticesSource);
                noticeResult.removeObserver(noticesObserver);
            }
        };
        noticeResult.addSource(noticesSource, noticesObserver);
        return noticeResult;
    }

    public static void applyEmergencyNotices(NoticeViewModel noticeViewModel, NoticeResponseModel noticeListModel) {
        noticeViewModel.setEmergencyNoticeDataModel(noticeListModel);
    }

    public static void applyRegularNotices(NoticeViewModel noticeViewModel, NoticeResponseModel noticeListModel) {
        noticeViewModel.setRegularNoticeDataModel(noticeListModel);
    }

    /**
     * The first entry is the localized view-all string, then one year per held regular group in
     * held order. Years are built with String.valueOf, just as getNoticesListForYears compares
     * them, so a picked year matches its group.
     */
    public final ArrayList getYearFilterList(Context context) {
        ArrayList yearsList = new ArrayList<String>(0);

        yearsList.add(context.getResources().getString(R.string.view_all));
        for (NoticeDataModel noticeDataModel: regularNotices) {
            yearsList.add(String.valueOf(noticeDataModel.getYear()));
        }
        return yearsList;
    }

    /**
     * The notices of the regular group whose year is the given text, e.g. "2023"; empty when no
     * group has that year.
     */
    public List<NoticeModel> getNoticesListForYears(String year) {
        List<NoticeModel> noticeModelList = new ArrayList<>(0);
        for (NoticeDataModel noticeDataModel: regularNotices) {
            // Exact text comparison, so "2023 " or the view-all entry match no group. Every group
            // with that year is concatenated, in held order.
            if (String.valueOf(noticeDataModel.getYear()).equals(year)
                    && noticeDataModel.getNoticesModelList() != null) {
                noticeModelList.addAll(noticeDataModel.getNoticesModelList());
            }
        }
        return noticeModelList;
    }

    /**
     * Returns the field itself, so changes a caller makes show up in the view model.
     */
    public List<NoticeModel> getEmergencyNoticesModelList() {
        return emergencyNotices;
    }

    public List<NoticeDataModel> getRegularNoticesModelList() {
        return regularNotices;
    }

    /**
     * Replaces the list reference; a later emergency delivery clears and refills the list passed
     * in here.
     */
    public void setEmergencyNoticesModelList(List<NoticeModel> emergencyNotices) {
        this.emergencyNotices = emergencyNotices;
    }

    /**
     * Replaces the list reference; a later regular delivery appends to the list passed in here.
     */
    public void setRegularNoticesModelList(List<NoticeDataModel> regularNotices) {
        this.regularNotices = regularNotices;
    }
}
