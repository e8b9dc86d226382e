/*
 * Decides by Activity class, not instance, whether an activity is allowed.
 */
package app.feedback

import android.app.Activity

interface ActivityPredicate {
    fun isActivityAllowed(activityClass: Class<out Activity?>): Boolean
}
