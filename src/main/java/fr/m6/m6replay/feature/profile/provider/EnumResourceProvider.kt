/*
 * Maps an enum value, possibly null, to an Android string resource id.
 */
package fr.m6.m6replay.feature.profile.provider

import androidx.annotation.StringRes

interface EnumResourceProvider<T : Enum<T>> {
    @StringRes
    fun getStringRes(value: T?): Int
}
