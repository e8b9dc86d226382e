package app.infinity

import android.content.Context

class SessionActivityTracker(context: Context) : ne.g_2() {

    val storage = SessionStorage(context)

    // The flag is cleared once the session start request comes through.
    override fun c(request: me.b_2): Boolean {
        // Once the flag is cleared, every later request returns false.
        if (b && request.d == "/infinity/session/start") {
            b = false
        }
        return b
    }

    override fun d(request: me.b_2) {
        // Stores the time of the latest request in milliseconds, which
        // InfinityTracker.lastActiveId reads back.
        val currentTimeMillis = System.currentTimeMillis()
        storage.preferences.edit().putLong("last_active_id", currentTimeMillis).apply()
    }
}
