/*
 * Activity-scoped injection component. By extending each listed activity's injector interface, it
 * gives those activities an inject method, and through its entry points it gives Hilt's default
 * view-model factory what it needs to build view models for an activity. Callers reach it by
 * casting the component object to one of these interfaces.
 */
package jp.co.valvilio.orion;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import jp.co.valvilio.orion.alternateLogin.idsdk.LoginActivityIDSdk_GeneratedInjector;
import jp.co.valvilio.orion.alternateLogin.idsdk.LogoutActivity_GeneratedInjector;
import jp.co.valvilio.orion.alternateLogin.view.BasePhoneNumberActivity_GeneratedInjector;
import jp.co.valvilio.orion.alternateLogin.view.RegisterPhoneNumberActivity_GeneratedInjector;
import jp.co.valvilio.orion.alternateLogin.view.UpdatePhoneNumberActivity_GeneratedInjector;
import jp.co.valvilio.orion.alternateLogin.view.UpdatedLoginActivity_GeneratedInjector;
import jp.co.valvilio.orion.coupons.view.ShopListActivity_GeneratedInjector;
import jp.co.valvilio.orion.resale.ui.ResaleConfirmActivity_GeneratedInjector;
import jp.co.valvilio.orion.resale.ui.ResaleEditEmailActivity_GeneratedInjector;
import jp.co.valvilio.orion.resale.ui.ResaleEditNameActivity_GeneratedInjector;
import jp.co.valvilio.orion.resale.ui.ResaleSuccessActivity_GeneratedInjector;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity_GeneratedInjector;

/**
 * A screen that needs injection must have its injector interface listed here, because an activity
 * that is not listed has no inject method on this component.
 */
public abstract class EventGateApp_HiltComponents$ActivityC implements ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    GeneratedComponent,
    LoginActivityIDSdk_GeneratedInjector,
    LogoutActivity_GeneratedInjector,
    BasePhoneNumberActivity_GeneratedInjector,
    RegisterPhoneNumberActivity_GeneratedInjector,
    UpdatePhoneNumberActivity_GeneratedInjector,
    UpdatedLoginActivity_GeneratedInjector,
    ShopListActivity_GeneratedInjector,
    ResaleConfirmActivity_GeneratedInjector,
    ResaleEditEmailActivity_GeneratedInjector,
    ResaleEditNameActivity_GeneratedInjector,
    ResaleSuccessActivity_GeneratedInjector,
    TicketListActivity_GeneratedInjector {
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    @Override
    public abstract Map<Class<?>, Boolean> getViewModelKeys();
}
