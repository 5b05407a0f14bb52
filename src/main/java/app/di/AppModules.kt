/*
 * Builds the app's Koin dependency graph: initialize starts Koin with the application context and
 * a WorkManager factory, then loads seven modules in a fixed order. The network module turns one
 * Moshi and one OkHttpClient into two Retrofit instances told apart by named qualifiers, and the
 * API interfaces are created from those. The data module holds platform and SDK singletons next to
 * app services built by constructor injection, and the analytics module registers several trackers
 * under the shared Tracker type. Singletons are built on their first get unless marked
 * createdAtStart, while use cases and view models are factories that make a new instance on each
 * request.
 */
package app.di

import forgotpassword.ForgotPasswordScreenModel

import app.listen.ListenViewModel

import alvovio.PlayerViewModel

import app.article.layout.ReadContentViewModel

import app.sync.ForgotPasswordUseCase
import app.sync.GetArticleUseCase
import app.sync.GetShareLinkUseCase
import app.sync.GetListenContentUseCase
import app.sync.GetPodcastEpisodesUseCase
import app.sync.GetPodcastsUseCase
import app.sync.GetProfileUseCase
import app.sync.GetReadContentUseCase
import app.sync.LoginUseCase
import app.sync.VerifyCodeUseCase
import app.sync.PushTokenRegistrar
import app.sync.DeletePushTokenUseCase
import app.sync.RegisterPushToken
import app.sync.SyncProfileUseCase

import app.ui.support.ApiService
import app.ui.support.ActivityTracker
import app.ui.support.QueueRepository

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

import dk.dorvarel.ApplicationController
import dk.dorvarel.R
import dk.dorvarel.database.AppDatabase
import dk.dorvarel.database.util.TrackingValueAdapter
import dk.dorvarel.model.response.ArticleLayout
import dk.dorvarel.model.response.SectionType
import dk.dorvarel.network.JavaDateAdapter

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import app.audio.QueueManager
import app.audio.StringProvider
import app.audio.UserPreferences
import app.audio.SessionController
import app.audio.ConsentManager
import app.audio.NotificationPermissionRequester
import app.audio.PushPermissionHandler
import app.audio.AppUpdateChecker
import app.audio.AnalyticsHelper
import app.audio.AudioPlaybackController
import app.audio.DeepLinkHandler
import app.audio.AudioItemMapper

import analytics.BloomreachTracker
import analytics.Tracker
import analytics.MatomoTracking
import analytics.TealiumTracker
import analytics.AnalyticsManager

import net.brimeza.AuthHeaderInterceptor
import net.brimeza.TokenRefreshAuthenticator
import net.brimeza.AuthApi
import net.brimeza.AdaptTrackingApi

import app.time.TimeProvider
import app.consent.ConsentViewModel
import app.consentfactory.ConsentViewModelFactory
import app.forgotpassword.ForgotPasswordCodeViewModel
import app.login.LoginViewModel
import zensaza.ZensaZaViewModel
import app.article.ArticlePlayerViewModel
import welvotor.WelvoTorViewModel
import screen.nosubscription.NoSubscriptionScreenModel
import R7.WebviewScreenModel
import tallerex.TalleRexViewModel
import ralrenix.PodcastListViewModel
import podcasts.PodcastRepository
import app.screens.profile.ProfileViewModel
import syncmanager.SyncManager
import device.DeviceInfo

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.tealium.collectdispatcher.Collect
import com.tealium.core.Dispatchers
import com.tealium.core.Environment
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig
import org.matomo.sdk.Matomo
import org.matomo.sdk.TrackerBuilder
import coil.ImageLoader
import androidx.room.Room
import converters.TrackingParametersConverter
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import permissions.PermissionsController

/**
 * Every member except initialize is private, so starting Koin is the only way callers can use this
 * object.
 */
object AppModules {

    // Function to create and configure the module
    private fun createUtilityModule() = module {
        configureUtilityModule()
    }

    /**
     * The body is empty, so the utility module registers no definitions; the same holds for the
     * empty module.
     */
    private fun Module.configureUtilityModule() {
    }

    private fun createNetworkModule() = module {
        configureNetworkModule()
    }

    private fun Module.configureNetworkModule() {

        // The qualifier picks the InformationAPI Retrofit out of the two named Retrofit
        // singletons, since a Retrofit request without a qualifier would match neither of them.
        single<ApiService> { ApiService(get(named("InformationAPI"))) }


        single<Moshi> { provideMoshi() }
        single<OkHttpClient>() { provideHttpClient() }

        single<Retrofit>(named("InformationAPI")) { provideInformationApi() }

        single<Retrofit>(named("AdaptTrackingAPI")) { provideTrackingApi() }

        single<AuthApi> { provideInformationApiService() }
        single<AdaptTrackingApi> { provideAdaptTrackingService() }

    }

    /**
     * Adapters added with add are checked in order before those added with addLast, so the date,
     * tracking and enum adapters take precedence over the reflective KotlinJsonAdapterFactory.
     */
    private fun provideMoshi(): Moshi {
        // withUnknownFallback makes a JSON value with no matching enum constant decode to UNKNOWN
        // instead of failing the whole response.
        return Moshi.Builder()
            .add(JavaDateAdapter())
            .add(TrackingValueAdapter())
            .add(
                ArticleLayout::class.java,
                EnumJsonAdapter.create(ArticleLayout::class.java)
                    .withUnknownFallback(ArticleLayout.UNKNOWN)

            )
            .add(
                SectionType::class.java,
                EnumJsonAdapter.create(SectionType::class.java)
                    .withUnknownFallback(SectionType.UNKNOWN)
            )
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * The Scope receiver lets get() resolve from Koin; both calls return the one UserPreferences
     * singleton, so the interceptor and the authenticator read the same state.
     */
    private fun Scope.provideHttpClient(): OkHttpClient {
        // Interceptors run in the order they are added, and OkHttp consults the authenticator only
        // when a response comes back 401 Unauthorized.
        return OkHttpClient.Builder()
            .addInterceptor(
                AuthHeaderInterceptor(get<UserPreferences>())

            )
            .authenticator(
                TokenRefreshAuthenticator(get<UserPreferences>())
            )
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // At NONE the logging interceptor passes requests and responses through
                    // without writing anything.
                    level = HttpLoggingInterceptor.Level.NONE
                }
            ).build()
    }

    /**
     * A JVM system property can override the base URL, and the literal is used otherwise; Retrofit
     * rejects a base URL that does not end in a slash.
     */
    private  fun Scope.provideInformationApi(): Retrofit{
        return Retrofit.Builder()
            .baseUrl(System.getProperty("dorvarel.api.url", "https://news-api.example/api/"))
            .client(get<OkHttpClient>())
            .addConverterFactory(

                MoshiConverterFactory.create(get<Moshi>()),
            )
            .build()
    }

    /**
     * This Retrofit shares the same OkHttpClient singleton, so tracking requests also go through
     * the auth interceptor and the authenticator.
     */
    private  fun Scope.provideTrackingApi(): Retrofit{
        return Retrofit.Builder()
            .baseUrl("https://tracking.example/")
            .client(get<OkHttpClient>())
            .addConverterFactory(

                MoshiConverterFactory.create(get<Moshi>()),
            )
            .build()
    }

    /**
     * create builds a proxy implementation of the interface whose calls go through the
     * InformationAPI Retrofit's client and converter.
     */
    private fun Scope.provideInformationApiService(): AuthApi {
        return get<Retrofit>(named("InformationAPI")).create(AuthApi::class.java)
    }

    /**
     * Tracking calls use the AdaptTrackingAPI Retrofit, so their paths resolve against the
     * tracking base URL.
     */
    private  fun Scope.provideAdaptTrackingService(): AdaptTrackingApi {
        return get<Retrofit>(named("AdaptTrackingAPI")).create(AdaptTrackingApi::class.java)
    }



    /**
     * startKoin throws if Koin has already been started in the process, so initialize must run
     * only once.
     */
    fun initialize(application: ApplicationController){
        startKoin {
            configureKoin(application, this)
        }
    }

    private fun configureKoin(
        application: ApplicationController,
        koinApplication: KoinApplication
    ) {
        // The application context stays valid for the whole process and is what every
        // get<Context>() in the providers receives.
        val appContext = application.applicationContext
        koinApplication.androidContext(appContext)
        // This registers Koin's worker factory so WorkManager workers can be built with injected
        // dependencies.
        koinApplication.workManagerFactory()

        // Definitions of the same type in a later module replace earlier ones. TealiumTracker is
        // declared in both the data and analytics modules, and the analytics one wins because it comes
        // later.
        val modules = listOf(
            createUseCaseModule(),
            createNetworkModule(),
            createDataModule(application),
            createRepositoryModule(),
            createAnalyticsModule(application),
            createEmptyModule(),
            createUtilityModule()
        )

        // Koin loads the list in order, so for duplicate definitions the later module's entry is
        // the one that stays.
        koinApplication.modules(modules)
    }

    private fun createEmptyModule() = module {
        configureEmptyModule()
    }

    private fun Module.configureEmptyModule() {
    }


    private fun createRepositoryModule() = module {
        configureRepositoryModule()
    }


    private fun Module.configureRepositoryModule() {

        // Each of these factories builds a new instance on every get, so view models and helpers
        // such as PodcastRepository or SyncManager are never shared between consumers.
        factoryOf(::TimeProvider)
        factoryOf(::LoginViewModel)
        factoryOf(::ConsentViewModel)
        factoryOf(::ProfileViewModel)
        factoryOf(::ForgotPasswordScreenModel)
        factoryOf(::ForgotPasswordCodeViewModel)
        factoryOf(::ReadContentViewModel)
        factoryOf(::ListenViewModel)
        factoryOf(::ConsentViewModelFactory)
        factoryOf(::TalleRexViewModel)
        factoryOf(::PlayerViewModel)
        factoryOf(::ArticlePlayerViewModel)
        factoryOf(::WelvoTorViewModel)
        factoryOf(::NoSubscriptionScreenModel)
        factoryOf(::WebviewScreenModel)
        factoryOf(::SyncManager)
        factoryOf(::ZensaZaViewModel)
        factoryOf(::PodcastListViewModel)
        factoryOf(::PodcastRepository)
        factoryOf(::DeviceInfo)
    }

    private fun createUseCaseModule() : Module{
        return module {
          configureUseCaseModule()
        }

    }


    private fun Module.configureUseCaseModule() {
        // Use cases are factories too; their constructor parameters are filled by type from the
        // singletons in the data and network modules.
        factoryOf(::LoginUseCase)
        factoryOf(::ForgotPasswordUseCase)
        factoryOf(::VerifyCodeUseCase)
        factoryOf(::GetProfileUseCase)
        factoryOf(::GetReadContentUseCase)
        factoryOf(::GetListenContentUseCase)
        factoryOf(::GetArticleUseCase)
        factoryOf(::GetShareLinkUseCase)
        factoryOf(::RegisterPushToken)
        factoryOf(::PushTokenRegistrar)
        factoryOf(::DeletePushTokenUseCase)
        factoryOf(::SyncProfileUseCase)
        factoryOf(::GetPodcastsUseCase)
        factoryOf(::GetPodcastEpisodesUseCase)
    }

    private fun createDataModule(application: ApplicationController): Module{
        return module {
            configureDataModule(application)
        }
    }

    private fun Module.configureDataModule(application: ApplicationController){
        // createdAtStart makes Koin build this instance when startKoin finishes, not on first use.
        single<ActivityTracker>(createdAtStart = true){provideActivityTracker(application)}
        // The returned SharedPreferences is the default file that UserPreferences and other
        // constructor-injected classes receive.
        single<SharedPreferences> { provideSharedPreferences() }


        singleOf(::UserPreferences)

        // Provide ImageLoader
        single<ImageLoader> { provideImageLoader() }


        // Tealium.create registers the instance under the given name with the Collect dispatcher
        // as its only dispatcher.
        single<Tealium> { provideTealium(application) }
        // For remote config
        single<FirebaseRemoteConfig> { provideRemoteConfig() }

        singleOf(::StringProvider)

        singleOf(::SessionController)

        singleOf(::ConsentManager)

        singleOf(::PermissionsController)

        singleOf(::NotificationPermissionRequester)

        singleOf(::PushPermissionHandler)

        singleOf(::AppUpdateChecker)

        // The Firebase getInstance calls return the default app's shared instances; Koin only
        // caches the reference.
        single<AppUpdateManager> { provideAppUpdateManager() }
        single<FirebaseCrashlytics> { provideCrashlytics() }
        single<FirebaseAnalytics> { provideFirebaseAnalytics() }
        single<FirebaseMessaging> { provideFirebaseMessaging() }
        // For analytics
        singleOf(::AnalyticsHelper)
        singleOf(::AudioPlaybackController)
        // WorkManager.getInstance needs the Context that androidContext set in configureKoin.
        single<WorkManager> { provideWorkManager() }
        singleOf(::DeepLinkHandler)
        singleOf(::TealiumTracker)
        single<ContentResolver> { provideContentResolver() }
        singleOf(::AudioItemMapper)
        // QueueManager is eager like ActivityTracker, so its dependencies are also resolved during
        // startKoin.
        single<QueueManager>(createdAtStart = true) { provideQueueManager() }
        singleOf(::QueueRepository)
        // The database is built lazily, so the Room builder and its converter run on the first
        // get<AppDatabase>().
        single<AppDatabase> { provideDatabase() }
    }

    private fun Scope.provideImageLoader(): ImageLoader{
        return ImageLoader.Builder(get<Context>())
            .build()
    }

    /**
     * The config ties the instance to the application, the "main" profile and the PROD
     * environment.
     */
    private  fun provideTealium(application: ApplicationController): Tealium {
        val config = TealiumConfig(
            application,
            "YOUR_TEALIUM_ACCOUNT",
            "main",
            Environment.PROD,
            "YOUR_DATA_SOURCE_ID",
            dispatchers = mutableSetOf(Dispatchers.Collect)
        )

        return Tealium.create(
            "tealium_instance",
            config
        )
    }

    /**
     * Both setters start asynchronous tasks that are not awaited, so the provider returns before
     * the defaults are applied. A fetch interval of 60 means fetches within 60 seconds of the last
     * one are served from the cached values.
     */
    private  fun provideRemoteConfig(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance().apply {
            val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(60).build()
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    /**
     * AppUpdateManagerFactory.create builds the manager from the Koin-provided Context.
     */
    private fun Scope.provideAppUpdateManager(): AppUpdateManager {
        return AppUpdateManagerFactory.create(get<Context>())
    }

    private  fun provideCrashlytics(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }

     private  fun Scope.provideFirebaseAnalytics(): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(get<Context>())
    }

    private  fun provideFirebaseMessaging(): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }

    /**
     * This resolves the Context from Koin rather than taking the application directly, as the
     * other Scope providers do.
     */
    private  fun Scope.provideWorkManager(): WorkManager {
        return WorkManager.getInstance(get<Context>())
    }

     /**
      * The ContentResolver comes from the application context, so consumers do not need to hold a
      * Context.
      */
     private  fun Scope.provideContentResolver(): ContentResolver {
        return get<Context>().contentResolver
    }

     /**
      * Named arguments are used, and each get() resolves by the type of that QueueManager
      * constructor parameter.
      */
     private  fun Scope.provideQueueManager(): QueueManager {
        return QueueManager(queuePersistor = get(), audioItemMapper = get())
    }

    /**
     * The converter's constructor argument is resolved by its parameter type from the graph.
     */
    private  fun Scope.provideDatabase(): AppDatabase{
        // Changing the file name opens a new, empty database. addTypeConverter passes a ready
        // instance because TrackingParametersConverter takes a constructor argument that Room cannot supply.
        return Room.databaseBuilder(get<Context>(), AppDatabase::class.java, "information-db")
            .addTypeConverter(TrackingParametersConverter(get()))
            .build()
    }


    /**
     * ActivityTracker receives the application object itself, not just its context.
     */
    private  fun provideActivityTracker(application: ApplicationController): ActivityTracker {
        return ActivityTracker(application)
    }


    /**
     * getDefaultSharedPreferences opens the package's default preferences file, so every caller
     * shares the same stored values.
     */
    private  fun Scope.provideSharedPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(get<Context>())
    }
    // Function to create and configure the module
    private fun createAnalyticsModule(application: ApplicationController) = module {
        // This module comes after the data module in configureKoin's list, which is what lets its
        // TealiumTracker definition replace the earlier one.
        configureAnalyticsModule(application)
    }

    private fun Module.configureAnalyticsModule(application: ApplicationController) {
        // Provider for Matomo tracker
        single<org.matomo.sdk.Tracker> {
            // The Matomo SDK tracker is a singleton, so MatomoTracking and any other consumer
            // share a single tracker.
            provideMatomoTracker(application)
        }

        // Provider for Tealium tracker
        singleOf(::TealiumTracker) bind Tracker::class

        // bind also registers the instance under Tracker, so it can be resolved by that interface
        // as well as by its own class.
        singleOf(::BloomreachTracker) bind Tracker::class

        singleOf(::MatomoTracking) bind Tracker::class

        // AnalyticsManager's constructor parameters are resolved from the graph, which includes
        // the trackers registered above.
        singleOf(::AnalyticsManager)
    }

    private fun provideMatomoTracker(application: ApplicationController): org.matomo.sdk.Tracker {
        // The second argument to createDefault is the Matomo site ID that the tracker reports
        // under.
        return TrackerBuilder.createDefault(
            "https://stats.example/matomo.php",
            1
        ).build(Matomo.getInstance(application))
    }

}
