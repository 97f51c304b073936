/*
 * Wires the app's object graph: application-wide singletons, an activity-retained scope,
 * per-activity injectors and per-ViewModel factories. Each singleton binding is an integer-keyed
 * SwitchingProvider wrapped in DoubleCheck, so it is built on first get() and the same instance is
 * returned afterwards. Data flows from the Context to Room, OkHttp, Gson and Retrofit, then into
 * TicketRepositoryImpl, and from there into the use cases that the ViewModel providers build. The
 * components nest in a fixed order: SingletonCImpl makes the retained builder, the retained
 * component makes activity builders, and activities hand out ViewModelCBuilder instances. The
 * ViewModel class-name strings must stay identical in both the key map and the provider map.
 */
package jp.co.valvilio.orion

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder
import dagger.internal.Preconditions
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import jp.co.valvilio.orion.alternateLogin.idsdk.IDSDKViewModel
import jp.co.valvilio.orion.alternateLogin.presentation.LoginViewModel
import jp.co.valvilio.orion.alternateLogin.presentation.RegisterPhoneNumberViewModel
import jp.co.valvilio.orion.common.utils.ConnectivityCheckingInterceptor
import jp.co.valvilio.orion.common.utils.ConnectivityImpl
import jp.co.valvilio.orion.common.utils.HeaderInterceptor
import jp.co.valvilio.orion.coupons.presentation.CouponsViewModel
import jp.co.valvilio.orion.coupons.view.ShopListActivity
import jp.co.valvilio.orion.di.NetworkModule
import jp.co.valvilio.orion.interaction.coupons.FetchShopListUseCaseImpl
import jp.co.valvilio.orion.interaction.login.LoginUseCaseImpl
import jp.co.valvilio.orion.interaction.modifyPhoneNumber.ModifyPhoneNumberUseCaseImpl
import jp.co.valvilio.orion.interaction.modifyPhoneNumber.ModifyVerifySMSUseCaseImpl
import jp.co.valvilio.orion.interaction.resale.ResaleTicketSubmitUseCaseImpl
import jp.co.valvilio.orion.interaction.resale.ResaleValidEmailUseCaseImpl
import jp.co.valvilio.orion.interaction.resale.ResaleValidNameUseCaseImpl
import jp.co.valvilio.orion.interaction.sendSMS.SendSMSUseCaseImpl
import jp.co.valvilio.orion.interaction.verifySMS.VerifySMSUseCaseImpl
import jp.co.valvilio.orion.local.CouponsDatabase
import jp.co.valvilio.orion.local.dao.CouponsDao
import jp.co.valvilio.orion.networking.TicketsAPI
import jp.co.valvilio.orion.repository.TicketRepositoryImpl
import jp.co.valvilio.orion.repository.TicketsRepository
import jp.co.valvilio.orion.resale.viewmodel.ResaleConfirmViewModel
import jp.co.valvilio.orion.resale.viewmodel.ResaleEditEmailViewModel
import jp.co.valvilio.orion.resale.viewmodel.ResaleEditNameViewModel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * Holds the component implementations as nested classes; the outer class itself keeps no state.
 */
internal class DaggerEventGateApp_HiltComponents_SingletonC {

  class Builder

  /**
   * Root component for the whole application; the applicationContextModule it receives is the only
   * source of Context for every binding below.
   */
  internal class SingletonCImpl internal constructor(
    val applicationContextModule: ApplicationContextModule,
  ) : `EventGateApp_HiltComponents$SingletonC`() {
    /**
     * Self-reference that is handed to child builders, so that every child component resolves
     * singletons from this one instance.
     */
    val singletonCImpl: SingletonCImpl = this

    /**
     * The SwitchingProvider id chooses the branch in get(). The ids do not follow field order: 0
     * is Context, 1 database, 2 repository, 3 API, 4 Retrofit, 5 OkHttp, 6 logging, 7
     * ConnectivityManager, 8 Gson and 9 ConnectivityImpl.
     */
    val contextProvider: Provider<Context> = DoubleCheck.provider(SwitchingProvider<Context>(this, 0))

    /**
     * Field order doesn't matter here, because no provider calls get() until it is first
     * requested, so a provider may point at a field declared later.
     */
    val couponsDatabaseProvider: Provider<CouponsDatabase> =
        DoubleCheck.provider(SwitchingProvider<CouponsDatabase>(this, 1))

    val logInterceptorProvider: Provider<Interceptor> =
        DoubleCheck.provider(SwitchingProvider<Interceptor>(this, 6))

    val connectivityManagerProvider: Provider<ConnectivityManager> =
        DoubleCheck.provider(SwitchingProvider<ConnectivityManager>(this, 7))

    val okHttpClientProvider: Provider<OkHttpClient> =
        DoubleCheck.provider(SwitchingProvider<OkHttpClient>(this, 5))

    val gsonProvider: Provider<Gson> = DoubleCheck.provider(SwitchingProvider<Gson>(this, 8))

    /**
     * Retrofit depends on okHttpClientProvider and gsonProvider, and both are declared above it;
     * DoubleCheck makes sure each is built once even when many callers ask for it.
     */
    val retrofitProvider: Provider<Retrofit> = DoubleCheck.provider(SwitchingProvider<Retrofit>(this, 4))

    val provideTicketsAPIProvider: Provider<TicketsAPI> =
        DoubleCheck.provider(SwitchingProvider<TicketsAPI>(this, 3))

    val connectivityImplProvider: Provider<ConnectivityImpl> =
        DoubleCheck.provider(SwitchingProvider<ConnectivityImpl>(this, 9))

    /**
     * Requesting this builds the whole chain on first use: TicketsAPI, then Retrofit, then OkHttp
     * and Gson, plus the database and ConnectivityImpl.
     */
    val ticketsRepositoryProvider: Provider<TicketsRepository> =
        DoubleCheck.provider(SwitchingProvider<TicketsRepository>(this, 2))

    /**
     * Sets only appContext on the application object; nothing else is injected into it.
     */
    public override fun inject(app: EventGateApp) {
      app.appContext = contextProvider.get()
    }

    /**
     * Each call returns a fresh builder, and each build() from it makes a new retained component
     * that shares this singleton.
     */
    public override fun retainedComponentBuilder():
        ActivityRetainedComponentBuilder = ActivityRetainedCBuilder(singletonCImpl)

    /**
     * Returns an empty set, so the fragment getContext fix flag has no bound values.
     */
    public override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * One class serves every singleton binding; id picks the recipe. An unknown id raises
     * AssertionError, so a new binding needs both a field here and a branch in get().
     */
    class SwitchingProvider<T : Any> constructor(
      val singletonCImpl: SingletonCImpl,
      val id: Int,
    ) : Provider<T> {
      // Checks id in ascending order and returns the first match; the unchecked cast holds as long
      // as each field's type argument matches its id.
      @Suppress("UNCHECKED_CAST")
      public override fun get(): T {
        if (id.equals(0)) {
          val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
          Preconditions.checkNotNullFromProvides(appContext)
          return appContext as T
        } else
        if (id.equals(1)) {
          val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
          Preconditions.checkNotNullFromProvides(appContext)
          val companion = CouponsDatabase.Companion
          // Reads the companion's cached instance first; if another path already set
          // CouponsDatabase.instance, that instance is reused and no new database is built.
          var database = CouponsDatabase.instance
          // Builds the coupons database once and caches it on the companion.
          if (database == null) {
            // Locks on the companion object, so two threads can't run the builder and assign
            // instance at the same time.
            synchronized(companion) {
              val applicationContext = appContext.applicationContext
              val builder = Room.databaseBuilder(applicationContext, CouponsDatabase::class.java, "coupons_database")
              // Registers MIGRATION_1_2 so an existing version 1 file is upgraded in place when
              // the database opens.
              builder.addMigrations(CouponsDatabase.MIGRATION_1_2)
              database = builder.build() as CouponsDatabase
              CouponsDatabase.instance = database
            }
          }
          return database as T
        } else
        if (id.equals(2)) {
          // Each dependency comes through its singleton provider, so the repository shares the one
          // API proxy, database and connectivity checker with every other user.
          val ticketsAPI = singletonCImpl.provideTicketsAPIProvider.get()
          val couponsDatabase = singletonCImpl.couponsDatabaseProvider.get()
          val couponsDao = couponsDatabase.couponsDao()
          Preconditions.checkNotNullFromProvides(couponsDao)
          val connectivity = singletonCImpl.connectivityImplProvider.get()
          return TicketRepositoryImpl(ticketsAPI, couponsDao, connectivity) as T
        } else
        if (id.equals(3)) {
          val retrofit = singletonCImpl.retrofitProvider.get()
          // Retrofit builds a runtime proxy that implements the TicketsAPI interface; the cast
          // only narrows the type.
          val created: Any = retrofit.create(TicketsAPI::class.java)
          val ticketsAPI = created as TicketsAPI
          Preconditions.checkNotNullFromProvides(ticketsAPI)
          return ticketsAPI as T
        } else
        if (id.equals(4)) {
          // Both arguments are singletons, so NetworkModule.provideRetrofit runs only once for the
          // app's lifetime.
          val client = singletonCImpl.okHttpClientProvider.get()
          val gson = singletonCImpl.gsonProvider.get()
          return NetworkModule.provideRetrofit(client, gson) as T
        } else
        if (id.equals(5)) {
          singletonCImpl.logInterceptorProvider.get()
          val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
          Preconditions.checkNotNullFromProvides(appContext)
          val connectivityManager = singletonCImpl.connectivityManagerProvider.get()
          // A new builder with OkHttp defaults, apart from the connect timeout set below.
          val builder = OkHttpClient.Builder()
          val unit = TimeUnit.SECONDS
          // A connection attempt that doesn't finish within 20 seconds fails with a timeout.
          builder.connectTimeout(20L, unit)
          // Application interceptors run in the order they are added, so the connectivity check
          // runs before HeaderInterceptor adds its headers.
          builder.addInterceptor(ConnectivityCheckingInterceptor(connectivityManager))
          builder.addInterceptor(HeaderInterceptor(appContext))
          return builder.build() as T
        } else
        if (id.equals(6)) {
          // Level BODY logs request and response lines, headers and full bodies.
          val interceptor = HttpLoggingInterceptor()
          interceptor.level = HttpLoggingInterceptor.Level.BODY
          return interceptor as T
        } else
        if (id.equals(7)) {
          val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
          Preconditions.checkNotNullFromProvides(appContext)
          // ContextCompat.getSystemService returns null when the service is unavailable; the !!
          // then throws NullPointerException before the precondition check is reached.
          val connectivityManager = ContextCompat.getSystemService(appContext, ConnectivityManager::class.java)!!
          Preconditions.checkNotNullFromProvides(connectivityManager)
          return connectivityManager as T
        } else
        if (id.equals(8)) {
          // A Gson with default settings: no custom adapters, naming policy or null serialization.
          val gson = GsonBuilder().create()
          return gson as T
        } else
        if (id.equals(9)) {
          val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
          Preconditions.checkNotNullFromProvides(appContext)
          return ConnectivityImpl(appContext) as T
        } else {
          // Reached only if a field is given an id that has no branch above.
          throw AssertionError(id)
        }
      }
    }
  }

  /**
   * Builder for the activity-retained scope; build() needs nothing beyond the singleton it already
   * holds.
   */
  internal class ActivityRetainedCBuilder internal constructor(
    val singletonCImpl: SingletonCImpl,
  ) : ActivityRetainedComponentBuilder {
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    /**
     * Stores the holder and returns this, so the call can be chained with build().
     */
    public override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder):
        ActivityRetainedComponentBuilder {
      this.savedStateHandleHolder = savedStateHandleHolder
      return this
    }

    public override fun build(): ActivityRetainedComponent =
        ActivityRetainedCImpl(singletonCImpl)
  }

  /**
   * One instance lives across configuration changes of an activity and is parent to its activity
   * components.
   */
  internal class ActivityRetainedCImpl internal constructor(
    val singletonCImpl: SingletonCImpl,
  ) : `EventGateApp_HiltComponents$ActivityRetainedC`() {
    val activityRetainedCImpl: ActivityRetainedCImpl = this

    /**
     * DoubleCheck makes sure that every getActivityRetainedLifecycle() call on this component
     * returns the same RetainedLifecycleImpl.
     */
    val provideActivityRetainedLifecycleProvider: Provider<ActivityRetainedLifecycle> =
        DoubleCheck.provider(SwitchingProvider<ActivityRetainedLifecycle>())

    public override fun activityComponentBuilder(): ActivityComponentBuilder =
        ActivityCBuilder(singletonCImpl, activityRetainedCImpl)

    public override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
        provideActivityRetainedLifecycleProvider.get()

    /**
     * Has only one binding, so it needs no id and always makes a RetainedLifecycleImpl.
     */
    class SwitchingProvider<T : Any> : Provider<T> {
      @Suppress("UNCHECKED_CAST")
      public override fun get(): T = RetainedLifecycleImpl() as T
    }
  }

  /**
   * Builder for one activity's component; activity() must be called before build().
   */
  internal class ActivityCBuilder internal constructor(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : ActivityComponentBuilder {
    var activity: Activity? = null

    /**
     * checkNotNull throws IllegalArgumentException right away if a null ever gets through.
     */
    public override fun activity(activity: Activity): ActivityComponentBuilder {
       this.activity = checkNotNull(activity)
       return this
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if activity() was never called.
     */
    public override fun build(): ActivityComponent {
       Preconditions.checkBuilderRequirement(activity, Activity::class.java)
       return ActivityCImpl(singletonCImpl, activityRetainedCImpl)
    }
  }

  /**
   * Per-activity injector; of the activities, only ShopListActivity has members set, and the
   * inject methods with empty bodies do nothing.
   */
  internal class ActivityCImpl internal constructor(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : `EventGateApp_HiltComponents$ActivityC`() {
    /**
     * Not scoped: each call asks the singleton database for its DAO again, while the database
     * itself is shared.
     */
    private fun couponsDao(): CouponsDao {
       val database = singletonCImpl.couponsDatabaseProvider.get()
       val dao = database.couponsDao()
       Preconditions.checkNotNullFromProvides(dao)
       return dao
    }

    /**
     * Delegates to the private helper, which sets the field and returns the activity.
     */
    public override fun injectShopListActivity(activity: ShopListActivity) {
      injectShopListActivity2(activity)
    }

    /**
     * Combines the key set from getViewModelKeys with a new ViewModelCBuilder, so each ViewModel
     * created through this factory gets its own ViewModelCImpl.
     */
    public override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
        ViewModelCBuilder(singletonCImpl, activityRetainedCImpl))

    /**
     * Seven class names, each marked true; the map is sized to exactly seven entries and must list
     * the same names as getHiltViewModelMap.
     */
    public override fun getViewModelKeys(): Map<Class<*>, Boolean> {
      val builder = MapBuilder.newMapBuilder<String, Boolean>(7)
      builder.put("jp.co.valvilio.orion.coupons.presentation.CouponsViewModel", true)
      builder.put("jp.co.valvilio.orion.alternateLogin.idsdk.IDSDKViewModel", true)
      builder.put("jp.co.valvilio.orion.alternateLogin.presentation.LoginViewModel", true)
      builder.put("jp.co.valvilio.orion.alternateLogin.presentation.RegisterPhoneNumberViewModel", true)
      builder.put("jp.co.valvilio.orion.resale.viewmodel.ResaleConfirmViewModel", true)
      builder.put("jp.co.valvilio.orion.resale.viewmodel.ResaleEditEmailViewModel", true)
      builder.put("jp.co.valvilio.orion.resale.viewmodel.ResaleEditNameViewModel", true)
      // The names are resolved to classes lazily, on lookup.
      return LazyClassKeyMap.of(builder.build())
    }

    // Injectors for entry points that have no members to inject.
    public override fun injectLoginActivityIDSdk() {}

    public override fun injectLogoutActivity() {}

    public override fun injectBasePhoneNumberActivity() {}

    public override fun injectRegisterPhoneNumberActivity() {}

    public override fun injectUpdatePhoneNumberActivity() {}

    public override fun injectUpdatedLoginActivity() {}

    /**
     * Returns a new builder on each call, with no state shared between builders.
     */
    public override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
        ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)

    public override fun injectResaleConfirmActivity() {}

    public override fun injectResaleEditEmailActivity() {}

    public override fun injectResaleEditNameActivity() {}

    public override fun injectResaleSuccessActivity() {}

    public override fun inject() {}

    /**
     * Sets couponsDao from the shared database, so the activity and the repository use the same
     * Room instance.
     */
    private fun injectShopListActivity2(activity: ShopListActivity): ShopListActivity {
       activity.couponsDao = couponsDao()
       return activity
    }
  }

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle for a single ViewModel before build().
   */
  internal class ViewModelCBuilder internal constructor(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : ViewModelComponentBuilder {
    var savedStateHandle: SavedStateHandle? = null

    var viewModelLifecycle: ViewModelLifecycle? = null

    public override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
       this.savedStateHandle = handle
       return this
    }

    public override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle):
        ViewModelComponentBuilder {
       this.viewModelLifecycle = viewModelLifecycle
       return this
    }

    /**
     * Both values must be set, or checkBuilderRequirement throws IllegalStateException; after
     * those checks the !! can't fail.
     */
    public override fun build(): ViewModelComponent {
       Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
       Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
       return ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle!!)
    }
  }

  /**
   * Scope for one ViewModel; its savedStateHandle is the one given to the CouponsViewModel and
   * LoginViewModel built here.
   */
  internal class ViewModelCImpl internal constructor(
    singletonCImpl: SingletonCImpl,
    activityRetainedCImpl: ActivityRetainedCImpl,
    val savedStateHandle: SavedStateHandle,
  ) : `EventGateApp_HiltComponents$ViewModelC`() {
    /**
     * These providers have no DoubleCheck, so each get() builds a new ViewModel and new use cases,
     * while the repository stays the shared singleton.
     */
    val couponsViewModelProvider: Provider<CouponsViewModel> = SwitchingProvider<CouponsViewModel>(singletonCImpl,
        this, 0)

    val iDSDKViewModelProvider: Provider<IDSDKViewModel> = SwitchingProvider<IDSDKViewModel>(singletonCImpl,
        this, 1)

    val loginViewModelProvider: Provider<LoginViewModel> = SwitchingProvider<LoginViewModel>(singletonCImpl,
        this, 2)

    val registerPhoneNumberViewModelProvider: Provider<RegisterPhoneNumberViewModel> =
        SwitchingProvider<RegisterPhoneNumberViewModel>(singletonCImpl, this, 3)

    val resaleConfirmViewModelProvider: Provider<ResaleConfirmViewModel> =
        SwitchingProvider<ResaleConfirmViewModel>(singletonCImpl, this, 4)

    val resaleEditEmailViewModelProvider: Provider<ResaleEditEmailViewModel> =
        SwitchingProvider<ResaleEditEmailViewModel>(singletonCImpl, this, 5)

    val resaleEditNameViewModelProvider: Provider<ResaleEditNameViewModel> =
        SwitchingProvider<ResaleEditNameViewModel>(singletonCImpl, this, 6)

    /**
     * The keys repeat the class names in getViewModelKeys; if the two lists disagree, a key would
     * resolve to no provider.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
      val builder = MapBuilder.newMapBuilder<String, Provider<out ViewModel>>(7)
      builder.put("jp.co.valvilio.orion.coupons.presentation.CouponsViewModel", couponsViewModelProvider)
      builder.put("jp.co.valvilio.orion.alternateLogin.idsdk.IDSDKViewModel", iDSDKViewModelProvider)
      builder.put("jp.co.valvilio.orion.alternateLogin.presentation.LoginViewModel", loginViewModelProvider)
      builder.put("jp.co.valvilio.orion.alternateLogin.presentation.RegisterPhoneNumberViewModel",
          registerPhoneNumberViewModelProvider)
      builder.put("jp.co.valvilio.orion.resale.viewmodel.ResaleConfirmViewModel", resaleConfirmViewModelProvider)
      builder.put("jp.co.valvilio.orion.resale.viewmodel.ResaleEditEmailViewModel",
          resaleEditEmailViewModelProvider)
      builder.put("jp.co.valvilio.orion.resale.viewmodel.ResaleEditNameViewModel", resaleEditNameViewModelProvider)
      // The cast is needed because the builder holds Provider<out ViewModel> values but the
      // override returns Provider<ViewModel>.
      return LazyClassKeyMap.of(builder.build()) as Map<Class<*>, Provider<ViewModel>>
    }

    /**
     * An empty map means no ViewModel here is built through assisted injection.
     */
    public override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    /**
     * Same id dispatch as the singleton version: 0 coupons, 1 ID SDK, 2 login, 3 phone
     * registration, 4 resale confirm, 5 email edit, 6 name edit.
     */
    class SwitchingProvider<T : Any> constructor(
      val singletonCImpl: SingletonCImpl,
      val viewModelCImpl: ViewModelCImpl,
      val id: Int,
    ) : Provider<T> {
      public override fun get(): T {
        if (id.equals(0)) {
          // Wraps the singleton repository in a fresh FetchShopListUseCaseImpl for each ViewModel.
          val ticketRepository = singletonCImpl.ticketsRepositoryProvider.get()
          val fetchShopListUseCase = FetchShopListUseCaseImpl(ticketRepository)
          @Suppress("UNCHECKED_CAST") return CouponsViewModel(fetchShopListUseCase,
              viewModelCImpl.savedStateHandle) as T
        } else
        if (id.equals(1)) {
          // Needs no dependencies, so a new instance is returned on every call.
          @Suppress("UNCHECKED_CAST") return IDSDKViewModel() as T
        } else
        if (id.equals(2)) {
          val ticketRepository = singletonCImpl.ticketsRepositoryProvider.get()
          val loginUseCase = LoginUseCaseImpl(ticketRepository)
          @Suppress("UNCHECKED_CAST") return LoginViewModel(loginUseCase,
              viewModelCImpl.savedStateHandle) as T
        } else
        if (id.equals(3)) {
          // The four get() calls all return the same repository instance, because its provider is
          // wrapped in DoubleCheck; only the four use case objects are distinct.
          val sendSMSRepository = singletonCImpl.ticketsRepositoryProvider.get()
          val sendSMSUseCase = SendSMSUseCaseImpl(sendSMSRepository)
          val verifySMSRepository = singletonCImpl.ticketsRepositoryProvider.get()
          val verifySMSUseCase = VerifySMSUseCaseImpl(verifySMSRepository)
          val modifyPhoneNumberRepository = singletonCImpl.ticketsRepositoryProvider.get()
          val modifyPhoneNumberUseCase = ModifyPhoneNumberUseCaseImpl(modifyPhoneNumberRepository)
          val modifyVerifySMSRepository = singletonCImpl.ticketsRepositoryProvider.get()
          val modifyVerifySMSUseCase = ModifyVerifySMSUseCaseImpl(modifyVerifySMSRepository)
          @Suppress("UNCHECKED_CAST") return RegisterPhoneNumberViewModel(sendSMSUseCase,
              verifySMSUseCase, modifyPhoneNumberUseCase, modifyVerifySMSUseCase) as T
        } else
        if (id.equals(4)) {
          // ResaleConfirmViewModel is the only resale ViewModel built here that reaches the
          // repository.
          val ticketRepository = singletonCImpl.ticketsRepositoryProvider.get()
          val resaleTicketSubmitUseCase = ResaleTicketSubmitUseCaseImpl(ticketRepository)
          @Suppress("UNCHECKED_CAST") return ResaleConfirmViewModel(resaleTicketSubmitUseCase) as
              T
        } else
        if (id.equals(5)) {
          // Validation use cases are built with no arguments, so neither the email nor the name
          // editor depends on the network or the database.
          val resaleValidEmailUseCase = ResaleValidEmailUseCaseImpl()
          @Suppress("UNCHECKED_CAST") return ResaleEditEmailViewModel(resaleValidEmailUseCase) as T
        } else
        if (id.equals(6)) {
          val resaleValidNameUseCase = ResaleValidNameUseCaseImpl()
          @Suppress("UNCHECKED_CAST") return ResaleEditNameViewModel(resaleValidNameUseCase) as T
        } else {
          // Reached only if a provider field is given an id outside 0 to 6.
          throw AssertionError(id)
        }
      }
    }
  }
}
