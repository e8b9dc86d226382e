package app.player.view

import app.player.ads.QueueController
import app.player.view2.ItemAware

abstract class BaseItemPresenter : TouchControlBase(), ItemAware {

    @JvmField
    var item: QueueController? = null

    /**
     * Clears the item before releasing views.
     */
    override fun onRelease() {
        item = null
        releaseViews()
    }

    override fun setItem(item: QueueController) = run {

        this.item = item
    }
}
