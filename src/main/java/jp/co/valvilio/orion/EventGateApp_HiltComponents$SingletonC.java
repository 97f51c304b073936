/*
 * Application-wide root component. It injects the application, supplies the builder for
 * activity-retained components, and reports through a set of flags whether the fragment getContext
 * fix is disabled.
 */
package jp.co.valvilio.orion;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

public abstract class EventGateApp_HiltComponents$SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent,
    EventGateApp_GeneratedInjector {
    @Override
    public abstract Set<Boolean> getDisableFragmentGetContextFix();
}
