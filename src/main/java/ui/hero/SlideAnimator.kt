/*
 * Holds the two view groups that HeroViewHolder slides and fades, plus a 16 dp distance converted
 * to pixels for the display. animateViews expects an offset from -1 to 0: at -0.5, views move -8
 * dp and reach alpha 0.5.
 */
package ui.hero

import android.util.TypedValue
import android.view.View

class SlideAnimator(
        val containerView: View,
        val imageView: View,
        val primaryViews: Set<View>,
        val secondaryViews: Set<View>
) {
    val offsetDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, containerView.resources.displayMetrics)
    val negativeOffset = -offsetDistance


    fun setViewsAlpha(views: Set<View>, value: Float) {
        views.forEach { it.alpha = value }
    }

    fun setViewsTranslationX(views: Set<View>, value: Float) {
        views.forEach { it.translationX = value }
    }

    fun animateViews(views: Set<View>, offset: Float) {
        setViewsTranslationX(views, offsetDistance * offset)
        setViewsAlpha(views, 1 + offset)
    }
}
