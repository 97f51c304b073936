/*
 * Type the edit-email activity's component is cast to, so that calling its method runs injection.
 */
package jp.co.valvilio.orion.resale.ui;

public interface ResaleEditEmailActivity_GeneratedInjector {
    void injectResaleEditEmailActivity();
}
