/*
 * Stores app settings (auth and push tokens, onboarding, session, consent and push-prompt
 * bookkeeping) in a SharedPreferences instance through Kotlin property delegates. Each property is
 * bound to one fixed key and holds no value of its own, so every read goes to prefs with a default
 * and every write runs edit().put…().apply(). The delegates reach the store only through thisRef,
 * so one delegate class serves any number of properties. clear() resets a chosen subset back to
 * its defaults.
 */
package app.audio

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.core.component.KoinComponent

class UserPreferences(preferences: SharedPreferences) {

    /**
     * Private, yet the nested delegate classes can still read it through thisRef because Kotlin
     * lets nested classes see the outer class's private members.
     */
    private val prefs: SharedPreferences = preferences

    /**
     * Reads return the given default ("" here) until the key has been written.
     */
    var accessToken by PrefDelegate.StringDelegate("INFORMATION_ACCESS_TOKEN", "")
    var refreshToken by PrefDelegate.StringDelegate("INFORMATION_REFRESH_TOKEN", "")
    var pushToken by PrefDelegate.StringDelegate("INFORMATION_PUSH_TOKEN", "")
    var isOnboardingCompleted by PrefDelegate.BooleanDelegate("INFORMATION_DID_COMPLETE_ONBOARDING", false)
    var sessionId by PrefDelegate.StringDelegate("INFORMATION_SESSION_ID", "")
    var sessionTimestamp by PrefDelegate.LongDelegate("INFORMATION_SESSION_TIMESTAMP", 0L)

    // Consent GDPR/DSGVO
    var isStatisticalCookiesEnabled by PrefDelegate.BooleanDelegate("INFORMATION_IS_STATISTICAL_COOKIES_ENABLED", false)
    var isFunctionalCookiesEnabled by PrefDelegate.BooleanDelegate("INFORMATION_IS_FUNCTIONAL_COOKIES_ENABLED", false)

    var isConsentGiven by PrefDelegate.BooleanDelegate("INFORMATION_IS_CONSENT_GIVEN", false)
    var consentAcceptedDateInMillis by PrefDelegate.LongDelegate("INFORMATION_CONSENT_ACCEPTED_DATE_IN_MILLIS", 0L)
    var pushNotificationLastAsked by PrefDelegate.LongDelegate("INFORMATION_NOTIFICATION_LAST_ASKED", 0L)
    var pushNotificationAskedCount by PrefDelegate.LongDelegate("INFORMATION_NOTIFICATION_ASKED_COUNT", 0L)
    var hasSeenUpdatedPushInfoDialog by PrefDelegate.BooleanDelegate("INFORMATION_HAS_SEEN_UPDATED_PUSH_DIALOG", false)
    /**
     * Nullable: reads give null until the first non-null write, so "never asked" can be told apart
     * from false.
     */
    var seenNativePushNotificationDialog by NullableDelegate.NullableBooleanDelegate("INFORMATION_SEEN_NATIVE_PUSH_NOTIFICATION_DIALOG", null)
    var consentVersion by PrefDelegate.IntDelegate("INFORMATION_CONSENT_VERSION", 0)

    /**
     * Each assignment is a separate edit and apply. sessionId, sessionTimestamp,
     * hasSeenUpdatedPushInfoDialog and seenNativePushNotificationDialog keep their values.
     */
    fun clear() {
        accessToken = ""
        refreshToken = ""
        isOnboardingCompleted = false

        pushToken = ""
        isStatisticalCookiesEnabled = false
        isFunctionalCookiesEnabled = false
        isConsentGiven = false
        consentAcceptedDateInMillis = 0
        consentVersion = 0

        pushNotificationLastAsked = 0
        pushNotificationAskedCount = 0
    }

    /**
     * The base class holds the key and default, and each subclass fixes T to one SharedPreferences
     * value type. Reading a key that was stored with a different type makes the getter throw
     * ClassCastException.
     */
    private sealed class PrefDelegate<T>(protected val key: String, protected val defaultValue: T) :
        ReadWriteProperty<UserPreferences, T> {

        class StringDelegate(key: String, defaultValue: String) :
            PrefDelegate<String>(key, defaultValue) {

            override fun getValue(thisRef: UserPreferences, property: KProperty<*>): String {
                // The elvis turns a null from the platform getString call into "", which keeps the
                // property non-null.
                return thisRef.prefs.getString(key, defaultValue) ?: ""
            }

            override fun setValue(thisRef: UserPreferences, property: KProperty<*>, value: String) {
                // apply() updates the in-memory map at once and writes to disk in the background,
                // so a get right after this sees the new value.
                thisRef.prefs.edit().putString(key, value).apply()
            }
        }

        class BooleanDelegate(key: String, defaultValue: Boolean) :
            PrefDelegate<Boolean>(key, defaultValue) {

            override fun getValue(thisRef: UserPreferences, property: KProperty<*>): Boolean {
                return thisRef.prefs.getBoolean(key, defaultValue)
            }

            override fun setValue(thisRef: UserPreferences, property: KProperty<*>, value: Boolean) {
                thisRef.prefs.edit().putBoolean(key, value).apply()
            }
        }

        class IntDelegate(key: String, defaultValue: Int) :
            PrefDelegate<Int>(key, defaultValue) {

            override fun getValue(thisRef: UserPreferences, property: KProperty<*>): Int {
                return thisRef.prefs.getInt(key, defaultValue)
            }

            override fun setValue(thisRef: UserPreferences, property: KProperty<*>, value: Int) {
                thisRef.prefs.edit().putInt(key, value).apply()
            }
        }

        class LongDelegate(key: String, defaultValue: Long) :
            PrefDelegate<Long>(key, defaultValue) {

            override fun getValue(thisRef: UserPreferences, property: KProperty<*>): Long {
                return thisRef.prefs.getLong(key, defaultValue)
            }

            override fun setValue(thisRef: UserPreferences, property: KProperty<*>, value: Long) {
                thisRef.prefs.edit().putLong(key, value).apply()
            }
        }
    }

    private sealed class NullableDelegate<T>(protected val key: String, protected val defaultValue: T?):
        ReadWriteProperty<UserPreferences, T?>, KoinComponent {

        class NullableBooleanDelegate(key: String, defaultValue: Boolean?) :
            NullableDelegate<Boolean>(key, defaultValue) {

                // Returns null while the key has never been written
                override fun getValue(thisRef: UserPreferences, property: KProperty<*>): Boolean? {
                    // contains() is checked first because getBoolean alone cannot tell a missing
                    // key from a default; for example, an unwritten key gives null here instead of
                    // false.
                    return if (thisRef.prefs.contains(key)) {
                        thisRef.prefs.getBoolean(key, false)
                    } else {
                        null
                    }
                }

                override fun setValue(thisRef: UserPreferences, property: KProperty<*>, value: Boolean?) {
                    // A null assignment is ignored rather than removing the key, so once a Boolean
                    // is stored this property can no longer read back as null.
                    if (value != null) {
                        thisRef.prefs.edit().putBoolean(key, value).apply()
                    }
                }
        }
    }
}
