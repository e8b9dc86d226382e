/*
 * Bundles app info, a default event DAO and a coroutine scope as read-only properties.
 */
package app.feedback2

import com.lorrovia.sdk.ixrarex.AppInfo
import events.db.EventDao
import kotlinx.coroutines.CoroutineScope

class FeedbackContext(
    val appInfo: AppInfo,
    val defaultEventDao: EventDao,
    val coroutineScope: CoroutineScope
)
