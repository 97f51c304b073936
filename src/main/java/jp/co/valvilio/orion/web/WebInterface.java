/*
 * The hosting screen implements these so a WebView client can drive its title, navigation icons,
 * progress bar, page and closing.
 */
package jp.co.valvilio.orion.web;

/**
 * Page events that CustomWebViewClient and OrderReviewWebViewClient report to the screen hosting
 * the WebView.
 */
public interface WebInterface {

    void setTitle();

    void updateNavigationIcons();

    void hideProgressBar();

    void showProgressBar();

    void clearWebPage();

    void setResultAndCloseScreen();

    void scrollPageDown();

    void returnToHome();
}
