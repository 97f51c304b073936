/*
 * Drives a RecyclerView for ticket check-in in which position 0 is a header and every later
 * position is a ticket row showing item, product and seat text. The header shows performance
 * details, a running clock and one of three check-in controls: a QR image, a swipe button or an
 * unlock pattern. Each header bind starts a Timer thread whose identity is kept in
 * TicketCheckInViewModel, so a rebind replaces the earlier clock thread. A completed swipe, a
 * confirmed dialog or an accepted pattern first asks canCheckIn whether check-in is blocked, and
 * otherwise hands the header holder to TicketCheckInActivity.checkIn through the cast callback.
 * setCheckInTime switches the header into its checked-in state, and setOnlineStatus rebinds the
 * header so the offline banner follows connectivity.
 */
package jp.co.valvilio.orion.tickets.checkin.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.tickets.checkin.viewmodel.TicketCheckInViewModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.ui.MaterialLockView;
import jp.co.valvilio.orion.ui.OnActionListener;
import jp.co.valvilio.orion.ui.slidebutton.OnTrailDragListener;
import jp.co.valvilio.orion.ui.slidebutton.SwipeButton;
import jp.co.valvilio.orion.utils.AndroidUtils;

import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;

public class CheckInTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * header type belongs to position 0 alone.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    public final AppCompatActivity activity;
    public final SwipeConfirmCallBack swipeConfirmCallBack;
    public final CheckedInCallBack checkedInCallBack;
    public final TicketCheckInViewModel viewModel;
    /**
     * Text in "yyyy-MM-dd HH:mm:ss" form that each header bind parses to seed the clock's
     * millisecond counter in the view model.
     */
    public final String startTime;
    /**
     * Not final: setCheckInTime overwrites it, and a non-empty value makes the next header bind
     * draw the checked-in state instead of a check-in control.
     */
    public String checkInTime;
    /**
     * Read only in the header bind, and only when the view model has no tickets to show;
     * setOnlineStatus changes it and rebinds the header.
     */
    public boolean isOnline;

    public CheckInTicketsAdapter(AppCompatActivity mActivity, SwipeConfirmCallBack confirmCallBack,
                                 String startTime, String checkInTime, CheckedInCallBack checkedInCallBack,
                                 TicketCheckInViewModel viewModel, boolean isOnline) {
        this.activity = mActivity;
        this.swipeConfirmCallBack = confirmCallBack;
        this.startTime = startTime;
        this.checkInTime = checkInTime;
        this.checkedInCallBack = checkedInCallBack;
        this.viewModel = viewModel;
        this.isOnline = isOnline;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, so ticket rows occupy positions 1 to getItemCount() - 1
        // and viewModel.getTicket(position) is indexed by the same adapter position.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_HEADER:
                return new CheckInHeaderViewHolder(inflater.inflate(
                        R.layout.checkin_header_layout, parent, false));
            case TYPE_ITEM:
                return new CheckInTicketsViewHolder(inflater.inflate(
                        R.layout.ticket_detail_row_pattern, parent, false));
        }
        // getItemViewType only produces the two handled types, so the switch returns for every
        // type this adapter creates.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are told apart by their class, which matches the view type chosen for the
        // position.
        if (viewHolder instanceof CheckInHeaderViewHolder) {
            final CheckInHeaderViewHolder headerViewHolder = (CheckInHeaderViewHolder) viewHolder;
            // Clearing the flag and interrupting let an earlier timer thread leave its loop; a
            // fresh timer is started further down in this same bind. The offline banner is set
            // here only in this branch, so when tickets are to be shown its visibility is left as
            // it was.
            if (!viewModel.hasTicketsToShow()) {
                viewModel.setIsTimerStarted(false);
                if (viewModel.getTimerThread() != null && viewModel.getTimerThread().isAlive()) {
                    viewModel.getTimerThread().interrupt();
                }
                if (isOnline) {
                    headerViewHolder.offlineBannerLayout.setVisibility(View.GONE);
                } else {
                    headerViewHolder.offlineBannerLayout.setVisibility(View.VISIBLE);
                }
            }
            setPerformanceData(headerViewHolder, viewModel.getPerformanceResponseModel());
            setProfilePicture(headerViewHolder);
            // Any failure, including a startTime that does not match the pattern, stores 0, and so
            // does an unavailable network; a counter of 0 makes Timer show the device clock
            // instead of counting from startTime.
            try {
                if (AndroidUtils.isNetworkAvailable(activity)) {
                    BaseDateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").
                            withOffsetParsed().parseDateTime(startTime);
                    Date mDate = new Date(dateTime.getMillis());
                    viewModel.setMilliSeconds(mDate.getTime());
                } else {
                    viewModel.setMilliSeconds(0L);
                }
            } catch (Exception e) {
                viewModel.setMilliSeconds(0L);
            }
            // A new timer thread is created on every header bind. The earlier thread sees that it
            // is no longer the view model's timer thread and ends.
            Timer timer = new Timer(headerViewHolder.clockTimeText);
            // The thread is stored before it starts, so Timer's identity check against
            // getTimerThread() succeeds from its first pass.
            viewModel.setTimerThread(new Thread(timer));
            viewModel.setIsTimerStarted(true);
            viewModel.getTimerThread().start();
            // The ticket at position 1, the first row after the header, supplies the header's QR,
            // order code, buyer and shop data.
            Ticket ticket = viewModel.getTicket(1);
            // qrLayout visibility is set before setCheckInTime runs, because setCheckInTime reads
            // it to choose between the QR layout and the checked-in label.
            if (ticket.ismQRExists()) {
                headerViewHolder.qrLayout.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.qrLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(checkInTime)) {
                setCheckInTime(headerViewHolder, checkInTime);
            } else {
                // Three controls are chosen in turn: a ticket with a QR code shows the QR image,
                // else a toggle-enabled ticket shows the swipe button, else the unlock pattern is
                // shown.
                if (ticket.ismQRExists()) {
                    headerViewHolder.swipeButton.setVisibility(View.GONE);
                    headerViewHolder.patternLayout.setVisibility(View.GONE);
                    headerViewHolder.qrLayout.setVisibility(View.VISIBLE);
                    showQrCode(headerViewHolder, ticket);
                    // Marks the ticket toggle-enabled once its QR code is displayed.
                    ticket.setIsToggleEnable(true);
                } else {
                    headerViewHolder.qrLayout.setVisibility(View.GONE);
                    if (ticket.isToggleEnable()) {
                        headerViewHolder.swipeButton.setVisibility(View.VISIBLE);
                        headerViewHolder.swipeButton.setOnStateChangeListener(isActive -> {
                            // Runs once the swipe completes: the button turns to the success
                            // background and is disabled so it cannot fire again until
                            // resetSwipeButton or the dialog's cancel button re-enables it.
                            if (isActive) {
                                Drawable successDrawable = activity.getDrawable(R.drawable.
                                        shape_button22);
                                TextView textView = headerViewHolder.swipeButton.findViewById(R.id.enabled_text);
                                headerViewHolder.swipeButton.setButtonBackground(successDrawable);
                                headerViewHolder.swipeButton.setEnabled(false);
                                // The count excludes the header slot; with a list size of 5 there
                                // are 4 ticket rows and the text shows 4.
                                textView.setText(String.format(activity.getString(R.string.ticket_check_in_count_slide_text), String.valueOf(viewModel.getTicketLisSize() - 1)));
                                textView.setVisibility(View.VISIBLE);
                                // The popup defaults to enabled when no performance model is
                                // loaded, so the confirmation dialog is then shown.
                                boolean isCheckInPopupEnabled = true;
                                if (viewModel.getPerformanceResponseModel() != null) {
                                    isCheckInPopupEnabled = viewModel.getPerformanceResponseModel().getCheckinPopUpEnable();
                                }
                                // Direct check-in happens only when the popup is disabled and a
                                // callback exists; in any other case the CheckInDialog asks for
                                // confirmation first.
                                if (!isCheckInPopupEnabled && swipeConfirmCallBack != null) {
                                    // canCheckIn returns true when check-in is blocked, so this
                                    // branch undoes the swipe and shows the no-internet error
                                    // instead of checking in.
                                    if (canCheckIn(this)) {
                                        resetSwipeButton(this, headerViewHolder);
                                        AndroidUtils.showErrorDialog(activity, activity.getString(R.string.error_no_internet));
                                    } else {
                                        // The banner is hidden before the callback is cast to
                                        // TicketCheckInActivity and its checkIn receives this
                                        // header holder.
                                        headerViewHolder.offlineBannerLayout.setVisibility(View.GONE);
                                        ((TicketCheckInActivity) swipeConfirmCallBack).checkIn(headerViewHolder);
                                    }
                                } else {
                                    CheckInDialog checkInDialog = new CheckInDialog(activity, headerViewHolder);
                                    checkInDialog.show();
                                }
                            }
                        });
                        // The trail view is found by its "SwipeButton" tag and must be a
                        // TicketCheckInActivity.TrailImageView for the cast to succeed.
                        View trailImageView = headerViewHolder.swipeButton.findViewWithTag("SwipeButton");
                        final TextView textView = headerViewHolder.swipeButton.findViewById(R.id.disabled_text);
                        // Places the disabled_text label to the left of the trail by the dpToPx
                        // result of the spacing_50dp dimension, the same offset onDrag applies on
                        // each move.
                        textView.setX(((TicketCheckInActivity.TrailImageView) trailImageView).getX() -
                                (AndroidUtils.dpToPx(activity.getResources().getDimension(R.dimen.spacing_50dp), activity)));
                        headerViewHolder.swipeButton.setOnTrailDragListener(new OnTrailDragListener() {
                            @Override
                            public void onDrag(float newX) {
                                // The label follows the trail's new x position, shifted left by
                                // the same offset used for its first placement.
                                newX = newX -
                                        (AndroidUtils.dpToPx(activity.getResources().getDimension(R.dimen.spacing_50dp), activity));
                                textView.setX(newX);
                            }

                            @Override
                            public void onDragStart() {
                                // Scrolling is switched off in the view model for the length of a
                                // drag and back on when it ends, so the list does not move under
                                // the finger.
                                viewModel.setIsScrollEnabled(false);
                            }

                            @Override
                            public void onDragEnd() {
                                viewModel.setIsScrollEnabled(true);
                            }
                        });
                        textView.setText(String.format(activity.getString(R.string.ticket_check_in_count_slide_text), String.valueOf(viewModel.getTicketLisSize() - 1)));
                        String checkInButtonText = String.format(activity.getString(R.string.ticket_check_in_count_text), String.valueOf(viewModel.getTicketLisSize() - 1));
                        headerViewHolder.swipeButton.setText(checkInButtonText);
                    } else {
                        headerViewHolder.patternLayout.setVisibility(View.VISIBLE);
                        // Only when densityDpi is between 400 and 420 inclusive is the pattern
                        // view resized from the spacing_261dp and spacing_256dp dimensions; any
                        // other density keeps the layout's own size.
                        float density = activity.getResources().getDisplayMetrics().densityDpi;
                        if (density >= 400 && density <= 420) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerViewHolder.patternView.getLayoutParams();
                            if (null != params) {
                                params.height = (int) AndroidUtils.dpToPx(activity.getResources().getDimension(R.dimen.spacing_261dp), activity);
                                params.width = (int) AndroidUtils.dpToPx(activity.getResources().getDimension(R.dimen.spacing_256dp), activity);
                                headerViewHolder.patternView.setLayoutParams(params);
                            }
                        }
                        // Like the swipe trail, touching the pattern turns list scrolling off
                        // until the gesture ends.
                        headerViewHolder.patternView.setOnActionListener(new OnActionListener() {
                            @Override
                            public void onActionStart() {
                                viewModel.setIsScrollEnabled(false);
                            }

                            @Override
                            public void onActionEnd() {
                                viewModel.setIsScrollEnabled(true);
                            }
                        });
                        headerViewHolder.patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
                            @Override
                            public void onPatternDetected(String pattern) {
                                boolean isCorrect = false;
                                // An empty stored pattern accepts any drawn pattern; otherwise the
                                // drawn string must equal it exactly.
                                if (!TextUtils.isEmpty(viewModel.getCorrectPattern())) {
                                    isCorrect = pattern.equals(viewModel.getCorrectPattern());
                                }
                                if (TextUtils.isEmpty(viewModel.getCorrectPattern()) || isCorrect) {
                                    headerViewHolder.patternLayout.setBackgroundColor(activity.
                                            getResources().getColor(R.color.ticket_tab_blue));
                                    // The new player replaces the one held by the view model
                                    // before it starts playing.
                                    MediaPlayer player = MediaPlayer.create(activity, R.raw.right);
                                    viewModel.setPlayer(player);
                                    viewModel.getPlayer().start();
                                    Handler h = new Handler();
                                    // The blue background and sound last 700 ms; the delayed task
                                    // then checks in unless canCheckIn reports check-in is
                                    // blocked, and in either case restores the white background
                                    // and clears the drawn pattern.
                                    h.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (canCheckIn(CheckInTicketsAdapter.this)) {
                                                AndroidUtils.showErrorDialog(activity, activity.getString(R.string.error_no_internet));
                                            } else if (swipeConfirmCallBack != null) {
                                                headerViewHolder.offlineBannerLayout.setVisibility(View.GONE);
                                                ((TicketCheckInActivity) swipeConfirmCallBack).checkIn(headerViewHolder);
                                            }
                                            headerViewHolder.patternLayout.setBackgroundColor(activity.getResources().
                                                    getColor(R.color.white_color));
                                            headerViewHolder.patternView.clearPattern();
                                        }
                                    }, 700);
                                } else {
                                    // A wrong pattern shows the error colour and sound for 700 ms,
                                    // then resets the background and pattern without any check-in
                                    // attempt.
                                    headerViewHolder.patternLayout.setBackgroundColor(activity.getResources().
                                            getColor(R.color.wrong_pattern_color));
                                    MediaPlayer player = MediaPlayer.create(activity, R.raw.wrong);
                                    viewModel.setPlayer(player);
                                    viewModel.getPlayer().start();
                                    Handler h = new Handler();
                                    h.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            headerViewHolder.patternLayout.setBackgroundColor(activity.getResources().
                                                    getColor(R.color.white_color));
                                            headerViewHolder.patternView.clearPattern();
                                        }
                                    }, 700);
                                }
                            }
                        });
                    }
                }
            }
            setOrderCode(headerViewHolder, ticket);
            setBuyersName(headerViewHolder, ticket);
            // The shop row is hidden only when the shop list is disabled and the ticket has no
            // shop name; otherwise it shows the ticket's shop name, or the view model's shop name
            // when the ticket has none.
            if (!viewModel.mIsShopListEnabled && (ticket.getShopName() == null || ticket.getShopName().length() <= 0)) {
                headerViewHolder.shopLayout.setVisibility(View.GONE);
            } else {
                headerViewHolder.shopLayout.setVisibility(View.VISIBLE);
                if (ticket.getShopName() != null && ticket.getShopName().length() > 0) {
                    headerViewHolder.shopNameText.setText(ticket.getShopName());
                } else {
                    headerViewHolder.shopNameText.setText(viewModel.getShopName());
                }
            }
            // The title row appears only when the view model has no tickets to show.
            if (viewModel.hasTicketsToShow()) {
                headerViewHolder.titleLayout.setVisibility(View.GONE);
            } else {
                headerViewHolder.titleLayout.setVisibility(View.VISIBLE);
            }
            setUserName(headerViewHolder, ticket);
        } else if (viewHolder instanceof CheckInTicketsViewHolder) {
            CheckInTicketsViewHolder checkInTicketsViewHolder = (CheckInTicketsViewHolder) viewHolder;
            checkInTicketsViewHolder.productItemNameText.setText(viewModel.getTicket(position).getItemName());

            // Product names are shown only for set tickets.
            if (viewModel.getTicket(position).isSet()) {
                checkInTicketsViewHolder.productNameText.setVisibility(View.VISIBLE);
                checkInTicketsViewHolder.productNameText.setText(viewModel.getTicket(position).getProductName());
            } else {
                checkInTicketsViewHolder.productNameText.setVisibility(View.GONE);
            }
            String accessSeat = viewModel.getTicket(position) != null ? viewModel.getTicket(position).getSeatInfo() : "";
            String seatNo = viewModel.getTicket(position) != null ? viewModel.getTicket(position).getSeatNumber() : "";

            // Seat text needs both seat info and seat number; with both present the names align to
            // the start and the seat info and divider appear, otherwise the names are centred and
            // the seat views hidden.
            if (!TextUtils.isEmpty(accessSeat) && !TextUtils.isEmpty(seatNo)) {
                checkInTicketsViewHolder.productNameText.setGravity(Gravity.START);
                checkInTicketsViewHolder.productItemNameText.setGravity(Gravity.START);
                checkInTicketsViewHolder.seatNameText.setText(accessSeat);
                checkInTicketsViewHolder.seatNameText.setVisibility(View.VISIBLE);
                checkInTicketsViewHolder.dividerLine.setVisibility(View.VISIBLE);
            } else {
                checkInTicketsViewHolder.productNameText.setGravity(Gravity.CENTER);
                checkInTicketsViewHolder.productItemNameText.setGravity(Gravity.CENTER);
                checkInTicketsViewHolder.seatNameText.setVisibility(View.GONE);
                checkInTicketsViewHolder.dividerLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decodes the Base64 text into bytes and then into a bitmap with BitmapFactory before setting
     * it on the image view. The holder is also registered with the activity's view model through
     * the callback cast. A null QR string changes nothing, leaving the image as it was.
     * Base64.decode throws IllegalArgumentException on malformed input, and nothing here catches
     * it.
     */
    public final void showQrCode(CheckInHeaderViewHolder headerViewHolder, Ticket ticket) {
        String qrCode = ticket.getTicketBranchModel().getQRCode();
        if (null != qrCode) {
            byte[] decodedString = Base64.decode(qrCode, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            ((TicketCheckInActivity) swipeConfirmCallBack).viewModel.setCheckInHeaderViewHolder(headerViewHolder);
            headerViewHolder.qrImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Fills the receipt_number format string with the ticket's order code.
     */
    private void setOrderCode(CheckInHeaderViewHolder headerViewHolder, Ticket ticket) {
        headerViewHolder.orderCodeText.setText(String.format(activity.getString(R.string.receipt_number), ticket.getOrderCode()));
    }

    /**
     * Fills the buyers_name format string with the ticket's buyer full name.
     */
    private void setBuyersName(CheckInHeaderViewHolder headerViewHolder, Ticket ticket) {
        headerViewHolder.buyersNameText.setText(String.format(activity.getString(R.string.buyers_name), ticket.getBuyerFullName()));
    }

    /**
     * Shows the view model's user name; the ticket argument is not read.
     */
    private void setUserName(CheckInHeaderViewHolder headerViewHolder, Ticket ticket) {
        headerViewHolder.userNameText.setText(viewModel.getUserFullName());
    }

    /**
     * Only installs a click listener on the profile icon; the dialog itself is built when the icon
     * is tapped.
     */
    private void setProfilePicture(CheckInHeaderViewHolder headerViewHolder) {
        headerViewHolder.profileIcon.setOnClickListener((v) -> {
            String userFullName = viewModel.getUserFullName();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Any dialog already added under the same tag is removed in the same transaction, so
            // repeated taps leave at most one profile dialog attached.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("overlay_full_screen_profile_dialog");
            if (fragment != null) {
                transaction.remove(fragment);
            }
            FullScreenProfileDialog dialog = new FullScreenProfileDialog();
            // Style 1 is DialogFragment.STYLE_NO_TITLE
            dialog.setStyle(1, 0);
            dialog.userName = userFullName;
            transaction.add(dialog, "overlay_full_screen_profile_dialog");
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, at the cost of the change not being kept in that saved state.
            transaction.commitAllowingStateLoss();
        });
    }

    /**
     * The model must be non-null because its event name is read first. Site name, date and event
     * time are written only when their source is non-empty, so otherwise the previous text stays.
     * A formatting exception is swallowed and leaves the date and time texts unchanged.
     */
    private void setPerformanceData(CheckInHeaderViewHolder headerViewHolder, PerformanceResponseModel mPerformanceModel) {
        headerViewHolder.performanceNameText.setText(mPerformanceModel.getEventName());
        if (!TextUtils.isEmpty(mPerformanceModel.getSiteName())) {
            headerViewHolder.siteNameText.setText(mPerformanceModel.getSiteName());
        }
        try {
            if (!TextUtils.isEmpty(mPerformanceModel.getStartTime())) {
                headerViewHolder.dateText.setText(AndroidUtils.formatPerformanceDate(activity,
                        mPerformanceModel.getStartTime(), mPerformanceModel.getEndTime(), false, false));
                headerViewHolder.eventTimeText.setText(AndroidUtils.formatEventTimes(activity,
                        mPerformanceModel.getOpenTime(), mPerformanceModel.getStartTime(),
                        mPerformanceModel.getEndTime()));
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public int getItemCount() {
        // Includes the header slot, because position 0 is drawn as the header.
        return viewModel.getTicketLisSize();
    }

    /**
     * Formats the current device time in the default time zone as HH:mm:ss from three separate
     * formatters, so 9 h 5 min 7 s shows as 09:05:07; Timer uses it when its millisecond counter
     * is not positive.
     */
    private String getDeviceTimeFormat() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.getDefault());
        SimpleDateFormat formatterMin = new SimpleDateFormat("mm", Locale.getDefault());
        SimpleDateFormat formatterSec = new SimpleDateFormat("ss", Locale.getDefault());
        Date dateObj = new Date();
        return String.format(Locale.ENGLISH, "%s:%s:%s", formatter.format(dateObj), formatterMin.format(dateObj),
                formatterSec.format(dateObj));
    }

    /**
     * Holds the views of one ticket row, looked up once by their ids in ticket_detail_row_pattern.
     */
    public class CheckInTicketsViewHolder extends RecyclerView.ViewHolder {
        public final TextView productNameText;
        public final TextView productItemNameText;
        public final View dividerLine;
        public final TextView seatNameText;

        public CheckInTicketsViewHolder(View itemView) {
            super(itemView);
            seatNameText = itemView.findViewById(R.id.seat_name);
            productNameText = itemView.findViewById(R.id.productNameTextView);
            productItemNameText = itemView.findViewById(R.id.productItemNameTextView);
            dividerLine = itemView.findViewById(R.id.dividerLineImageView);
        }
    }

    /**
     * Holds every header view, looked up once by their ids in checkin_header_layout so that each
     * bind and listener can reach them without searching again.
     */
    public class CheckInHeaderViewHolder extends RecyclerView.ViewHolder {
        public final MaterialLockView patternView;
        public final RelativeLayout patternLayout;
        public final RelativeLayout qrLayout;
        public final TextView dateText;
        public final TextView eventTimeText;
        public final TextView siteNameText;
        public final TextView clockTimeText;
        public final TextView performanceNameText;
        public final TextView buyersNameText;
        public final TextView orderCodeText;
        public final TextView userNameText;
        public final ImageView qrImageView;
        public final SwipeButton swipeButton;
        public final ImageView profileIcon;
        public final LinearLayout titleLayout;
        public final LinearLayout shopLayout;
        public final TextView shopNameText;
        public final ConstraintLayout offlineBannerLayout;
        public final TextView checkedInText;
        public final TextView checkedInTimeText;

        public CheckInHeaderViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.ticket_list_item_date);
            eventTimeText = itemView.findViewById(R.id.eventTime);
            siteNameText = itemView.findViewById(R.id.site_name);
            swipeButton = itemView.findViewById(R.id.swipe_btn);
            clockTimeText = itemView.findViewById(R.id.event_clock_time);
            performanceNameText = itemView.findViewById(R.id.ticket_detail_performance_name);
            checkedInTimeText = itemView.findViewById(R.id.checked_in_time);
            checkedInText = itemView.findViewById(R.id.checked_in_text);
            TextView checkInTitleText = itemView.findViewById(R.id.check_in_title);
            titleLayout = itemView.findViewById(R.id.check_title_layout);
            orderCodeText = itemView.findViewById(R.id.check_in_order_code);
            buyersNameText = itemView.findViewById(R.id.buyers_name);
            userNameText = itemView.findViewById(R.id.check_in_user_name);
            profileIcon = itemView.findViewById(R.id.check_in_profile_icon);
            patternView = itemView.findViewById(R.id.pattern);
            patternLayout = itemView.findViewById(R.id.pattern_layout);
            qrLayout = itemView.findViewById(R.id.qrLayout);
            qrImageView = itemView.findViewById(R.id.qrImageView);
            shopLayout = itemView.findViewById(R.id.shopLayout);
            shopNameText = itemView.findViewById(R.id.shopName);
            offlineBannerLayout = itemView.findViewById(R.id.offline_banner_layout);
        }

    }

    /**
     * Carries no methods; this adapter only null-checks it and casts it to TicketCheckInActivity
     * to call checkIn and reach its view model.
     */
    public interface SwipeConfirmCallBack {
    }

    /**
     * Carries no methods; setCheckInTime casts it to TicketCheckInActivity to swap the activity's
     * check-in and checked-in layouts.
     */
    public interface CheckedInCallBack {
    }

    /**
     * Rebinding position 0 re-runs the header bind, which re-reads isOnline for the banner and
     * also starts a new timer thread.
     */
    public void setOnlineStatus(boolean isOnline) {
        this.isOnline = isOnline;
        notifyItemChanged(0);
    }

    private String getDeviceTime() {
        return getDeviceTimeFormat();
    }

    /**
     * Returns at once on an empty time. Otherwise it stores the time, marks checked-in details for
     * display and hides the banner before parsing, so those three effects remain even when parsing
     * throws ParseException and the rest is skipped.
     */
    public void setCheckInTime(CheckInHeaderViewHolder checkInHeaderViewHolder, String checkInTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            if (TextUtils.isEmpty(checkInTime)) {
                return;
            }
            this.checkInTime = checkInTime;
            viewModel.setShouldShowCheckedInDetails(true);
            checkInHeaderViewHolder.offlineBannerLayout.setVisibility(View.GONE);
            Date date = dateFormat.parse(checkInTime);
            // The shown text takes the form yyyy/MM/dd (HH:mm), built from separate formatters in
            // the default locale and inserted into the checkin_date_format string.
            String dateValue = new SimpleDateFormat("yyyy", Locale.getDefault()).format(date) + "/"
                    + new SimpleDateFormat("MM", Locale.getDefault()).format(date) + "/"
                    + new SimpleDateFormat("dd", Locale.getDefault()).format(date);
            String time = " (" + new SimpleDateFormat("HH", Locale.getDefault()).format(date) + ":"
                    + new SimpleDateFormat("mm", Locale.getDefault()).format(date) + ")";
            dateValue = dateValue + time;
            checkInHeaderViewHolder.checkedInTimeText.setVisibility(View.VISIBLE);
            checkInHeaderViewHolder.checkedInTimeText.setText(String.format(activity.getString(R.string.checkin_date_format), dateValue));
            // With the QR layout showing, the time text is recoloured and the QR image redrawn
            // from the ticket at position 1; otherwise the checked-in label is shown instead.
            if (checkInHeaderViewHolder.qrLayout.getVisibility() == View.VISIBLE) {
                checkInHeaderViewHolder.checkedInTimeText.setTextColor(activity.getResources().getColor(R.color.check_in_time_text_color));
                showQrCode(checkInHeaderViewHolder, viewModel.getTicket(1));
                checkInHeaderViewHolder.checkedInText.setVisibility(View.GONE);
            } else {
                checkInHeaderViewHolder.checkedInText.setVisibility(View.VISIBLE);
            }
            // Both interactive controls are hidden whatever branch ran, so no second check-in can
            // be started from this header.
            checkInHeaderViewHolder.swipeButton.setVisibility(View.GONE);
            checkInHeaderViewHolder.patternLayout.setVisibility(View.GONE);
            // When a checked-in callback is present, the activity's checked-in layout replaces its
            // check-in layout through the TicketCheckInActivity cast.
            if (checkedInCallBack != null) {
                ((TicketCheckInActivity) checkedInCallBack).binding.checkedInLayout.setVisibility(View.VISIBLE);
                ((TicketCheckInActivity) checkedInCallBack).binding.checkInLayout.setVisibility(View.GONE);
            }
        } catch (ParseException e) {

        }
    }

    /**
     * Updates one clock TextView from a background thread and posts each text change to the UI
     * thread through runOnUiThread.
     */
    public class Timer implements Runnable {
        public final TextView clockView;

        public Timer(TextView v) {
            clockView = v;
        }

        @Override
        public void run() {
            // Loops until isTimerStarted is cleared or another thread replaces this one. The catch
            // swallows InterruptedException, so interrupt() alone only cuts one sleep short.
            while (true) {
                try {
                    // The identity check stops an older thread once a newer header bind has stored
                    // a replacement, even if the flag has been set back to true in the meantime.
                    if (!viewModel.mIsTimerStarted || viewModel.getTimerThread() != Thread.currentThread()) {
                        break;
                    }
                    if (viewModel.getMilliSeconds() > 0) {
                        // The value is shifted into the device time zone. Hours wrap mod 24, and
                        // minutes and seconds take the remainder of the next larger unit.
                        // Example: a local 3,723,000 ms formats as 01:02:03.
                        long localMillis = viewModel.getMilliSeconds() + TimeZone.getDefault().getOffset(viewModel.getMilliSeconds());
                        final String time = String.format(Locale.ENGLISH, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(localMillis) % 24,
                                TimeUnit.MILLISECONDS.toMinutes(localMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(localMillis)),
                                TimeUnit.MILLISECONDS.toSeconds(localMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(localMillis)));
                        activity.runOnUiThread(() -> {
                            try {
                                clockView.setText(String.format(activity.getString(R.string.clock_time), time));
                            } catch (Exception ignored) {

                            }
                        });
                        // The counter advances by exactly 1000 after each sleep, so the clock
                        // moves one second per pass counted from startTime, not from the device
                        // clock.
                        Thread.sleep(1000);
                        viewModel.setMilliSeconds(viewModel.getMilliSeconds() + 1000);
                    } else {
                        // With no usable start time the clock shows the device's current time,
                        // read again on each pass.
                        String time = getDeviceTime();
                        activity.runOnUiThread(() -> {
                            try {
                                clockView.setText(String.format(activity.getString(R.string.clock_time), time));
                            } catch (Exception ignored) {

                            }
                        });
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Shown after a completed swipe when the performance's popup is enabled; the swipe button
     * stays disabled until one of its two buttons is pressed.
     */
    public class CheckInDialog extends Dialog {
        public final CheckInHeaderViewHolder holder;

        public CheckInDialog(AppCompatActivity context, CheckInHeaderViewHolder holder) {
            super(context);
            this.holder = holder;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.check_in_alert_layout);
            // Not cancelable, so back presses and outside taps do not close it; only the cancel
            // and OK buttons dismiss it.
            setCancelable(false);
            // Cancel undoes the swipe by toggling the button back, re-enables it and hides the
            // count text, the same steps as resetSwipeButton.
            findViewById(R.id.check_in_popup_cancel).setOnClickListener(view -> {
                if (holder.swipeButton.active) {
                    holder.swipeButton.collapse();
                } else {
                    holder.swipeButton.expand();
                }
                holder.swipeButton.setEnabled(true);
                TextView textView = holder.swipeButton.findViewById(R.id.enabled_text);
                textView.setVisibility(View.GONE);
                dismiss();
            });
            findViewById(R.id.check_in_popup_ok).setOnClickListener(view -> {
                // The dialog closes first; then, as in the direct swipe path, a blocked check-in
                // resets the swipe and shows the error, and otherwise the banner is hidden and the
                // activity checks in.
                dismiss();
                if (canCheckIn(CheckInTicketsAdapter.this)) {
                    resetSwipeButton(CheckInTicketsAdapter.this, holder);
                    AndroidUtils.showErrorDialog(activity, activity.getString(R.string.error_no_internet));
                } else if (swipeConfirmCallBack != null) {
                    holder.offlineBannerLayout.setVisibility(View.GONE);
                    ((TicketCheckInActivity) swipeConfirmCallBack).checkIn(holder);
                }
            });
        }
    }

    /**
     * Toggles the swipe button back with collapse when active and expand otherwise, then
     * re-enables it and hides the count text shown on success; the adapter argument is not read.
     */
    public static void resetSwipeButton(CheckInTicketsAdapter adapter, CheckInHeaderViewHolder holder) {
        if (holder.swipeButton.active) {
            holder.swipeButton.collapse();
        } else {
            holder.swipeButton.expand();
        }
        holder.swipeButton.setEnabled(true);
        TextView textView = holder.swipeButton.findViewById(R.id.enabled_text);
        textView.setVisibility(View.GONE);
    }

    // True when check-in is blocked: the device is offline and the performance does not support offline check-in.
    public static boolean canCheckIn(CheckInTicketsAdapter adapter) {
        // The first term also requires hasTicketsToShow to be false, so while it is true this
        // returns false and check-in proceeds even offline. Because && stops early, the
        // performance model is only read when the first two terms hold.
        return !adapter.viewModel.hasTicketsToShow() && !AndroidUtils.isNetworkAvailable(adapter.activity) && adapter.viewModel.getPerformanceResponseModel().isOfflineSupportDisabled();
    }
}
