package surface

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import fr.m6.m6replay.media.player.plugin.aspectratiomode.AspectRatioControlPlugin

/**
 * The aspect ratio control of an ExoPlayer wrapper: scales the video to fill its container
 * (cropping it) or to fit in it (letterboxed), and the subtitles with it so that cues stay over
 * the picture.
 */
class VideoSurfaceListener(
    private val videoLayout: AspectRatioFrameLayout,
    private val subtitleLayout: AspectRatioFrameLayout
) : AspectRatioControlPlugin {

    override fun setAspectRatioMode(mode: AspectRatioControlPlugin.AspectRatioMode) {
        val resizeMode = when (mode) {
            AspectRatioControlPlugin.AspectRatioMode.ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            AspectRatioControlPlugin.AspectRatioMode.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
        videoLayout.resizeMode = resizeMode
        subtitleLayout.resizeMode = resizeMode
    }
}
