/*
 * Opens the app-private "valnora_infinity" preferences; saveContextId writes asynchronously via
 * apply, and a null ID removes the key.
 */
package app.infinity

import android.content.Context
import android.content.SharedPreferences

class SessionStorage(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(
        "valnora_infinity",
        Context.MODE_PRIVATE
    )

    fun saveContextId(contextId: String?) = preferences.edit()
        .putString("context_id", contextId)
        .apply()
}
