/*
 * Takes the end control's image and, when it is non-null, shows it in the media view's image view.
 * In every case it then plays a ReplayLayoutMediaItem built from the layout's section, type and
 * id.
 */
package sydanix

import android.graphics.drawable.Drawable
import com.obnomex.component.layout.model.Target
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.control.widget.tornado.replay.view.TouchSydaNix
import fr.m6.m6replay.media.item.ReplayLayoutMediaItem

class ReplayMediaItemSetter(
    val control: TouchSydaNix,
    val layout: Target.Layout
) : (Drawable?) -> Unit {
    override fun invoke(drawable: Drawable?) {

        if (drawable != null) {
            val imageView = (control.mediaView as MediaController).getImageView()
            imageView?.setImageDrawable(drawable)
            (control.mediaView as MediaController).showImageView()
        }
        control.mediaPlayer.playMediaItem(ReplayLayoutMediaItem(layout.section, layout.type, layout.id))
    }
}
