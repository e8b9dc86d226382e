// Stand-in for the in-app feedback SDK's SystemEvent: the app life-cycle events its event engine sees.
package com.lorrovia.sdk.ixrarex.eventengine.defaultevents.modules.common

enum class SystemEvent {
    APP_LAUNCH,
    APP_EXIT,
    APP_CRASH
}
