/*
 * Implemented by the hosting activity; CMSWebViewClient calls it only when its context implements
 * it or a callback has been set.
 */
package jp.co.valvilio.orion.web;

/**
 * Page events that CMSWebViewClient reports to the screen hosting a CMS page.
 */
public interface CMSWebInterface {

    void setResultAndCloseScreen();

    void showProgress();

    void hideProgress();

    void showNoInternetError();

    void onPageStart();

    void onPageFinish();

    void openSearch(String query);

    void setTitle();

    void openHome();
}
