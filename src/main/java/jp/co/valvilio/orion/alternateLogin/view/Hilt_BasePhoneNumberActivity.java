/*
 * Abstract AppCompatActivity base for the phone-number screens that owns the Hilt component. The
 * constructor registers Hilt_BasePhoneNumberActivity$1, which calls injectIfNeeded when the
 * Context is available. injectIfNeeded pulls the component from generatedComponent, which creates
 * one ActivityComponentManager per activity under componentLock, and subclasses reuse that
 * component for their own injectors.
 */
package jp.co.valvilio.orion.alternateLogin.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Dagger / Hilt base activity that injects BasePhoneNumberActivity.
 */
public abstract class Hilt_BasePhoneNumberActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unsynchronized null test sees a completely built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * The register and update subclasses hide this with their own flag and override
     * injectIfNeeded, so for them it stays false.
     */
    public boolean injected = false;

    public Hilt_BasePhoneNumberActivity() {
        addOnContextAvailableListener(new Hilt_BasePhoneNumberActivity$1(this));
    }

    /**
     * Inject dependencies if needed.
     */
    public void injectIfNeeded() {
        // Left non-final so subclasses can replace injection; both the base and subclass listeners
        // land in the override.
        if (!injected) {
            injected = true;
            BasePhoneNumberActivity_GeneratedInjector injector = (BasePhoneNumberActivity_GeneratedInjector) generatedComponent();
            BasePhoneNumberActivity activity = (BasePhoneNumberActivity) this;
            injector.injectBasePhoneNumberActivity();
        }
    }

    /**
     * Returns the generated component, creating the component manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock so concurrent first calls share one manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
