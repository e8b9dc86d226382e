/*
 * Builds the standalone variant of the premium subscription frame: a layout with a title, a
 * subtitle and a container that receives the caller's content, inside a ViewAnimator. createView
 * keeps the looked-up views in views. hideContent and showLoading switch the animator to child 0
 * or 1, showError fills the two texts, and showMessage is ignored. Once dismissError clears views,
 * every callback does nothing.
 */
package fr.m6.m6replay.feature.premium.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewAnimator


import fr.evradex.app.R

import ui.status.ErrorViewListener
import ui.status.StatusView
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty

class PremiumSubscriptionFlowStandaloneDecoration : StatusView {

    var views: StandaloneViews? = null

    override fun createView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        contentFactory: (LayoutInflater, ViewGroup?) -> View,
        listener: ErrorViewListener?
    ): View {
        val rootView = layoutInflater.inflate(
            R.layout.view_premium_subscription_flow_standalone_decoration,
            container,
            false
        )
        val standaloneViews = StandaloneViews(rootView)

        // Create content and attach it to the rootView
        val layoutInflaterForContent = LayoutInflater.from(standaloneViews.contentContainer.context)
        val contentView = contentFactory(layoutInflaterForContent, standaloneViews.contentContainer)
        // Unlike the onboarding variant, this code adds the content itself. contentFactory must
        // therefore return a view without a parent, because addView throws if the view already has
        // one.
        standaloneViews.contentContainer.addView(contentView)

        views = standaloneViews

        return rootView
    }

    override fun hideContent() {
        views?.viewAnimator?.displayedChild = 0
    }

    override fun showError(
        errorCode: String?,
        title: String?,
        message: CharSequence?,
        buttonLabel: String?,
        buttonProtocol: Int?,
        isVisible: Boolean
    ) {
        // Title and message each hide their view when null or empty. The remaining error arguments
        // are unused.
        views?.title?.let { it.setTextAndGoneIfNullOrEmpty(title) }
        views?.subTitle?.let { it.setTextAndGoneIfNullOrEmpty(message) }
    }

    override fun showMessage(message: String?) = Unit

    override fun showLoading() {
        views?.viewAnimator?.displayedChild = 1
    }

    override fun dismissError() {
        views = null
    }

    /**
     * Each id must exist in the root layout. A failed lookup breaks here, when the non-null
     * property is assigned.
     */
    class StandaloneViews(
        rootView: View,
    ) {
        val viewAnimator: ViewAnimator =
            rootView.findViewById(R.id.viewAnimator_premiumSubscriptionFlowStandaloneDecoration)
        val title: TextView =
            rootView.findViewById(R.id.textView_premiumSubscriptionFlowStandaloneDecoration_title)
        val subTitle: TextView =
            rootView.findViewById(R.id.textView_premiumSubscriptionFlowStandaloneDecoration_subTitle)
        val contentContainer: FrameLayout =
            rootView.findViewById(R.id.frameLayout_premiumSubscriptionFlowStandaloneDecoration_content)

    }
}
