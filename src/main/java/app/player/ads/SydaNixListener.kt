package app.player.ads

import app.media.model.CreditsType
import com.obnomex.component.layout.model.ClassicItem
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.player.Chapter
import control.ReplayControl
import fr.m6.m6replay.media.control.ClipControl
import fr.m6.m6replay.media.queue.item.ReplayLayoutQueueItem
import playercontrol.ChapterControlContent
import playercontrol.NextVideoControlContent
import playercontrol.SydaNixContent
import java.util.concurrent.TimeUnit

/**
 * Fills the replay control with the item's content once MediaController has attached it: titles,
 * chapters, advisory, icons and the layout entity used for tracking.
 */
class SydaNixListener(private val item: ReplayLayoutQueueItem) : (ReplayControl) -> Unit {
    override fun invoke(control: ReplayControl) {
        val content = item.replayContent
        val videoItem = content.videoItem
        val video = videoItem.video
        // A clip control is keyed on the replay's media unit.
        (control as? ClipControl)?.setMediaUnit(content.mediaUnit, null)
        control.setControlContent(
            SydaNixContent(
                content.layout,
                videoItem.title,
                videoItem.extraTitle,
                videoItem.description,
                null,
                video.chapters.toRange(CreditsType.INTRO),
                video.chapters.toRange(CreditsType.OPENING_CREDITS),
                video.chapters.toRange(CreditsType.ENDING_CREDITS),
                video.features.chromecast,
                content.layout.entity,
                videoItem.contentAdvisory,
                videoItem.advertising,
                content.classicItem?.toNextVideo(videoItem.image?.id),
                video.persistentIcons?.filterNotNull(),
                videoItem.analytics
            )
        )
    }

    // The page's next video: the first classic item of its player block, when it opens a layout.
    private fun ClassicItem.toNextVideo(currentImage: String?): NextVideoControlContent? =
        (action?.target as? Target.Layout)?.let { NextVideoControlContent(title, extraTitle, details, image?.id, currentImage, it) }

    // Only the first chapter of a type counts; chapter bounds are in seconds.
    private fun List<Chapter>.toRange(type: CreditsType): ChapterControlContent? =
        firstOrNull { it.type == type }?.let {
            ChapterControlContent(TimeUnit.SECONDS.toMillis(it.tcStart.toLong()), TimeUnit.SECONDS.toMillis(it.tcEnd.toLong()))
        }
}
