package fr.m6.m6replay.util

import android.content.res.Resources
import fr.evradex.app.R

/**
 * True when the build uses the Z layout (HomeActivity and its layout API screens) rather than the
 * older MainActivity screens. It is a resource flag, so a build variant can set it.
 */
val Resources.isZEnabled: Boolean
    get() = getBoolean(R.bool.z_enabled)
