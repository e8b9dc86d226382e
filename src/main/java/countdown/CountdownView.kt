/*
 * Display surface that CountdownPresenter drives through isVisible, setMedia and updateProgress,
 * plus layout and visibility calls.
 */
package countdown

import com.obnomex.component.layout.model.Target
import playercontrol.NextVideoControlContent

interface CountdownView {

    fun reset()

    fun updateProgress(displayTime: Long, remaining: Long)

    fun setLayout(layout: Target.Layout, animate: Boolean, displayFriendlyMessage: Boolean)

    fun setMedia(media: NextVideoControlContent)

    fun show()

    fun hide()

    fun isVisible(): Boolean
}
