package indicator.drawable

import fr.m6.tornado.atoms.viewpagerindicator.ShapePageIndicator
import ui.view.PageScrollTracker

class PageIndicatorListener(private val indicator: ShapePageIndicator) : PageScrollTracker.Listener {
    override fun onAttached() {
        // nothing to do
    }

    override fun onDetached() {
        // nothing to do
    }

    /**
     * Runs on every scroll step and redraws the indicator with the new page and offset.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float) {
        indicator.apply {
            currentPage = position
            pageOffset = positionOffset
            invalidate()
        }
    }
}
