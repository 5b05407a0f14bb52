/*
 * Handles incoming Firebase Cloud Messaging messages and token refreshes. Each message goes to
 * Exponea first. Only when Exponea does not handle it is the message tracked through the analytics
 * manager. If it also carries a notification payload, it is shown as a system notification whose
 * tap opens MainActivity with the message extras plus title and body. A new token is passed to the
 * base class, to Exponea and to a PushTokenRegistrar resolved from Koin.
 */
package dk.dorvarel.managers

import dk.dorvarel.R
import app.sync.PushTokenParams
import app.sync.PushTokenRegistrar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import analytics.AnalyticsManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.exponea.sdk.Exponea
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dk.dorvarel.MainActivity
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

class FirebaseNotificationService : FirebaseMessagingService(), KoinComponent {

	/**
	 * Resolved from Koin on first access, not when the service is constructed.
	 */
	private val analyticsManager : AnalyticsManager by lazy(KoinPlatformTools.defaultLazyMode()) {
		getKoin().get<AnalyticsManager>()
	}

	override fun onMessageReceived(remoteMessage : RemoteMessage) {
		val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		// exponea
		if (!Exponea.handleRemoteMessage(applicationContext, remoteMessage.data, notificationManager)) {
			val intent = Intent(this, MainActivity::class.java)
			intent.putExtras(remoteMessage.toIntent())
			// A message without an id is tracked with an empty string.
			analyticsManager.trackMessageReceived(remoteMessage.messageId ?: "")

			// Data-only messages have no notification part, so they are tracked but nothing is
			// displayed.
			remoteMessage.notification?.let { notification ->
				val title = notification.title
				val body = notification.body
				intent.putExtra("body", body)
				intent.putExtra("title", title)

				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras
				// are replaced by those of the latest message.
				val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
				val channelID = getString(R.string.notification_channel_id)
				val bitmap = BitmapFactory.decodeResource(resources, R.drawable.notification_large_icon)
				val builder = NotificationCompat.Builder(this, channelID)
						.setLargeIcon(bitmap)
						.setSmallIcon(R.drawable.ic_notification)
						.setColor(ContextCompat.getColor(this, R.color.notification_color))
						.setContentTitle(title)
						.setContentText(body)
						.setStyle(NotificationCompat.BigTextStyle().also {
								it.bigText(body)
								it.setBigContentTitle(title)
							})
						.setAutoCancel(true)
						.setDefaults(3)
						.setContentIntent(pendingIntent)

				// Creating a channel whose id already exists does not add a second one; the id
				// doubles as the channel's visible name.
				notificationManager.createNotificationChannel(NotificationChannel(channelID, channelID, NotificationManager.IMPORTANCE_DEFAULT))
				// The fixed id 0 makes each new notification replace the one still shown.
				notificationManager.notify(0, builder.build())
			}
		}
	}

	override fun onNewToken(token : String) {
		super.onNewToken(token)
		// The new token is forwarded to Exponea as well as the base class.
		// It also replaces the old token at the API.
		Exponea.handleNewToken(applicationContext, token)
		// Runs on Dispatchers.IO, so the callback returns without waiting for the registration.
		CoroutineScope(Dispatchers.IO).launch { getKoin().get<PushTokenRegistrar>().execute(PushTokenParams) }
	}

	companion object
}
