package app.profile.ui

import app.dateinput.DateInputListener
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import java.util.Date

/**
 * Ignores every audio and date callback, for code that needs a listener but acts on none.
 */
class NoOpAudioListener : AudioRendererEventListener, DateInputListener {

    // Every audio callback keeps its default no-op.

    override fun onDateChanged(date: Date?) {
    }

    override fun onError(errorMessage: String) {
    }

    companion object {
        /**
         * Public static mutable field, so Java callers can read or replace it directly.
         */
        @JvmField
        var sharedInstance = zd.a_2()
    }
}
