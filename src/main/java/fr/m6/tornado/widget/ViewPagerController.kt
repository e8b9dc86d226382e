package fr.m6.tornado.widget

/**
 * Drives a pager through its current item, item count, page change callbacks and fake drags.
 * OnPageChangeCallback is a plain interface, so every implementer must override all three methods,
 * even ones it ignores. Scroll states arrive as bare Int values, with no constants defined here.
 * fakeDragBy and endFakeDrag only make progress after beginFakeDrag has returned true.
 */
interface ViewPagerController {
    /**
     * Returns the position currently selected.
     */
    fun getCurrentItem(): Int

    /**
     * Sets the position that should be displayed.
     *
     * @param item item to display.
     */
    fun setCurrentItem(item: Int)

    /**
     * Returns the total number of items in the data set.
     */
    fun getItemCount(): Int

    /**
     * Adds a callback to be notified of page changed events.
     *
     * @param callback The callback to be added.
     */
    fun registerOnPageChangeCallback(callback: OnPageChangeCallback)

    /**
     * Removes a callback previously added.
     *
     * @param callback The previously registered callback to be removed.
     */
    fun unregisterOnPageChangeCallback(callback: OnPageChangeCallback)

    /**
     * Begins a fake drag. Call [fakeDragBy] to move along it and [endFakeDrag] to stop it.
     *
     * @return `true` if the pager is now fake dragging.
     */
    fun beginFakeDrag(): Boolean

    /**
     * Moves along a fake drag started with [beginFakeDrag].
     *
     * @param offsetPx Offset in pixels from the starting point of the drag
     * @return `true` if the pager is still in fake drag mode.
     */
    fun fakeDragBy(offsetPx: Float): Boolean

    /**
     * Stops a fake drag currently in progress.
     *
     * @return `true` if a fake drag was in progress and has ended.
     */
    fun endFakeDrag(): Boolean

    /**
     * Whether a fake drag is in progress.
     */
    fun isFakeDragging(): Boolean

    /**
     * Callback invoked when the pager changes page in some way.
     */
    interface OnPageChangeCallback {
        /**
         * Invoked when the current page is scrolled.
         *
         * @param position Position index of the first page currently being displayed.
         * @param positionOffset Offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

        /**
         * Invoked when a new page becomes selected.
         *
         * @param position Position index of the new selected page.
         */
        fun onPageSelected(position: Int)

        /**
         * Invoked when the scroll state changes.
         *
         * @param state The new scroll state.
         */
        fun onPageScrollStateChanged(state: Int)
    }
}
