/*
 * Backs the ticket list screen. It fetches current or past tickets from the network, stores the
 * performance, the shop flags and the tickets in the local database, and falls back to the
 * database when a request fails. It also covers ticket collection, mail draft and mail done
 * requests, sending offline check-ins, and loading and agreeing to declaration questions. Most
 * request methods queue a request whose listener posts one result to a fresh MutableLiveData,
 * which they attach as a source to a long-lived MediatorLiveData; the attached observer forwards
 * the result and then detaches that source. State such as tickets, performanceResponseModel,
 * isPast, cachedQuestions and checkedTickets is shared between these loaders and the filter and
 * JSON helpers, so those helpers reflect the most recent load.
 */
package jp.co.valvilio.orion.tickets.ticketlist.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.base.ViewState;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.database.EventDatabaseHandler;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.network.NetworkManager;
import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.performance.model.TicketDeclaration.Question;
import jp.co.valvilio.orion.performance.model.TicketDeclaration.Result;
import jp.co.valvilio.orion.performance.model.TicketDeclaration.TicketDeclarationModel;
import jp.co.valvilio.orion.performance.model.TicketDeclarationAgreed.TicketDeclarationAgreedModel;
import jp.co.valvilio.orion.performance.view.ui.CovidChecklistActivity;
import jp.co.valvilio.orion.settings.SettingsResponseModel;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.tickets.OrganizationsResponseModel;
import jp.co.valvilio.orion.tickets.ticketdetail.MailSendResponseModel;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketCollectResponseModel;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketUtils;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketListResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketListResultModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketListShopEnabled;
import jp.co.valvilio.orion.tickets.ticketlist.repository.MailDoneResponseListener;
import jp.co.valvilio.orion.tickets.ticketlist.repository.MailDraftResponseListener;
import jp.co.valvilio.orion.tickets.ticketlist.repository.TicketCollectResponseListener;
import jp.co.valvilio.orion.tickets.ticketlist.repository.TicketListRepository;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.utils.SingleLiveEvent;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.json.JSONException;

import unnamed.StringHelpers;
import unnamed.TicketCheckInObserver;
import unnamed.TicketListResponseListener;

public class TicketListViewModel extends ViewModel {
    /**
     * Both ticket-list mediators are final and reused on every load; each load attaches a new
     * repository source and removes it after the first result.
     */
    public final MediatorLiveData<TicketListResponseModel> pastTicketListLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<TicketListResponseModel> ticketListLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<List<Question>> questionsLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<TicketDeclarationAgreedModel> declarationLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Object> collectLiveData = new MediatorLiveData<>();
    /**
     * These mediators are raw-typed. sendMailDone publishes its SettingsResponseModel result on
     * settingsLiveData, and loadPendingTickets publishes on ticketsLiveData.
     */
    public final MediatorLiveData mailDraftLiveData = new MediatorLiveData();
    public final MediatorLiveData settingsLiveData = new MediatorLiveData();
    public final MediatorLiveData ticketsLiveData = new MediatorLiveData();
    /**
     * The source fields hold the repository LiveData that is currently attached, so the matching
     * one-shot observer can remove that exact source from its mediator.
     */
    public MutableLiveData ticketListSource;
    public MutableLiveData pastTicketListSource;
    public MutableLiveData questionsSource;
    public MutableLiveData declarationSource;
    public MutableLiveData collectSource;
    public MutableLiveData mailDraftSource;
    public MutableLiveData mailDoneSource;
    public TicketCheckInObserver ticketsObserver;
    public Observer ticketListObserver;
    public Observer pastTicketListObserver;
    public Observer collectObserver;
    public Observer mailDraftObserver;
    public Observer settingsObserver;
    public MutableLiveData ticketSource;
    public PerformanceResponseModel performanceResponseModel;
    public boolean isPast;
    public String title;
    public String body;
    /**
     * Per-position Boolean selection flags. The accessors below check for null and for a position
     * outside the list before touching it.
     */
    public ArrayList ticketCheckList;
    public boolean isAdapterSet;
    /**
     * handleTicketListResult replaces this list as a whole. The unused-ticket filters skip index
     * 0.
     */
    public List<Ticket> tickets = new ArrayList<>(0);
    /**
     * Holds questions read from the database while offline or after a failed question request. Its
     * size tells the error callbacks whether offline questions exist.
     */
    public ArrayList cachedQuestions = new ArrayList<Question>(0);
    public boolean isCheckedIn;
    /**
     * Set to true when a request fails with the message "DataNotFoundErr".
     */
    public boolean isDataNotFoundErrorOccurred;
    /**
     * A single-shot event carrying the first organization of a successful ticket-list response.
     */
    public final SingleLiveEvent<ViewState<OrganizationsResponseModel>> organizationsLiveEvent = new SingleLiveEvent<>();
    /**
     * A LinkedHashMap keeps insertion order, so getCheckedTicketList returns tickets in the order
     * their keys were first added.
     */
    public final LinkedHashMap<String, Ticket> checkedTickets = new LinkedHashMap<>(0);
    public String performanceCode;
    public boolean shareTicketButtonTapped;

    public TicketListViewModel() {
        ArrayList arrayList = new ArrayList<Question>(0);
    }

    public PerformanceResponseModel getPerformanceResponseModel() {
        return performanceResponseModel;
    }

    public int getTicketListSize() {
        return tickets.size();
    }

    public List<Boolean> getTicketCheckList() {
        return ticketCheckList;
    }

    public String getPerformanceCode() {
        return performanceCode;
    }

    public void setPerformanceCode(String performanceCode) {
        this.performanceCode = performanceCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * A missing "past" extra counts as false, i.e. current tickets.
     */
    public void setIsPast(Intent intent) {
        isPast = intent.getBooleanExtra("past", false);
    }

    public void setIsPast(boolean isPast) {
        this.isPast = isPast;
    }

    public void setIsAdapterSet(boolean isAdapterSet) {
        this.isAdapterSet = isAdapterSet;
    }

    /**
     * A position outside the list is ignored silently. For example, position 5 on a 3-element list
     * changes nothing.
     */
    public void setTicketCheckListAtPosition(int position, boolean value) {
        if (ticketCheckList != null && position >= 0 && position < ticketCheckList.size()) {
            ticketCheckList.set(position, value);
        }
    }

    public void setIsCheckedIn(boolean isCheckedIn) {
        this.isCheckedIn = isCheckedIn;
    }

    public void setIsDataNotFoundErrorOccurred(boolean isDataNotFoundErrorOccurred) {
        this.isDataNotFoundErrorOccurred = isDataNotFoundErrorOccurred;
    }

    /**
     * Reads the cached shop and declaration flags for the current performanceCode; a null row
     * passes through unchanged. Only when offline with the shop list enabled does it also look up
     * a locally stored declaration agreement. If that agreement has an added time, the returned
     * object reports declaration as disabled; the change is made in memory only and is not written
     * back here.
     */
    public final TicketListShopEnabled loadShopEnabled(Context context) {

        TicketListShopEnabled shopEnabledDB = new EventDatabaseHandler(context)
                .findTicketListShopEnabled(performanceCode);

        if (!AndroidUtils.isNetworkAvailable(context) && shopEnabledDB != null
                && shopEnabledDB.isShopListEnabled()) {

            // A local that shadows the field; it holds the same value.
            String performanceCode = getPerformanceCode();
            TicketListRepository ticketListRepository = new TicketListRepository();

            TicketDeclarationAgreedModel ticketDeclarationAgreedModel = ticketListRepository.localFetchCoviDResults(context, performanceCode);

            if (ticketDeclarationAgreedModel != null
                    && ticketDeclarationAgreedModel.getResult() != null
                    && ticketDeclarationAgreedModel.getResult().getAddedTime() != null
            ) {
                shopEnabledDB.setDeclarationEnabled(false);
            }

        }

        return shopEnabledDB;
    }

    /**
     * A static handler shared by the current and past loaders, so isPast must already be set on
     * the view model. On success it stores the first performance, the shop flags, the first
     * organization and the tickets, then publishes the response. Token-expiry and not-found errors
     * are reported with no offline data. Any other VolleyError restores tickets and the
     * performance from the database and reports whether cached tickets exist.
     */
    public static void handleTicketListResult(TicketListViewModel viewModel,
                                       Object result,
                                       Context context,
                                       ErrorManager.ErrorCallback errorCallback,
                                       String performanceCode,
                                       MediatorLiveData targetLiveData
    ) {
        if (result instanceof TicketListResponseModel) {
            TicketListResponseModel response = (TicketListResponseModel) result;
            if (response != null) {
                TicketListResultModel resultModel = response.getResult();
                if (resultModel != null) {
                    //Insert performance details in db
                    EventDatabaseHandler db = new EventDatabaseHandler(context);
                    // Only the first element of the performance list is used.
                    if (resultModel.getPerformancesList() != null && resultModel.getPerformancesList().size() > 0) {
                        viewModel.performanceResponseModel = response.getResult().getPerformancesList().get(0);

                        // A performance row is inserted only when none exists for this code and
                        // past flag; an existing row is not updated. The lookup uses the view
                        // model's performanceCode, while the shop flags below use the method's
                        // parameter.
                        if (db.findPerformance(viewModel.performanceCode, viewModel.isPast) == null) {
                            db.insertPerformance(viewModel.performanceResponseModel, viewModel.isPast, true);
                        }

                        boolean isDeclarationEnabled = response.getResult().getPerformancesList().get(0).isDeclarationEnabled();
                        boolean isShopListEnabled = response.getResult().getPerformancesList().get(0).isShopListEnabled();

                        // The shop and declaration flags are written on every successful response
                        // that contains a performance. loadShopEnabled reads them back while
                        // offline.
                        TicketListShopEnabled shopEnabled = new TicketListShopEnabled();
                        shopEnabled.setCode(performanceCode);
                        shopEnabled.setDeclarationEnabled(isDeclarationEnabled);
                        shopEnabled.setShopListEnabled(isShopListEnabled);
                        db.insertTicketListShopEnabled(shopEnabled);

                    }

                    //Insert organization
                    if (resultModel.getOrganizationsList() != null && resultModel.getOrganizationsList().size() > 0) {
                        ViewState<OrganizationsResponseModel> state = ViewState.Companion.success(resultModel.getOrganizationsList().get(0));
                        viewModel.organizationsLiveEvent.setValue(state);
                    }

                    //Insert ticket details in db
                    if (resultModel.getTicketList() != null && resultModel.getTicketList().size() > 0) {
                        // Tickets are replaced only when the server sends a non-empty list. An
                        // empty list leaves the previous in-memory and stored tickets untouched.
                        viewModel.tickets = response.getResult().getTicketList();
                        try {
                            //remove old tickets from ticket list
                            if (viewModel.tickets != null && viewModel.tickets.size() > 0) {
                                // Old rows for the performance are deleted first. New rows are
                                // inserted only if the delete left zero rows, which avoids mixing
                                // old and new tickets. Any exception is swallowed, so the database
                                // may be left part-written while the in-memory list already holds
                                // the new tickets.
                                db.deleteTicketsByveventCode(viewModel.performanceCode);
                                if (db.getTicketsByPerformanceCode(viewModel.performanceCode).size() == 0) {
                                    for (Ticket ticket : viewModel.tickets) {
                                        db.insertTicket(ticket, viewModel.performanceCode);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Published after the database writes, so observers can already read tickets
                    // and performanceResponseModel. This happens even when the response held no
                    // tickets.
                    targetLiveData.setValue(response);

                } else if (!TextUtils.isEmpty(response.getErrorMessage())) {
                    VolleyError error = new VolleyError(response.getErrorMessage());
                    ErrorManager errorManager = new ErrorManager(context, error);
                    errorCallback.onError(errorManager, false);
                }
            }

        } else if (result instanceof VolleyError) {
            VolleyError error = (VolleyError) result;
            // A token-expiry message or the message "7105" is reported with false, so the screen
            // does not offer cached data.
            if ("TokenExpireErr".equals(error.getMessage())
                    || "7105".equals(error.getMessage())) {
                ErrorManager errorManager = new ErrorManager(context, error);
                errorCallback.onError(errorManager, false);

            } else if ("DataNotFoundErr".equals(error.getMessage())) {
                viewModel.setIsDataNotFoundErrorOccurred(true);
                ErrorManager errorManager = new ErrorManager(context, error);
                errorCallback.onError(errorManager, false);
            } else {
                // fall back to the data stored in the database
                List<Ticket> ticketList = null;

                try {
                    ticketList = new TicketListRepository().loadTicketList(context, performanceCode);
                } catch (Exception e) {
                }
                // After this line tickets is never null; a failed or empty database read gives an
                // empty list.
                viewModel.tickets = ticketList != null ? ticketList : new ArrayList<Ticket>(0);

                EventDatabaseHandler db = new EventDatabaseHandler(context);
                boolean isPast = viewModel.isPast;
                // performanceResponseModel becomes null when no row is stored for this code and
                // past flag.
                viewModel.performanceResponseModel = db.findPerformance(performanceCode, isPast);

                TicketListShopEnabled shopEnabledDB = new TicketListRepository().loadShopEnabled(context, performanceCode);

                ErrorManager errorManager = new ErrorManager(context, error);
                errorCallback.onError(errorManager, viewModel.tickets.size() > 0);
            }
        }
    }

    /**
     * Loads current tickets. isPast is set to false before the request, so the shared handler's
     * database lookups use the current-ticket rows. The repository serves as both the success and
     * the error listener and posts either a response model or a VolleyError to its ticketListData.
     */
    public final MediatorLiveData loadTicketList(final Context context,
                                           final String performanceCode,
                                           final ErrorManager.ErrorCallback errorCallback
    ) {
        isPast = false;
        TicketListRepository ticketListRepository = new TicketListRepository();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String appVersionCode = AndroidUtils.getAppVersionName(context);
        String appKey = StartupSharedPreferences.getInstance().getXAppKey(context);
        StringHelpers.addToQueue(networkManager.getTicketListRequest(ticketListRepository, ticketListRepository, appVersionCode, appKey, performanceCode, environmentService));

        ticketListSource = ticketListRepository.ticketListData;

        ticketListObserver = new Observer() {
            @Override
            public void onChanged(Object result) {
                handleTicketListResult(
                        TicketListViewModel.this,
                        result,
                        context,
                        errorCallback,
                        performanceCode,
                        ticketListLiveData
                );
                // Detaching the source after the first result means each call delivers one result;
                // a later call attaches a fresh repository source.
                ticketListLiveData.removeSource(ticketListSource);
                ticketListLiveData.removeObserver(ticketListObserver);
            }
        };

        // A MediatorLiveData observes its sources only while it has an active observer, so the
        // caller must observe the returned LiveData for the handler to run.
        ticketListLiveData.addSource(ticketListSource, ticketListObserver);

        return ticketListLiveData;
    }

    /**
     * Same flow as loadTicketList, but isPast is set to true and the closed-ticket request is
     * used, so database lookups use the past-ticket rows.
     */
    public final MediatorLiveData loadPastTicketList(final Context context,
                                               final String performanceCode,
                                               final ErrorManager.ErrorCallback errorCallback
    ) {
        isPast = true;
        TicketListRepository ticketListRepository = new TicketListRepository();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String appVersionCode = AndroidUtils.getAppVersionName(context);
        String appKey = StartupSharedPreferences.getInstance().getXAppKey(context);
        StringHelpers.addToQueue(networkManager.getClosedTicketListRequest(ticketListRepository, ticketListRepository, appVersionCode, appKey, performanceCode, environmentService));

        pastTicketListSource = ticketListRepository.ticketListData;

        pastTicketListObserver = new Observer() {
            @Override
            public void onChanged(Object result) {
                handleTicketListResult(
                        TicketListViewModel.this,
                        result,
                        context,
                        errorCallback,
                        performanceCode,
                        pastTicketListLiveData
                );

                pastTicketListLiveData.removeSource(pastTicketListSource);
                pastTicketListLiveData.removeObserver(pastTicketListObserver);
            }
        };

        pastTicketListLiveData.addSource(pastTicketListSource, pastTicketListObserver);

        return pastTicketListLiveData;
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    public final Ticket getTicketAt(int index) {
        if (index >= 0 && index < tickets.size()) {
            return tickets.get(index);
        }
        return null;
    }

    /**
     * The status string is parsed as an int and used as an index into TicketStatus.values(). A
     * non-numeric status throws NumberFormatException, and an index outside the enum throws
     * ArrayIndexOutOfBoundsException. Used-like statuses give a grey header, transfer states give
     * wood colour, and every other status gives light blue. For example, a ticket whose status
     * index is TRANSFERRED_USED counts as used here and so gets grey, not wood.
     */
    public static int getTicketBackgroundResId(Ticket ticket) {
        TicketUtils.TicketStatus status = TicketUtils.TicketStatus.values()[Integer.parseInt(ticket.getStatus())];
        boolean isUsedStatus;
        switch (status) {
            case USED:
            case RECEIVED_USED:
            case TRANSFERRED_USED:
            case TEMPORARY_REMOVED:
            case TEMPORARY_EXIT:
                isUsedStatus = true;
                break;
            default:
                isUsedStatus = false;
        }

        int drawableId;
        if (isUsedStatus) {
            drawableId = R.drawable.rounded_corners_ticket_header_grey_bright;

        } else {
            boolean isTransferStatus;
            switch (status) {
                case TRANSFERRED_UN_USED:
                case UN_USED_TRANSFER_IN_PROGRESS:
                    isTransferStatus = true;
                    break;
                default:
                    isTransferStatus = false;
            }

            if (isTransferStatus) {
                drawableId = R.drawable.rounded_corners_wood_color;
            } else {
                drawableId = R.drawable.rounded_corners_light_blue_button;
            }
        }

        return drawableId;
    }

    /**
     * Unlike getTicketBackgroundResId, this also counts TRANSFERRED_USED as a transfer status. The
     * status code is again an enum index, so an out-of-range value throws.
     */
    public static boolean isTransferStatus(int statusCode) {
        TicketUtils.TicketStatus status = TicketUtils.TicketStatus.values()[statusCode];
        return (status == TicketUtils.TicketStatus.UN_USED_TRANSFER_IN_PROGRESS ||
                status == TicketUtils.TicketStatus.TRANSFERRED_UN_USED ||
                status == TicketUtils.TicketStatus.TRANSFERRED_USED);
    }

    public final boolean isTicketChecked(int position) {
        if (ticketCheckList != null && position >= 0 && position < ticketCheckList.size()) {
            return (boolean) ticketCheckList.get(position);
        }
        return false;
    }

    /**
     * Copies the checked tickets in map order and returns an empty list, never null, when nothing
     * is checked.
     */
    public List<Ticket> getCheckedTicketList() {
        List<Ticket> checkedTicketList = new ArrayList<>(0);
        if (checkedTickets != null && checkedTickets.size() > 0) {
            for (Map.Entry<String, Ticket> entry : checkedTickets.entrySet()) {
                checkedTicketList.add(entry.getValue());
            }
        }
        return checkedTicketList;
    }

    /**
     * Returns null when no performance has been loaded; otherwise returns the Gson serialisation
     * of the whole model.
     */
    public String getPerformanceDataAsJsonString() {
        String json = null;
        if (getPerformanceResponseModel() != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<PerformanceResponseModel>() {
            }.getType();
            json = gson.toJson(getPerformanceResponseModel(), type);
        }

        return json;
    }

    /**
     * Wraps the single ticket in a list so its output is a JSON array like the other helpers'
     * output, e.g. "[{...}]", and readers can parse every one of them as List<Ticket>.
     */
    public static String ticketToJson(Ticket ticket) {
        List<Ticket> tickets = new ArrayList<>(0);
        tickets.add(ticket);

        return new Gson().toJson(tickets, new TypeToken<List<Ticket>>() {
        }.getType());
    }

    /**
     * Returns null rather than "[]" when no ticket is checked.
     */
    public String getSelectedTicketsDataAsJsonString() {
        List<Ticket> checkedList = getCheckedTicketList();
        if (checkedList != null && !checkedList.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Ticket>>() {
            }.getType();

            return gson.toJson(checkedList, type);
        }

        return null;
    }

    /**
     * Counts a ticket as unused when its status is UN_USED or UN_USED_AND_RECEIVED. Any parse or
     * index failure ends the loop, and the tickets collected up to that point are returned.
     */
    public List<Ticket> getUnUsedTicketList() {
        List<Ticket> unusedTickets = new ArrayList<>(0);

        try {
            // Indexing starts at 1, skipping the placeholder entry that the screen puts at
            // position 0.
            for (int i = 1; i < getTicketListSize(); i++) {
                Ticket ticket = getTicketAt(i);
                TicketUtils.TicketStatus status = TicketUtils.TicketStatus.values()[Integer.parseInt(ticket.getStatus())];

                if ((status == TicketUtils.TicketStatus.UN_USED || status == TicketUtils.TicketStatus.UN_USED_AND_RECEIVED)) {
                    unusedTickets.add(ticket);
                }
            }
        } catch (Exception ignored) {

        }
        return unusedTickets;
    }

    /**
     * A stricter filter that keeps only UN_USED, dropping UN_USED_AND_RECEIVED. It also starts at
     * index 1 and stops at the first exception.
     */
    public List<Ticket> getUnUsedTicketListAndIsMyTicket() {
        List<Ticket> unusedTickets = new ArrayList<>(0);

        try {
            for (int i = 1; i < getTicketListSize(); i++) {
                Ticket ticket = getTicketAt(i);
                TicketUtils.TicketStatus status = TicketUtils.TicketStatus.values()[Integer.parseInt(ticket.getStatus())];

                if ((status == TicketUtils.TicketStatus.UN_USED)) {
                    unusedTickets.add(ticket);
                }
            }
        } catch (Exception ignored) {

        }
        return unusedTickets;
    }

    /**
     * Serialises the UN_USED tickets from the stricter filter, or returns null when there are
     * none.
     */
    public String getUnUsedTicketsDataAsJsonString() {
        List<Ticket> checkedList = getUnUsedTicketListAndIsMyTicket();
        if (checkedList != null && !checkedList.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Ticket>>() {
            }.getType();
            return gson.toJson(checkedList, type);
        }
        return null;
    }

    /**
     * Builds a comma-separated id list with no spaces; tickets with ids A, B and C give "A,B,C". A
     * null list yields "". A null element ends the loop, keeping only the ids appended before it.
     */
    public final String joinTicketIds(List<Ticket> tickets) {
        StringBuilder ids = new StringBuilder();
        try {
            for (int j = 0; j < tickets.size(); j++) {
                if (j == 0) {
                    ids.append(tickets.get(j).getTickedId());
                } else {
                    ids.append(",").append(tickets.get(j).getTickedId());
                }
            }
        } catch (Exception e) {

        }
        return ids.toString();
    }

    /**
     * Queues a collect request whose listener carries the status and posts its result to a fresh
     * LiveData. The first activity supplies the context for the app version, the app key and the
     * ErrorManager; the second receives errors. Collect and mail-send responses are both forwarded
     * to collectLiveData. A null result or any other type is dropped, but the source is still
     * detached.
     */
    public final MediatorLiveData collectTicket(final TicketListActivity activity,
                                          int status,
                                          String ticketId,
                                          final TicketListActivity activity1
    ) {
        TicketListRepository ticketListRepository = new TicketListRepository();
        MutableLiveData<Object> collectData = new MutableLiveData<>();

        TicketCollectResponseListener listener = new TicketCollectResponseListener(collectData);
        listener.setStatus(status);

        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String appVersionCode = AndroidUtils.getAppVersionName(activity);
        String appKey = StartupSharedPreferences.getInstance().getXAppKey(activity);

        StringHelpers.addToQueue(networkManager.collectTicketRequest(
                listener,
                listener,
                environmentService,
                appVersionCode,
                appKey,
                ticketId));

        collectSource = collectData;
        collectObserver = new Observer<Object>() {
            @Override
            public void onChanged(Object result) {
                if (result != null) {
                    if (result instanceof VolleyError) {
                        VolleyError error = (VolleyError) result;
                        ErrorManager errorManager = new ErrorManager(activity, error);

                        activity1.onErrorReceived(errorManager);
                    } else if (result instanceof TicketCollectResponseModel) {
                        TicketCollectResponseModel responseModel = (TicketCollectResponseModel) result;

                        collectLiveData.setValue(responseModel);
                    } else if (result instanceof MailSendResponseModel) {
                        MailSendResponseModel mailSendResponseModel = (MailSendResponseModel) result;
                        collectLiveData.setValue(mailSendResponseModel);
                    }
                }

                collectLiveData.removeSource(collectSource);
                collectLiveData.removeObserver(collectObserver);
            }
        };

        collectLiveData.addSource(collectSource, collectObserver);

        return collectLiveData;
    }

    /**
     * Matches the organization code against "VK" or "RE", ignoring case. Returns false when no
     * performance is loaded or the code is empty.
     */
    public final boolean isVkOrReOrganization() {
        boolean isVkOrReOrganization = false;

        if (performanceResponseModel != null) {
            String organizationCode = performanceResponseModel.getOrganizationCode();

            if (!TextUtils.isEmpty(organizationCode) && (organizationCode.equalsIgnoreCase("VK")
                    || organizationCode.equalsIgnoreCase("RE"))) {
                isVkOrReOrganization = true;
            }

        }

        return isVkOrReOrganization;
    }


    /**
     * Every UN_USED ticket appears in both filtered lists, so the second list adds only the
     * not-past condition. The result is true only for a current list that has at least one UN_USED
     * ticket after index 0 and a loaded performance with resale enabled.
     */
    public final boolean hasDeclarableTickets() {

        List<Ticket> unusedTicketsListAndIsMyTicket = getUnUsedTicketListAndIsMyTicket();
        boolean hasUnusedTicketAndIsMyTicket = unusedTicketsListAndIsMyTicket != null && !unusedTicketsListAndIsMyTicket.isEmpty();

        List<Ticket> unusedTickets = getUnUsedTicketList();
        boolean hasUnusedTicket = unusedTickets != null && !unusedTickets.isEmpty() && !isPast;
        if (hasUnusedTicketAndIsMyTicket && hasUnusedTicket) {
            if (getPerformanceResponseModel() != null
                    && getPerformanceResponseModel().isResaleEnabled() && !isPast) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same one-shot pattern as collectTicket. The listener also receives the ticket id. Only a
     * MailSendResponseModel is forwarded to mailDraftLiveData, and errors go to the second
     * activity.
     */
    public final MediatorLiveData sendMailDraft(final TicketListActivity activity,
                                          int status,
                                          String ticketId,
                                          final TicketListActivity activity1
    ) {

        TicketListRepository ticketListRepository = new TicketListRepository();
        MutableLiveData<Object> mailDraftData = new MutableLiveData<>();

        MailDraftResponseListener listener = new MailDraftResponseListener(mailDraftData);
        listener.setTicketId(ticketId);
        listener.setStatus(status);

        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String appVersionCode = AndroidUtils.getAppVersionName(activity);
        String appKey = StartupSharedPreferences.getInstance().getXAppKey(activity);

        StringHelpers.addToQueue(networkManager.sendMailDraftRequest(
                listener,
                listener,
                environmentService,
                appVersionCode,
                appKey,
                ticketId));

        mailDraftSource = mailDraftData;
        mailDraftObserver = new Observer() {
            @Override
            public void onChanged(Object result) {
                if (result instanceof MailSendResponseModel) {
                    MailSendResponseModel responseModel = (MailSendResponseModel) result;
                    mailDraftLiveData.setValue(responseModel);
                } else if (result instanceof VolleyError) {
                    VolleyError error = (VolleyError) result;
                    ErrorManager errorManager = new ErrorManager(activity, error);

                    activity1.onErrorReceived(errorManager);
                }

                mailDraftLiveData.removeSource(mailDraftSource);
                mailDraftLiveData.removeObserver(mailDraftObserver);
            }
        };

        mailDraftLiveData.addSource(mailDraftSource, mailDraftObserver);

        return mailDraftLiveData;
    }

    /**
     * Queues a mail-done request with both the ticket id and the id. The observer is stored in
     * settingsObserver and forwards a SettingsResponseModel to settingsLiveData; errors go to
     * errorListener. Any other result type is dropped before the source is detached.
     */
    public final MediatorLiveData sendMailDone(final Context context,
                                         String ticketId,
                                         String id,
                                         final ErrorManager.ErrorListener errorListener) {

        TicketListRepository ticketListRepository = new TicketListRepository();
        MutableLiveData<Object> mailDoneLiveData = new MutableLiveData<>();

        MailDoneResponseListener listener = new MailDoneResponseListener(mailDoneLiveData);

        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String appVersionCode = AndroidUtils.getAppVersionName(context);
        String appKey = StartupSharedPreferences.getInstance().getXAppKey(context);

        StringHelpers.addToQueue(networkManager.sendMailDoneRequest(
                listener,
                listener,
                environmentService,
                appVersionCode,
                appKey,
                ticketId,
                id));

        mailDoneSource = mailDoneLiveData;
        settingsObserver = new Observer() {
            @Override
            public void onChanged(Object result) {
                if (result instanceof SettingsResponseModel) {
                    SettingsResponseModel responseModel = (SettingsResponseModel) result;
                    settingsLiveData.setValue(responseModel);
                } else if (result instanceof VolleyError) {
                    VolleyError error = (VolleyError) result;
                    ErrorManager errorManager = new ErrorManager(context, error);

                    errorListener.onErrorReceived(errorManager);
                }

                settingsLiveData.removeSource(mailDoneSource);
                settingsLiveData.removeObserver(settingsObserver);
            }
        };

        settingsLiveData.addSource(mailDoneSource, settingsObserver);

        return settingsLiveData;
    }

    /**
     * True when check-ins made offline (API status 1) are still waiting to be sent.
     */
    public final boolean getTicketsWithAPIStatusOne(Context context) {
        // A null list from the database is treated the same as an empty one.
        List<Ticket> pendingTickets = new EventDatabaseHandler(context).getTicketsWithAPIStatusOne();
        return pendingTickets != null && !pendingTickets.isEmpty();
    }

    /**
     * Sends every ticket whose check-in is still pending in one request, joining their ids and
     * passing the first ticket as the current one. TicketCheckInObserver receives the response
     * along with the database handler. When nothing is pending, null is published so observers can
     * go on. An exception becomes a VolleyError built from its message and is reported; in that
     * case the mediator gets no new value.
     */
    public final MediatorLiveData loadPendingTickets(final Context context,
                                               final ErrorManager.ErrorListener errorListener
    ) {
        EventDatabaseHandler db = new EventDatabaseHandler(context);

        try {
            List<Ticket> peddingTicketList = db.getTicketsWithAPIStatusOne();

            if (peddingTicketList != null && !peddingTicketList.isEmpty()) {
                Ticket currentTicket = peddingTicketList.get(0);
                TicketListRepository ticketListRepository = new TicketListRepository();

                String ids = joinTicketIds(peddingTicketList);
                ticketSource = TicketListRepository.checkIn(context, ids, currentTicket);
                ticketsObserver = new TicketCheckInObserver(TicketListViewModel.this, db, errorListener, context);

                ticketsLiveData.addSource(ticketSource, ticketsObserver);
            } else {
                ticketsLiveData.setValue(null);
            }

        } catch (Exception e) {
            VolleyError error = new VolleyError(e.getMessage());
            ErrorManager errorManager = new ErrorManager(context, error);
            errorListener.onErrorReceived(errorManager);
        }

        return ticketsLiveData;

    }

    /**
     * Queues the declaration-question request in every case, with two listener objects wrapping
     * one repository, whose checkInData carries the result. Online, the observer publishes the
     * questions or handles errors. Offline, it publishes the questions stored in the database at
     * once, and the queued request's result is not observed by this call.
     */
    public final MediatorLiveData loadQuestions(final Context context,
                                          final String performanceCode,
                                          final ErrorManager.ErrorCallback errorCallback
    ) {
        TicketListRepository ticketListRepository = new TicketListRepository();
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        TicketListResponseListener validationListener = new TicketListResponseListener(ticketListRepository);
        TicketListResponseListener errorListener = new TicketListResponseListener(ticketListRepository);
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String appVersionCode = AndroidUtils.getAppVersionName(context);
        String appKey = StartupSharedPreferences.getInstance().getXAppKey(context);

        StringHelpers.addToQueue(networkManager.getTicketDeclarationRequest(
                errorListener,
                validationListener,
                appVersionCode,
                appKey,
                performanceCode,
                environmentService));

        questionsSource = ticketListRepository.checkInData;

        if (AndroidUtils.isNetworkAvailable(context)) {
            questionsLiveData.addSource(questionsSource, new Observer() {
                @Override
                public void onChanged(Object result) {

                    if (result instanceof TicketDeclarationModel) {
                        TicketDeclarationModel response = (TicketDeclarationModel) result;
                        if (response != null) {
                            Result resultModel = response.getResult();
                            if (resultModel != null) {
                                //Insert questions in db
                                EventDatabaseHandler db = new EventDatabaseHandler(context);
                                List<Question> questionList = response.getResult().getQuestions();

                                // The questions are published before the database write, and a
                                // null list is published as null. Stored questions are replaced
                                // only when the new list is non-empty.
                                questionsLiveData.setValue(questionList);
                                if (questionList != null && !questionList.isEmpty()) {
                                    // Deleting before inserting keeps a single stored copy of the
                                    // questions per performance.
                                    db.deleteQuestionsByPosEventCode(performanceCode);
                                    for (Question question : questionList) {
                                        db.insertQuestion(performanceCode, question);
                                    }
                                }
                            }
                        }

                    } else if (result instanceof VolleyError) {
                        VolleyError error = (VolleyError) result;
                        if ("TokenExpireErr".equals(error.getMessage())
                                || "7105".equals(error.getMessage())) {
                            ErrorManager errorManager = new ErrorManager(context, error);
                            errorCallback.onError(errorManager, false);

                        } else {
                            // For "DataNotFoundErr" the callback fires twice: first with false,
                            // then again below with the flag based on the cache.
                            if ("DataNotFoundErr".equals(error.getMessage())) {
                                setIsDataNotFoundErrorOccurred(true);
                                ErrorManager errorManager = new ErrorManager(context, error);
                                errorCallback.onError(errorManager, false);
                            }

                            // fall back to the questions stored in the database
                            ArrayList questionList = null;

                            try {
                                questionList = (ArrayList) new TicketListRepository().loadQuestions(context, performanceCode);
                            } catch (Exception e) {
                            }

                            cachedQuestions = questionList != null ? questionList : new ArrayList<Question>(0);

                            // A non-null ErrorManager built from the same error is reported
                            // together with the cache flag.
                            ErrorManager errorManager = new ErrorManager(context, error);
                            // The size of cachedQuestions decides whether offline questions can
                            // be shown.
                            errorCallback.onError(errorManager, cachedQuestions.size() > 0);
                        }

                    }

                    questionsLiveData.removeSource(questionsSource);
                    // Removes this anonymous observer by reference. Unlike the ticket loaders, no
                    // field holds it.
                    questionsLiveData.removeObserver(this);
                }
            });
        } else {
            // The existing cache is cleared first, so questions from an earlier performance are
            // not kept if the database read fails.
            cachedQuestions.clear();
            ArrayList questionList = null;
            try {
                questionList = (ArrayList) new TicketListRepository().loadQuestions(context, performanceCode);
            } catch (Exception e) {
            }

            cachedQuestions = questionList != null ? questionList : new ArrayList<Question>(0);
            // Publishes the raw list, which may be null even though cachedQuestions has been set
            // to an empty list.
            questionsLiveData.setValue(questionList);
        }

        return questionsLiveData;
    }

    /**
     * The questions parameter is parsed as a JSON array of tickets, and their joined ids identify
     * what is being agreed to. Online, the repository submits the agreement, and the response is
     * published only when it has a result. Offline, the agreement is stored locally with the
     * current time, and a success model is published right away.
     */
    public final MediatorLiveData submitDeclaration(final CovidChecklistActivity context,
                                          String performanceCode,
                                          String questions,
                                          final CovidChecklistActivity errorCallback
    ) {

        if (AndroidUtils.isNetworkAvailable(context)) {

            TicketListRepository ticketListRepository = new TicketListRepository();
            Gson gson = new Gson();
            Type listOfObjects = new TypeToken<List<Ticket>>() {
            }.getType();
            List<Ticket> ticketList = gson.fromJson(questions, listOfObjects);
            String ids = joinTicketIds(ticketList);

            MutableLiveData liveData = ticketListRepository.fetchAgreedDeclaration(context, performanceCode, ids);

            declarationSource = liveData;

            declarationLiveData.addSource(declarationSource, new Observer() {
                @Override
                public void onChanged(Object result) {
                    if (result instanceof TicketDeclarationAgreedModel) {
                        TicketDeclarationAgreedModel response = (TicketDeclarationAgreedModel) result;
                        if (response != null) {
                            if (response.getResult() != null) {

                                declarationLiveData.setValue(response);
                            }
                        }

                    } else if (result instanceof VolleyError) {

                        VolleyError error = (VolleyError) result;
                        if ("TokenExpireErr".equals(error.getMessage())
                                || "TokenExpireErr".equals(error.getMessage())) {
                            ErrorManager errorManager = new ErrorManager(context, error);
                            errorCallback.onError(errorManager, false);
                        } else {
                            if ("DataNotFoundErr".equals(error.getMessage())) {
                                setIsDataNotFoundErrorOccurred(true);
                                ErrorManager errorManager = new ErrorManager(context, error);
                                errorCallback.onError(errorManager, false);
                            }

                            // Always reached for a non-token error, after the not-found call above
                            // if there was one. The flag uses cachedQuestions from the most recent
                            // question load.
                            errorCallback.onError(new ErrorManager(context, error), cachedQuestions.size() > 0);
                        }

                    }

                    declarationLiveData.removeSource(declarationSource);
                    declarationLiveData.removeObserver(this);
                }
            });

        } else {

            // The offline model sets only the performance code and the success and submit flags.
            TicketDeclarationAgreedModel ticketDeclarationAgreedModel = new TicketDeclarationAgreedModel();

            ticketDeclarationAgreedModel.setPerformanceCode(performanceCode);
            ticketDeclarationAgreedModel.setSuccess(true);
            ticketDeclarationAgreedModel.setSubmit(true);

            EventDatabaseHandler db = new EventDatabaseHandler(context);

            Gson gson = new Gson();
            Type listOfObjects = new TypeToken<List<Ticket>>() {
            }.getType();
            List<Ticket> ticketList = gson.fromJson(questions, listOfObjects);
            String ids = joinTicketIds(ticketList);
            // The timestamp uses the yyyy-MM-dd HH:mm:ss pattern in the device's default time zone
            // and locale.
            String addedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

            db.insertToTicketDeclarationAgreed(performanceCode, ids, addedTime);
            declarationLiveData.setValue(ticketDeclarationAgreedModel);
        }

        return declarationLiveData;
    }

    /**
     * Returns true when today's calendar date falls between the start date and the end date, both
     * ends included. An empty end date makes it a one-day range on the start date. An empty start
     * date, or any parse failure, returns false.
     */
    public static boolean isWithinDateRange(String startDate, String endDate) {
        try {
            if (!TextUtils.isEmpty(startDate)) {

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date d1 = null;
                Date d2 = null;
                d1 = df.parse(startDate);
                if (!TextUtils.isEmpty(endDate)) {
                    d2 = df.parse(endDate);
                } else {
                    d2 = d1;
                }
                if (d1 != null && d2 != null) {

                    DateTime date1 = new DateTime(d1);
                    DateTime date2 = new DateTime(d2);
                    DateTime today = new DateTime(new Date());

                    LocalDate firstDate = date1.toLocalDate();
                    LocalDate lastDate = date2.toLocalDate();
                    LocalDate todayDate = today.toLocalDate();

                    // Both differences are taken between start-of-day instants, so the time of day
                    // is ignored. For a start on day D and an end on D+2: today D+1 gives 1 and 1,
                    // so true; today D+3 gives a future difference of -1, so false.
                    Days pastDays = Days.daysBetween(firstDate.toDateTimeAtStartOfDay(), todayDate.toDateTimeAtStartOfDay());
                    Days futureDays = Days.daysBetween(todayDate.toDateTimeAtStartOfDay(), lastDate.toDateTimeAtStartOfDay());
                    if (pastDays.getDays() >= 0 && futureDays.getDays() >= 0) {
                        return true;
                    } else
                        return false;

                }
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Records whether the share-ticket button was tapped; nothing in this class reads the flag.
     */
    public void setShareTicketButtonTapped(boolean shareTicketButtonTapped) {
        this.shareTicketButtonTapped = shareTicketButtonTapped;
    }


}
