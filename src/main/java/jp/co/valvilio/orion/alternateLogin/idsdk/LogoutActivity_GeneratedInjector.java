/*
 * Contract the logout activity's generated component is cast to before injecting.
 */
package jp.co.valvilio.orion.alternateLogin.idsdk;

public interface LogoutActivity_GeneratedInjector {
    void injectLogoutActivity();
}
