/*
 * Abstract AppCompatActivity base that sets up Hilt injection for UpdatedLoginActivity. The
 * constructor registers Hilt_UpdatedLoginActivity$1 to inject once the Context exists.
 * generatedComponent lazily creates a single ActivityComponentManager behind a volatile field and
 * lock, and the default ViewModel factory is wrapped with Hilt's activity factory.
 */
package jp.co.valvilio.orion.alternateLogin.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Dagger / Hilt base activity that injects UpdatedLoginActivity.
 */
public abstract class Hilt_UpdatedLoginActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the first, unlocked null check sees a fully initialized manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set by the listener before injecting; once true, later callbacks skip injection.
     */
    public boolean injected = false;

    public Hilt_UpdatedLoginActivity() {
        addOnContextAvailableListener(new Hilt_UpdatedLoginActivity$1(this));
    }

    /**
     * Returns the generated component, creating the component manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Reached only if the second null test under componentLock also finds no
                    // manager.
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
