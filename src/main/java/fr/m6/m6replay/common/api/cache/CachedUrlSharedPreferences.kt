/*
 * Opens the app-private SharedPreferences file okhttp_url_key_cache from the given Context and
 * exposes it.
 */
package fr.m6.m6replay.common.api.cache

import android.content.Context
import android.content.SharedPreferences

class CachedUrlSharedPreferences(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("okhttp_url_key_cache", Context.MODE_PRIVATE)
}
