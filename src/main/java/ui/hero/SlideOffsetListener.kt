/*
 * Receives a page's slide offset; HeroViewHolder turns it into animation.
 */
package ui.hero

interface SlideOffsetListener {
    fun onSlideOffset(slideOffset: Float)
}
