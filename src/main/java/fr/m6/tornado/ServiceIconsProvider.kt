/*
 * Declares a named icon lookup that also takes an active flag and may return null.
 */
package fr.m6.tornado

import android.content.Context
import android.graphics.drawable.Drawable

public interface ServiceIconsProvider {

    public fun getIcon(context: Context, iconName: String, isActive: Boolean): Drawable?
}
