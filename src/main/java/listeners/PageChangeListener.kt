package listeners

import androidx.viewpager2.widget.ViewPager2
import fr.m6.tornado.molecule.Carousel

/**
 * The carousel's page callback: the page the pager selects, by a swipe or by the auto-scroll,
 * becomes the carousel's selected page.
 */
class PageChangeListener(private val carousel: Carousel) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        carousel.selectPage(position)
    }
}
