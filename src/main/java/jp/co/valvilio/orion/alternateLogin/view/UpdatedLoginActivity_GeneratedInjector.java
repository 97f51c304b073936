/*
 * Contract the updated login activity's component is cast to before injecting.
 */
package jp.co.valvilio.orion.alternateLogin.view;

public interface UpdatedLoginActivity_GeneratedInjector {
    void injectUpdatedLoginActivity();
}
