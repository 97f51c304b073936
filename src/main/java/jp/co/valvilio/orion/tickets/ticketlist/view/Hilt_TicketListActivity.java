/*
 * Base for the ticket-list activity that wires in Hilt injection. A context-available callback
 * runs a one-time injection through the activity component. That component is created lazily under
 * double-checked locking and then cached. The default ViewModel factory is wrapped so Hilt can
 * supply view models.
 */
package jp.co.valvilio.orion.tickets.ticketlist.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import jp.co.valvilio.orion.ui.BaseActivity;

public abstract class Hilt_TicketListActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * volatile is required by the double-checked locking in generatedComponent, so other threads
     * see a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Stops a second injection if the context-available callback fires again.
     */
    public boolean injected = false;

    public Hilt_TicketListActivity() {
        // Registered in the constructor so the callback is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    TicketListActivity_GeneratedInjector injector = (TicketListActivity_GeneratedInjector) generatedComponent();
                    TicketListActivity activity = (TicketListActivity) Hilt_TicketListActivity.this;
                    injector.inject();
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // The second null check inside the lock stops two threads from both creating a
            // manager.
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
        // Hilt's factory falls back to the superclass factory for view models it does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
