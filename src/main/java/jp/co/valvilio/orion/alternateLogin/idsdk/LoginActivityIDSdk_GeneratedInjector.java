/*
 * Contract the login activity's generated component is cast to before injecting.
 */
package jp.co.valvilio.orion.alternateLogin.idsdk;

public interface LoginActivityIDSdk_GeneratedInjector {
    void injectLoginActivityIDSdk();
}
