/*
 * Forwards the scroll position and offset from a ViewPagerController to a ShapePageIndicator and
 * invalidates the indicator so it redraws. Page selection and scroll-state changes are ignored.
 */
package indicator.drawable

import fr.m6.tornado.atoms.viewpagerindicator.ShapePageIndicator
import fr.m6.tornado.widget.ViewPagerController

class PageIndicatorListener(private val indicator: ShapePageIndicator) : ViewPagerController.OnPageChangeCallback {
    override fun onPageSelected(position: Int) {
        // nothing to do
    }

    override fun onPageScrollStateChanged(state: Int) {
        // nothing to do
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator.apply {
            currentPage = position
            pageOffset = positionOffset
            invalidate()
        }
    }
}
