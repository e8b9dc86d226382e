/*
 * Tracks live activities by hashCode in a set and reports app launch and app exit from them. A
 * launch is reported when a lifecycle callback arrives while the set is empty. An exit is reported
 * when a stop leaves the set empty, and that exit also lets the next launch be reported. The
 * launched flag keeps launch reporting to once per launch–exit cycle. The configChanging flag lets
 * one stop during a configuration change pass without an exit.
 */
package app.crash

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.modules.common.SystemEvent

/**
 * Tracks activity lifecycles to report app launch and app exit events.
 */
class LifecycleTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * A set, so one activity added by several callbacks counts once.
     */
    private val activeActivityIds = mutableSetOf<Int>()
    /**
     * True from a reported launch until the next exit. This blocks repeat launch events.
     */
    private var launched = false
    /**
     * Set by onConfigurationChanged and cleared by the next stop.
     */
    private var configChanging = false

    internal var onAppLaunch: ((SystemEventData) -> Unit)? = null
    internal var onAppExit: ((SystemEventData) -> Unit)? = null

    /**
     * With checkActivities true, an external caller gets a launch only when no activity is tracked
     * yet. The lifecycle callbacks pass false because they check the set themselves.
     */
    fun reportLaunch(checkActivities: Boolean) {
        // skip when activities are already tracked or the launch was already reported
        if (checkActivities && activeActivityIds.size > 0) return
        if (launched) return

        launched = true

        onAppLaunch?.invoke(
            SystemEventData().apply {
                put("systemEvent", SystemEvent.APP_LAUNCH)
                put("currentTimeMillis", System.currentTimeMillis())
            }
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activeActivityIds.size == 0) reportLaunch(false)
        activeActivityIds.add(activity.hashCode())
    }

    override fun onActivityStarted(activity: Activity) {
        if (activeActivityIds.size == 0) reportLaunch(false)
        activeActivityIds.add(activity.hashCode())
    }

    override fun onActivityResumed(activity: Activity) {
        if (activeActivityIds.size == 0) reportLaunch(false)
        activeActivityIds.add(activity.hashCode())
    }

    override fun onActivityPaused(activity: Activity) {
        if (activeActivityIds.size == 0) reportLaunch(false)
        activeActivityIds.add(activity.hashCode())
    }

    override fun onActivityStopped(activity: Activity) {
        activeActivityIds.remove(activity.hashCode())

        // A flagged configuration change consumes exactly one stop; that stop reports no exit only
        // when its activity is being recreated for the change.
        if (configChanging) {
            configChanging = false
            // Rotation example: the change sets the flag, and the old activity's stop returns here
            // with no exit. The new activity's create then sees an empty set, but launched is
            // still true, so no second launch is reported.
            if (activity.isChangingConfigurations) return
        }

        if (activeActivityIds.isEmpty()) {
            // Re-arms reporting so the next activity callback reports a fresh launch.
            launched = false

            onAppExit?.invoke(
                SystemEventData().apply {
                    put("systemEvent", SystemEvent.APP_EXIT)
                    put("currentTimeMillis", System.currentTimeMillis())
                }
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // With no tracked activity there is no stop to consume the flag, so it is not set.
        if (activeActivityIds.size > 0) {
            configChanging = true
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only removes the activity. An exit is reported only from a stop.
        activeActivityIds.remove(activity.hashCode())
    }

    override fun onLowMemory() {
        // no-op
    }

    override fun onTrimMemory(level: Int) {
        // no-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }
}
