/*
 * Reports the device orientation read once from the context's configuration at construction. The
 * value is cached, so later rotations are not reflected, and any other orientation maps to
 * UNDEFINED.
 */
package fr.m6.m6replay.provider

import android.content.Context
import android.content.res.Configuration

class AndroidOrientationProvider constructor(context: Context) : OrientationProvider {
    private val orientation = when (context.getResources().getConfiguration().orientation) {
        Configuration.ORIENTATION_PORTRAIT -> OrientationProvider.Orientation.PORTRAIT
        Configuration.ORIENTATION_LANDSCAPE -> OrientationProvider.Orientation.LANDSCAPE
        else -> OrientationProvider.Orientation.UNDEFINED
    }

    override fun getOrientation(): OrientationProvider.Orientation {
        return orientation
    }
}
