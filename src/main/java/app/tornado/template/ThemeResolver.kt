/*
 * Maps a theme variant to a theme resource id taken from the given theme; LIGHT and DARK pick
 * their fixed themes, while DEFAULT and null both give the current theme.
 */
package app.tornado.template

import android.content.res.Resources
import app.util4.ThemeUtils

object ThemeResolver {
    fun resolveCardTheme(variant: ThemeVariant?, theme: Resources.Theme): Int =
        when (variant) {
            ThemeVariant.DARK -> ThemeUtils.getDarkThemeRes(theme)
            ThemeVariant.LIGHT -> ThemeUtils.getLightThemeRes(theme)
            null,
            ThemeVariant.DEFAULT -> ThemeUtils.getCurrentThemeRes(theme)
        }
}
