package util

import android.content.res.Configuration
import android.content.res.Resources

/**
 * True on phones and tablets, false on a TV (leanback) configuration: the splash screen and the
 * start-up tasks pick their mobile variants with it.
 */
val Resources.isMobile: Boolean
    get() = (configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_TELEVISION
