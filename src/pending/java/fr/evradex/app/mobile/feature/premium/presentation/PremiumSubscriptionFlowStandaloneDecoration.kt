/*
 * Wraps a subscription-flow screen in a plain frame. onCreateView inflates a layout with a title,
 * a ViewAnimator and a content FrameLayout, and adds the caller's child view to that FrameLayout.
 * The views are cached in a ViewHolder that onDestroyView clears, so every setter does nothing
 * outside that window.
 */
package fr.evradex.app.mobile.feature.premium.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewAnimator

import fr.m6.m6replay.feature.freemium.presentation.Callbacks
import fr.m6.m6replay.feature.freemium.presentation.PremiumSubscriptionFlowDecoration
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.evradex.app.R

class PremiumSubscriptionFlowStandaloneDecoration : PremiumSubscriptionFlowDecoration {
    private class ViewHolder(view: View) {
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_premiumSubscriptionFlowStandaloneDecoration)
        val titleTextView: TextView = view.findViewById(R.id.textView_premiumSubscriptionFlowStandaloneDecoration_title)
        val contentContainer: FrameLayout = view.findViewById(R.id.frameLayout_premiumSubscriptionFlowStandaloneDecoration_content)
    }

    private var holder: ViewHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        childViewCreator: (LayoutInflater, ViewGroup) -> View,
        callbacks: Callbacks
    ): View {
        val view = inflater.inflate(R.layout.view_premium_subscription_flow_standalone_decoration, container, false)

        // The creator gets the content container's context and the container itself as parent, and
        // the resulting view is added to that container here.
        holder = ViewHolder(view).also { viewHolder ->
            val childView = childViewCreator(
                LayoutInflater.from(viewHolder.contentContainer.context),
                viewHolder.contentContainer
            )
            viewHolder.contentContainer.addView(childView)
        }

        return view
    }

    override fun onDestroyView() {
        holder = null
    }

    override fun setHeaderContent(kicker: String?, title: String?, subtitle: String?, titleIcon: Int?, titleCenteredVertically: Boolean) {
        // As in the onboarding decoration, only the title is used and the other header values are
        // ignored.
        holder?.run {
            titleTextView.setTextOrHideIfEmpty(title)
        }
    }

    override fun setAccountButtonText(text: String?) {}

    override fun showContent() {
        // Child 0 of the animator is selected for content and child 1 for loading.
        holder?.viewAnimator?.displayedChild = 0
    }

    override fun showLoading() {
        holder?.viewAnimator?.displayedChild = 1
    }
}
