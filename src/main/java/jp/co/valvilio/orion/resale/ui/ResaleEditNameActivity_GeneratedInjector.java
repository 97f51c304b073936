/*
 * Type the edit-name activity's component is cast to, so that calling its method runs injection.
 */
package jp.co.valvilio.orion.resale.ui;

public interface ResaleEditNameActivity_GeneratedInjector {
    void injectResaleEditNameActivity();
}
