/*
 * Gives each activity lifecycle callback it overrides an empty body; being open, a subclass
 * overrides only the callbacks it needs, and the Suppress annotation silences the empty-function
 * check.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Will do nothing when an activity state changes.
 */
@Suppress("EmptyFunctionBlock")
open class EmptyActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
}
