/*
 * Acts as an audio renderer listener and a date input listener whose date callbacks do nothing.
 */
package app.profile.ui

import fr.m6.tornado.molecule.dateinput.DateInputLayoutListener
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import java.util.Date

class NoOpAudioListener : AudioRendererEventListener, DateInputLayoutListener {

    // Every audio callback keeps its default no-op.

    override fun onDateValid(date: Date) {
    }

    override fun onDateInvalid() {
    }
}
