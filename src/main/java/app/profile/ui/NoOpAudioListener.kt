package app.profile.ui

import app.dateinput.DateInputListener
import com.google.android.exoplayer2.audio.b_2
import com.google.android.exoplayer2.n_2
import z8.d_2
import z8.f_2
import java.util.Date

/**
 * Ignores every audio and date callback, for code that needs a listener but acts on none.
 */
class NoOpAudioListener : b_2, DateInputListener {

    override fun o(enabled: Boolean) {
    }

    override fun v(data: d_2?) {
    }

    override fun e(name: String?) {
    }

    override fun t(error: Exception?) {
    }

    override fun y(count: Int, first: Long, second: Long) {
    }

    override fun f(name: String?, first: Long, second: Long) {
    }

    override fun k(data: d_2?) {
    }

    override fun w() {
    }

    override fun r(value: Long) {
    }

    override fun c(value: n_2?, other: f_2?) {
    }

    override fun p(error: Exception?) {
    }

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
