/*
 * Implements ViewPagerController by forwarding page, item-count and fake-drag calls to a
 * ViewPager2. Each registered controller callback is wrapped in a ViewPager2 callback adapter, and
 * the adapter is kept in a list. Unregistering can then find and remove the same adapter object
 * that ViewPager2 holds.
 */
package ui.view

import androidx.viewpager2.widget.ViewPager2
import fr.m6.tornado.widget.ViewPagerController
import java.util.ArrayList

/**
 * Adapts ViewPager2 to ViewPagerController, wrapping each callback in its own adapter.
 */
internal class ViewPagerPageChangeHandler(
    private val viewPager: ViewPager2
) : ViewPagerController {
    /**
     * Wrappers in registration order; ViewPager2 can only remove a callback by the instance it was
     * given.
     */
    private val callbacks: ArrayList<ViewPagerCallbackAdapter>

    init {
        this.callbacks = arrayListOf<ViewPagerCallbackAdapter>()
    }

    override fun registerOnPageChangeCallback(callback: ViewPagerController.OnPageChangeCallback) {
        // Each call makes a fresh wrapper. Registering one callback twice yields two wrappers and
        // two deliveries, and each unregister removes only the first match.
        val adapter = ViewPagerCallbackAdapter(callback)
        viewPager.registerOnPageChangeCallback(adapter)
        callbacks.add(adapter)
    }

    override fun unregisterOnPageChangeCallback(callback: ViewPagerController.OnPageChangeCallback) {
        // Matches by identity, so an equal but distinct callback object is not found.
        val index = callbacks.indexOfFirst { it.callback === callback }
        // An unknown callback is ignored.
        if (index != -1) {
            viewPager.unregisterOnPageChangeCallback(callbacks[index])
            callbacks.removeAt(index)
        }
    }

    override fun beginFakeDrag(): Boolean {
        return viewPager.beginFakeDrag()
    }

    override fun isFakeDragging(): Boolean {
        return viewPager.isFakeDragging
    }

    override fun getCurrentItem(): Int {
        return viewPager.getCurrentItem()
    }

    /**
     * Not part of the controller interface; reads ViewPager2's user-input flag directly.
     */
    fun isUserInputEnabled(): Boolean {
        return viewPager.isUserInputEnabled
    }

    override fun setCurrentItem(item: Int) {
        viewPager.setCurrentItem(item)
    }

    override fun getItemCount(): Int {
        // Reports 0 when no adapter is attached.
        return viewPager.getAdapter()?.getItemCount() ?: 0
    }

    override fun fakeDragBy(offsetPx: Float): Boolean {
        return viewPager.fakeDragBy(offsetPx)
    }

    override fun endFakeDrag(): Boolean {
        return viewPager.endFakeDrag()
    }

    /**
     * Forwards the three page events unchanged to the wrapped controller callback.
     */
    private class ViewPagerCallbackAdapter(val callback: ViewPagerController.OnPageChangeCallback) : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            callback.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            callback.onPageSelected(position)
        }
    }
}
