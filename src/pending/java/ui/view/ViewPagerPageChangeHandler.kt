package ui.view

import androidx.viewpager2.widget.ViewPager2
import java.util.ArrayList

/**
 * Adapts ViewPager2 to PageChangeSource, wrapping each callback in its own adapter.
 */
internal class ViewPagerPageChangeHandler(
    private val viewPager: ViewPager2
) : PageChangeSource {
    /**
     * Adapters are kept so removeCallback can find the one registered for a given callback.
     */
    private val callbacks: ArrayList<ViewPagerCallbackAdapter>

    init {
        this.callbacks = arrayListOf<ViewPagerCallbackAdapter>()
    }

    override fun addCallback(callback: PageChangeSource.Callback) {
        val adapter = ViewPagerCallbackAdapter(callback)
        viewPager.f(adapter)
        callbacks.add(adapter)
    }

    override fun removeCallback(callback: PageChangeSource.Callback) {
        // Matched by identity, and only the first match is removed, so a callback added twice
        // needs two removals.
        val index = callbacks.indexOfFirst { it.callback === callback }
        if (index != -1) {
            viewPager.j(callbacks[index])
            callbacks.removeAt(index)
        }
    }

    override fun beginFakeDrag(): Boolean {
        return viewPager.a()
    }

    override fun isFakeDragging(): Boolean {
        return viewPager.d()
    }

    override fun getCurrentItem(): Int {
        return viewPager.getCurrentItem()
    }

    override fun isUserInputEnabled(): Boolean {
        return viewPager.b()
    }

    override fun setCurrentItem(item: Int) {
        viewPager.setCurrentItem(item)
    }

    override fun getItemCount(): Int {
        // No adapter counts as zero items.
        return viewPager.getAdapter()?.getItemCount() ?: 0
    }

    override fun fakeDragBy(offsetPx: Float): Boolean {
        return viewPager.fakeDragBy(offsetPx)
    }

    private class ViewPagerCallbackAdapter(val callback: PageChangeSource.Callback) : ViewPager2.OnPageChangeCallback() {
        override fun a(state: Int) {
            callback.onScrollStateChanged()
        }

        /**
         * The pixel offset is dropped; only position and fraction are forwarded.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            callback.onScrolled(position, positionOffset)
        }

        override fun c(position: Int) {
            callback.onPageSelected()
        }
    }
}
