/*
 * Drives the premium confirmation screen of a fragment from a view model, showing one of four
 * content panels and forwarding navigation requests to the parent. In onViewCreated, state
 * emissions reach showContent, which fills the header through the shared decoration, binds the
 * matching panel in the view holder and switches the animator to it. Navigation events are routed
 * to PremiumFragmentCallbacks. The viewHolder field must be set before states arrive, or nothing
 * is drawn. onAccountResult asks the view model to refresh after a successful login.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import fr.m6.m6replay.drawable.ColorStateListHelper
import fr.m6.m6replay.feature.freemium.presentation.PremiumSubscriptionFlowDecoration
import fr.m6.m6replay.feature.premium.presentation.parent.PremiumFragmentCallbacks
import fr.m6.m6replay.getCallback
import fr.m6.m6replay.helper.image.loadContent
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R

/**
 * Holds the fragment whose view lifecycle scopes the observers, the view model whose state it
 * renders, and the decoration that owns the shared header and the loading/content toggle.
 */
class PrileLorFragmentDelegate(
        val fragment: Fragment,
        val params: PrileLorParams,
        val viewModel: PrileLorViewModel,
        val decoration: PremiumSubscriptionFlowDecoration
) {
    /**
     * Assigned by the view-creation function once the layout is inflated; while it is null,
     * showContent draws nothing.
     */
    var viewHolder: ViewHolder? = null

    /**
     * Call after the fragment view exists, because both observers are tied to
     * fragment.viewLifecycleOwner and stop when that view is destroyed.
     */
    fun onViewCreated(view: View) {
        // Loading only switches the decoration to its loading display, while every content state
        // goes through showContent.
        viewModel.state.observe(fragment.viewLifecycleOwner, Observer { state ->
            when (state) {
                PrileLorViewModel.State.NotInitialized -> {
                    // Nothing to do here
                }
                is PrileLorViewModel.State.Loading -> {
                    decoration.showLoading()
                }
                is PrileLorViewModel.State.NotConnected,
                is PrileLorViewModel.State.SuccessGeneric,
                is PrileLorViewModel.State.SuccessSpecific,
                is PrileLorViewModel.State.Error -> {
                    // The four listed states are handled as Decoration here; a listed state that
                    // did not implement it would throw ClassCastException at this cast.
                    state as PrileLorViewModel.Decoration
                    showContent(state)
                }
            }
        })

        // EventObserver handles each wrapped event, and both branches look up the parent
        // callbacks; when no PremiumFragmentCallbacks is found, the safe call drops the request.
        viewModel.events.observe(fragment.viewLifecycleOwner, EventObserver { navigationEvent ->
            when (navigationEvent) {
                is PrileLorViewModel.NavigationEvent.Quit -> {
                    val callbacks = fragment.getCallback(PremiumFragmentCallbacks::class.java)
                    callbacks?.requestQuit(navigationEvent.request)
                }
                is PrileLorViewModel.NavigationEvent.Login -> {
                    val callbacks = fragment.getCallback(PremiumFragmentCallbacks::class.java)
                    callbacks?.requestLogin(navigationEvent.request)
                }
            }
        })
    }

    /**
     * When viewHolder is null, the whole body is skipped, including decoration.showContent, so the
     * screen stays in whatever display it was last in.
     */
    private fun showContent(decoration: PrileLorViewModel.Decoration) {
        viewHolder?.let { holder ->
            val headerInfo = decoration.headerInfo
            // The header is refreshed for every content state before the branch, so the per-state
            // code below only touches its own panel; the local parameter shadows the field, hence
            // this.decoration.
            this.decoration.setHeaderContent(
                    headerInfo.logoPath,
                    headerInfo.title,
                    headerInfo.imageKey,
                    decoration.v4AccentColor,
                    false
            )

            // Each branch fills only its own panel and then selects it, so fields of the other
            // panels keep their earlier values.
            when (decoration) {
                is PrileLorViewModel.State.NotConnected -> {
                    // The button tint is replaced only when an accent color is given; with null,
                    // the earlier tint stays.
                    decoration.v4AccentColor?.let { v4AccentColor ->
                        ViewCompat.setBackgroundTintList(holder.notLoggedButton,
                                ColorStateListHelper.createColorStateList(v4AccentColor))
                        ViewCompat.setBackgroundTintMode(holder.notLoggedButton, PorterDuff.Mode.SRC_IN)
                    }
                    holder.notLoggedDescriptionTextView.setTextAndGoneIfNullOrEmpty(decoration.description)
                    holder.notLoggedButton.setTextAndGoneIfNullOrEmpty(decoration.buttonText)
                    holder.notLoggedSmallDescriptionTextView.setTextAndGoneIfNullOrEmpty(decoration.smallDescription)
                    holder.notLoggedSmallButton.setTextAndGoneIfNullOrEmpty(decoration.smallButtonText)
                    holder.notLoggedFooterTextView.setTextAndGoneIfNullOrEmpty(decoration.footerText)

                    // Indices 0 to 3 pick the animator child for each state and must follow the
                    // order of the children in the inflated layout.
                    holder.switcher.displayedChild = 0
                }
                is PrileLorViewModel.State.SuccessGeneric -> {
                    decoration.v4AccentColor?.let { v4AccentColor ->
                        ViewCompat.setBackgroundTintList(holder.genericAccessButton,
                                ColorStateListHelper.createColorStateList(v4AccentColor))
                        ViewCompat.setBackgroundTintMode(holder.genericAccessButton, PorterDuff.Mode.SRC_IN)
                    }
                    holder.genericDescriptionTextView.setTextAndGoneIfNullOrEmpty(decoration.description)
                    holder.genericAccessButton.setTextAndGoneIfNullOrEmpty(decoration.buttonText)
                    holder.genericFooterTextView.setTextAndGoneIfNullOrEmpty(decoration.footerText)

                    // The rows are inflated with the container's context so they pick up its
                    // theme.
                    val layoutInflater = LayoutInflater.from(holder.genericFeaturesContainer.context)
                    // Existing rows are cleared first, so a repeated SuccessGeneric emission
                    // rebuilds the list instead of appending to it.
                    holder.genericFeaturesContainer.removeAllViews()
                    // An empty feature list hides the container instead of leaving an empty block.
                    if (decoration.features.isEmpty()) {
                        holder.genericFeaturesContainer.visibility = View.GONE
                    } else {
                        decoration.features.forEach { feature ->
                            val textView = layoutInflater.inflate(
                                    R.layout.premium_unlocked_item_view,
                                    holder.genericFeaturesContainer,
                                    false
                            ) as TextView
                            // Each feature string is parsed as HTML, so markup in it is rendered
                            // instead of shown as text.
                            textView.text = HtmlCompat.fromHtml(feature, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            // mutate() gives this row its own drawable state, so the multiply
                            // filter does not carry over to other views sharing the same start
                            // drawable resource.
                            decoration.v4FeaturesColor?.let { v4FeaturesColor ->
                                textView.setTextColor(v4FeaturesColor)
                                (textView.compoundDrawablesRelative[0]).mutate()
                                        .setColorFilter(v4FeaturesColor, PorterDuff.Mode.MULTIPLY);
                            }
                            holder.genericFeaturesContainer.addView(textView)
                        }
                    }

                    holder.switcher.displayedChild = 1
                }
                is PrileLorViewModel.State.SuccessSpecific -> {
                    decoration.v4AccentColor?.let { v4AccentColor ->
                        ImageViewCompat.setImageTintList(holder.specificAccessButton,
                                ColorStateListHelper.createColorStateList(v4AccentColor))
                        ImageViewCompat.setImageTintMode(holder.specificAccessButton, PorterDuff.Mode.SRC_IN)
                    }
                    holder.specificDescriptionTextView.setTextAndGoneIfNullOrEmpty(decoration.description)
                    // The foreground is a fixed ColorDrawable laid over the image, and it is set
                    // again on every SuccessSpecific emission.
                    holder.specificContentImageView.foreground = ColorDrawable(Color.parseColor("#99000000"))
                    holder.specificContentImageView.loadContent(decoration.imageKey, decoration.imageCaption)
                    holder.specificFooterTextView.setTextAndGoneIfNullOrEmpty(decoration.footerText)

                    holder.switcher.displayedChild = 2
                }
                is PrileLorViewModel.State.Error -> {
                    holder.errorTextView.setTextAndGoneIfNullOrEmpty(decoration.message)
                    // The retry button is shown only when the error allows a retry; its click
                    // handler sends a Refresh effect.
                    holder.errorRetryButton.visibility = if (decoration.canRetry) View.VISIBLE else View.GONE

                    holder.switcher.displayedChild = 3
                }
            }

            // Called last, so the panel is filled and selected before the decoration leaves its
            // loading display.
            this.decoration.showContent()
        }
    }

    /**
     * Call when the account flow returns; nothing happens unless the user is connected now.
     */
    fun onAccountResult() {
        // A missing state falls back to NotInitialized, and the safe cast skips the refresh for
        // any state that is not Initialized.
        if (viewModel.userManager.isConnected) {
            // If login has succeed, refresh state
            ((viewModel.state.value ?: PrileLorViewModel.State.NotInitialized)
                    as? PrileLorViewModel.Initialized)
                    ?.apply {
                        // Inside apply, params is the current state's params, not the constructor
                        // field, and it is sent with fields cleared, so the refresh runs without
                        // the earlier field list.
                        viewModel.effectSubject.onNext(
                                PrileLorViewModel.Effect.Refresh(params.copy(fields = emptyList())))
                    }
        }
    }

    /**
     * Looks up every view of the confirmation layout once, so the state code and the click
     * handlers share the same references; each id must exist in the inflated layout.
     */
    class ViewHolder(view: View) {
        val switcher: ViewAnimator = view.findViewById(R.id.viewAnimator_prileLorFragment_content)
        val notLoggedDescriptionTextView: TextView = view.findViewById(R.id.textView_prileLorFragment_notLoggedDescription)
        val notLoggedButton: TextView = view.findViewById(R.id.button_prileLorFragment_notLoggedAction)
        val notLoggedSmallDescriptionTextView: TextView = view.findViewById(R.id.textView_prileLorFragment_notLoggedSmallDescription)
        val notLoggedSmallButton: TextView = view.findViewById(R.id.button_prileLorFragment_notLoggedSmallAction)
        val notLoggedFooterTextView: TextView = view.findViewById(R.id.textView_prileLorFragment_notLoggedFooter)
        val genericDescriptionTextView: TextView = view.findViewById(R.id.textView_prileLorFragment_genericDescription)
        val genericFeaturesContainer: LinearLayout = view.findViewById(R.id.linearLayout_prileLorFragment_genericFeatures)
        val genericAccessButton: TextView = view.findViewById(R.id.button_prileLorFragment_genericAccess)
        val genericFooterTextView: TextView = view.findViewById(R.id.textView_prileLorFragment_genericFooter)
        val specificDescriptionTextView: TextView = view.findViewById(R.id.textView_prileLorFragment_specificDescription)
        val specificContentImageView: ForegroundImageView = view.findViewById(R.id.imageView_prileLorFragment_specificContent)
        val specificAccessButton: ImageButton = view.findViewById(R.id.button_prileLorFragment_specificAccess)
        val specificFooterTextView: TextView = view.findViewById(R.id.textView_prileLorFragment_specificFooter)
        val errorTextView: TextView = view.findViewById(R.id.textView_prileLorFragment_error)
        val errorRetryButton: Button = view.findViewById(R.id.button_prileLorFragment_errorRetry)
    }
}
