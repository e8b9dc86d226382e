/*
 * Holds the private shared preferences file that the permanent cache uses for its URL records.
 */
package fr.m6.m6replay.feature.permanentcache.data

import android.content.Context
import android.content.SharedPreferences

class CachedUrlSharedPreferences(context: Context) {
  val preferences: SharedPreferences = context.getSharedPreferences("okhttp_url_key_cache", Context.MODE_PRIVATE)
}
