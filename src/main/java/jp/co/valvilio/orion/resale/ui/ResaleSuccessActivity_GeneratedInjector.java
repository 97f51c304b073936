/*
 * Type the success activity's component is cast to, so that calling its method runs injection.
 */
package jp.co.valvilio.orion.resale.ui;

public interface ResaleSuccessActivity_GeneratedInjector {
    void injectResaleSuccessActivity();
}
