package app.player.view

import app.player.ads.QueueController
import app.player.view2.ItemAware

abstract class BaseItemPresenter : TouchControlBase(), ItemAware {

    @JvmField
    var item: QueueController? = null

    /**
     * Clears the item before releasing views.
     */
    open fun onRelease() {
        item = null
        releaseViews()
    }

    /**
     * Releasing the control releases it from its item too.
     */
    override fun release() {
        onRelease()
    }

    /**
     * Drops what the views still have pending: the scheduled auto-hide.
     */
    open fun releaseViews() {
        cancelHide()
    }

    override fun setItem(item: QueueController) = run {

        this.item = item
    }
}
