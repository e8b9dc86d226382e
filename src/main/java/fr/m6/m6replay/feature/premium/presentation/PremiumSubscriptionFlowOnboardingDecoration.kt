/*
 * Builds the onboarding variant of the premium subscription frame: an animated toolbar layout
 * whose toolbar, top, bottom and small-logo slots are filled from separate layouts, with the
 * caller's content in the bottom slot. createView stores the looked-up views in views. The
 * StatusView callbacks then switch the ViewAnimator between children 0 and 1 or write error and
 * message texts into those views. Every callback goes through a safe call on views, so it does
 * nothing before createView or after dismissError.
 */
package fr.m6.m6replay.feature.premium.presentation

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator


import app.util4.tertiaryColor

import fr.m6.m6replay.fragment.base.AnimatedToolbarLogoView
import fr.evradex.app.R

import app.bellavio.animation.MultiActionClickListener
import app.bellavio.animation.CastAndSubscribeClickListener

import fr.m6.m6replay.media.setTextOrHideIfEmpty
import ui.status.ErrorViewListener
import ui.status.StatusView

import action.CallToActionUtils
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty

class PremiumSubscriptionFlowOnboardingDecoration : StatusView {

    var views: OnboardingViews? = null

    override fun createView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        contentFactory: (LayoutInflater, ViewGroup?) -> View,
        listener: ErrorViewListener?
    ): View {
        val rootView = layoutInflater.inflate(
            R.layout.view_premium_subscription_flow_onboarding_decoration,
            container,
            false
        )

        val animatedToolbar = rootView.findViewById<AnimatedToolbarLogoView>(R.id.animatedToolbar_paywall)

        // Set up toolbar
        val toolbarView = LayoutInflater.from(animatedToolbar.toolbarContainer.context).inflate(
            R.layout.view_paywall_toolbar,
            animatedToolbar.toolbarContainer,
            false
        )
        animatedToolbar.setToolbarContentOrHide(toolbarView)

        // Set up top
        val topView = LayoutInflater.from(animatedToolbar.topContainer.context).inflate(
            R.layout.view_offers_top,
            animatedToolbar.topContainer,
            false
        )
        animatedToolbar.setTopContent(topView)

        // Set up background of bottom
        val bottomInflater = LayoutInflater.from(animatedToolbar.bottomContainer.context)
        // The content is created with an inflater for the bottom container's context and with that
        // container as its parent, then handed to setBottomContent rather than added here.
        val bottomView = contentFactory(bottomInflater, animatedToolbar.bottomContainer)
        val color = bottomView.context.theme.tertiaryColor
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // users of the same drawable. SRC_IN keeps the background's shape and replaces its colour
        // with the theme's tertiary colour.
        bottomView.background?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        animatedToolbar.setBottomContent(bottomView)

        // Set up small logo
        val logoView = LayoutInflater.from(animatedToolbar.smallLogoContainer.context).inflate(
            R.layout.view_paywall_logo,
            animatedToolbar.smallLogoContainer,
            false
        )
        animatedToolbar.setSmallContentOrHide(logoView)

        // This is built after the set calls above because its button and title lookups search
        // inside the toolbar and top containers, not the freshly inflated views.
        val onboardingViews = OnboardingViews(
            rootView,
            animatedToolbar.toolbarContainer,
            animatedToolbar.topContainer
        )
        // The listener from createView may be null and is handed to both click listeners
        // unchanged.
        onboardingViews.helpButton.setOnClickListener(
            MultiActionClickListener(
                listener,
                3
            )
        )

        onboardingViews.accountActionButton.setOnClickListener(
            CastAndSubscribeClickListener(
                listener,
                3
            )
        )

        // Set up toolbar transparency
        animatedToolbar.toolbarContainer.background?.mutate()?.run { alpha = 0 }

        views = onboardingViews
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
        views?.run {
            // Only the title and message are shown, and each view is hidden when its text is null
            // or empty. The error code, button label, protocol and visibility flag are ignored.
            claimTitle.setTextAndGoneIfNullOrEmpty(title)
            claimSubtitle.setTextAndGoneIfNullOrEmpty(message)
        }
    }

    override fun showMessage(message: String?) {
        // The message replaces the account action button's text, and the button is hidden when the
        // message is empty.
        views?.accountActionButton?.let { it.setTextOrHideIfEmpty(message) }
    }

    override fun showLoading() {
        views?.viewAnimator?.displayedChild = 1
    }

    override fun dismissError() {
        // Dropping the view references makes every later callback a no-op until createView runs
        // again.
        views = null
    }

    /**
     * Only toolbarView is kept as a property. The root and top views are used just for the lookups
     * made once at construction.
     */
    class OnboardingViews(
        rootView: View,
        val toolbarView: View,
        topView: View
    ) {
        val viewAnimator: ViewAnimator = rootView.findViewById(R.id.viewAnimator_paywall)
        val claimTitle: TextView = topView.findViewById(R.id.textView_paywallTop_claimTitle)
        val claimSubtitle: TextView = topView.findViewById(R.id.textView_paywallTop_claimSubtitle)
        val helpButton: Button = toolbarView.findViewById(R.id.textView_paywallToolbar_help)
        val accountActionButton: Button =
            toolbarView.findViewById(R.id.textView_paywallToolbar_accountAction)
    }
}
