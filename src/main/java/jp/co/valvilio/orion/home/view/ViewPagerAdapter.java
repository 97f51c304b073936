/*
 * Supplies banner pages to a ViewPager from a HomeViewModel. The page count and the banner at each
 * position come from the view model. Each page is an inflated layout whose image Glide loads at
 * screen width. A tap sends the banner to the event callback, to the search callback, or to a
 * browser tab or web screen. Offline errors go through offlineErrorCallBack cast to HomeFragment.
 */
package jp.co.valvilio.orion.home.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.eventlist.view.EventListAdapter;
import jp.co.valvilio.orion.home.model.BannerModel;
import jp.co.valvilio.orion.home.viewmodel.HomeViewModel;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

public class ViewPagerAdapter extends PagerAdapter {

    public final HomeViewModel viewModel;
    public final Context context;
    public final EventListAdapter.EventListCallBack eventListCallBack;
    public final FeaturedEventAdapter.OfflineErrorCallBack offlineErrorCallBack;
    /**
     * Receives only banner URLs that contain "q=".
     */
    public final ViewPagerAdapterCallback callback;

    public ViewPagerAdapter(Context context, HomeViewModel homeViewModel, EventListAdapter.EventListCallBack eventListCallBack, FeaturedEventAdapter.OfflineErrorCallBack offlineErrorCallBack, ViewPagerAdapterCallback callback) {
        this.context = context;
        this.viewModel = homeViewModel;
        this.eventListCallBack = eventListCallBack;
        this.offlineErrorCallBack = offlineErrorCallBack;
        this.callback = callback;
    }

    /**
     * The object removed is the view that instantiateItem returned as the page key.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Inflates the banner page and sets its click handling:
     * 1) event_info banners open the event
     * 2) banners with a search query are handed to the callback
     * 3) other banner urls are opened when online
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it is added to the container at index 0 before being
        // returned.
        final View view = inflater.inflate(R.layout.dot_indicator, null);

        final ImageView imageView = view.findViewById(R.id.imageView);
        // A null banner gives a page with no image and no click handler.
        final BannerModel bannerModel = viewModel.getBannerModelAtPosition(position);
        // The height divides by 6 in integer math before multiplying by 3.5, so a width of 1080
        // gives 180 and then 630 pixels, and 1081 also gives 630.
        if (bannerModel != null) {
            // Full screen width, height at a 6:3.5 ratio
            Glide.with(context)
                    .load(bannerModel.getImageUrl())
                    .apply(new RequestOptions().override(context.getResources().getDisplayMetrics().widthPixels,
                            (int) (context.getResources().getDisplayMetrics().widthPixels / 6 * 3.5F)))
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type check ignores case; event banners pass only their id to
                    // eventListCallBack.
                    if (bannerModel.getType().equalsIgnoreCase("event_info")) {
                        eventListCallBack.onEventSelected(bannerModel.getId());
                    } else {
                        /* A url with a "q" parameter is passed to the callback as a search
                         */
                        if (bannerModel.getUrl().contains("q=")) {
                            // Any URL that contains "q=" is handed to the search callback, and
                            // nothing else is opened for it.
                            final String url = bannerModel.getUrl();
                            callback.openSearchFromUrl(url);
                            return;
                        }
                        final String bannerUrl = bannerModel.getUrl();
                        // The URL is opened only when the view model's check returns non-empty
                        // text. Otherwise the tap does nothing.
                        if (!TextUtils.isEmpty(viewModel.checkValidExternalBannerUrl(bannerUrl))) {
                            if (AndroidUtils.isNetworkAvailable(context)) {
                                // External URLs open in a custom tab. Other URLs open
                                // CMSWebActivity with the banner type and the "show_pitari_banner"
                                // extra. When offline, the error is shown through the callback,
                                // which must therefore be a HomeFragment.
                                if (CommonUtils.isExternalUrl(bannerModel.getUrl())) {
                                    CommonUtils.openCustomTab(context, bannerModel.getUrl());
                                } else {
                                    final Intent bannerIntent = CMSWebActivity.createIntent(bannerModel.getUrl(), bannerModel.getType());
                                    bannerIntent.putExtra("show_pitari_banner", true);
                                    context.startActivity(bannerIntent);
                                }
                            } else {
                                ((HomeFragment) offlineErrorCallBack).showNoInternetError();
                            }
                        }
                    }
                }
            });
        }

        ((ViewPager) container).addView(view, 0);
        // The view is also the page key that isViewFromObject compares by identity.
        return view;
    }

    @Override
    public int getCount() {
        // Must match the positions that getBannerModelAtPosition accepts.
        return viewModel.getBannerCount();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface ViewPagerAdapterCallback {
        // Receives a banner url that carries a search query
        void openSearchFromUrl(String url);
    }
}
