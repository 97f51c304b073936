/*
 * Holds the views of the notification screen as final fields and returns rootView from getRoot. It
 * stores whatever views its constructor receives, with no lookup or null check. The included
 * ticket receive bar arrives already wrapped in its own binding.
 */
package jp.co.valvilio.orion.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout/fragment_notification.xml; NotificationFragment looks them up and builds this
 * binding itself.
 */
public final class FragmentNotificationBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final LinearLayout notificationEmptyLayout;

    public final SwipeRefreshLayout notificationPullToRefresh;

    public final RecyclerView notificationRecyclerView;

    public final FrameLayout notificationFrameLayout;

    public final TextView serviceNotificationText;

    /**
     * Typed as plain View, so only View members are available without a cast; ticketRelatedView is
     * the same.
     */
    public final View serviceNotificationView;

    public final TicketReceiveBlueBarBinding ticketReceive;

    public final TextView ticketRelatedText;

    public final View ticketRelatedView;

    /**
     * Assigns the arguments in order. Nothing is validated, so a null argument stays null in its
     * field.
     */
    public FragmentNotificationBinding(FrameLayout rootView, LinearLayout notificationEmptyLayout, SwipeRefreshLayout notificationPullToRefresh, RecyclerView notificationRecyclerView, FrameLayout notificationFrameLayout, TextView serviceNotificationText, View serviceNotificationView, TicketReceiveBlueBarBinding ticketReceive, TextView ticketRelatedText, View ticketRelatedView) {
        this.rootView = rootView;
        this.notificationEmptyLayout = notificationEmptyLayout;
        this.notificationPullToRefresh = notificationPullToRefresh;
        this.notificationRecyclerView = notificationRecyclerView;
        this.notificationFrameLayout = notificationFrameLayout;
        this.serviceNotificationText = serviceNotificationText;
        this.serviceNotificationView = serviceNotificationView;
        this.ticketReceive = ticketReceive;
        this.ticketRelatedText = ticketRelatedText;
        this.ticketRelatedView = ticketRelatedView;
    }

    @Override
    public FrameLayout getRoot() {
        // The first constructor argument, separate from notificationFrameLayout.
        return rootView;
    }
}
