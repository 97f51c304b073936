/*
 * Lays out a RecyclerView of one performance's tickets from TicketListViewModel. A position whose
 * view-model ticket is null gets a header with event name, site, date, times and a "today" banner;
 * every other position gets a ticket row. Binding a row reads shared view-model state (isPast, the
 * checked-ticket list, the VK/reorganization flag, the performance model and the per-position
 * check list) to decide what is visible or enabled. These are the distribute button, the selection
 * checkbox and the arrow that opens check-in details. Clicks go to TicketItemClickListener, with
 * mode 1 for distribute and mode 0 for the row, and checkbox changes go to
 * TicketCheckedChangeListener. The constructor resets the view model's check list, so the ticket
 * list must already be loaded when the adapter is created.
 */
package jp.co.valvilio.orion.tickets.ticketlist.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketUtils;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.tickets.ticketlist.viewmodel.TicketListViewModel;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.utils.DateUtils;

import unnamed.TicketCheckedChangeListener;

public class TicketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the inflating resources' source and cast elsewhere to TicketListActivity, Activity
     * and TicketShareCallback, so it must be the hosting TicketListActivity.
     */
    public final Context context;
    public final TicketListViewModel viewModel;
    /**
     * Fixed to false by the constructor. It picks the row background, decides whether the checkbox
     * margin is reset and is one input to hiding the distribute button.
     */
    public final boolean checkInEnabled;
    /**
     * Public and not assigned in this class; callers set it if they need check-in click
     * notifications.
     */
    public CheckInButtonCallBack checkInCallback;

    public TicketListAdapter(TicketListViewModel ticketListViewModel, Context context) {
        this.viewModel = ticketListViewModel;
        this.context = context;
        checkInEnabled = false;
        // One unchecked entry per list position
        viewModel.ticketCheckList = new ArrayList<>(Arrays.asList(new Boolean[viewModel.getTicketListSize()]));
        // Arrays.asList over a new Boolean[n] yields n nulls, and the fill turns them into FALSE
        // so isTicketChecked never sees null. For example, a list size of 4 gives [false, false,
        // false, false], one slot per adapter position, header slots included.
        Collections.fill(viewModel.ticketCheckList, Boolean.FALSE);
    }

    /**
     * Holds the views of one ticket row; the sub_ticket_name view is looked up but not kept.
     */
    public class TicketItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView productName;
        public final TextView displayStatus;
        public final TextView seatName;
        public final TextView itemName;
        public final TextView productPrice;
        public final LinearLayout ticketDetailRow;
        public final CheckBox rowCheckBox;
        public final TextView distributeButton;
        public final LinearLayout rowLayout;
        public final ImageView arrowView;

        public TicketItemViewHolder(View view) {
            super(view);
            this.productName = view.findViewById(R.id.product_name);
            this.displayStatus = view.findViewById(R.id.display_status);
            this.seatName = view.findViewById(R.id.seat_name);
            this.itemName = view.findViewById(R.id.ticket_item_name);
            this.productPrice = view.findViewById(R.id.product_price);
            this.ticketDetailRow = view.findViewById(R.id.ticket_detail_row);
            TextView ticketName = view.findViewById(R.id.sub_ticket_name);
            rowCheckBox = view.findViewById(R.id.row_checkbox);
            this.distributeButton = view.findViewById(R.id.distribute_ticket);
            rowLayout = view.findViewById(R.id.row_layout);
            arrowView = view.findViewById(R.id.ticket_list_arrow);
        }
    }

    public class TicketHeaderViewHolder extends RecyclerView.ViewHolder{
        public final TextView performanceName;
        public final TextView dateView;
        public final TextView siteName;
        public final TextView eventTime;
        public final TextView todayBanner;

        public TicketHeaderViewHolder(View itemView) {
            super(itemView);
            this.performanceName = itemView.findViewById(R.id.ticket_detail_performance_name);
            this.dateView = itemView.findViewById(R.id.ticket_list_item_date);
            this.eventTime = itemView.findViewById(R.id.eventTime);
            this.siteName = itemView.findViewById(R.id.site_name);
            this.todayBanner = itemView.findViewById(R.id.today_banner);
        }
    }

    // Inflate the header or the ticket row depending on the view type.
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 matches getItemViewType's value for a position with no ticket.
        if (viewType == 0) {
            View headerView = inflater.inflate(R.layout.ticket_detail_header,parent,false);
            return new TicketHeaderViewHolder(headerView);
        } else {
            // View is for an individual ticket, inflate the detailed layout
            View ticketView = inflater.inflate(R.layout.ticket_detail_list_row, parent,false);
            return new TicketItemViewHolder(ticketView);
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type, so any holder that is neither
     * class is left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // different actions depending on the view type
        if (holder instanceof TicketHeaderViewHolder) {
            TicketHeaderViewHolder headerViewHolder = (TicketHeaderViewHolder) holder;
            setPerformanceData(viewModel.getPerformanceResponseModel(), headerViewHolder);
        } else if (holder instanceof TicketItemViewHolder){
            final TicketItemViewHolder ticketItemViewHolder = (TicketItemViewHolder) holder;
            // The adapter position is used directly as the view-model index, the same index used
            // by getItemCount and the check list.
            Ticket ticket = viewModel.getTicketAt(position);
            setTicketData(ticket, ticketItemViewHolder, position);
       }
    }

    /**
     * Returns early for a null model, leaving a recycled header with its previous text. Any
     * exception inside the try, such as an unparseable start time, is printed and the remaining
     * header views are left as they were.
     */
    private void setPerformanceData(PerformanceResponseModel performanceResponseModel, TicketHeaderViewHolder headerViewHolder) {
        final Context context = this.context;
        final PerformanceResponseModel performanceResponseModel1 = performanceResponseModel;
        if (performanceResponseModel1 == null)return;
        headerViewHolder.performanceName.setText(performanceResponseModel1.getEventName());
        headerViewHolder.performanceName.setSingleLine(false);
        headerViewHolder.siteName.setText(performanceResponseModel1.getSiteName());
        try {
            final TextView todayBanner = headerViewHolder.todayBanner;
            final DateFormat simpleDateFormat = DateUtils.getSimpleDateFormat();
            final TextView eventTime = headerViewHolder.eventTime;
            final boolean isStartTimeEmpty = TextUtils.isEmpty(performanceResponseModel1.getStartTime());
            if (!isStartTimeEmpty) {
                // Parsing comes first, so a start time the format rejects throws before the date
                // and time views change. The parsed Date also supplies the millisecond start
                // passed to updateVisibility.
                final Date startDate = simpleDateFormat.parse(performanceResponseModel1.getStartTime());
                headerViewHolder.dateView.setText(AndroidUtils.formatPerformanceDate(context, performanceResponseModel1.getStartTime(), performanceResponseModel1.getEndTime(),true,false));
                eventTime.setText(AndroidUtils.formatEventTimes(context, performanceResponseModel1.getOpenTime(),performanceResponseModel1.getStartTime(), performanceResponseModel1.getEndTime()));
                // The banner's margin and visibility are only updated for upcoming performances.
                if (!viewModel.isPast) {
                    if (todayBanner.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)todayBanner.getLayoutParams();
                        if(params != null) {
                            // A performance spanning different start and end days gets no left
                            // margin; a same-day one gets the spacing_2dp dimension run through
                            // dpToPx.
                            if (DateUtils.isDifferentDay(performanceResponseModel1.getStartTime(), performanceResponseModel1.getEndTime()))
                                params.leftMargin = 0;
                            else
                                params.leftMargin = (int) AndroidUtils.dpToPx(context.getResources().getDimension(R.dimen.spacing_2dp), context);
                            todayBanner.setLayoutParams(params);
                        }
                    }
                    ((TicketListActivity)context).updateVisibility(context, todayBanner, performanceResponseModel1.isShowBanner(), performanceResponseModel1.getDaysToGo(), startDate.getTime());
                }
            }else
                eventTime.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a header (type 0); any ticket gives type 1.
        return viewModel.getTicketAt(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The count covers header and ticket positions alike, since both come from the same
        // view-model list.
        return viewModel.getTicketListSize();
    }

    private void setProductName(TextView productNameText, String productName) {
        productNameText.setText(productName);
    }

    private void setProductPrice(TextView productPriceText, String productPrice) {
        boolean isPriceEmpty = TextUtils.isEmpty(productPrice);
        // An empty or null price shows the no_setting string. Otherwise the comma-formatted number
        // is followed by the R.string.circle text.
        productPriceText.setText(isPriceEmpty ? context.getString(R.string.no_setting) : AndroidUtils.formatNumberWithComma(productPrice).concat(context.getResources().getString(R.string.circle)));
    }

    private void setSeatName(TextView seatNameText, String seatName) {
        seatNameText.setText(seatName);
    }

    private void setTicketDisplayStatus(Ticket ticket, TicketItemViewHolder ticketItemViewHolder) {
        if (!TextUtils.isEmpty(ticket.getDisplayStatus())) {
            ticketItemViewHolder.displayStatus.setVisibility(View.VISIBLE);
            // Visibility depends on the display-status field, but the text comes from the numeric
            // status, which must parse as an int.
            ticketItemViewHolder.displayStatus.setText(TicketUtils.getStatusText(context, Integer.parseInt(ticket.getStatus())));
            int bgResourceId = TicketListViewModel.getTicketBackgroundResId(ticket);
            setTicketStatusBackground(ticketItemViewHolder.displayStatus, bgResourceId);
        } else {
            // Hidden for an empty display status; the branch above makes it visible again when a
            // recycled holder is bound to a ticket with a status.
            ticketItemViewHolder.displayStatus.setVisibility(View.GONE);
        }
    }

    private void setTicketStatusBackground(TextView ticketStatus, int backgroundResId) {
        ticketStatus.setBackground(context.getResources().getDrawable(backgroundResId));
    }

    /**
     * isSet decides visibility; when it is false the previous text stays but is hidden.
     */
    private void setItemName(TextView itemName, boolean isSet, String itemNameText) {
        // check if the set is true and provide the item name
        if (isSet) {
            itemName.setVisibility(View.VISIBLE);
            itemName.setText(itemNameText);
        } else {
            itemName.setVisibility(View.GONE);
        }
    }

    private void setLayoutBackground(LinearLayout layoutContainers, boolean checkInEnabled) {
        // The two drawables differ only in which corners are rounded; with checkInEnabled fixed to
        // false the left-bottom variant is used.
        if (!checkInEnabled)
            layoutContainers.setBackground(context.getResources().getDrawable(R.drawable.border_corners_tranparent_white_left_bottom));
        else
            layoutContainers.setBackground(context.getResources().getDrawable(R.drawable.border_corners_tranparent_white_bottom));
    }

    private void setLayoutMargin(boolean checkInEnabled, TicketItemViewHolder ticketItemViewHolder, String ticketStatus) {
        // An empty status keeps 0. Otherwise past performances get 15dp and upcoming ones 10dp,
        // both converted to pixels by dpToPx.
        int leftMargin = 0;
        //If status is not empty, add a left margin to the row
        if(!TextUtils.isEmpty(ticketStatus)){
            if(viewModel.isPast)
                leftMargin = (int) AndroidUtils.dpToPx(15.0f,context);
            else
                leftMargin = (int) AndroidUtils.dpToPx(10.0f, context);
        }
        @SuppressWarnings("ConstantConditions") LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ticketItemViewHolder.rowLayout.getLayoutParams();
        if(layoutParams!= null) {
            layoutParams.leftMargin = leftMargin;
            ticketItemViewHolder.rowLayout.setLayoutParams(layoutParams);
        }
        // The checkbox margin is only reset when check-in is enabled, which this adapter's false
        // flag never triggers.
        if (checkInEnabled) {
            CheckBox checkBox = ticketItemViewHolder.rowCheckBox;
            LinearLayout.LayoutParams checkboxParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
            checkboxParams.leftMargin = 0;
            checkBox.setLayoutParams(checkboxParams);
        }
    }

    /**
     * Only a ticket with a non-empty status is rendered. That status is used throughout as an
     * index into TicketStatus.values(), so it must be a numeric string within the enum's range.
     * Otherwise parseInt or the array access throws during binding.
     */
    private void setTicketData(final Ticket ticket, TicketItemViewHolder ticketItemViewHolder, int pos) {
        //Show the ticket only when the status is not empty...
        if(ticket != null && !TextUtils.isEmpty(ticket.getStatus())) {
            ticketItemViewHolder.ticketDetailRow.setVisibility(View.VISIBLE);
            //set background to layout_container
            setLayoutBackground(ticketItemViewHolder.ticketDetailRow, checkInEnabled);
            //Add margin to the row container depending on ticket status
            setLayoutMargin(checkInEnabled, ticketItemViewHolder, ticket.getStatus());

            setProductName(ticketItemViewHolder.productName, ticket.getProductName());
            setTicketDisplayStatus(ticket, ticketItemViewHolder);
            setItemName(ticketItemViewHolder.itemName, ticket.isSet(), ticket.getItemName());
            setSeatName(ticketItemViewHolder.seatName, ticket.getSeatName());
            setProductPrice(ticketItemViewHolder.productPrice, ticket.getProductPrice());
            boolean invisible;
            // If check in is enabled, the performance is in the past or the ticket is used, hide the distribute button
            final TicketUtils.TicketStatus status = TicketUtils.TicketStatus.values()[Integer.parseInt(ticket.getStatus())];
            // Hidden when check-in is enabled, for past performances, and for USED or
            // RECEIVED_USED tickets; every other ticket goes through the transfer check below.
            invisible = checkInEnabled || viewModel.isPast || status == TicketUtils.TicketStatus.USED || status == TicketUtils.TicketStatus.RECEIVED_USED;
            final TextView distributeTicket = ticketItemViewHolder.distributeButton;
            if (invisible) {
                distributeTicket.setVisibility(View.GONE);
            } else {
                // if the status of parent ticket is transfer status then check the status of branch ticket is UNUsed
                if(TicketListViewModel.isTransferStatus(Integer.parseInt(ticket.getStatus()))) {
                    int statusOfBranchTicket = Integer.parseInt(ticket.getTicketBranchModel().getStatus());
                    boolean isFirstTicketUnusedStatus = TicketUtils.TicketStatus.values()[statusOfBranchTicket] == TicketUtils.TicketStatus.UN_USED;
                    if (isFirstTicketUnusedStatus) {
                        distributeTicket.setVisibility(View.VISIBLE);
                        if (viewModel.isVkOrReOrganization()) {
                            ticket.setIsPopUpNeedToDisplay(false);
                            distributeTicket.setAlpha(0.3f);
                            distributeTicket.setEnabled(false);
                        } else {
                            ticket.setIsPopUpNeedToDisplay(false);
                            distributeTicket.setAlpha(1f);
                            distributeTicket.setEnabled(true);
                        }
                    } else
                        distributeTicket.setVisibility(View.GONE);
                    // The collect_tickets label is set even when the button was just hidden.
                    distributeTicket.setText(Html.fromHtml(context.getString(R.string.collect_tickets)));
                } else {
                    distributeTicket.setVisibility(View.VISIBLE);
                    distributeTicket.setText(Html.fromHtml(context.getString(R.string.to_distribute)));
                    int statusOfTicket = Integer.parseInt(ticket.getStatus());
                    // Only UN_USED_AND_RECEIVED tickets ask for a pop-up. Under VK/reorganization
                    // the flag is cleared and the button is dimmed to 0.3 alpha and disabled.
                    final boolean showPopUpStatus = TicketUtils.TicketStatus.values()[statusOfTicket] == TicketUtils.TicketStatus.UN_USED_AND_RECEIVED;
                    if (viewModel.isVkOrReOrganization()) {
                        ticket.setIsPopUpNeedToDisplay(false);
                        distributeTicket.setAlpha(0.3f);
                        distributeTicket.setEnabled(false);
                    } else {
                        ticket.setIsPopUpNeedToDisplay(showPopUpStatus);
                        distributeTicket.setAlpha(1f);
                        distributeTicket.setEnabled(true);
                    }
                }
                // Mode 1 makes the listener call the host's onShareTicket with the pop-up flag
                // stored on the ticket just above. The listener is attached only when the button
                // is not hidden.
                final TicketItemClickListener ticketItemClickListener = new TicketItemClickListener(this, ticket, 1);
                distributeTicket.setOnClickListener(ticketItemClickListener);
            }
            final boolean isTestTicket = ticket.isTestTicket();
            // While at least one ticket is checked, only selected tickets keep an enabled, fully
            // opaque checkbox; the others are disabled, unclickable and dimmed to 0.2. For unused
            // tickets of an upcoming performance, setEnabled is called again further down, while
            // the clickable and alpha values set here remain. Tickets without a QR code skip this
            // block.
            if(ticket.ismQRExists()) {
                boolean isSelected = ticket.isSelected();
                final List<Ticket> checkedTicketList = viewModel.getCheckedTicketList();
                if(!(checkedTicketList.isEmpty())) {
                    if (!isSelected) {
                        ticketItemViewHolder.rowCheckBox.setEnabled(false);
                        ticketItemViewHolder.rowCheckBox.setClickable(false);
                        ticketItemViewHolder.rowCheckBox.setAlpha(0.2f);
                    } else {
                        ticketItemViewHolder.rowCheckBox.setEnabled(true);
                        ticketItemViewHolder.rowCheckBox.setClickable(true);
                        ticketItemViewHolder.rowCheckBox.setAlpha(1.0f);
                    }
                } else {
                    ticketItemViewHolder.rowCheckBox.setEnabled(true);
                    ticketItemViewHolder.rowCheckBox.setClickable(true);
                    ticketItemViewHolder.rowCheckBox.setAlpha(1.0f);
                }
            }
            @SuppressWarnings("ConstantConditions") final CheckBox checkBox = ticketItemViewHolder.rowCheckBox;
            // Detaching the old listener first stops the setChecked calls below from firing a
            // listener left on a recycled holder for another position.
            checkBox.setOnCheckedChangeListener(null);
            //Hide the checkbox when the performance is in the past, otherwise show it only for unused tickets
            if (viewModel.isPast) {
                checkBox.setChecked(false);
                checkBox.setVisibility(View.GONE);
            } else {
                String statusOfTicket = ticket.getStatus();
                TicketUtils.TicketStatus ticketStatus = TicketUtils.TicketStatus.values()[Integer.parseInt(statusOfTicket)];
                // Only UN_USED and UN_USED_AND_RECEIVED tickets show a checkbox.
                boolean localCheckBox = ticketStatus == TicketUtils.TicketStatus.UN_USED || ticketStatus == TicketUtils.TicketStatus.UN_USED_AND_RECEIVED;
                if (localCheckBox) {
                    checkBox.setVisibility(View.VISIBLE);
                    // Checked state is restored from the view model by position, not from the
                    // view.
                    final boolean isTicketChecked = viewModel.isTicketChecked(pos);
                    checkBox.setChecked(isTicketChecked);
                    boolean isEnabled;
                    // Online with check-in enabled on the performance, the checkbox is enabled
                    // unless VK/reorganization applies. Otherwise, online or offline, a non-test
                    // ticket needs the performance's start-to-end date range to include now, and a
                    // test ticket only needs the VK/reorganization flag to be false.
                    if (AndroidUtils.isNetworkAvailable(context)) {
                        PerformanceResponseModel model = viewModel.performanceResponseModel;
                        boolean localIsCheckInEnabled = model != null && model.isCheckinEnabled();
                        if (localIsCheckInEnabled) {
                            isEnabled = !viewModel.isVkOrReOrganization();
                            checkBox.setEnabled(isEnabled);
                            checkBox.setActivated(isEnabled);
                        } else if (!isTestTicket) {
                            // Unlike the check above, this reads getPerformanceResponseModel()
                            // without a null check, so the model must be loaded here.
                            isEnabled = TicketListViewModel.isWithinDateRange(viewModel.getPerformanceResponseModel().getStartTime(),
                                    viewModel.getPerformanceResponseModel().getEndTime());
                            if (viewModel.isVkOrReOrganization()) {
                                isEnabled = false;
                            }
                            checkBox.setEnabled(isEnabled);
                            checkBox.setActivated(isEnabled);
                        } else {
                            isEnabled = !viewModel.isVkOrReOrganization();
                            checkBox.setEnabled(isEnabled);
                            checkBox.setActivated(isEnabled);
                        }
                    } else {
                        if (!isTestTicket) {
                            boolean isEnabled1 = TicketListViewModel.isWithinDateRange(viewModel.getPerformanceResponseModel().getStartTime(),
                                    viewModel.getPerformanceResponseModel().getEndTime());
                            if (viewModel.isVkOrReOrganization()) {
                                isEnabled1 = false;
                            }
                            checkBox.setEnabled(isEnabled1);
                            checkBox.setActivated(isEnabled1);
                        } else {
                            boolean isEnabled1 = !viewModel.isVkOrReOrganization();
                            checkBox.setEnabled(isEnabled1);
                            checkBox.setActivated(isEnabled1);
                        }
                    }
                } else {
                    checkBox.setChecked(false);
                    checkBox.setVisibility(View.GONE);
                }
                // Attached after the checked state is restored, and even when the checkbox is
                // hidden, so only user changes reach it.
                checkBox.setOnCheckedChangeListener(new TicketCheckedChangeListener(this, pos, ticket, isTestTicket));
            }

            //Used tickets show the arrow icon and open the check-in details when the row is clicked
            String ticketStatus = ticket.getStatus();
            TicketUtils.TicketStatus enumStatus = TicketUtils.TicketStatus.values()[Integer.parseInt(ticketStatus)];
            // Only USED and RECEIVED_USED tickets get the arrow and a clickable row.
            boolean localGoForward = enumStatus == TicketUtils.TicketStatus.USED || enumStatus == TicketUtils.TicketStatus.RECEIVED_USED;
            View rowContainer = ticketItemViewHolder.ticketDetailRow;
            final ImageView imageViewOne = ticketItemViewHolder.arrowView;
            if (localGoForward) {
                imageViewOne.setVisibility(View.VISIBLE);
                // Mode 0 opens the check-in details for this ticket, provided the network is up
                // and both JSON payloads are non-empty.
                final TicketItemClickListener goToCheckInItemListener = new TicketItemClickListener(this, ticket, 0);
                rowContainer.setOnClickListener(goToCheckInItemListener);
            } else {
                // Clearing the listener stops a recycled row from keeping a click handler bound to
                // a previous used ticket.
                rowContainer.setOnClickListener(null);
                imageViewOne.setVisibility(View.GONE);
            }
        } else {
            //If the ticket status is empty then hide the LinearLayout...
            ticketItemViewHolder.ticketDetailRow.setVisibility(View.GONE);
        }
    }

    /**
     * Carries the checkbox state, the VK/reorganization flag and whether the ticket is a test
     * ticket.
     */
    public interface CheckInButtonCallBack {
        void onCheckInClick(boolean checkboxStatus, boolean isVkOrReOrganization, boolean isTestTicket);
    }

    /**
     * Called by TicketItemClickListener in its share mode with the ticket id, numeric status and
     * stored pop-up flag.
     */
    public interface TicketShareCallback {
        void onShareTicket(String ticketId, int ticketStatus, boolean isPopUpNeedToDisplay);
    }

    /**
     * Rebinds every row, e.g. after the selection changed.
     */
    public void refreshList() {
        // Rebinds every position without resetting ticketCheckList, so checked states persist
        // across the refresh.
        notifyDataSetChanged();
    }
}
