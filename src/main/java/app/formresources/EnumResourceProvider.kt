package app.formresources

import androidx.annotation.StringRes

/**
 * The string resource that shows an enum option of a form dropdown; null is the dropdown's hint.
 */
interface EnumResourceProvider {
    @StringRes
    fun getResourceId(enum: Enum<*>?): Int
}
