/*
 * Holds the state of the ticket check-in screen. readIntentExtras fills the performance data, the
 * ticket list, the shop fields and the flags from the launching intent; the ticket list gets a
 * null header slot at index 0, so real tickets start at index 1. Each load method asks
 * CheckInRepository for a fresh LiveData source, stores it with a new one-shot observer in this
 * object's fields, registers both on a MediatorLiveData and returns that mediator. The observers
 * write times and errors back here and then remove the stored source and observer.
 * updateTicketsAndGetIds marks the listed tickets checked in within the local database and builds
 * the id string sent with the check-in request.
 */
package jp.co.valvilio.orion.tickets.checkin.viewmodel;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.database.EventDatabaseHandler;
import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.CheckInDetailsResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.MapShopResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.MenuTimeResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.TicketCheckInResponseModel;
import jp.co.valvilio.orion.tickets.checkin.repository.CheckInRepository;
import jp.co.valvilio.orion.tickets.checkin.view.CheckInTicketsAdapter;
import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketBranchModel;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.utils.FileUtils;
import jp.co.valvilio.orion.utils.PermissionUtils;

public class TicketCheckInViewModel extends ViewModel {

    /**
     * Each request uses a mediator, its current source and its observer; the observers read the
     * source and observer fields to detach, so these fields must hold the pair registered last.
     */
    public final MediatorLiveData<MenuTimeResponseModel> mMenuTimeLiveData;
    public MutableLiveData mMenuTimeSource;
    public Observer mMenuTimeObserver;

    public final MediatorLiveData<CheckInDetailsResponseModel> mCheckInDetailsLiveData;
    public MutableLiveData mCheckInDetailsSource;
    public Observer mCheckInDetailsObserver;

    public final MediatorLiveData<TicketCheckInResponseModel> mCheckInLiveData;
    public MutableLiveData mCheckInSource;
    public Observer mResponseObserver;

    /**
     * Map shop requests have no observer field of their own; loadMapShops stores its observer in
     * mResponseObserver.
     */
    public MutableLiveData mMapShopSource;
    public final MediatorLiveData<MapShopResponseModel> mMapShopLiveData;

    /**
     * Once loaded, index 0 holds a null header slot and real tickets begin at index 1.
     */
    public List<Ticket> mTicketList;
    public boolean mShouldShowCheckedInDetails;
    public String mUserFullName;
    public String mCheckInTime;
    public String mServerTime;
    public String mTicketId;
    public boolean mIsSwipeCheckedIn;
    public boolean mIsTimerStarted;
    public PerformanceResponseModel mPerformanceResponse;
    public CheckInTicketsAdapter.CheckInHeaderViewHolder mCheckInHeaderViewHolder;
    public Thread mTimerThread;
    public long mMilliSeconds;
    public MediaPlayer mPlayer;
    public String mCorrectPattern;
    public String mErrorMessage;

    public String mShopId;
    public String mShopName;
    public String mPerformanceCode;

    public boolean mIsShopListEnabled;

    public boolean mIsScrollEnabled;

    public TicketCheckInViewModel() {
        mMenuTimeLiveData = new MediatorLiveData<>();
        mCheckInDetailsLiveData = new MediatorLiveData<>();
        mCheckInLiveData = new MediatorLiveData<>();
        mMapShopLiveData = new MediatorLiveData<>();

        // Starting with an empty list lets size checks and getTicketListString run before any
        // intent extras are read.
        mTicketList = new ArrayList<>(0);
        mIsScrollEnabled = true;
    }


    private void setPerformanceDataString(Intent getIntent) {
        String mPerformanceDataStr = getIntent.getStringExtra("performance_data");
        if (!TextUtils.isEmpty(mPerformanceDataStr)) {
            Type type = new PerformanceResponseTypeToken().getType();
            // An empty or missing extra leaves mPerformanceResponse null.
            mPerformanceResponse = new Gson().fromJson(mPerformanceDataStr, type);
        }
    }

    private void setTicketsDataString(Intent getIntent){
        String mTicketsDataStr = getIntent.getStringExtra("tickets_data");
        if(!TextUtils.isEmpty(mTicketsDataStr)){
            Type type = new TicketListTypeToken().getType();
            List<Ticket> tickets = new Gson().fromJson(mTicketsDataStr, type);
            // The same list object is kept and then gets a null at index 0; for example, tickets
            // [A, B] become [null, A, B] with size 3, which is why later code starts at index 1.
            if (tickets != null && tickets.size() > 0) {
                    mTicketList = tickets;
                tickets.add(0, null);
            }
        }
    }

    /**
     * Each call replaces mMenuTimeSource and mMenuTimeObserver before addSource, so the observer
     * removes exactly the pair it was registered with.
     */
    public final MediatorLiveData loadMenuTime(Context context, ErrorManager.ErrorListener listener) {
        MediatorLiveData<MenuTimeResponseModel> menuTime = mMenuTimeLiveData;
        mMenuTimeSource = new CheckInRepository().getTicketCheckInMenuTime(context);
        mMenuTimeObserver = new MenuTimeObserver(context, listener, this);
        menuTime.addSource(mMenuTimeSource, mMenuTimeObserver);
        return menuTime;
    }

    /**
     * ticketIdList is passed to the repository unchanged; the returned mediator is the same
     * instance on every call.
     */
    public final MediatorLiveData loadCheckInDetails(Context context, String ticketIdList, ErrorManager.ErrorListener listener) {
        MediatorLiveData<CheckInDetailsResponseModel> checkInDetails = mCheckInDetailsLiveData;
        mCheckInDetailsSource = new CheckInRepository().getTicketCheckInDetails(context, ticketIdList);
        mCheckInDetailsObserver =  new CheckInDetailsObserver(context, listener, this);
        checkInDetails.addSource(mCheckInDetailsSource, mCheckInDetailsObserver);
        return checkInDetails;
    }

    public final MediatorLiveData loadMapShops(TicketCheckInActivity activity, String shopId, ErrorManager.ErrorListener listener) {
        MediatorLiveData<MapShopResponseModel> mapShop = mMapShopLiveData;
        // Ticket ids come from getTicketListString, for example "12,34" for tickets 12 and 34.
        mMapShopSource = new CheckInRepository().requestMapShop(activity, getTicketListString(),shopId);
        mResponseObserver = new MapShopObserver(activity, listener, this);
        mapShop.addSource(mMapShopSource, mResponseObserver);
        return mapShop;
    }

    public final MediatorLiveData checkIn(Context context, ErrorManager.ErrorListener listener) {
        MediatorLiveData<TicketCheckInResponseModel> checkInMediator = mCheckInLiveData;
        // updateTicketsAndGetIds runs first and synchronously, so the database rows are marked
        // checked in when the request is built, before any response arrives; the null shop id
        // leaves the shop_id column untouched.
        mCheckInSource = new CheckInRepository().requestTicketCheckIn(context, updateTicketsAndGetIds(context,null), getShopId());
        mResponseObserver = new CheckInResponseObserver(context, listener, this);
        checkInMediator.addSource(mCheckInSource, mResponseObserver);
        return checkInMediator;
    }


    /**
     * Ids are joined with commas, for example tickets "12" and "34" give "12,34"; the null
     * header slot is skipped.
     */
    public String getTicketListString(){
        final StringBuilder ticketIdBuilder = new StringBuilder();
        for (Ticket ticket : mTicketList) {
            if (ticket != null) {
                // A comma goes in only once an id has been written, so the null header slot never
                // produces a leading comma.
                if (ticketIdBuilder.length() > 0) {
                    ticketIdBuilder.append(",");
                }
                ticketIdBuilder.append(ticket.getTickedId());
            }
        }
        return ticketIdBuilder.toString();
    }

    public final Ticket getTicket(int position) {
        // Out-of-range positions give null, and so does position 0, the header slot.
        if (position >= 0 && position < getTicketLisSize()) {
            return mTicketList.get(position);
        }
        return null;
    }

    /*
     * This method returns ticketId list in comma separated string format
     */
    public final String updateTicketsAndGetIds(Context context, String shopId) {
        final StringBuilder ticketIdBuilder = new StringBuilder();
        EventDatabaseHandler dbHandler = new EventDatabaseHandler(context);
        final List<Ticket> ticketList = mTicketList;
        if (ticketList != null && ticketList.size() > 0) {
            // Iteration starts at 1 to skip the header slot; for [null, A, B] index 1 writes "A"
            // with no comma and index 2 adds ",B", giving "A,B".
            for (int index = 1; index < ticketList.size(); index++) {
                final Ticket ticket = ticketList.get(index);
                if (index == 1) {
                    ticketIdBuilder.append(ticketList.get(index).getTickedId());
                } else {
                    ticketIdBuilder.append(",").append(ticketList.get(index).getTickedId());
                }
                if (ticket != null) {
                    // The ticket object is updated in memory with literal status codes first, and
                    // the rows written below copy these values.
                    ticket.setStatus("5");
                    TicketBranchModel branch = ticket.getTicketBranchModel();
                    if (branch != null) {
                        branch.setStatus("2");
                    }
                    ticket.setTicketBranchModel(branch);
                    ticket.setIsToggleEnable(true);

                    // The shop_id column is updated only when a shop id is given; checkIn passes
                    // null.
                    if (shopId != null) {
                        ticket.setShopId(shopId);
                        SQLiteDatabase db = dbHandler.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("shop_id", ticket.getShopId());
                        db.update("ticket_index",
                                cv, "ticket_id = ?", new String[]{String.valueOf(ticket.getTickedId())});
                    }

                    // Writes status, toggle_enable as 1 or 0, and the branch as JSON to
                    // ticket_index; with no branch model the branch column is left as it was.
                    SQLiteDatabase database = dbHandler.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("status", ticket.getStatus());
                    cv.put("toggle_enable", ticket.isToggleEnable() ? 1 : 0);
                    if (ticket.getTicketBranchModel() != null) {
                        String json = new Gson().toJson(ticket.getTicketBranchModel());
                        if (!TextUtils.isEmpty(json)) {
                            cv.put("branch", json);
                        }
                    }
                    database.update("ticket_index",
                            cv, "ticket_id = ?", new String[]{String.valueOf(ticket.getTickedId())});

                    // The same status, toggle and branch values are written to the ticket_show row
                    // for this ticket.
                    SQLiteDatabase database1 = dbHandler.getWritableDatabase();
                    ContentValues cv1 = new ContentValues();
                    cv1.put("status", ticket.getStatus());
                    cv1.put("toggle_enable", ticket.isToggleEnable() ? 1 : 0);
                    if (ticket.getTicketBranchModel() != null) {
                        String json = new Gson().toJson(ticket.getTicketBranchModel());
                        if (!TextUtils.isEmpty(json)) {
                            cv1.put("branch", json);
                        }
                    }
                    database1.update("ticket_show",
                            cv1, "ticket_id = ?", new String[]{String.valueOf(ticket.getTickedId())});

                    // Only when no network is available and storage permission is granted is a
                    // record added to the ticket-info file; for example, existing content "X" with
                    // branch b1 and ticket t1 becomes "X;3,b1,t1".
                    if (!AndroidUtils.isNetworkAvailable(context)) {
                        if (PermissionUtils.isStoragePermissionGranted(context)) {
                            StringBuilder info = new StringBuilder();
                            if (FileUtils.getFileStoragePath().exists()) {
                                info.append(FileUtils.readTicketInfo());
                                info.append(";");
                            }
                            // A ticket without a branch model is recorded with an empty branch id.
                            FileUtils.writeTicketInfo(info.append("3,")
                                    .append(branch != null ? branch.getId() : "").append(",").append(ticket.getTickedId()).toString());
                        }
                    }
                    SQLiteDatabase database2 = dbHandler.getWritableDatabase();
                    ContentValues cv2 = new ContentValues();
                    // A third ticket_index update sets api_status to "1", again with the branch
                    // JSON when a branch model exists.
                    cv2.put("api_status", "1");
                    if (ticket.getTicketBranchModel() != null) {
                        String json = new Gson().toJson(ticket.getTicketBranchModel());
                        if (!TextUtils.isEmpty(json)) {
                            cv2.put("branch", json);
                        }
                    }
                    database2.update("ticket_index",
                            cv2, "ticket_id = ?", new String[]{String.valueOf(ticket.getTickedId())});
                }
            }
        }
        return ticketIdBuilder.toString();
    }

    public final boolean hasTicketsToShow() {
        // The list checks matter only together with the flag; a list loaded from extras holds at
        // least the header slot and one ticket.
        return mShouldShowCheckedInDetails && mTicketList != null && mTicketList.size() > 0;
    }

    public int getTicketLisSize() {
        return mTicketList.size();
    }

    /**
     * @param getIntent intent to read the extras from
     */
     public final void readIntentExtras(Intent getIntent) {
        // Intent extras
        setPerformanceDataString(getIntent);
        setTicketsDataString(getIntent);
        // The flag defaults to false when the extra is absent; hasTicketsToShow needs it true.
        setShouldShowCheckedInDetails(getIntent.getBooleanExtra("check_in_details", false));
        mIsShopListEnabled = getIntent.getBooleanExtra("is_shop_list_enabled", false);
        mShopId = getIntent.getStringExtra("shop_id");
        mShopName = getIntent.getStringExtra("shop_name");
        mPerformanceCode = getIntent.getStringExtra("performance_code");
        // Index 1 is the first real ticket; a non-empty list can only come from
        // setTicketsDataString, which adds the header, so index 1 exists.
        if (mTicketList != null && mTicketList.size() > 0) {
            Ticket ticket = mTicketList.get(1);
            if (ticket != null) {
                setTicketId(ticket.getTickedId());
                setCorrectPattern(ticket.getCertificationPattern());
            }
        }
    }

    /**
     * @param shouldShowCheckedInDetails set should show checked in details.
     */
    public void setShouldShowCheckedInDetails(boolean shouldShowCheckedInDetails) {
        this.mShouldShowCheckedInDetails = shouldShowCheckedInDetails;
    }

    /**
     * @return user's full name.
     */
    public String getUserFullName() {
        return mUserFullName;
    }

    /**
     * @param userFullName set user's full name.
     */
    public void setUserFullName(String userFullName) {
        this.mUserFullName = userFullName;
    }

    /**
     * @return get checked in time.
     */
    public String getCheckInTime() {
        return mCheckInTime;
    }

    /**
     * @param checkInTime set checked in time.
     */
    public void setCheckInTime(String checkInTime) {
        this.mCheckInTime = checkInTime;
    }

    /**
     * @return server time.
     */
    public String getServerTime() {
        return mServerTime;
    }

    /**
     * @param serverTime set server time.
     */
    public void setServerTime(String serverTime) {
        this.mServerTime = serverTime;
    }

    /**
     * @return get ticket id.
     */
    public String getTicketId() {
        return mTicketId;
    }

    /**
     * @param mTicketId set ticketId.
     */
    public void setTicketId(String mTicketId) {
        this.mTicketId = mTicketId;
    }

    /**
     * @param isSwipeCheckedIn set is is swipe checked in.
     */
    public void setIsSwipeCheckedIn(boolean isSwipeCheckedIn) {
        this.mIsSwipeCheckedIn = isSwipeCheckedIn;
    }

    /**
     * @param isTimerStarted set timer started
     */
    public void setIsTimerStarted(boolean isTimerStarted) {
        this.mIsTimerStarted = isTimerStarted;
    }

    /**
     * @return performance response model.
     */
    public PerformanceResponseModel getPerformanceResponseModel() {
        return mPerformanceResponse;
    }

    /**
     * @return returns check-in header viewholder reference
     */
    public CheckInTicketsAdapter.CheckInHeaderViewHolder getCheckInHeaderViewHolder() {
        return mCheckInHeaderViewHolder;
    }

    /**
     * @param checkInHeaderViewHolder set checkIn Header ViewHolder
     */
    public void setCheckInHeaderViewHolder(CheckInTicketsAdapter.CheckInHeaderViewHolder checkInHeaderViewHolder) {
        this.mCheckInHeaderViewHolder = checkInHeaderViewHolder;
    }

    /**
     * @return returns timer thread reference
     */
    public Thread getTimerThread() {
        return mTimerThread;
    }

    /**
     * @param timerThread set timerthread
     */
    public void setTimerThread(Thread timerThread) {
        this.mTimerThread = timerThread;
    }

    /**
     * @return return milliSeconds
     */
    public long getMilliSeconds() {
        return mMilliSeconds;
    }

    /**
     * @param milliSeconds to set milliSeconds
     */
    public void setMilliSeconds(long milliSeconds) {
        this.mMilliSeconds = milliSeconds;
    }

    /**
     * @return get MediaPlayer player
     */
    public MediaPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * @param player to set MediaPlayer player
     */
    public void setPlayer(MediaPlayer player) {
        this.mPlayer = player;
    }

    /**
     * @return Correct pattern
     */
    public String getCorrectPattern() {
        return mCorrectPattern;
    }

    /**
     * @param correctPattern to set correct pattern
     */
    public void setCorrectPattern(String correctPattern) {
        this.mCorrectPattern = correctPattern;
    }

    /**
     * @param errorMessage to set errormessage
     */
    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    /**
     * @param isAlternateCheckInEnabled whether the first ticket has a QR code
     */
    public void setAlternateCheckInEnabled(boolean isAlternateCheckInEnabled) {
        // Requires a loaded ticket list; the flag is set on the first real ticket at index 1.
        mTicketList.get(1).setQRExists(isAlternateCheckInEnabled);
    }

    /**
     * @return shopId
     */
    public String getShopId() {
        return mShopId;
    }

    /**
     * @return shopName
     */
    public String getShopName() {
        return mShopName;
    }

    /**
     * @return Performance Code
     */
    public String getPerformanceCode() {
        return mPerformanceCode;
    }

    /**
     * @param isScrollEnabled to check scroll enabled
     */
    public void setIsScrollEnabled(boolean isScrollEnabled) {
        this.mIsScrollEnabled = isScrollEnabled;
    }
}
