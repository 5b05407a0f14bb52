/*
 * Keeps the application's most recently created, started or resumed activity, which the lifecycle
 * callbacks registered in the constructor record through setCurrentActivity. Pause, stop and
 * save-state events leave the reference as it is. Destroy clears it only when the destroyed
 * activity is the one being held.
 */
package app.ui.support

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker(application: Application) {
    /**
     * Stays null until the first lifecycle event after construction, because only activities that
     * pass through a callback afterwards are recorded.
     */
    var currentActivity: Activity? = null
        private set

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                setCurrentActivity(activity)
            }

            override fun onActivityPaused(activity: Activity) = Unit

            override fun onActivityStarted(activity: Activity) {
                setCurrentActivity(activity)
            }

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                setCurrentActivity(activity)
            }

            // Cleared on destroy so a destroyed activity is not kept referenced; another activity
            // in front stays.
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) setCurrentActivity(null)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }

    /**
     * This setter is public, so code outside the callbacks can also replace or clear the held
     * activity.
     */
    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity
    }
}
