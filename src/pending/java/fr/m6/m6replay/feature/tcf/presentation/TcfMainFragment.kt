/*
 * Shows the main consent screen of a TCF consent flow, switching a ViewAnimator between loading,
 * content and error children as TcfMainViewModel's state changes. Button taps report tagging for
 * the main layer and then push accept-all or reject-all effects into the state manager, navigate
 * to configuration, or ask for a refresh. Link markers in the terms text become tappable spans
 * that post navigation events into the view model. The fragment observes those events itself to
 * navigate, finish the flow or open a URI. The ViewHolder exists only between onCreateView and
 * onDestroyView, so state callbacks reach views through null-safe calls.
 */
package fr.m6.m6replay.feature.tcf.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController

import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import app.deeplink2.UriOpener as UriLauncher
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.fragment.getCallback
import fr.m6.m6replay.feature.tcf.domain.TcfStateManager
import fr.m6.m6replay.inject.injectedViewModelsFromScope
import fr.m6.m6replay.inject.scope
import fr.m6.m6replay.media.setVisibleWithTransition
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.util.LinkSpan
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.evradex.app.R

import javax.inject.Inject

import toothpick.Toothpick

class TcfMainFragment : BaseFragment() {

    /**
     * Filled by Toothpick.inject in onCreate and used only to open LinkOpening URLs.
     */
    @Inject
    lateinit var uriLauncher: UriLauncher

    val viewModel: TcfMainViewModel by injectedViewModelsFromScope()

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep a destroyed
     * view hierarchy.
     */
    private var viewHolder: ViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any event can reach uriLauncher, since reading an unset lateinit throws.
        Toothpick.inject(this, scope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tcf_main, container, false)
        viewHolder = ViewHolder(view).apply {
            acceptAllButton.setOnClickListener {
                viewModel.tcfTaggingPlan.reportTcfAcceptAll(TcfTaggingPlan.Layer.MAIN)
                // The tap is reported first, then the effect goes onto the state manager's effects
                // stream, which does the accepting and saving.
                viewModel.tcfStateManager.effects.onNext(TcfStateManager.Effect.AcceptAllAndSave)
            }
            rejectAllButton.setOnClickListener {
                viewModel.tcfTaggingPlan.reportTcfRejectAll(TcfTaggingPlan.Layer.MAIN)
                viewModel.tcfStateManager.effects.onNext(TcfStateManager.Effect.RejectAllAndSave)
            }
            // Uses the same action as the privacy link, and resolves the NavController from the
            // tapped view.
            configureButton.setOnClickListener(
                Navigation.createNavigateOnClickListener(ActionOnlyNavDirections(R.id.action_configure))
            )
            retryButton.setOnClickListener {
                // This button is only reachable on the error child, so a refresh is only requested
                // after a failure.
                viewModel.tcfStateManager.onRefreshRequested()
            }
        }
        return view
    }

    override fun onDestroyView() {
        viewHolder = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val tcfFlowFragment = getCallback<TcfFlowFragment>()
        // Comparing with false means a missing TcfFlowFragment (null) also skips tagging, as does
        // a flow that is finishing, and because this runs in onStart it reports again on each
        // restart.
        if (tcfFlowFragment?.isFlowFinishing == false) {
            viewModel.tcfTaggingPlan.reportTcfPageOpen(TcfTaggingPlan.Layer.MAIN)
            viewModel.tcfTaggingPlan.reportTcfConsentRequested()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is TcfMainViewModel.State.Loading -> {
                    // Child indexes follow the layout order: 0 loading, 1 content, 2 error.
                    viewHolder?.switcher?.displayedChild = 0
                }

                is TcfMainViewModel.State.Content -> viewHolder?.apply {
                    title.text = state.title
                    message.text = SpannableStringBuilder().apply {
                        // Turns [text](link) markers into clickable spans
                        val regex = Regex("\\[([^]]*)]\\(([^)]*)\\)")
                        var position = 0
                        regex.findAll(state.terms)
                            .forEach {
                                val start = it.range.first
                                val end = it.range.last + 1

                                if (position != start) {
                                    append(state.terms.substring(position, start))
                                }

                                val text = it.groupValues[1]
                                val url = it.groupValues[2]
                                // Taken from the builder, not the match, because dropped brackets
                                // and URLs make builder offsets differ from terms offsets.
                                val spanStart = length
                                append(text)
                                val span = LinkSpan {
                                    // Tapping posts straight into _events, and the events observer
                                    // in this fragment then acts on it; any URL other than the two
                                    // action ones becomes a LinkOpening.
                                    viewModel._events.value = Event(
                                        when (url) {
                                            "action://vendors" -> TcfMainViewModel.NavigationEvent.Vendors
                                            "action://privacy" -> TcfMainViewModel.NavigationEvent.Privacy
                                            else -> TcfMainViewModel.NavigationEvent.LinkOpening(url)
                                        }
                                    )
                                }
                                // Empty link text like "[](x)" gives a zero-length span over
                                // nothing.
                                setSpan(span, spanStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                                position = end
                            }

                        // With no markers, position is still 0, so the whole terms string is
                        // appended here; empty terms appends nothing.
                        if (position < state.terms.length) {
                            append(state.terms.substring(position))
                        }
                    }.let { SpannedString(it) }
                    // Lets taps on the text reach the spans set above.
                    message.movementMethod = LinkMovementMethod.getInstance()

                    acceptAllButton.text = state.acceptAllButtonText
                    rejectAllButton.text = state.rejectAllButtonText
                    rejectAllButton.setVisibleWithTransition(state.showRejectAllButton)
                    configureButton.text = state.configureConsentText

                    switcher.displayedChild = 1

                    val context: Context = requireContext()
                    // If loading the bitmap gives null, null is set and the logo is cleared.
                    logoImageView.setImageDrawable(BundleDrawable.loadBitmap(
                        context,
                        Service.getLogoBigPath(Service.sDefaultService),
                        Bitmap.Config.RGB_565
                    )?.let {
                        BundleDrawable(
                            drawable = BitmapDrawable(context.resources, it),
                            transition = 0,
                            scaleMode = BundleDrawable.ScaleMode.CENTER_CROP
                        )
                    })
                }

                is TcfMainViewModel.State.Error -> viewHolder?.apply {
                    errorMessage.text = state.message
                    // Hides the retry button when the state gives no button text.
                    retryButton.setTextAndGoneIfNullOrEmpty(state.buttonText)
                    switcher.displayedChild = 2
                }
            }
        })

        viewModel.events.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is TcfMainViewModel.NavigationEvent.Vendors -> {
                    findNavController().navigate(R.id.action_vendors, Bundle())
                }
                is TcfMainViewModel.NavigationEvent.Privacy -> {
                    // The privacy link opens the configure screen, the same destination as the
                    // configure button.
                    findNavController().navigate(R.id.action_configure, Bundle())
                }
                is TcfMainViewModel.NavigationEvent.LeaveFlow ->
                    getCallback<TcfFlowFragment>()?.finishFlow()
                is TcfMainViewModel.NavigationEvent.LinkOpening -> context?.let {
                    // With no context attached, the link tap is dropped.
                    uriLauncher.launchUri(it, event.url, false)
                }
            }
        })
    }

    class ViewHolder(view: View) {
        /**
         * The layout root must be the ViewAnimator itself, otherwise this cast throws.
         */
        val switcher: ViewAnimator = (view as ViewAnimator)
        val logoImageView: ImageView = view.findViewById(R.id.imageView_tcfMain_logo)
        val title: TextView = view.findViewById(R.id.textview_mainTitle)
        val message: TextView = view.findViewById(R.id.textview_mainMessage)
        val acceptAllButton: Button = view.findViewById(R.id.button_mainAcceptAll)
        val rejectAllButton: Button = view.findViewById(R.id.button_mainRejectAll)
        val configureButton: Button = view.findViewById(R.id.button_mainConfigure)
        val errorMessage: TextView = view.findViewById(R.id.textview_mainError)
        val retryButton: Button = view.findViewById(R.id.button_mainRetry)
    }
}
