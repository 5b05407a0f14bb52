package analytics

import dk.dorvarel.model.response.Article
import dk.dorvarel.model.response.ArticleTrackingParameter
import kotlin.reflect.KClass
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Fans every call except trackEvent out to each Tracker in the injected list, in list order;
 * trackEvent instead routes each part of an event to the single tracker whose runtime class it
 * names.
 */
class AnalyticsManager : KoinComponent {
    companion object {}

    /**
     * Each entry carries its own dimension id, and the code reads only that id, never the ordinal,
     * so declaration order has no effect on what is sent and entries can be reordered freely.
     */
    enum class CustomDimension(val dimension: Int) {
        USERTYPE(1),
        SOURCE(14),
        INF_PAGE_ID(12),
        INF_PAGE_TITLE(15),
        INF_PAGE_BYLINES(7),
        INF_PAGE_DESK(6),
        INF_PAGE_FEATURES_AUDIO(16),
        INF_PAGE_GENRE(17),
        INF_PAGE_PREMIUM(8),
        INF_PAGE_PUBLICATION_DATE(13),
        INF_PAGE_SERIES(10),
        INF_PAGE_STATS_CHARACTERS_RAW(18),
        INF_PAGE_TAXONOMY_KEYWORDS(9),
        INF_PAGE_TYPE(11),
        AUDIO_DURATION(19),
        AUDIO_LENGTH(20),
        FRONTPAGE_PLACEMENT(21),
    }

    /**
     * Resolved once via Koin when the manager is built, so the set of trackers is fixed from then
     * on and is shared by every method below.
     */
    private val trackers: List<Tracker> = getKoin().getAll<Tracker>()
        .toList()

    /**
     * Forwards the same consent flag to every tracker; whether tracking actually stops depends on
     * each tracker's setConsent.
     */
    fun setTrackingEnabled(enabled: Boolean) {
        with(trackers) {
            forEach { it.setConsent(enabled) }
        }
    }

    // Each event is handed only to the tracker whose class matches the event's type.
    fun trackEvent(
        event: AnalyticsEvent,
    ) {
        // Matching uses exact KClass equality, so a subclass of the named tracker never matches.
        // If no tracker of that class is registered the part is silently dropped, and if two are,
        // only the first gets it. Events built with an empty list, such as AudioNext, reach no
        // tracker at all.
        event.events.forEach { eventType ->
            trackers.firstOrNull { it::class == eventType.type }?.trackEvent(eventType)
        }
    }

    /**
     * Unlike trackEvent, this and the following methods call every tracker, with no filtering by
     * class.
     */
    fun trackMessageOpened(messageId: String) {
        trackers.forEach {
            it.trackMessageOpened(messageId)
        }
    }

    fun trackMessageReceived(messageId: String) {
        trackers.forEach {
            it.trackMessageReceived(messageId)
        }
    }

    fun setPushToken(token: String) {
        trackers.forEach {
            it.setPushToken(token)
        }
    }

    fun trackScreen(screen: Screen) {
        trackers.forEach {
            it.trackScreen(screen)
        }
    }

    /**
     * Maps the session start onto each tracker's onForeground; endSession mirrors it with
     * onBackground.
     */
    fun startSession() {
        trackers.forEach { it.onForeground() }
    }

    fun endSession() {
        trackers.forEach { it.onBackground() }
    }

    /**
     * Takes no arguments, so each tracker must work out the user identity on its own.
     */
    fun identifyUser() {
        trackers.forEach { it.identifyUser() }
    }

    /**
     * Each subclass builds its EventType list in its superclass constructor call from its own
     * properties, so the per-tracker payloads are fixed when the event is created.
     */
    sealed class AnalyticsEvent(val events: List<EventType>) {
        /**
         * Sends the same action name to two trackers; TealiumTracker gets the customer id and
         * email, while BloomreachTracker gets params left null.
         */
        data class Login(
            val customerEmail: String,
            val customerId: String
        ) : AnalyticsEvent(
                listOf(
                        EventType(
                                TealiumTracker::class,
                                "user_login",
                                params =
                                        TrackingParams.TealiumParams(
                                                mapOf(
                                                        "customer_id" to customerId,
                                                        "customer_email" to customerEmail,
                                                )
                                        )
                        ),
                        EventType(
                                BloomreachTracker::class,
                                "user_login"
                        ),
                )
        )

        /**
         * Unlike Login, this event goes only to TealiumTracker.
         */
        data class LoginNoSubscription(
            val customerEmail: String,
            val customerId: String
        ) : AnalyticsEvent(
                listOf(
                        EventType(
                                TealiumTracker::class,
                                "user_login_no_subscription",
                                params =
                                        TrackingParams.TealiumParams(
                                                mapOf(
                                                        "customer_id" to customerId,
                                                        "customer_email" to customerEmail,
                                                )
                                        )
                        ),
                )
        )

        /**
         * Only the customer id is sent, and only to TealiumTracker.
         */
        data class Logout(
            val customerId: String
        ) : AnalyticsEvent(
                listOf(
                        EventType(
                                TealiumTracker::class,
                                "user_logout",
                                params =
                                        TrackingParams.TealiumParams(
                                                mapOf(
                                                        "customer_id" to customerId
                                                )
                                        )
                        ),
                )
        )

        /**
         * Sends two dimensions to MatomoTracking. With no frontpage placement parameter, the pair
         * becomes 0 to "". Because mapOf keeps the last value for a repeated key, a placement
         * whose dimension is 12 (INF_PAGE_ID) is overwritten by the article id.
         */
        data class ClickArticle(
            val article: Article
        ) : AnalyticsEvent(
                listOf(
                        EventType(
                                MatomoTracking::class,
                                "click",
                                params =
                                        TrackingParams.MatomoParams(
                                                article.url,
                                                article.id,
                                                "article",
                                                mapOf(
                                                        (article.frontpagePlacementTrackingParameter?.matomoCustomDimension
                                                                ?: 0
                                                                ) to
                                                                (article.frontpagePlacementTrackingParameter?.matomoValue
                                                                        ?: ""),
                                                        CustomDimension.INF_PAGE_ID.dimension to article.id,
                                                ),
                                        )
                        ),
                )
        )

        /**
         * Not an AnalyticsEvent itself; it bundles article data for the audio events. Its duration
         * is the content's full length and is reported as audio_length.
         */
        data class ArticleContent(
            val contentId: String,
            val contentName: String,
            val category: String,
            val url: String,
            val contentType: String = "article",
            val duration: Int = 0,
            val trackingParameters: List<ArticleTrackingParameter>,
        ) {
            // Turns each tracking parameter into a dimension-to-value pair. Null keys are kept
            // because the map type allows them, and if two parameters share a dimension, the later
            // one wins.
            fun toMatomoDimensions(): Map<Int?, String?> {
                return trackingParameters.associate {
                    it.matomoCustomDimension to it.matomoValue
                }
            }

            fun toBloomreachParams(): Map<String, String> {
               if (Timber.treeCount > 0) {
                   Timber.d(null as Throwable?, "debug")
               }
                // Each value is rendered through getJsonTrackingValue().toString(); as with
                // associate in general, a repeated key keeps the last parameter's value.
                return trackingParameters.associate {
                    it.key to it.value.getJsonTrackingValue().toString()
                }
            }
        }

        /**
         * Goes only to TealiumTracker, with the boolean sent as the text "true" or "false".
         */
        data class AudioPlay(
            val customerId: String,
            val articleContent: ArticleContent,
            val isAudioPlayListContinue: Boolean,
        ) : AnalyticsEvent(
            listOf(
                EventType(
                    TealiumTracker::class,
                    "audio_play",
                    params =
                    TrackingParams.TealiumParams(
                        mapOf(
                            "url" to articleContent.url,
                            "category" to articleContent.category,
                            "customer_id" to customerId,
                            "content_type" to articleContent.contentType,
                            "content_name" to articleContent.contentName,
                            "content_id" to articleContent.contentId,
                            "audio_playlist_continue" to isAudioPlayListContinue.toString(),
                        )
                    )
                )
            )
        )

        /**
         * One pause fans out under three different action names: audio_stop for TealiumTracker,
         * audio_end for BloomreachTracker, and end (named audio_end) for MatomoTracking. The
         * duration argument is how much was played, and articleContent.duration is the total
         * length.
         */
        data class AudioPause(
            val customerId: String,
            val articleContent: ArticleContent,
            val duration: Int,
        ) : AnalyticsEvent(
                listOf(
                        EventType(
                                TealiumTracker::class,
                                "audio_stop",
                                params =
                                        TrackingParams.TealiumParams(
                                                mapOf(
                                                        "duration" to duration.toString(),
                                                        "url" to articleContent.url,
                                                        "category" to articleContent.category,
                                                        "customer_id" to customerId,
                                                        "content_type" to articleContent.contentType,
                                                        "content_name" to articleContent.contentName,
                                                        "content_id" to articleContent.contentId,
                                                )
                                        )
                        ),
                        EventType(
                                BloomreachTracker::class,
                                "audio_end",
                                params =
                                        TrackingParams.BloomreachParams(
                                                articleContent.toBloomreachParams() +
                                                        mapOf(
                                                                "audio_duration" to duration.toString(),
                                                                "audio_length" to articleContent.duration.toString(),
                                                        )
                                        )
                        ),
                        EventType(
                                MatomoTracking::class,
                                "end",
                                params =
                                        TrackingParams.MatomoParams(
                                                articleContent.url,
                                                "audio_end",
                                                "audio",
                                                articleContent.toMatomoDimensions() +
                                                        mapOf(
                                                                CustomDimension.AUDIO_DURATION.dimension to duration.toString(),
                                                                CustomDimension.AUDIO_LENGTH.dimension to articleContent.duration.toString(),
                                                        )
                                        )
                        ),
                )
        )

        /**
         * The empty list means trackEvent forwards nothing for this event; the same holds for
         * AudioPrevious, AudioSeek and AudioHeartbeat.
         */
        data class AudioNext(
            val customerId: String,
            val articleContent: ArticleContent,
        ) : AnalyticsEvent(listOf())

        data class AudioPrevious(
            val customerId: String,
            val articleContent: ArticleContent,
        ) : AnalyticsEvent(listOf())

        /**
         * Has the same shape as AudioPause, but played duration and length are both taken from
         * articleContent.duration, so a completed play reports them as equal.
         */
        data class AudioComplete(
            val customerId: String,
            val articleContent: ArticleContent,
        ) : AnalyticsEvent(
                listOf(
                        EventType(
                                TealiumTracker::class,
                                "audio_complete",
                                params =
                                        TrackingParams.TealiumParams(
                                                mapOf(
                                                        "duration" to articleContent.duration.toString(),
                                                        "url" to articleContent.url,
                                                        "category" to articleContent.category,
                                                        "customer_id" to customerId,
                                                        "content_type" to articleContent.contentType,
                                                        "content_name" to articleContent.contentName,
                                                        "content_id" to articleContent.contentId,
                                                )
                                        )
                        ),
                        EventType(
                                BloomreachTracker::class,
                                "audio_end",
                                params =
                                        TrackingParams.BloomreachParams(
                                                articleContent.toBloomreachParams() +
                                                        mapOf(
                                                                "audio_duration" to articleContent.duration.toString(),
                                                                "audio_length" to articleContent.duration.toString(),
                                                        )
                                        )
                        ),
                        EventType(
                                MatomoTracking::class,
                                "end",
                                params =
                                        TrackingParams.MatomoParams(
                                                articleContent.url,
                                                "audio_end",
                                                "audio",
                                                articleContent.toMatomoDimensions() +
                                                        mapOf(
                                                                CustomDimension.AUDIO_DURATION.dimension to articleContent.duration.toString(),
                                                                CustomDimension.AUDIO_LENGTH.dimension to articleContent.duration.toString(),
                                                        )
                                        )
                        ),
                )
        )

        data class AudioSeek(
            val customerId: String,
            val articleContent: ArticleContent,
        ) : AnalyticsEvent(listOf())

        /**
         * secondsSinceLast is held but not placed in any payload, because the event list is empty.
         */
        data class AudioHeartbeat(
            val customerId: String,
            val articleContent: ArticleContent,
            val secondsSinceLast: Int,
        ) : AnalyticsEvent(listOf())
    }

    /**
     * Each screen carries a fixed path that is passed unchanged to every tracker's trackScreen.
     */
    sealed class Screen(val path: String) {
        /**
         * The path is built from the id, so an articleId of "abc" gives "/articles/abc".
         */
        data class ArticleView(val articleId: String) : Screen("/articles/$articleId")

        object PlayerScreen : Screen("/player")

        object AudioFullscreenScreen : Screen("/audio")

        object OnboardingConsentScreen : Screen("/onboarding/consent")
        object PushScreen : Screen("/onboarding/push")

        object LoginScreen : Screen("/login")
        object ForgotPassword : Screen("/forgot-password")
        object ForgotPasswordVerify : Screen("/forgot-password/verify")

        object ConsentScreen : Screen("/consent")

        object Articles : Screen("/articles")
        /**
         * The object name and the path differ; trackers receive only the path "/profile".
         */
        object Menu : Screen("/profile")
    }

    /**
     * type must be the exact tracker class, because trackEvent compares it with ==. No event shown
     * here sets category, so it stays "" throughout.
     */
    data class EventType(
        val type: KClass<*>,
        val action: String,
        val category: String = "",
        val params: TrackingParams? = null
    )

    /**
     * Sealed, so each tracker can branch over the three parameter shapes exhaustively; the
     * TealiumParams and BloomreachParams maps have the same type and differ only by wrapper.
     */
    sealed class TrackingParams {
        /**
         * url and name come first; params maps Matomo custom dimension ids to values and may hold
         * null keys or values coming from toMatomoDimensions.
         */
        data class MatomoParams(
            val url: String,
            val name: String,
            val category: String,
            val params: Map<Int?, String?>
        ) : TrackingParams()

        data class TealiumParams(val params: Map<String, String>) : TrackingParams()
        data class BloomreachParams(val params: Map<String, String>) : TrackingParams()
    }
}
