/*
 * Wraps an OrderReviewFragment so OrderReviewWebViewClient can reach it through its callback.
 */
package jp.co.valvilio.orion.web.view;

class OrderReviewFragmentCallback implements OrderReviewWebViewClient.OrderReviewCallback {

    public final OrderReviewFragment fragment;

    public OrderReviewFragmentCallback(OrderReviewFragment fragment) {
        this.fragment = fragment;
    }

}
