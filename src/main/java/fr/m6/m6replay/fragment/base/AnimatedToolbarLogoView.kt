/*
 * Shows a scrollable screen with a top area, a bottom area, a toolbar and a small logo, and
 * cross-fades them as the content scrolls. The scroll listener installed in init turns scrollY
 * into a 0..1 progress relative to the top container's height, eases it with a decelerate
 * interpolator and applies it in setProgress, which fades the toolbar background in, fades the top
 * area out and then brings in the small logo. The public setters put a single view in each
 * container. The toolbar setter also sets the top container's margin so it sits below the toolbar.
 */
package fr.m6.m6replay.fragment.base

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import fr.evradex.app.R
import app.toolbar.ToolbarLogoLayoutListener

class AnimatedToolbarLogoView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
    val scrollContent: ViewGroup
    val topContainer: ViewGroup
    val bottomContainer: ViewGroup
    val toolbarContainer: ViewGroup
    private val toolbarBackground: ViewGroup
    val smallLogoContainer: ViewGroup
    val scrollView: NestedScrollView
    /**
     * 8dp converted to pixels for the screen density, e.g. 16px at density 2; added to the toolbar
     * height to form the top container's top margin.
     */
    private val toolbarMarginPx = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
        ).toInt()

    /**
     * The toolbar background fades in and the top container fades out linearly over the whole 0..1
     * progress.
     */
    private fun setProgress(progress: Float) {
        toolbarBackground.alpha = progress

        topContainer.alpha = 1 - progress

        val fullLogoThreshold = 0.55f
        val fullLogoProgress = progress - fullLogoThreshold
        // The small logo fades in between progress 0.55 and 0.80 and slides from its top margin up
        // to 0 between 0.55 and 0.90; at 0.7, fullLogoProgress is 0.15, alpha 0.6 and translation
        // about 0.57 of the margin, and below 0.55 it is invisible and fully offset.
        smallLogoContainer.alpha = (fullLogoProgress / 0.25f).coerceIn(0f, 1f)

        val delta = 0.35f
        val smallLogoProgress = 1 - (fullLogoProgress / delta).coerceIn(0f, 1f)
        val smallLogoLayoutParams = smallLogoContainer.layoutParams as MarginLayoutParams
        smallLogoContainer.translationY = smallLogoLayoutParams.topMargin * smallLogoProgress
    }

    /* Public content setters */
    fun setTopContent(view: View) {
        replaceContent(topContainer, view)
    }

    fun setBottomContent(view: View) {
        replaceContent(bottomContainer, view)
    }

    /**
     * With null, the toolbar container keeps what it holds and only the top margin drops to 0;
     * with a view, a 56px toolbar plus a 16px margin gives a 72px top margin.
     */
    fun setToolbarContentOrHide(view: View?) {
        if (view != null) {
            replaceContent(toolbarContainer, view)
        }

        val params = topContainer.layoutParams as MarginLayoutParams
        params.topMargin = if (view != null) {
            toolbarHeight + toolbarMarginPx
        } else {
            0
        }
        topContainer.layoutParams = params
    }

    /**
     * Null hides the container with GONE; a view replaces its content and makes it visible.
     */
    fun setSmallContentOrHide(view: View?) {
        if (view != null) {
            replaceContent(smallLogoContainer, view)
        }
        smallLogoContainer.visibility = if (view != null) VISIBLE else GONE
    }

    /* Internal content setters */
    private fun replaceContent(containerView: ViewGroup, contentView: View) {
        // Removing first leaves the given view as the container's only child.
        containerView.removeAllViews()
        containerView.addView(contentView)
    }

    private val toolbarHeight: Int
        /**
         * Reads the declared layout height, not the measured one.
         */
        private get() = toolbarContainer.layoutParams.height

    companion object {
        @JvmStatic
        fun onScrollChanged(
            toolbarLogoView: AnimatedToolbarLogoView,
            interpolator: DecelerateInterpolator,
            nestedScrollView: NestedScrollView,
            scrollY: Int
        ) {
            // Scroll offset over the top container's height: scrollY 200 with a 400px container
            // gives 0.5, and clamping keeps any scroll past the container at the end state.
            val progress = scrollY / toolbarLogoView.topContainer.height.toFloat()
            toolbarLogoView.setProgress(interpolator.getInterpolation(progress.coerceIn(0f, 1f)))
        }
    }

    init {
        // Inflates into this view and assigns every container field before any setter or scroll
        // event can use them.
        LayoutInflater.from(context).inflate(R.layout.animated_toolbar_logo_view, this, true)
        val constraintLayout: ConstraintLayout = findViewById(R.id.constraintLayout_animatedToolbar)
        scrollContent = findViewById<ViewGroup>(R.id.linearLayout_animatedToolbar_scrollContent)
        toolbarContainer = findViewById<ViewGroup>(R.id.frameLayout_animatedToolbar_toolbarContainer)
        toolbarBackground = findViewById<ViewGroup>(R.id.frameLayout_animatedToolbar_toolbarBackground)
        topContainer = findViewById<ViewGroup>(R.id.frameLayout_animatedToolbar_topContainer)
        bottomContainer = findViewById<ViewGroup>(R.id.frameLayout_animatedToolbar_bottomContainer)
        smallLogoContainer = findViewById<ViewGroup>(R.id.frameLayout_animatedToolbar_smallLogoContainer)
        scrollView = findViewById<NestedScrollView>(R.id.nestedScrollView_animatedToolbar)

        val interpolator = DecelerateInterpolator()
        // One interpolator serves all scroll events, and each event recomputes progress from the
        // absolute scrollY.
        scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, _ ->
                onScrollChanged(this, interpolator, view, scrollY)
            }
        )
        val toolbarLayoutListener = ToolbarLogoLayoutListener(this)
        addOnLayoutChangeListener(toolbarLayoutListener)
    }
}
