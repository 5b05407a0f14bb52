package push

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

/**
 * The current push token; throws when it can't be had.
 */
suspend fun FirebaseMessaging.awaitFirebaseToken(): String = token.await()
