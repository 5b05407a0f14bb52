package app.audio

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.BundleCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import timber.log.Timber

/**
 * Starts the SMS User Consent flow and waits for the user's consent.
 * When the user grants consent, the OTP is parsed and passed to [onSmsReceived].
 *
 * @param otpLength  Number of digits expected in the OTP (default: 6).
 * @param onSmsReceived  Callback with the full SMS message and the extracted OTP code on consent granted.
 */
@Composable
fun SmsRetrieverUserConsentBroadcast(
    otpLength: Int = 6,
    onSmsReceived: (smsMessage: String, smsCode: String) -> Unit
) {
    val context = LocalContext.current
    // True once the consent flow has started. The SMS receiver is registered only while this is
    // true.
    val smsConsentStarted = remember { mutableStateOf(false) }

    // Start SMS Retriever's user consent flow as soon as this composable appears
    LaunchedEffect(Unit) {
        Timber.i("Initializing Sms Retriever client")
        // A null sender accepts a message from any number. With no failure listener, a failed
        // start leaves the receiver unregistered.
        SmsRetriever.getClient(context).startSmsUserConsent(null).addOnSuccessListener {
            Timber.i("SmsRetriever started successfully")
            smsConsentStarted.value = true
        }
    }

    val smsConsentLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                result.data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { smsMessage ->
                    Timber.i("Sms received")
                    // "Code 123456, valid 10 min" with otpLength 6 gives "123456". A message with
                    // no such code passes nothing on; the user can type it.
                    val smsCode = extractOtpCode(smsMessage, otpLength) ?: return@let
                    Timber.i("Verification code parsed")
                    onSmsReceived(smsMessage, smsCode)
                }
                // Turning this off removes the receiver from composition, which unregisters it.
                // This only happens on RESULT_OK.
                smsConsentStarted.value = false
            } else {
                Timber.i("Consent denied. User can type OTC manually.")
            }
        }
    )

    if (smsConsentStarted.value) {
        SystemBroadcastReceiver(
            systemAction = SmsRetriever.SMS_RETRIEVED_ACTION
        ) { intent ->
            if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return@SystemBroadcastReceiver

            // Obtain the retriever status from the intent's extras
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // A broadcast without a consent intent is ignored and the receiver stays
                    // registered.
                    val consentIntent = BundleCompat.getParcelable(
                        extras,
                        SmsRetriever.EXTRA_CONSENT_INTENT,
                        Intent::class.java
                    ) ?: return@SystemBroadcastReceiver
                    try {
                        // Opens the system consent screen. The user's choice comes back through
                        // smsConsentLauncher.
                        smsConsentLauncher.launch(consentIntent)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e, "Activity Not found for SMS consent API")
                    }
                }
                // Other status codes are dropped. A timeout is only logged and the receiver
                // remains active.
                CommonStatusCodes.TIMEOUT -> Timber.i("Timeout in sms verification receiver")
            }
        }
    }
}

/**
 * Registers a BroadcastReceiver for the given [systemAction].
 *
 * When [systemAction] is changed, the previous receiver is automatically
 * unregistered and a new receiver is registered.
 *
 * @param systemAction  Android system broadcast action (e.g. `Intent.ACTION_TIME_TICK`).
 * @param onSystemEvent   Lambda invoked with the received [Intent].
 */
@Composable
fun SystemBroadcastReceiver(systemAction: String, onSystemEvent: (intent: Intent?) -> Unit) {
    val context = LocalContext.current
    // Lets the receiver call the latest lambda without re-registering on every recomposition.
    val eventListener = rememberUpdatedState<(Intent?) -> Unit>(onSystemEvent)

    DisposableEffect(context, systemAction) {
        val intentFilter = IntentFilter(systemAction)
        val receiver: SystemEventReceiver = SystemEventReceiver(eventListener = eventListener)
        // Only broadcasters holding SmsRetriever.SEND_PERMISSION can reach this receiver for SMS
        // retrieval.
        val broadcastPermission: String? =
            if (systemAction == SmsRetriever.SMS_RETRIEVED_ACTION) SmsRetriever.SEND_PERMISSION else null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Exported because the broadcast is sent from another app.
            context.registerReceiver(receiver, intentFilter, broadcastPermission, null, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, intentFilter, broadcastPermission, null)
        }
        object: DisposableEffectResult {
            override fun dispose() {
                context.unregisterReceiver(receiver)
            }
        }
    }

}

/**
 * The first run of exactly otpLength digits, or null when the message holds none.
 */
fun extractOtpCode(sms: String, otpLength: Int): String? = Regex("(?<!\\d)\\d{$otpLength}(?!\\d)").find(sms)?.value
