/*
 * Binds the event-detail widgets held in EventViewModel to RecyclerView rows. Each view type from
 * 1 to 10 picks a layout and holder, and onBindViewHolder sends each holder class to its own
 * setter, which reads viewModel.widgetsModelList at the same position and casts the data to that
 * widget's model. WebView rows load Base64-encoded HTML through EventDetailWebViewClient, and
 * image rows load through Glide with imageLoadListener. Page finishes, load errors and image
 * results all call onWebViewRendered, which lowers the view model's render count and asks the
 * fragment to reload at zero. Links from web content, images and buttons go to in-app search for
 * "q=" URLs, a custom tab for external URLs, or CMSWebActivity otherwise.
 */
package jp.co.valvilio.orion.eventdetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.analytics.RATAnalytics;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.eventdetail.model.CalendarWidgetResponseModel;
import jp.co.valvilio.orion.eventdetail.model.EventWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.ImageWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.LotteryButtonWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.PerformanceWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.PerformanceWidgetModel;
import jp.co.valvilio.orion.eventdetail.model.PriceDetailModel;
import jp.co.valvilio.orion.eventdetail.model.PriceWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.PurchaseButtonWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.SeatStatusModel;
import jp.co.valvilio.orion.eventdetail.viewmodel.EventViewModel;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

import unnamed.TextLocaleHelpers;

/**
 * Adapter class to handle the event details view
 */


public class EventDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used for Glide, resources, the network check and starting activities; the button click
     * listeners also cast it to HomeNavigationActivity to show the offline error, so it must be
     * that activity when offline taps happen.
     */
    public final Context context;
    /**
     * Source of every row's type, count and data, and holder of the shared render counter that
     * onWebViewRendered decrements.
     */
    public final EventViewModel viewModel;
    /**
     * Declares nothing itself; every navigation-to-search path and the render-complete path cast
     * it to EventDetailFragment, so it must be that fragment for those paths to work.
     */
    public final WebViewRenderCallBack renderCallBack;


    public EventDetailAdapter(Context ctx, EventViewModel vm, WebViewRenderCallBack callBack) {
        this.context = ctx;
        this.viewModel = vm;
        this.renderCallBack = callBack;
    }


    public class EventTitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public EventTitleViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.title_widget_text);
        }
    }

    public class EventImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public EventImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_widget_imageView);
        }
    }

    public class EventFreeTextViewHolder extends RecyclerView.ViewHolder {
        public final WebView webView;

        public EventFreeTextViewHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.free_text_webview);
        }
    }

    public class EventDetailsViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final WebView webView;
        public final View titleLine;

        public EventDetailsViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.event_details_widget_title);
            titleLine = itemView.findViewById(R.id.event_details_widget_title_line);
            webView = itemView.findViewById(R.id.event_details_widget_webview);
        }
    }

    /**
     * Shows either the performance list or emptyView, never both; which one depends on the
     * past-performance checkbox and on whether any upcoming performance was found.
     */
    public class EventPerformanceViewHolder extends RecyclerView.ViewHolder {
        public final TextView emptyView;
        public final CheckBox pastPerformanceCheckBox;
        public final RecyclerView performanceList;

        public EventPerformanceViewHolder(View itemView) {
            super(itemView);
            TextView title = itemView.findViewById(R.id.performance_widget_title);
            performanceList = itemView.findViewById(R.id.performance_list_widget_recyclerview);
            pastPerformanceCheckBox = itemView.findViewById(R.id.past_performance_check);
            emptyView = itemView.findViewById(R.id.performance_widget_empty_view);
        }
    }

    public class EventPriceViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View titleLine;
        public final TextView description;
        public final RecyclerView priceList;

        public EventPriceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.price_widget_title);
            titleLine = itemView.findViewById(R.id.price_widget_title_line);
            priceList = itemView.findViewById(R.id.price_recyclerview);
            description = itemView.findViewById(R.id.price_widget_description);
        }
    }

    public class EventLotteryButtonViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public EventLotteryButtonViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.lottery_button_title);
        }
    }

    public class EventPurchaseButtonViewHolder extends RecyclerView.ViewHolder {
        public final TextView button;

        public EventPurchaseButtonViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.purchase_button_title);
        }
    }

    /**
     * Holds no views, and onBindViewHolder has no branch for it, so the redirect row shows its
     * inflated layout unchanged.
     */
    public class EventRedirectViewHolder extends RecyclerView.ViewHolder {
        public EventRedirectViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * CalendarView is fed its data and ids by setCalendarData and then redrawn with
     * refreshCalendar.
     */
    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final CalendarView calendarView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.calendar_widget_title);
            calendarView = itemView.findViewById(R.id.calendar_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still using the parent's layout params.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.title_widget, parent, false);
                viewHolder = new EventTitleViewHolder(view);
                break;
            }
            case 2: {
                View view = inflater.inflate(R.layout.image_widget, parent, false);
                viewHolder = new EventImageViewHolder(view);
                break;
            }

            case 3: {
                View view = inflater.inflate(R.layout.free_text_widget, parent, false);
                viewHolder = new EventFreeTextViewHolder(view);
                break;
            }
            case 4: {
                View view = inflater.inflate(R.layout.event_details_widget_layout, parent, false);
                viewHolder = new EventDetailsViewHolder(view);
                break;
            }
            case 5: {
                View view = inflater.inflate(R.layout.performance_widget_layout, parent, false);
                viewHolder = new EventPerformanceViewHolder(view);
                break;
            }
            case 6: {
                View view = inflater.inflate(R.layout.price_widget_layout, parent, false);
                viewHolder = new EventPriceViewHolder(view);
                break;
            }
            case 7: {
                View view = inflater.inflate(R.layout.lottery_button_widget, parent, false);
                viewHolder = new EventLotteryButtonViewHolder(view);
                break;
            }
            case 8: {
                View view = inflater.inflate(R.layout.purchase_button_widget, parent, false);
                viewHolder = new EventPurchaseButtonViewHolder(view);
                break;
            }
            case 9: {
                View view = inflater.inflate(R.layout.redirect_widget, parent, false);
                viewHolder = new EventRedirectViewHolder(view);
                break;
            }
            case 10: {
                View view = inflater.inflate(R.layout.calendar_widget_layout, parent, false);
                viewHolder = new CalendarViewHolder(view);
                break;
            }
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * handles the redirection on clicking hyperlinks
     *
     * @param adapter        adapter whose context and callback are used
     * @param redirectionUrl to load post clicking the hyperlink
     * @return boolean value
     */
    public static boolean handleUrlClick(EventDetailAdapter adapter, final String redirectionUrl) {
        // Checks run in a fixed order: a "tel:" prefix opens the dialer, "mailto:" anywhere opens
        // a view intent, "q=" goes to search, an external URL opens a custom tab, and anything
        // else goes to CMSWebActivity. A true result tells the WebView not to load the URL itself.
        try {
            if (redirectionUrl.startsWith("tel:")) {
                adapter.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(redirectionUrl)));
            } else if (redirectionUrl.contains("mailto:")) {
                adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectionUrl)));
            } else {
                // A URL with "q=" opens the in-app search and returns, so it never reaches
                // CMSWebActivity.
                if (redirectionUrl.contains("q=")) {
                    ((EventDetailFragment) adapter.renderCallBack).openSearchWithQuery(redirectionUrl);
                    return true;
                } else {
                    if (CommonUtils.isExternalUrl(redirectionUrl)) {
                        CommonUtils.openCustomTab(adapter.context, redirectionUrl);
                        return true;
                    }
                }
                // An empty URL that got past the checks above returns false, so the WebView gets
                // the load back instead of an empty CMSWebActivity page.
                if (TextUtils.isEmpty(redirectionUrl)) return false;
                adapter.context.startActivity(CMSWebActivity.createIntent(redirectionUrl, ""));
            }
            return true;
        } catch (Exception e) {
            // Any failure, such as a null URL throwing in startsWith or no activity able to take
            // the intent, returns false and leaves the WebView to load the URL itself.
            return false;
        }
    }

    /**
     * Both shouldOverrideUrlLoading overloads route through handleUrlClick, the String one for
     * older platforms and the request one from API N up. Page finish, load error and SSL error
     * each report a render, so a page that fails still lowers the pending count.
     */
    public class EventDetailWebViewClient extends WebViewClient {
        @Override
        @Deprecated
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (handleUrlClick(EventDetailAdapter.this, url)) return true;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (handleUrlClick(EventDetailAdapter.this, url)) return true;
            return super.shouldOverrideUrlLoading(view, request);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebViewRendered(EventDetailAdapter.this);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            onWebViewRendered(EventDetailAdapter.this);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // The superclass default cancels the load on an SSL error, so this render report marks
            // a page that will not load.
            onWebViewRendered(EventDetailAdapter.this);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EventTitleViewHolder) {
            setUpTitleWidget((EventTitleViewHolder) holder, position);
        } else if (holder instanceof EventImageViewHolder) {
            setImageWidget((EventImageViewHolder) holder, position);
        } else if (holder instanceof EventFreeTextViewHolder) {
            setFreeTextWidget((EventFreeTextViewHolder) holder, position);
        } else if (holder instanceof EventDetailsViewHolder) {
            setEventDetails((EventDetailsViewHolder) holder, position);
        } else if (holder instanceof EventPerformanceViewHolder) {
            setPerformanceList((EventPerformanceViewHolder) holder, position);
        } else if (holder instanceof EventPriceViewHolder) {
            setPriceList((EventPriceViewHolder) holder, position);
        } else if (holder instanceof EventLotteryButtonViewHolder) {
            setLotteryButton((EventLotteryButtonViewHolder) holder, position);
        } else if (holder instanceof EventPurchaseButtonViewHolder) {
            setPurchaseButton((EventPurchaseButtonViewHolder) holder, position);
        } else if (holder instanceof CalendarViewHolder) {
            setCalendarData((CalendarViewHolder) holder, position);
        }
    }

    /**
     * Counts each Glide image result as one finished render. Returning false in both callbacks
     * lets Glide go on to set the drawable or its failure handling on the target.
     */
    public final RequestListener<Drawable> imageLoadListener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            onWebViewRendered(EventDetailAdapter.this);
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            onWebViewRendered(EventDetailAdapter.this);
            return false;
        }
    };

    /**
     * sets data for the calendar widget
     *
     * @param holder instance of holder
     */
    private void setCalendarData(CalendarViewHolder holder, int position) {
        // The guarded lookup leaves detailsModel null unless this row's data is a
        // CalendarWidgetResponseModel; the lines below use it directly, so they rely on the row
        // holding calendar data.
        CalendarWidgetResponseModel detailsModel = null;
        if (viewModel.widgetsModelList.size() > 0 && position >= 0 &&
                position < viewModel.widgetsModelList.size() && viewModel.widgetsModelList.get(position).getData() instanceof CalendarWidgetResponseModel) {
            detailsModel = (CalendarWidgetResponseModel) viewModel.widgetsModelList.get(position).getData();
        }
        holder.title.setVisibility(detailsModel.shouldShowHeadLine() ? View.VISIBLE : View.GONE);
        // Data, event id and backend id are all set before refreshCalendar so the redraw uses this
        // row's values.
        holder.calendarView.setCalendarWidgetData(detailsModel);
        holder.calendarView.setEventId(viewModel.getEventId());
        holder.calendarView.setBackendId(viewModel.getBackendId());
        holder.calendarView.refreshCalendar();
    }

    /**
     * sets data for the various event details widget
     *
     * @param holder instance of holder
     */
    private void setEventDetails(EventDetailsViewHolder holder, int position) {
        // The headline text and its underline share the same view model flag, so they show or hide
        // together.
        holder.title.setVisibility(viewModel.shouldShowEventHeadLine(position) ? View.VISIBLE : View.GONE);

        boolean shouldDisplayLine = viewModel.shouldShowEventHeadLine(position);
        holder.titleLine.setVisibility(shouldDisplayLine ? View.VISIBLE : View.GONE);

        WebView webView = holder.webView;
        webView.setVerticalScrollBarEnabled(false);
        // JavaScript runs in the content, and overview mode with a wide viewport fits the page to
        // the width declared by the injected viewport meta tag.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        WebChromeClient wcc = new WebChromeClient();
        webView.setWebChromeClient(wcc);

        // A new client on every bind makes link taps, page finishes and errors in this row go
        // through handleUrlClick and onWebViewRendered.
        webView.setWebViewClient(new EventDetailWebViewClient());

        EventWidgetDetails data = null;
        if (viewModel.widgetsModelList.size() > 0 && position >= 0 && position < viewModel.widgetsModelList.size()) {
            // The cast assumes a type-4 row holds EventWidgetDetails; other data throws
            // ClassCastException here.
            data = (EventWidgetDetails) viewModel.widgetsModelList.get(position).getData();
        }

        String html = "";
        if (data != null && !TextUtils.isEmpty(data.getContent())) {
            html = data.getContent();
        }

        // Wraps the stored content in a document with a device-width viewport; missing or empty
        // content still yields this wrapper, so the WebView loads and reports a render.
        String header = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta name=\"viewport\" content=\"width=device-width\">\n" +
                "</head>\n" +
                "<body>\n";
        String footer = "</html>";
        try {
            // Encoding to UTF-8 bytes and then Base64 lets loadData take the page with the
            // "base64" encoding, so non-ASCII text and characters such as '#' or '%' need no URL
            // escaping. Every Java platform supports UTF-8, so the catch does not run in practice.
            byte[] data1 = (header + html + footer).getBytes("UTF-8");
            html = Base64.encodeToString(data1, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            //Intentionally Blank
        }
        webView.loadData(html, "text/html; charset=utf-8", "base64");
    }

    /**
     * sets data for the various event details widget in performance recyclerview
     *
     * @param holder instance of holder
     */
    private void setPerformanceList(EventPerformanceViewHolder holder, int position) {
        // The layout manager is set before the early return, so the list has one even when the
        // view model has no items for this row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.performanceList.setLayoutManager(layoutManager);
        if (viewModel.getPerformanceItems(position) == null) return;
        List<PerformanceWidgetModel> apiResults = viewModel.getPerformanceItems(position);
        List<SeatStatusModel> seatStatus = viewModel.getSeatStatusModelList();

        // Seat statuses whose text equals this resource string count as ended and are left out of
        // the upcoming list.
        String endOfSaleStatus = context.getResources().getString(R.string.end_of_sale);
        final List<PerformanceWidgetModel> upcomingEvents = new ArrayList<>(0);
        // For each performance, the seat statuses are scanned in order. The first status whose id
        // is contained in the performance's id, and whose text is non-empty and not end-of-sale,
        // copies its purchase link and status onto the item and adds it. The break stops the scan
        // so each item is added at most once. For example, an item whose matching statuses are
        // first end-of-sale and then another non-empty status is added with the second one. With
        // no seat statuses, nothing is added and the empty view is shown.
        if (apiResults.size() > 0 && seatStatus.size() > 0) {
            for (int i = 0; i < apiResults.size(); i++) {
                PerformanceWidgetModel eventItem = apiResults.get(i);
                for (int j = 0; j < seatStatus.size(); j++) {
                    SeatStatusModel status = seatStatus.get(j);
                    if (eventItem.getPerformanceId().contains(status.getPerformanceId())) {
                        if (!TextUtils.isEmpty(status.getStatus()) && !status.getStatus().equals(endOfSaleStatus)) {
                            eventItem.setPurchaseLink(status.getPurchaseLink());
                            eventItem.setStatus(status.getStatus());
                            upcomingEvents.add(eventItem);
                            break;
                        }
                    }
                }

            }
        }
        // The same row data is read twice, once for the date/time flag and once for the
        // purchase-button flag; a missing row leaves both false.
        PerformanceWidgetDetails details = null;
        if (viewModel.widgetsModelList.size() > 0 && position >= 0 && position < viewModel.widgetsModelList.size()) {
            details = (PerformanceWidgetDetails) viewModel.widgetsModelList.get(position).getData();
        }
        boolean shouldShowDateTime = details != null && details.shouldShowDateTime();

        PerformanceWidgetDetails performanceWidgets = null;
        if (viewModel.widgetsModelList.size() > 0 && position >= 0 && position < viewModel.widgetsModelList.size()) {
            performanceWidgets = (PerformanceWidgetDetails) viewModel.widgetsModelList.get(position).getData();
        }
        boolean shouldShowPurchaseButton = performanceWidgets != null && performanceWidgets.shouldShowPurchaseButton();

        // The adapter starts with the full list from the view model; the block at the end of this
        // method then narrows it to the upcoming performances.
        final PerformanceListWidgetAdapter adapter = new PerformanceListWidgetAdapter(viewModel.getEventId(), viewModel.getBackendId(), context,
                viewModel.getPerformanceItems(position), shouldShowDateTime, shouldShowPurchaseButton);
        holder.performanceList.setAdapter(adapter);
        holder.pastPerformanceCheckBox.setActivated(true);
        // Checking shows the adapter's allPerformances. Unchecking goes back to the upcoming list,
        // or to the empty view when no performance is upcoming. The listener fires only on a
        // change, so the starting state comes from the block below.
        holder.pastPerformanceCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                adapter.performanceWidgets = adapter.allPerformances;
                adapter.notifyDataSetChanged();
                holder.performanceList.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.GONE);
            } else {
                if (upcomingEvents.size() > 0) {
                    holder.performanceList.setVisibility(View.VISIBLE);
                    holder.emptyView.setVisibility(View.GONE);
                    adapter.performanceWidgets = upcomingEvents;
                    adapter.notifyDataSetChanged();
                } else {
                    holder.performanceList.setVisibility(View.GONE);
                    holder.emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The starting state matches the unchecked case: upcoming performances when any exist,
        // otherwise the empty view.
        if (upcomingEvents.size() > 0) {
            holder.performanceList.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            adapter.performanceWidgets = upcomingEvents;
            adapter.notifyDataSetChanged();
        } else {
            holder.performanceList.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * sets data for the various event details widget in price list recyclerview
     *
     * @param holder instance of holder
     */
    private void setPriceList(EventPriceViewHolder holder, int position) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The headline and its divider share the view model flag and are set before the early
        // return, so they apply even when there are no prices.
        holder.title.setVisibility(viewModel.shouldShowPriceHeadLine(position) ? View.VISIBLE : View.GONE);

        boolean shouldDisplayDivider = viewModel.shouldShowPriceHeadLine(position);
        holder.titleLine.setVisibility(shouldDisplayDivider ? View.VISIBLE : View.GONE);

        holder.priceList.setLayoutManager(linearLayoutManager);
        // With no price items, the method returns after the headline. The description and the list
        // adapter are then not touched.
        if (viewModel.getPriceItems(position) == null || viewModel.getPriceItems(position).size() <= 0) {
            return;
        }

        PriceWidgetDetails details = null;
        boolean shouldShowDesc = false;
        // The lookup has no bounds check, but the try catches any index or cast failure, which
        // leaves shouldShowDesc false.
        try {
            if (viewModel.widgetsModelList.size() > 0) {
                details = (PriceWidgetDetails) viewModel.widgetsModelList.get(position).getData();
            }
            if (details != null && !TextUtils.isEmpty(details.getPriceListDescription())) {
                shouldShowDesc = true;
            }
        } catch (Exception e) {
            //Intentionally Blank
        }
        if (shouldShowDesc) {
            holder.description.setVisibility(View.VISIBLE);
            PriceWidgetDetails desc = null;
            try {
                if (viewModel.widgetsModelList.size() > 0) {
                    desc = (PriceWidgetDetails) viewModel.widgetsModelList.get(position).getData();
                }
            } catch (Exception e) {
                //Intentionally Blank
            }
            // Reads the row data again and sets the description; an empty string is the fallback
            // if this second read fails.
            holder.description.setText(desc != null &&
                    !TextUtils.isEmpty(desc.getPriceListDescription()) ? desc.getPriceListDescription() : "");
        }

        List<PriceDetailModel> priceDetailModelList = viewModel.getPriceItems(position);
        PriceWidgetDetails priceWidgetDetails = null;
        try {
            if (viewModel.widgetsModelList.size() > 0 && position >= 0 && position < viewModel.widgetsModelList.size()) {
                priceWidgetDetails = (PriceWidgetDetails) viewModel.widgetsModelList.get(position).getData();
            }
        } catch (Exception e) {
            //Intentionally Blank
        }

        // The seating-type column is shown only when the row's PriceWidgetDetails enables it; a
        // failed lookup leaves it false.
        boolean shouldShowSeatingType = priceWidgetDetails != null && priceWidgetDetails.isDisplaySeatingType();
        PriceWidgetAdapter priceWidgetAdapter = new PriceWidgetAdapter(priceDetailModelList, shouldShowSeatingType);
        holder.priceList.setAdapter(priceWidgetAdapter);
    }

    /**
     * sets data for the various event details widget in image widget recyclerview
     *
     * @param holder instance of holder
     */
    private void setImageWidget(EventImageViewHolder holder, int position) {
        ImageWidgetDetails imageDetails = null;
        if (viewModel.widgetsModelList.size() > 0 && position >= 0 && position < viewModel.widgetsModelList.size()) {
            imageDetails = (ImageWidgetDetails) viewModel.widgetsModelList.get(position).getData();
        }
        // A missing or empty image URL becomes "", and Glide is still asked to load it, so
        // imageLoadListener reports a result for this row as well.
        String imageUrl = imageDetails != null && !TextUtils.isEmpty(imageDetails.getImageUrl()) ? imageDetails.getImageUrl() : "";
        Glide.with(context).load(imageUrl).listener(imageLoadListener).into(holder.imageView);
        ImageWidgetDetails linkDetails = null;
        if (viewModel.widgetsModelList.size() > 0 && position >= 0 && position < viewModel.widgetsModelList.size()) {
            linkDetails = (ImageWidgetDetails) viewModel.widgetsModelList.get(position).getData();
        }
        final String linkUrl = linkDetails != null && !TextUtils.isEmpty(linkDetails.getLinkUrl()) ? linkDetails.getLinkUrl() : "";
        // Routes taps like handleUrlClick but without the "tel:"/"mailto:" cases or the exception
        // catch; an empty link makes the tap do nothing.
        View.OnClickListener clickListener = v -> {
            if (!TextUtils.isEmpty(linkUrl)) {
                if (linkUrl.contains("q=")) {
                    ((EventDetailFragment) renderCallBack).openSearchWithQuery(linkUrl);
                } else {
                    if (CommonUtils.isExternalUrl(linkUrl)) {
                        CommonUtils.openCustomTab(context, linkUrl);
                    } else {
                        context.startActivity(CMSWebActivity.createIntent(linkUrl, ""));
                    }
                }
            }
        };
        holder.imageView.setOnClickListener(clickListener);
    }

    /**
     * sets data for the various event details widget in free text widget recyclerview
     *
     * @param holder instance of holder
     */
    private void setFreeTextWidget(EventFreeTextViewHolder holder, int position) {
        holder.webView.setVerticalScrollBarEnabled(false);

        WebView webView = holder.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Same WebView setup as setEventDetails, so links and render reports from free text go
        // through EventDetailWebViewClient.
        WebChromeClient wcc = new WebChromeClient();
        webView.setWebChromeClient(wcc);
        webView.setWebViewClient(new EventDetailWebViewClient());

        String freeText = viewModel.getFreeText(position);
        // Besides the viewport meta tag, the injected style makes every element inside the body
        // 100vw wide.
        String header = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta name=\"viewport\" content=\"width=device-width\">\n" +
                "</head>\n" +
                "<body>\n" +
                "<style>body * { width: 100vw } </style>";
        String footer = "</html>";
        try {
            byte[] data = (header + freeText + footer).getBytes("UTF-8");
            freeText = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            //Intentionally Blank
        }
        webView.loadData(freeText, "text/html; charset=utf-8", "base64");

        // Only ACTION_DOWN is inspected. A down that opens the search is consumed, so the WebView
        // does not open it again as a link; every other action goes on to the WebView.
        webView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The raw free text is searched again on each touch, and the loop leaves url as
                // the last href value found. For example, text with href="a" and then href="b?q=1"
                // gives "b?q=1" and opens search. With no href at all, the whole free text is
                // tested for "q=".
                String url = viewModel.getFreeText(position);
                Pattern MY_PATTERN = Pattern.compile("href=\"(.*?)\"");
                Matcher mat = MY_PATTERN.matcher(url);
                while (mat.find()) {
                    url = mat.group(1).trim();
                }
                if (url.contains("q=")) {
                    ((EventDetailFragment) renderCallBack).openSearchWithQuery(url);
                    return true;
                }
            } else {
                return false;
            }
            // A down event without "q=" returns false so the WebView receives it and can follow
            // links through its client.
            return false;
        });
    }

    /**
     * sets data for the various event details widget in title widget recyclerview
     *
     * @param v instance of holder
     */
    private void setUpTitleWidget(EventTitleViewHolder v, int position) {
        // htmlEncode escapes the title before fromHtml parses it, so markup shows as literal text
        // rather than formatting. For example, "A & B" becomes "A &amp; B" and is displayed as "A
        // & B". API N and up use the helper; older versions use Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            v.text.setText(TextLocaleHelpers.fromHtmlText(TextUtils.htmlEncode(viewModel.getTitle(position))));
        } else {
            v.text.setText(Html.fromHtml(TextUtils.htmlEncode(viewModel.getTitle(position))));
        }
    }

    // Counts down the pending renders and notifies the fragment once none are left
    public static void onWebViewRendered(EventDetailAdapter adapter) {
        // Static and taking the adapter, so the web client, the Glide listener and others can all
        // report through one place.
        EventViewModel vm = adapter.viewModel;
        if (vm.getWebViewViewRenderCount() > 0) {
            // Each report subtracts 1000, and only while the count is above zero. A count of 2000
            // becomes 1000 after the first report and 0 after the second.
            vm.webViewViewRenderCount -= 1000;
        }
        // The reload fires only when the count is exactly 0 after this call. A count already at 0
        // skips the subtraction and triggers a reload on every report.
        if (vm.getWebViewViewRenderCount() == 0) {
            if (adapter.renderCallBack != null) {
                ((EventDetailFragment) adapter.renderCallBack).reloadPageView();
            }
        }
    }

    private void setLotteryButton(EventLotteryButtonViewHolder holder, int position) {
        LotteryButtonWidgetDetails details = null;
        if (viewModel.widgetsModelList.size() > 0 && position >= 0 && position < viewModel.widgetsModelList.size()) {
            details = (LotteryButtonWidgetDetails) viewModel.widgetsModelList.get(position).getData();
        }
        // A missing row or empty title leaves the button with empty text, but it still gets the
        // click listener.
        String title = details != null && !TextUtils.isEmpty(details.getTitle()) ? details.getTitle() : "";
        holder.title.setText(title);
        View.OnClickListener clickedButton = v -> {
            // Offline taps show the no-internet error through the hosting activity and return
            // before any navigation or tracking.
            boolean isConnectedToInternet = AndroidUtils.isNetworkAvailable(context);
            if (!isConnectedToInternet) {
                ErrorManager errorManager =
                        new ErrorManager(context,
                                new VolleyError(context.getResources().getString(R.string.error_no_internet)));
                ((HomeNavigationActivity) context).showErrorFromManager(errorManager);
                return;
            }

            // Uses the same routing as the other links; internal pages get the "close_icon" extra
            // set to true for CMSWebActivity.
            if (viewModel.getLotteryButtonUrl(position).contains("q=")) {
                ((EventDetailFragment) renderCallBack).openSearchWithQuery(viewModel.getLotteryButtonUrl(position));
            } else {
                if (CommonUtils.isExternalUrl(viewModel.getLotteryButtonUrl(position))) {
                    CommonUtils.openCustomTab(context, viewModel.getLotteryButtonUrl(position));
                } else {
                    Intent webViewIntent = CMSWebActivity.createIntent(viewModel.getLotteryButtonUrl(position), "");
                    webViewIntent.putExtra("close_icon", true);
                    context.startActivity(webViewIntent);
                }
            }
            RATAnalytics.getInstance();
            viewModel.getEventId();
            // Tracking runs only after an online tap has started navigation, with the backend id
            // and the "btn_lottery" label.
            RATAnalytics.trackEventDetail(viewModel.getBackendId(), "btn_lottery");
        };
        holder.title.setOnClickListener(clickedButton);
    }

    private void setPurchaseButton(EventPurchaseButtonViewHolder holder, int position) {
        PurchaseButtonWidgetDetails details = null;
        if (viewModel.widgetsModelList.size() > 0 && position >= 0 && position < viewModel.widgetsModelList.size()) {
            details = (PurchaseButtonWidgetDetails) viewModel.widgetsModelList.get(position).getData();
        }
        // In link-as-text mode the button loses its background, takes the performance buy color
        // and shows its title underlined through a <u> tag. Otherwise the title is set as plain
        // text.
        boolean shouldShowLinkAsText = details != null && details.shouldShowLinkAsText();
        if (shouldShowLinkAsText) {
            holder.button.setBackground(null);
            int color = context.getResources().getColor(R.color.performance_buy_color);
            holder.button.setTextColor(color);
            holder.button.setText(Html.fromHtml("<u>" + viewModel.getPurchaseButtonTitle(position) + "</u>"));
        } else {
            holder.button.setText(viewModel.getPurchaseButtonTitle(position));
        }

        holder.button.setOnClickListener(v -> {
            boolean isConnectedToInternet = AndroidUtils.isNetworkAvailable(context);
            // Offline taps show the no-internet error through the hosting activity and return
            // before any navigation or tracking.
            if (!isConnectedToInternet) {
                ErrorManager errorManager = new ErrorManager(context,
                        new VolleyError(context.getResources().getString(R.string.error_no_internet)));
                ((HomeNavigationActivity) context).showErrorFromManager(errorManager);
                return;
            }

            // Same routing as the lottery button, but with the purchase URL, and tracked with the
            // "btn_purchase" label.
            if (viewModel.getPurchaseButtonUrl(position).contains("q=")) {
                ((EventDetailFragment) renderCallBack).openSearchWithQuery(viewModel.getPurchaseButtonUrl(position));
            } else {
                if (CommonUtils.isExternalUrl(viewModel.getPurchaseButtonUrl(position))) {
                    CommonUtils.openCustomTab(context, viewModel.getPurchaseButtonUrl(position));
                } else {
                    Intent webViewIntent = CMSWebActivity.createIntent(viewModel.getPurchaseButtonUrl(position), "");
                    webViewIntent.putExtra("close_icon", true);
                    context.startActivity(webViewIntent);
                }
            }
            RATAnalytics.getInstance();
            viewModel.getEventId();
            RATAnalytics.trackEventDetail(viewModel.getBackendId(), "btn_purchase");
        });
    }

    /**
     * Return the view type of the item at <code>position</code> for the purposes
     * of view recycling.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>.
     */
    @Override
    public int getItemViewType(int position) {
        // The returned numbers must be the 1 to 10 that onCreateViewHolder knows. The position
        // indexes both this type list and widgetsModelList, so the two must stay aligned.
        return viewModel.getWidgetTypeList().get(position);
    }

    @Override
    public int getItemCount() {
        // The count must not exceed the widget type list or widgetsModelList, or getItemViewType
        // would read past their ends.
        return viewModel.getWidgetSize();
    }


    /**
     * Declares no methods; the adapter only checks it for null and casts it to
     * EventDetailFragment.
     */
    public interface WebViewRenderCallBack {

    }

}
