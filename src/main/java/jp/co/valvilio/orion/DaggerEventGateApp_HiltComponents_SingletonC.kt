package jp.co.valvilio.orion

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.RoomDatabase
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
import dagger.internal.DoubleCheck
import dagger.internal.MapBuilder
import dagger.internal.Preconditions
import dagger.internal.SetBuilder
import java.util.Collections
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
import okhttp3.internal._UtilJvmKt
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

internal class DaggerEventGateApp_HiltComponents_SingletonC {

  class Builder

  internal class SingletonCImpl internal constructor(
    val applicationContextModule: ApplicationContextModule,
  ) : EventGateApp_HiltComponents.SingletonC() {
    val singletonCImpl: SingletonCImpl = this

    /**
     * No provider here calls get() while the component is being constructed. That is why a
     * SwitchingProvider may read fields declared after it, such as provideTicketsAPIProvider from
     * id 2.
     */
    val contextProvider: Provider<Context> = DoubleCheck.provider(SwitchingProvider<Context>(this, 0))

    val couponsDatabaseProvider: Provider<CouponsDatabase> =
        DoubleCheck.provider(SwitchingProvider<CouponsDatabase>(this, 1))

    val logInterceptorProvider: Provider<Interceptor> =
        DoubleCheck.provider(SwitchingProvider<Interceptor>(this, 6))

    val connectivityManagerProvider: Provider<ConnectivityManager> =
        DoubleCheck.provider(SwitchingProvider<ConnectivityManager>(this, 7))

    val okHttpClientProvider: Provider<OkHttpClient> =
        DoubleCheck.provider(SwitchingProvider<OkHttpClient>(this, 5))

    val gsonProvider: Provider<Gson> = DoubleCheck.provider(SwitchingProvider<Gson>(this, 8))

    val retrofitProvider: Provider<Retrofit> = DoubleCheck.provider(SwitchingProvider<Retrofit>(this, 4))

    val provideTicketsAPIProvider: Provider<TicketsAPI> =
        DoubleCheck.provider(SwitchingProvider<TicketsAPI>(this, 3))

    val connectivityImplProvider: Provider<ConnectivityImpl> =
        DoubleCheck.provider(SwitchingProvider<ConnectivityImpl>(this, 9))

    val ticketsRepositoryProvider: Provider<TicketsRepository> =
        DoubleCheck.provider(SwitchingProvider<TicketsRepository>(this, 2))

    /**
     * appContext is set to the same context the module holds, via the provider for id 0.
     */
    public override fun inject(app: EventGateApp) {
      app.appContext = contextProvider.get()
    }

    public override fun retainedComponentBuilder():
        ActivityRetainedComponentBuilder = ActivityRetainedCBuilder(singletonCImpl)

    public override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * One class serves every singleton binding, and id selects which object to build. Each field
     * wraps it in DoubleCheck.provider, so each object is built at most once per component and
     * then reused.
     */
    class SwitchingProvider<T : Any> constructor(
      val singletonCImpl: SingletonCImpl,
      val id: Int,
    ) : Provider<T> {
      @Suppress("UNCHECKED_CAST")
      public override fun get(): T {
        // Id 0 hands out the context held by applicationContextModule as is.
        if (id.equals(0)) {
          val appContext = singletonCImpl.applicationContextModule.a
          Preconditions.b(appContext)
          return appContext as T
        } else
        if (id.equals(1)) {
          val appContext = singletonCImpl.applicationContextModule.a
          Preconditions.b(appContext)
          val companion = CouponsDatabase.Companion
          var database = CouponsDatabase.instance
          // Builds the coupons database once and caches it on the companion.
          if (database == null) {
            synchronized(companion) {
              // Built from the application context rather than whatever context the module holds,
              // so the database does not keep an Activity alive.
              val applicationContext = appContext.applicationContext
              if ("coupons_database".isBlank()) {
                throw IllegalArgumentException(
                    "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
              }
              val builder = RoomDatabase.Builder<CouponsDatabase>(applicationContext)
              builder.a(CouponsDatabase.roomCallback)
              database = builder.build() as CouponsDatabase
              CouponsDatabase.instance = database
            }
          }
          // The instance is stored on the companion rather than the component. A second
          // SingletonCImpl would get this same database object.
          return database as T
        } else
        if (id.equals(2)) {
          // Every singleton here is built on first get(). This branch pulls the API (id 3), which
          // pulls Retrofit (4), which pulls OkHttpClient (5) and Gson (8). The graph must stay
          // free of cycles, or get() would recurse without end.
          val ticketsAPI = singletonCImpl.provideTicketsAPIProvider.get()
          val couponsDatabase = singletonCImpl.couponsDatabaseProvider.get()
          val couponsDao = couponsDatabase.couponsDao()
          Preconditions.b(couponsDao)
          // ConnectivityImpl (id 9) is a separate singleton from the ConnectivityManager (id 7)
          // used by the HTTP client.
          val connectivity = singletonCImpl.connectivityImplProvider.get()
          return TicketRepositoryImpl(ticketsAPI, couponsDao, connectivity) as T
        } else
        if (id.equals(3)) {
          val retrofit = singletonCImpl.retrofitProvider.get()
          val created: Any = retrofit.b()
          val ticketsAPI = created as TicketsAPI
          Preconditions.b(ticketsAPI)
          return ticketsAPI as T
        } else
        if (id.equals(4)) {
          val client = singletonCImpl.okHttpClientProvider.get()
          val gson = singletonCImpl.gsonProvider.get()
          return NetworkModule.provideRetrofit(client, gson) as T
        } else
        if (id.equals(5)) {
          singletonCImpl.logInterceptorProvider.get()
          val appContext = singletonCImpl.applicationContextModule.a
          Preconditions.b(appContext)
          val connectivityManager = singletonCImpl.connectivityManagerProvider.get()
          val builder = OkHttpClient.Builder()
          // The 20 below is read in this unit: 20 SECONDS is 20 000 ms. Changing the unit changes
          // the limit by that factor.
          val unit = TimeUnit.SECONDS
          builder.y = _UtilJvmKt.b(20L, unit)
          // OkHttp runs application interceptors in the order they are added. This one sees each
          // request before HeaderInterceptor does.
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
          val appContext = singletonCImpl.applicationContextModule.a
          Preconditions.b(appContext)
          // getSystemService returns null when the service is unavailable, so the !! throws
          // NullPointerException at this point.
          val connectivityManager = ContextCompat.getSystemService(appContext, ConnectivityManager::class.java)!!
          Preconditions.b(connectivityManager)
          return connectivityManager as T
        } else
        if (id.equals(8)) {
          // A default Gson with no custom adapters or naming policy, so JSON keys map to field
          // names as declared.
          val gson = GsonBuilder().create()
          return gson as T
        } else
        if (id.equals(9)) {
          val appContext = singletonCImpl.applicationContextModule.a
          Preconditions.b(appContext)
          return ConnectivityImpl(appContext) as T
        } else {
          // An id without a branch fails here. Adding a binding needs both a new branch and a
          // field that passes the matching id.
          throw AssertionError(id)
        }
      }
    }
  }

  internal class ActivityRetainedCBuilder internal constructor(
    val singletonCImpl: SingletonCImpl,
  ) : ActivityRetainedComponentBuilder {
    /**
     * Each call creates a new retained component, and all of them share the one singletonCImpl.
     */
    public override fun build(): ActivityRetainedComponent =
        ActivityRetainedCImpl(singletonCImpl)
  }

  internal class ActivityRetainedCImpl internal constructor(
    val singletonCImpl: SingletonCImpl,
  ) : EventGateApp_HiltComponents.ActivityRetainedC() {
    val activityRetainedCImpl: ActivityRetainedCImpl = this

    val provideActivityRetainedLifecycleProvider: Provider<ActivityRetainedLifecycle> =
        DoubleCheck.provider(SwitchingProvider<ActivityRetainedLifecycle>())

    public override fun activityComponentBuilder(): ActivityComponentBuilder =
        ActivityCBuilder(singletonCImpl, activityRetainedCImpl)

    public override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
        provideActivityRetainedLifecycleProvider.get()

    /**
     * Only one binding lives in this component, so no id is needed. DoubleCheck keeps one
     * RetainedLifecycleImpl per retained component.
     */
    class SwitchingProvider<T : Any> : Provider<T> {
      @Suppress("UNCHECKED_CAST")
      public override fun get(): T = RetainedLifecycleImpl() as T
    }
  }

  internal class ActivityCBuilder internal constructor(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : ActivityComponentBuilder {
    var activity: Activity? = null

    public override fun activity(activity: Activity): ActivityComponentBuilder {
       this.activity = checkNotNull(activity)
       return this
    }

    /**
     * Each call builds a new activity component on top of the shared singleton and retained
     * components.
     */
    public override fun build(): ActivityComponent {
       Preconditions.a(Activity::class.java, activity)
       return ActivityCImpl(singletonCImpl, activityRetainedCImpl)
    }
  }

  internal class ActivityCImpl internal constructor(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : EventGateApp_HiltComponents.ActivityC() {
    /**
     * The DAO comes from the singleton database provider, so every activity reads and writes the
     * same database.
     */
    private fun couponsDao(): CouponsDao {
       val database = singletonCImpl.couponsDatabaseProvider.get()
       val dao = database.couponsDao()
       Preconditions.b(dao)
       return dao
    }

    public override fun injectShopListActivity(activity: ShopListActivity) {
      injectShopListActivity2(activity)
    }

    public override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories.InternalFactoryFactory(getViewModelKeys(),
        ViewModelCBuilder(singletonCImpl, activityRetainedCImpl))

    /**
     * Each name must equal a key in getHiltViewModelMap character for character. Renaming or
     * moving a ViewModel class means updating both strings.
     */
    public override fun getViewModelKeys(): Set<String> {
      val builder = SetBuilder<String>()
      builder.add("jp.co.valvilio.orion.coupons.presentation.CouponsViewModel")
      builder.add("jp.co.valvilio.orion.alternateLogin.idsdk.IDSDKViewModel")
      builder.add("jp.co.valvilio.orion.alternateLogin.presentation.LoginViewModel")
      builder.add("jp.co.valvilio.orion.alternateLogin.presentation.RegisterPhoneNumberViewModel")
      builder.add("jp.co.valvilio.orion.resale.viewmodel.ResaleConfirmViewModel")
      builder.add("jp.co.valvilio.orion.resale.viewmodel.ResaleEditEmailViewModel")
      builder.add("jp.co.valvilio.orion.resale.viewmodel.ResaleEditNameViewModel")
      val contents = builder.a
      // Zero names give the empty set and one gives a singleton. The seven names here take the
      // last branch, where the HashSet also collapses any duplicate.
      return if (contents.isEmpty()) Collections.emptySet()
          else if (contents.size == 1) Collections.singleton(contents[0])
          else Collections.unmodifiableSet(HashSet(contents))
    }

    // Injectors for entry points that have no members to inject.
    public override fun injectFirstActivity() {}

    public override fun injectSecondActivity() {}

    public override fun injectThirdActivity() {}

    public override fun injectFourthActivity() {}

    public override fun injectFifthActivity() {}

    public override fun injectSixthActivity() {}

    /**
     * A fresh builder is returned each call, so state set on one builder never leaks into another
     * ViewModel component.
     */
    public override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
        ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)

    public override fun injectEighthActivity() {}

    public override fun injectNinthActivity() {}

    public override fun injectTenthActivity() {}

    public override fun injectEleventhActivity() {}

    public override fun injectTwelfthActivity() {}

    /**
     * Only couponsDao is assigned, and it must be in place before the activity reads that field.
     */
    private fun injectShopListActivity2(activity: ShopListActivity): ShopListActivity {
       activity.couponsDao = couponsDao()
       return activity
    }
  }

  internal class ViewModelCBuilder internal constructor(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : ViewModelComponentBuilder {
    /**
     * Both fields start null and are filled by the setters below before build() reads them.
     */
    var savedStateHandle: SavedStateHandle? = null

    var viewModelLifecycle: ViewModelLifecycle? = null

    public override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
       this.savedStateHandle = handle
       return this
    }

    public override fun viewModelLifecycle(viewModelLifecycle: RetainedLifecycleImpl):
        ViewModelComponentBuilder {
       this.viewModelLifecycle = viewModelLifecycle
       return this
    }

    public override fun build(): ViewModelComponent {
       Preconditions.a(SavedStateHandle::class.java, savedStateHandle)
       Preconditions.a(ViewModelLifecycle::class.java, viewModelLifecycle)
       // The !! throws NullPointerException if savedStateHandle(...) was not called before
       // build().
       return ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle!!)
    }
  }

  internal class ViewModelCImpl internal constructor(
    singletonCImpl: SingletonCImpl,
    activityRetainedCImpl: ActivityRetainedCImpl,
    val savedStateHandle: SavedStateHandle,
  ) : EventGateApp_HiltComponents.ViewModelC() {
    /**
     * These view model providers are not DoubleCheck-wrapped, so each get() constructs a new
     * ViewModel.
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

    @Suppress("UNCHECKED_CAST")
    public override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> {
      val builder = MapBuilder<String, Provider<out ViewModel>>()
      val contents = builder.a
      contents.put("jp.co.valvilio.orion.coupons.presentation.CouponsViewModel", couponsViewModelProvider)
      contents.put("jp.co.valvilio.orion.alternateLogin.idsdk.IDSDKViewModel", iDSDKViewModelProvider)
      contents.put("jp.co.valvilio.orion.alternateLogin.presentation.LoginViewModel", loginViewModelProvider)
      contents.put("jp.co.valvilio.orion.alternateLogin.presentation.RegisterPhoneNumberViewModel",
          registerPhoneNumberViewModelProvider)
      contents.put("jp.co.valvilio.orion.resale.viewmodel.ResaleConfirmViewModel", resaleConfirmViewModelProvider)
      contents.put("jp.co.valvilio.orion.resale.viewmodel.ResaleEditEmailViewModel",
          resaleEditEmailViewModelProvider)
      contents.put("jp.co.valvilio.orion.resale.viewmodel.ResaleEditNameViewModel", resaleEditNameViewModelProvider)
      // The cast widens Provider<out ViewModel> to Provider<ViewModel>. The map is unmodifiable,
      // so it cannot be used to insert a provider of another type.
      return (if (contents.isEmpty()) Collections.emptyMap<String, Provider<out ViewModel>>()
          else Collections.unmodifiableMap(contents)) as Map<String, Provider<ViewModel>>
    }

    class SwitchingProvider<T : Any> constructor(
      val singletonCImpl: SingletonCImpl,
      val viewModelCImpl: ViewModelCImpl,
      val id: Int,
    ) : Provider<T> {
      public override fun get(): T {
        if (id.equals(0)) {
          // The ViewModel gets this component's savedStateHandle, so the state it reads belongs to
          // this ViewModel component alone.
          val ticketRepository = singletonCImpl.ticketsRepositoryProvider.get()
          val fetchShopListUseCase = FetchShopListUseCaseImpl(ticketRepository)
          @Suppress("UNCHECKED_CAST") return CouponsViewModel(fetchShopListUseCase,
              viewModelCImpl.savedStateHandle) as T
        } else
        if (id.equals(1)) {
          @Suppress("UNCHECKED_CAST") return IDSDKViewModel() as T
        } else
        if (id.equals(2)) {
          val ticketRepository = singletonCImpl.ticketsRepositoryProvider.get()
          val loginUseCase = LoginUseCaseImpl(ticketRepository)
          @Suppress("UNCHECKED_CAST") return LoginViewModel(loginUseCase,
              viewModelCImpl.savedStateHandle) as T
        } else
        if (id.equals(3)) {
          // All four calls hand back the same TicketsRepository, because its provider is
          // DoubleCheck-wrapped. The four use cases therefore share one repository and its state.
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
          // The resale submit use case shares the singleton repository with the coupon and login
          // view models.
          val ticketRepository = singletonCImpl.ticketsRepositoryProvider.get()
          val resaleTicketSubmitUseCase = ResaleTicketSubmitUseCaseImpl(ticketRepository)
          @Suppress("UNCHECKED_CAST") return ResaleConfirmViewModel(resaleTicketSubmitUseCase) as
              T
        } else
        if (id.equals(5)) {
          // The validation use cases take no dependencies, so building these view models never
          // touches the network or database singletons.
          val resaleValidEmailUseCase = ResaleValidEmailUseCaseImpl()
          @Suppress("UNCHECKED_CAST") return ResaleEditEmailViewModel(resaleValidEmailUseCase) as T
        } else
        if (id.equals(6)) {
          val resaleValidNameUseCase = ResaleValidNameUseCaseImpl()
          @Suppress("UNCHECKED_CAST") return ResaleEditNameViewModel(resaleValidNameUseCase) as T
        } else {
          // An id without a branch fails here. Adding a ViewModel needs a branch, a provider field
          // with the matching id, a map entry and a key in getViewModelKeys.
          throw AssertionError(id)
        }
      }
    }
  }
}
