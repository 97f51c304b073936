/*
 * Base for the resale success activity that ties it to Hilt. The constructor adds a listener that
 * injects once a context exists, and generatedComponent builds one ActivityComponentManager on
 * first use. The default ViewModel factory is wrapped so Hilt supplies view models.
 */
package jp.co.valvilio.orion.resale.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import jp.co.valvilio.orion.ui.BaseActivity;

public abstract class Hilt_ResaleSuccessActivity extends BaseActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_ResaleSuccessActivity() {
        addOnContextAvailableListener(new Hilt_ResaleSuccessActivity$1(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips synchronization after setup, and the inner
        // check prevents a second manager when two threads arrive together.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
