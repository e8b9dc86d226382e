/*
 * Builds the onboarding frame around a subscription-flow screen. onCreateView inflates a layout
 * holding an AnimatedToolbarLogoView and fills its toolbar, top, bottom and small-logo slots, with
 * the caller's child view in the bottom slot. The views that later calls need are cached in a
 * ViewHolder, which also wires the help and account buttons to the given Callbacks. The header,
 * account-button and loading/content setters only act between onCreateView and onDestroyView;
 * outside that window the holder is null and they do nothing.
 */
package fr.evradex.app.mobile.feature.premium.presentation

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator

import fr.m6.m6replay.feature.freemium.presentation.Callbacks
import fr.m6.m6replay.feature.freemium.presentation.PremiumSubscriptionFlowDecoration
import fr.m6.m6replay.fragment.base.AnimatedToolbarLogoView
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.m6replay.media.tornadoColorTertiary
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.evradex.app.R

class PremiumSubscriptionFlowOnboardingDecoration : PremiumSubscriptionFlowDecoration {
    /**
     * All lookups run in the constructor, so the toolbar and top layouts must already be inflated
     * into their containers when it is built; the buttons and title come from those containers,
     * the animator from the root view.
     */
    class ViewHolder(view: View, toolbarView: View, topView: View) {
        val helpAction: Button = toolbarView.findViewById(R.id.textView_paywallToolbar_help)
        val accountAction: Button = toolbarView.findViewById(R.id.textView_paywallToolbar_accountAction)
        val titleTextView: TextView = topView.findViewById(R.id.textView_paywallTop_inciterText)
        val toolbarContainer: View = toolbarView
        val viewAnimator: ViewAnimator = view.findViewById(
            R.id.viewAnimator_paywall
        )
    }

    private var holder: ViewHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        childViewCreator: (LayoutInflater, ViewGroup) -> View,
        callbacks: Callbacks
    ): View {
        val view = inflater.inflate(
            R.layout.view_premium_subscription_flow_onboarding_decoration,
            container,
            false
        )

        val animatedToolbarView = view.findViewById<AnimatedToolbarLogoView>(
            R.id.animatedToolbar_paywall
        )

        // Toolbar content goes in before the ViewHolder is built, because the holder looks up the
        // help and account buttons inside this container.
        animatedToolbarView.setToolbarContentOrHide(
            LayoutInflater.from(animatedToolbarView.toolbarContainer.context).inflate(
                R.layout.view_paywall_toolbar,
                animatedToolbarView.toolbarContainer,
                false
            )
        )

        animatedToolbarView.topContent = LayoutInflater.from(
            animatedToolbarView.topContainer.context
        ).inflate(
            R.layout.view_offers_top,
            animatedToolbarView.topContainer,
            false
        )

        // The creator gets the bottom container's context and the container itself as parent, and
        // the result is then set as bottomContent.
        val childView = childViewCreator(
            LayoutInflater.from(animatedToolbarView.bottomContainer.context),
            animatedToolbarView.bottomContainer
        )

        val color = tornadoColorTertiary(childView.context.theme)
        // mutate() gives this view its own drawable state, so the SRC_IN tint does not spread to
        // other views sharing the same drawable. SRC_IN keeps the background's shape and replaces
        // its colour with the tertiary theme colour, and a view with no background is left as is.
        childView.background?.mutate()?.setColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )

        animatedToolbarView.bottomContent = childView

        animatedToolbarView.setSmallContentOrHide(
            LayoutInflater.from(animatedToolbarView.smallLogoContainer.context).inflate(
                R.layout.view_paywall_logo,
                animatedToolbarView.smallLogoContainer,
                false
            )
        )

        holder = ViewHolder(
            view = view,
            toolbarView = animatedToolbarView.toolbarContainer,
            topView = animatedToolbarView.topContainer
        ).also {
            it.helpAction.setOnClickListener {
                callbacks.onHelpClicked()
            }

            it.accountAction.setOnClickListener {
                callbacks.onAccountClicked()
            }

            // The toolbar background is made fully transparent, again on a mutated drawable so
            // other users of that drawable keep their alpha.
            it.toolbarContainer.background?.mutate()?.alpha = 0

        }

        return view
    }

    override fun onDestroyView() {
        holder = null
    }

    override fun setHeaderContent(
        kicker: String?,
        title: String?,
        subtitle: String?,
        titleIcon: Int?,
        titleCenteredVertically: Boolean
    ) {
        // Only the title is used; the kicker, subtitle, icon and centring flag are ignored by this
        // decoration.
        holder?.run {
            titleTextView.setTextOrHideIfEmpty(title)
        }
    }

    override fun setAccountButtonText(text: String?) {
        holder?.accountAction?.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun showContent() {
        // showContent selects child 0 of the animator and showLoading selects child 1; before
        // onCreateView or after onDestroyView the call does nothing.
        holder?.viewAnimator?.displayedChild = 0
    }

    override fun showLoading() {
        holder?.viewAnimator?.displayedChild = 1
    }
}
