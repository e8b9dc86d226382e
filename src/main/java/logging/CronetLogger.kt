package logging

import android.util.Log

/**
 * Logs whether the player's HTTP stack got a Cronet engine or falls back to OkHttp.
 */
object CronetLogger {
    private const val TAG = "Cronet"

    fun onEngineReady() {
        Log.i(TAG, "Cronet engine ready")
    }

    fun onEngineUnavailable() {
        Log.w(TAG, "Cronet engine unavailable, using OkHttp")
    }
}
