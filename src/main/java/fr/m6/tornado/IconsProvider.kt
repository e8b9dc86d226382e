/*
 * Declares a lookup that returns an icon drawable for a name, or null.
 */
package fr.m6.tornado

import android.content.Context
import android.graphics.drawable.Drawable

public interface IconsProvider {

    public fun getIcon(context: Context, iconName: String): Drawable?
}
