package app.folder2

import android.content.res.Resources
import app.text.ThemeMode
import app.util4.ThemeUtils

/**
 * Resolves a value from [theme] for a [ThemeMode].
 * @param themeMode the theme mode, [ThemeMode.LIGHT], [ThemeMode.DARK] or `null`.
 * @param theme the theme from which the value is resolved.
 * @return the resolved value
 */
fun resolveThemeColor(themeMode: ThemeMode?, theme: Resources.Theme): Int = when (themeMode) {
    // Without a mode, the value follows the current theme instead of forcing light or dark.
    null -> ThemeUtils.currentThemeRes(theme)
    ThemeMode.LIGHT -> ThemeUtils.lightThemeRes(theme)
    ThemeMode.DARK -> ThemeUtils.darkThemeRes(theme)
}
