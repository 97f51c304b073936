/*
 * Injection entry point that the context listener calls with the ShopListActivity.
 */
package jp.co.valvilio.orion.coupons.view;

public interface ShopListActivity_GeneratedInjector {
    void injectShopListActivity(ShopListActivity injectedActivity);
}
