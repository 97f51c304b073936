/*
 * Contract the register activity's component is cast to before injecting.
 */
package jp.co.valvilio.orion.alternateLogin.view;

public interface RegisterPhoneNumberActivity_GeneratedInjector {
    void injectRegisterPhoneNumberActivity();
}
