/*
 * Contract the update activity's component is cast to before injecting.
 */
package jp.co.valvilio.orion.alternateLogin.view;

public interface UpdatePhoneNumberActivity_GeneratedInjector {
    void injectUpdatePhoneNumberActivity();
}
