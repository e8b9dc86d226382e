/*
 * Shows a consent screen whose content comes from IxviZoViewModel's state, switching a
 * ViewAnimator between loading, content and error children. The content state renders a title, a
 * description whose [label](url) markup becomes clickable spans, and a column of ExtendedSwitch
 * rows matched in count to the state's consent list. Switch toggles, retry clicks and link clicks
 * go back to the view model. Its update and navigation events come back as a Snackbar or a
 * launched URI. Views live in a ViewHolder that exists only between onCreateView and
 * onDestroyView, so every observer reaches it through a null check.
 */
package fr.m6.m6replay.feature.consent.presentation.view

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isVisible

import com.google.android.material.snackbar.Snackbar

import app.deeplink2.UriOpener as UriLauncher
import fr.m6.m6replay.feature.consent.presentation.viewmodel.IxviZoViewModel
import fr.m6.m6replay.feature.consent.presentation.viewmodel.IxviZoViewModel.NavigationEvent
import fr.m6.m6replay.feature.consent.presentation.viewmodel.IxviZoViewModel.State
import fr.m6.m6replay.feature.consent.presentation.viewmodel.IxviZoViewModel.UpdateEvent
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.injectedViewModels
import fr.m6.m6replay.media.dp
import fr.m6.m6replay.media.removeAllViewsFromIndex
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.scope
import fr.m6.m6replay.util.LinkSpan
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.molecule.ExtendedSwitch
import fr.evradex.app.R

import javax.inject.Inject

import toothpick.Toothpick

class IxviZoFragment : BaseFragment() {
    @Inject
    lateinit var uriLauncher: UriLauncher

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views while its
     * view is destroyed.
     */
    private var viewHolder: ViewHolder? = null

    private val viewModel: IxviZoViewModel by injectedViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject members
        Toothpick.inject(this, scope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.consent_account_fragment, container, false)
        val viewHolder = ViewHolder(view)
        viewHolder.toolbar.apply {
            setTitle(R.string.ixviZo_title)

            // Back button
            val displayUpNavigation = this@IxviZoFragment.resources.getBoolean(R.bool.settings_displayUpNavigation)
            // The up arrow appears only when the boolean resource is true; otherwise any
            // navigation icon is removed.
            if (displayUpNavigation) {
                setNavigationIcon(context.resolveDrawableAttribute(R.attr.ic_arrowleftwithbase))
                setNavigationContentDescription(R.string.all_upNavigation_cd)
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            } else {
                navigationIcon = null
            }
        }

        // Retry only asks the view model to fetch again; what the screen shows next comes through
        // the state observer.
        viewHolder.retryButton.setOnClickListener {
            viewModel.fetchContent()
        }

        this.viewHolder = viewHolder
        return view
    }

    override fun onDestroyView() {
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            when (state) {
                State.Loading -> {
                    viewHolder?.run {
                        // ViewAnimator child 0 is shown for Loading, 1 for Content and 2 for
                        // Error, so these indices must follow the child order in the layout.
                        viewAnimator.displayedChild = 0
                    }
                }

                is State.Content -> {
                    viewHolder?.run {
                        viewAnimator.displayedChild = 1
                        // Only null hides the description; an empty string still counts as
                        // displayed, unlike the title, which is gone when null or empty.
                        val isConsentDescriptionDisplayed = state.descriptionText != null
                        consentTitle.setTextAndGoneIfNullOrEmpty(state.title)
                        consentDescription.isVisible = isConsentDescriptionDisplayed
                        if (isConsentDescriptionDisplayed) {
                            state.descriptionText?.let { descText ->
                                // Links are written as [label](url)
                                val linksRegex = Regex("\\[([^]]*)]\\(([^)]*)\\)")
                                // nextIndex is a cursor just past the last consumed match. For
                                // "See [terms](u) now", "See " is plain text, "terms" becomes a
                                // link to u, and " now" is the trailing text.
                                var match: MatchResult? = linksRegex.find(descText)
                                var nextIndex = 0
                                val txtWithLinks = SpannableStringBuilder()
                                while (match != null) {
                                    val storedNextIndex = nextIndex
                                    val matchRange = match.range
                                    // range.last is inclusive, so +1 gives the first index after
                                    // the closing parenthesis.
                                    nextIndex = matchRange.last + 1
                                    // Adjacent links leave no gap, so nothing is appended between
                                    // them.
                                    if (storedNextIndex != matchRange.first) {
                                        // Add text
                                        txtWithLinks.append(descText.substring(storedNextIndex, matchRange.first))
                                    }
                                    // Add text link

                                    val label = match.groupValues[1]
                                    val url = match.groupValues[2]

                                    // The span covers exactly the label just appended. A click
                                    // writes a LinkOpening event straight into the view model's
                                    // _navigateTo, which the navigation observer below handles.
                                    val startIndex = txtWithLinks.length
                                    txtWithLinks.append(label)
                                    txtWithLinks.setSpan(
                                        LinkSpan { viewModel._navigateTo.value = Event(NavigationEvent.LinkOpening(url)) },
                                        startIndex,
                                        txtWithLinks.length,
                                        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
                                    )

                                    match = match.next()
                                }
                                // Appends the text after the last link; with no match at all,
                                // nextIndex is still 0 and the whole text is copied as is.
                                if (nextIndex < descText.length) {
                                    txtWithLinks.append(descText.substring(nextIndex))
                                }
                                // Without LinkMovementMethod the TextView would not pass clicks to
                                // the spans.
                                consentDescription.movementMethod = LinkMovementMethod.getInstance()
                                consentDescription.setText(SpannedString(txtWithLinks), TextView.BufferType.SPANNABLE)
                            }
                        }
                        descriptionSeparator.isVisible = isConsentDescriptionDisplayed

                        consentsContainer.isVisible = state.consentList.isNotEmpty()

                        // update consents list
                        val consentList = state.consentList
                        // Only switches are counted; separator views in the same container are
                        // filtered out.
                        val consentsViews = viewHolder?.consentsContainer?.children?.filterIsInstance<ExtendedSwitch>()?.toList() ?: emptyList()
                        // diff is negative when switches are missing. For example, 1 switch and 3
                        // consents gives diff -2, so 2 switches are added.
                        val diff = consentsViews.size - consentList.size
                        if (diff < 0) {
                            val addSize = -diff
                            viewHolder?.consentsContainer?.let { container ->
                                if (container.childCount != 0) {
                                    LayoutInflater.from(requireContext()).inflate(R.layout.consent_separator, container)
                                }

                                for (i in 0 until addSize) {
                                    val consentSwitch = ExtendedSwitch(requireContext())
                                    (consentSwitch.layoutParams as? MarginLayoutParams)?.topMargin = 24.dp(consentSwitch.resources)
                                    container.addView(consentSwitch)

                                    if (i != addSize - 1) {
                                        LayoutInflater.from(requireContext()).inflate(R.layout.consent_separator, container)
                                    }
                                }
                            }
                        } else if (diff > 0) {
                            // Each switch comes with a separator
                            viewHolder?.consentsContainer?.let { container ->
                                val index = container.childCount - diff * 2
                                container.removeAllViewsFromIndex(if (index < 0) 0 else index)
                            }
                        }
                        // Switches are matched to consents by position, so consentList[index]
                        // relies on the counts matching after the step above.
                        viewHolder?.consentsContainer?.children?.filterIsInstance<ExtendedSwitch>()?.forEachIndexed { index, consentSwitch ->
                            val consentData = consentList[index]
                            consentSwitch.title = consentData.title
                            consentSwitch.description = consentData.description
                            consentSwitch.isChecked = consentData.isChecked
                            consentSwitch.isEnabled = consentData.isEnabled

                            // The listener is replaced on every render, so it always carries the
                            // id of the consent currently at this position.
                            consentSwitch.setOnSwitchClickListener { _, isChecked ->
                                viewModel.onIxviZoValueChanged(consentData.id, isChecked)
                            }
                        }
                    }
                }

                State.Error -> {
                    viewHolder?.run {
                        viewAnimator.displayedChild = 2
                    }
                }
            }
        })

        // Snackbar
        viewModel.updateEvent.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is UpdateEvent.Error -> {
                    // The Snackbar is anchored to the fragment's root view and is skipped when the
                    // view is gone.
                    this@IxviZoFragment.view?.let { Snackbar.make(it, event.message, Snackbar.LENGTH_LONG).show() }
                }
            }
        })

        // Navigation
        viewModel.navigateTo.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is NavigationEvent.LinkOpening -> {
                    context?.let {
                        // The URI is opened only while the fragment has a context.
                        uriLauncher.launchUri(it, event.url, true)
                    }
                }
            }
        })
    }

    /**
     * Looks up each view once per inflated consent_account_fragment layout, so the state observer
     * does no repeated findViewById calls.
     */
    class ViewHolder(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_ixviZo)
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_ixviZo)

        val consentTitle: TextView = view.findViewById(R.id.textView_ixviZo_consentsTitle)
        val consentDescription: TextView = view.findViewById(R.id.textView_ixviZo_consentsDescription)
        val descriptionSeparator: View = view.findViewById(R.id.view_ixviZo_consentSeparator)
        val consentsContainer: LinearLayout = view.findViewById(R.id.linearLayout_accountConsents_consentsSwitch)
        val retryButton: Button = view.findViewById(R.id.button_ixviZoError_retry)
    }
}
