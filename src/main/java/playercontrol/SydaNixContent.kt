/*
 * Gathers what the player controls show for a video: layout, texts, duration, optional intro,
 * opening and ending chapters, advisory, next-video content, icons and bags. All fields except
 * chromecast may be null.
 */
package playercontrol

import com.obnomex.component.layout.model.Bag
import com.obnomex.component.layout.model.ContentAdvisory
import com.obnomex.component.layout.model.Entity
import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Layout

data class SydaNixContent(
    val layout: Layout?,
    val title: String?,
    val extraTitle: String?,
    val description: String?,
    val duration: String?,
    val intro: ChapterControlContent?,
    val opening: ChapterControlContent?,
    val ending: ChapterControlContent?,
    val chromecast: Boolean,
    val entity: Entity?,
    val contentAdvisory: ContentAdvisory?,
    val advertisingBag: Bag?,
    val nextVideoControlContent: NextVideoControlContent?,
    val persistentIcons: List<Icon>?,
    val analytics: Bag?,
)
