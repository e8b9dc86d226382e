/*
 * Adapts a ViewPager2 to the ViewPagerController interface, passing paging and fake-drag calls
 * straight through. Each registered controller callback is wrapped in an
 * InternalOnPageChangeCallback before ViewPager2 sees it. The wrappers are kept in a list so that
 * unregistering can find the wrapper from the original callback. The list and the pager's
 * registrations change together in both register and unregister.
 */
package fr.m6.tornado.widget

import androidx.viewpager2.widget.ViewPager2

class ViewPager2Controller(private val viewPager: ViewPager2) : ViewPagerController {
    private val internalListeners = mutableListOf<InternalOnPageChangeCallback>()

    override fun beginFakeDrag(): Boolean {
        return viewPager.beginFakeDrag()
    }

    override fun endFakeDrag(): Boolean {
        return viewPager.endFakeDrag()
    }

    override fun fakeDragBy(distance: Float): Boolean {
        return viewPager.fakeDragBy(distance)
    }

    override fun getCurrentItem(): Int {
        return viewPager.currentItem
    }

    override fun getItemCount(): Int {
        // A pager without an adapter reports 0 items.
        return viewPager.adapter?.itemCount ?: 0
    }

    override fun isFakeDragging(): Boolean {
        return viewPager.isFakeDragging
    }

    override fun registerOnPageChangeCallback(callback: ViewPagerController.OnPageChangeCallback) {
        // Registering the same callback twice creates two wrappers and two registrations. Each
        // unregister call removes only one of them.
        val listener = InternalOnPageChangeCallback(callback)
        viewPager.registerOnPageChangeCallback(listener)
        internalListeners.add(listener)
    }

    override fun setCurrentItem(item: Int) {
        viewPager.setCurrentItem(item)
    }

    override fun unregisterOnPageChangeCallback(callback: ViewPagerController.OnPageChangeCallback) {
        // Matching is by identity, so an equal but distinct callback object is not found and the
        // call does nothing.
        val listenerIndex = internalListeners.indexOfFirst { it.callback === callback }

        if (listenerIndex != -1) {
            viewPager.unregisterOnPageChangeCallback(internalListeners[listenerIndex])
            // The wrapper is removed from the pager and from the list at the same index, so the
            // two stay in sync.
            internalListeners.removeAt(listenerIndex)
        }
    }

    /**
     * Forwards each of the three ViewPager2 events unchanged to the wrapped controller callback.
     */
    class InternalOnPageChangeCallback(val callback: ViewPagerController.OnPageChangeCallback) : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            callback.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            callback.onPageScrollStateChanged(state)
        }
    }
}
