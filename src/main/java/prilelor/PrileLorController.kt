/*
 * Builds a confirmation screen inside a StatusView and keeps it in step with PrileLorViewModel.
 * createView gives the status view onCreateChildView as the factory for the content area. That
 * factory inflates the layout, wires clicks to the view model and stores the views holder that
 * renderState needs. bindObservers then routes view-model states to renderState and one-shot
 * events to a parent or target listener, both tied to the fragment's view lifecycle. submitParams
 * and submitOffer push Refresh actions into the view model's actions stream, while renderState
 * switches between loading and four ViewAnimator pages.
 */
package prilelor

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel.Action
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel.Event
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel.HeaderHolder
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel.ParamsHolder
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel.ViewState
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R
import fr.m6.m6replay.helper.image.ImageLoader
import subscription3.PremiumSubscriptionListener
import ui.status.ErrorViewListener
import ui.status.StatusView

class PrileLorController(
    fragment: Fragment,
    params: PrileLorParams,
    viewModel: PrileLorViewModel,
    viewFactory: StatusView
) {

    /**
     * The constructor arguments are kept privately; the fragment supplies the view lifecycle owner
     * and the parent or target used for listener lookups.
     */
    private val fragment: Fragment = fragment
    private val params: PrileLorParams = params
    private val viewModel: PrileLorViewModel = viewModel
    private val viewFactory: StatusView = viewFactory

    /**
     * This stays null until onCreateChildView runs, and renderState does nothing until then. The
     * fragment clears it when its view is destroyed.
     */
    var views: PrileLorViews? = null

    /**
     * Returns whatever root view the status view builds; the content area comes from
     * onCreateChildView, passed as a function reference.
     */
    fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Only dismissal has an effect, on the status view itself; retry and confirm from the
        // status view do nothing here.
        return viewFactory.createView(inflater, container, ::onCreateChildView, object : ErrorViewListener {
            override fun onRetry() {
            }

            override fun onDismiss() {
                viewFactory.dismissError()
            }

            override fun onConfirm() {
            }
        })
    }

    /**
     * The layout is inflated with attachToRoot false, so the status view decides where the content
     * is attached. The listeners read the view model's state when clicked instead of capturing it
     * when they are built.
     */
    private fun onCreateChildView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.premium_confirmation, container, false)
        val binding = PrileLorViews(view)
        binding.run {
            // The not-logged buttons lead to login or registration, as the shown state says.
            notLoggedAction.setOnClickListener {
                (viewModel.state.value as? ViewState.NotConnected)?.let {
                    viewModel.onNavigationClicked(it.primaryActionButton.navigation, it)
                }
            }
            notLoggedSmallAction.setOnClickListener {
                (viewModel.state.value as? ViewState.NotConnected)?.let {
                    viewModel.onNavigationClicked(it.secondaryActionButton.navigation, it)
                }
            }
            // Every access button leaves the flow for the content.
            genericAccess.setOnClickListener {
                viewModel.onQuitClicked()
            }
            specificAccess.setOnClickListener {
                viewModel.onQuitClicked()
            }
            specificContent.setOnClickListener {
                viewModel.onQuitClicked()
            }
            // Retry goes through submitOffer, so it has no effect for a logged-out user or when
            // the current state is not a ParamsHolder.
            errorRetry.setOnClickListener {
                submitOffer()
            }
        }
        // Until this assignment runs, renderState drops every state it receives.
        this.views = binding
        return view
    }

    /**
     * This relies on viewLifecycleOwner, so it must be called only after the fragment's view
     * exists; both observers stop with that view's lifecycle.
     */
    fun bindObservers(view: View) {
        viewModel.state.observe(fragment.viewLifecycleOwner, ::renderState)
        viewModel.events.observe(fragment.viewLifecycleOwner, EventObserver {
            when (it) {
                is Event.Login -> {
                    // The safe call means the event is silently dropped if neither the parent nor
                    // the target implements the listener.
                    fragment.findParentOrTarget(PremiumSubscriptionListener::class.java)
                        ?.navigateToOffers(it.request)
                }
                is Event.Quit -> {
                    // A Quit event hands its request to navigateToPayment on the same looked-up
                    // listener.
                    fragment.findParentOrTarget(PremiumSubscriptionListener::class.java)
                        ?.navigateToPayment(it.request)
                }
            }
        })
    }

    // Re-sends the current params with an emptied feature list, only when connected
    fun submitOffer() {
        // Logged-out users get no reload at all, even when the state holds params.
        if (viewModel.userManager.isLoggedIn()) {
            // Only ParamsHolder states lead to a reload; the fields were saved already.
            val viewState = viewModel.state.value
            if (viewState is ParamsHolder) {
                // For example, params whose fields hold two entries are sent again with fields =
                // [] and every other property unchanged.
                viewModel.actions.onNext(Action.Refresh(viewState.params.copy(fields = listOf())))
            }
        }
    }

    /**
     * Sends the params given at construction unchanged, with no login check, unlike submitOffer.
     */
    fun submitParams() {
        viewModel.actions.onNext(Action.Refresh(params))
    }

    /**
     * Each state is rendered in full from its own data, so rendering the same state twice gives
     * the same screen.
     */
    fun renderState(viewState: ViewState) {
        val binding = views ?: return
        // Loading only asks the status view to show loading; it leaves the pages untouched and
        // skips hideContent.
        if (viewState is ViewState.Loading) {
            viewFactory.showLoading()
            return
        }
        // States that are neither Loading nor HeaderHolder are ignored entirely.
        if (viewState !is HeaderHolder) return
        val headerInfo = viewState.headerInfo
        // The status view's header (logo, title, image and accent colour) is refreshed on every
        // state, before the page switch.
        viewFactory.showError(
            headerInfo.logoPath,
            headerInfo.title,
            null,
            headerInfo.imageKey,
            viewState.v4AccentColor,
            false
        )
        // The displayedChild indices 0 to 3 must match the order of the ViewAnimator's children in
        // premium_confirmation.
        when (viewState) {
            is ViewState.NotConnected -> {
                binding.notLoggedDescription.setTextOrHideIfEmpty(viewState.description)
                binding.notLoggedAction.setTextOrHideIfEmpty(viewState.primaryActionButton.text)
                binding.notLoggedSmallDescription.setTextOrHideIfEmpty(viewState.secondaryActionButton.description)
                binding.notLoggedSmallAction.setTextOrHideIfEmpty(viewState.secondaryActionButton.text)
                binding.notLoggedFooter.setTextOrHideIfEmpty(viewState.footerText)
                binding.viewAnimator.displayedChild = 0
            }
            is ViewState.SuccessGeneric -> {
                binding.genericDescription.setTextOrHideIfEmpty(viewState.description)
                binding.genericAccess.setTextOrHideIfEmpty(viewState.buttonText)
                binding.genericFooter.setTextOrHideIfEmpty(viewState.footerText)
                // The inflater takes the container's context, so feature rows pick up the same
                // theme as the list that holds them.
                val inflater = LayoutInflater.from(binding.genericFeatures.context)
                // Old rows are cleared first, so rendering a second SuccessGeneric replaces the
                // list instead of appending to it.
                binding.genericFeatures.removeAllViews()
                if (viewState.features.isEmpty()) {
                    binding.genericFeatures.visibility = View.GONE
                } else {
                    viewState.features.forEach {
                        val view = inflater.inflate(
                            R.layout.premium_unlocked_item_view,
                            binding.genericFeatures,
                            false
                        ) as TextView
                        // Each feature is parsed as HTML in legacy mode, so a string such as
                        // "<b>HD</b>" shows in bold.
                        view.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        // With no features colour, the row keeps the text and drawable colours
                        // from its layout.
                        viewState.v4FeaturesColor?.also { color ->
                            view.setTextColor(color)
                            // Index 0 is the start drawable, so the item layout must set one.
                            // mutate keeps the tint from reaching other users of that drawable's
                            // shared state.
                            view.compoundDrawablesRelative[0].mutate().colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                        }
                        binding.genericFeatures.addView(view)
                    }
                }
                binding.viewAnimator.displayedChild = 1
            }
            is ViewState.SuccessSpecific -> {
                binding.specificDescription.setTextOrHideIfEmpty(viewState.description)
                // A fixed ColorDrawable is set as the foreground before the image loads into the
                // same view.
                binding.specificContent.foreground = ColorDrawable(Color.parseColor("#99000000"))
                ImageLoader.load(binding.specificContent, viewState.imageKey, viewState.imageCaption)
                binding.specificFooter.setTextOrHideIfEmpty(viewState.footerText)
                binding.viewAnimator.displayedChild = 2
            }
            is ViewState.Error -> {
                binding.errorMessage.setTextOrHideIfEmpty(viewState.message)
                // The retry text is assigned directly rather than hidden when empty; only canRetry
                // decides whether the button shows.
                binding.errorRetry.text = viewState.actionText
                binding.errorRetry.visibility = if (viewState.canRetry) View.VISIBLE else View.GONE
                binding.viewAnimator.displayedChild = 3
            }
        }
        // hideContent runs after each of the four pages is filled, but never after Loading or
        // after an ignored state.
        viewFactory.hideContent()
    }

    /**
     * Looks up every view once by id. Each property is non-null, so every id must exist in the
     * inflated layout or building the holder fails.
     */
    class PrileLorViews(view: View) {
        /**
         * Its children are selected by index in renderState: not connected, generic success,
         * specific success, then error.
         */
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_prileLorFragment_content)

        val notLoggedDescription: TextView = view.findViewById(R.id.textView_prileLorFragment_notLoggedDescription)
        val notLoggedAction: TextView = view.findViewById(R.id.button_prileLorFragment_notLoggedAction)
        val notLoggedSmallDescription: TextView = view.findViewById(R.id.textView_prileLorFragment_notLoggedSmallDescription)
        val notLoggedSmallAction: TextView = view.findViewById(R.id.button_prileLorFragment_notLoggedSmallAction)
        val notLoggedFooter: TextView = view.findViewById(R.id.textView_prileLorFragment_notLoggedFooter)

        val genericDescription: TextView = view.findViewById(R.id.textView_prileLorFragment_genericDescription)
        val genericFeatures: LinearLayout = view.findViewById(R.id.linearLayout_prileLorFragment_genericFeatures)
        val genericAccess: TextView = view.findViewById(R.id.button_prileLorFragment_genericAccess)
        val genericFooter: TextView = view.findViewById(R.id.textView_prileLorFragment_genericFooter)

        val specificDescription: TextView = view.findViewById(R.id.textView_prileLorFragment_specificDescription)
        val specificContent: ForegroundImageView = view.findViewById(R.id.imageView_prileLorFragment_specificContent)
        /**
         * The specific page's access button, which onCreateChildView wires to onQuitClicked like
         * the image itself.
         */
        val specificAccess: ImageButton = view.findViewById(R.id.button_prileLorFragment_specificAccess)
        val specificFooter: TextView = view.findViewById(R.id.textView_prileLorFragment_specificFooter)

        val errorMessage: TextView = view.findViewById(R.id.textView_prileLorFragment_error)
        val errorRetry: Button = view.findViewById(R.id.button_prileLorFragment_errorRetry)
    }
}
