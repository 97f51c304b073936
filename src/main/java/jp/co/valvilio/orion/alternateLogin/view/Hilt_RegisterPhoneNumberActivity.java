/*
 * Abstract register phone-number base that replaces the inherited injectIfNeeded so injection goes
 * through RegisterPhoneNumberActivity_GeneratedInjector, using the component from the superclass's
 * generatedComponent.
 */
package jp.co.valvilio.orion.alternateLogin.view;

/**
 * Dagger / Hilt base activity that injects RegisterPhoneNumberActivity.
 */
public abstract class Hilt_RegisterPhoneNumberActivity extends BasePhoneNumberActivity {
    /**
     * Hides the superclass flag; the first listener sets it, so the second listener's call does
     * nothing.
     */
    public boolean injected = false;

    public Hilt_RegisterPhoneNumberActivity() {
        addOnContextAvailableListener(new Hilt_RegisterPhoneNumberActivity$1(this));
    }

    /**
     * Inject dependencies if needed.
     */
    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            RegisterPhoneNumberActivity_GeneratedInjector injector = (RegisterPhoneNumberActivity_GeneratedInjector) generatedComponent();
            RegisterPhoneNumberActivity activity = (RegisterPhoneNumberActivity) this;
            injector.injectRegisterPhoneNumberActivity();
        }
    }

}
