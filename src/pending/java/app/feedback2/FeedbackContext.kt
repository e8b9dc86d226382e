package app.feedback2

import com.lorrovia.sdk.ixrarex.AppInfo

/**
 * Bundles app info, the default event DAO and a coroutine scope so they can be passed together.
 */
class FeedbackContext(
    val appInfo: AppInfo,
    val defaultEventDao: ei.a_2,
    val coroutineScope: a30.c0
)
