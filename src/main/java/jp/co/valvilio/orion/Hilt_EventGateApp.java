/*
 * Base of the application class. It owns the singleton injection component and injects the
 * application once before the platform onCreate runs. The manager builds the component lazily, on
 * the first generatedComponent() call, from a module that wraps this application as its context.
 */
package jp.co.valvilio.orion;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class Hilt_EventGateApp extends Application implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public final Object get() {
                    new DaggerEventGateApp_HiltComponents_SingletonC.Builder();
                    ApplicationContextModule module = new ApplicationContextModule(Hilt_EventGateApp.this);
                    return new DaggerEventGateApp_HiltComponents_SingletonC.SingletonCImpl(module);
                }
            });

    public Hilt_EventGateApp() {}

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /**
     * Stops a second onCreate call from injecting the application twice.
     */
    public boolean injected = false;

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((EventGateApp_GeneratedInjector) generatedComponent())
                    .inject(((EventGateApp) this));
        }

        super.onCreate();
    }
}
