/*
 * Contract the phone-number base activity's component is cast to before injecting.
 */
package jp.co.valvilio.orion.alternateLogin.view;

public interface BasePhoneNumberActivity_GeneratedInjector {
    void injectBasePhoneNumberActivity();
}
