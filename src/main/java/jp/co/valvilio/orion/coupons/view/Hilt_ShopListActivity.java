/*
 * Abstract base for ShopListActivity that wires in Hilt. Its constructor registers the context
 * listener that performs injection. generatedComponent lazily creates one ActivityComponentManager
 * per activity, and the ViewModel factory is routed through Hilt's DefaultViewModelFactories. The
 * concrete ShopListActivity must extend this class, since the injector casts the activity to it.
 */
package jp.co.valvilio.orion.coupons.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ShopListActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Read and set by the context listener to guard injection.
     */
    public boolean injected = false;

    public Hilt_ShopListActivity() {
        addOnContextAvailableListener(new Hilt_ShopListActivity$1(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity factory so Hilt view models can be
        // created. The plain factory stays available as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
