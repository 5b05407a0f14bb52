package app.audio

import analytics.AnalyticsManager
import app.sync.DeletePushTokenUseCase
import app.sync.RegisterPushToken
import app.sync.SyncProfileUseCase
import app.ui.support.EventBusHolder
import app.ui.support.MainDispatcher
import dk.dorvarel.database.AppDatabase
import dk.dorvarel.database.entities.ProfileEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.UUID
import java.util.concurrent.TimeUnit

class SessionController(
    private val prefs: UserPreferences,
    private val database: AppDatabase,
    private val deletePushToken: DeletePushTokenUseCase,
    private val addPushToken: RegisterPushToken
) : KoinComponent {

    sealed class HandleResult {
        object NoProfile : HandleResult()
        object NoSubscription : HandleResult()
        object LoggedIn : HandleResult()
    }

    sealed class LoginState {
        object LoggedOut : LoginState()
        data class LoggedIn(val user: ProfileEntity) : LoginState()
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others in this scope.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob() + MainDispatcher.get())
    private val analytics: AnalyticsManager by inject()
    private val syncProfileUseCase: SyncProfileUseCase by inject()

    init {
        scope.launch {
            // Through execute, so a failed sync (e.g. offline at start) is a Failure, not a crash.
            if (this@SessionController.isLoggedIn()) {
                syncProfileUseCase.execute(SyncProfileUseCase.NoParams)
            }
        }
    }

    fun isConsentGiven(): Boolean = prefs.isConsentGiven
    /**
     * Checks only the refresh token; fetchLoginState also requires a stored profile.
     */
    fun isLoggedIn(): Boolean = prefs.refreshToken.isNotEmpty()
    fun isTermsAccepted(): Boolean = prefs.isConsentGiven

    fun rotateSessionIdIfExpired() {
        // A new session id is issued once more than 20 seconds have passed since the stored timestamp
        if (System.currentTimeMillis() > prefs.sessionTimestamp + TimeUnit.SECONDS.toMillis(
                20L
            )
        ) {
            prefs.sessionId = UUID.randomUUID().toString()
        }
        // The analytics session starts whether or not the id rotated.
        analytics.startSession()
    }

    fun touchLastActive() {
        prefs.sessionTimestamp = System.currentTimeMillis()
        analytics.endSession()
    }

    fun logOut() {
        scope.launch {
            clearPushTokenAndLogout()
            // Emitted only after the cleanup has finished.
            EventBusHolder.resetEvent.emit(true)
        }
    }

    fun resetPushRegistration() {
        scope.launch {
            clearPushTokenAndLogout()
            EventBusHolder.resetEvent.emit(true)
        }
    }

    private suspend fun syncSession() {
        syncProfileUseCase.syncProfile(SyncProfileUseCase.NoParams)
    }

    private suspend fun clearPushTokenAndLogout() {
        // Through execute, so logging out offline still logs out.
        deletePushToken.execute(DeletePushTokenUseCase.Params)
        // Login state is read before the profile rows and preferences are wiped; afterwards it
        // would always be LoggedOut.
        fetchLoginState().let { state ->
            if (state is LoginState.LoggedIn) {
                analytics.trackEvent(AnalyticsManager.AnalyticsEvent.Logout(state.user.id))
            }
        }
        database.profileDao().deleteAll()
        prefs.clear()
        analytics.identifyUser()
    }

    suspend fun fetchLoginState(): LoginState {
        val profile = database.profileDao().getProfile()
        return if (prefs.refreshToken.isNotEmpty() && profile != null) {
            LoginState.LoggedIn(profile)
        } else {
            LoginState.LoggedOut
        }
    }

    /**
     * Tokens are stored before the login state is read, since fetchLoginState needs a non-empty
     * refresh token as well as a stored profile. Returns NoProfile when no profile exists, NoSubscription
     * when the subscription is inactive, LoggedIn after a full login.
     */
    suspend fun saveCredentials(accessToken: String, refreshToken: String): HandleResult {
        prefs.accessToken = accessToken
        prefs.refreshToken = refreshToken
        syncSession()
        val state = fetchLoginState()
        if (state !is LoginState.LoggedIn) {
            return HandleResult.NoProfile
        }
        // Tokens are blanked before the logout, so the fetchLoginState inside it reports LoggedOut
        // and no Logout event is tracked; only LoginNoSubscription is recorded.
        state.user.apply {
            if (!subscriptionIsActive) {
                prefs.accessToken = ""
                prefs.refreshToken = ""
                analytics.trackEvent(
                    AnalyticsManager.AnalyticsEvent.LoginNoSubscription(
                        mail,
                        id
                    )
                )
                clearPushTokenAndLogout()
                return HandleResult.NoSubscription
            }
        }
        addPushToken.registerPushToken(RegisterPushToken.Params)

        with(state.user) {
            analytics.trackEvent(AnalyticsManager.AnalyticsEvent.Login(mail, id))
        }
        return HandleResult.LoggedIn
    }
}
