/*
 * Shows a communications-preferences screen driven by CommunicationsViewModel. Dependencies are
 * injected in onCreate, views are looked up once into a ViewHolder in onCreateView, and
 * onViewCreated subscribes to three view-model streams. The state stream switches between a
 * loading child and a content child and, on Content, renders the title, a description whose
 * [text](url) links become tappable spans, and one form view per field built by FormFactory. Link
 * taps and field edits go back to the view model; its navigation events open URLs through the
 * launcher, and its update errors appear as a Snackbar.
 */
package fr.m6.m6replay.feature.communications

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.google.android.material.snackbar.Snackbar

import app.deeplink2.UriOpener as UriLauncher
import fr.m6.m6replay.feature.profile.factory.FormFactory
import fr.m6.m6replay.feature.profile.model.ProfileField
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.injectedViewModels
import fr.m6.m6replay.media.dp
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.scope
import fr.m6.m6replay.util.LinkSpan
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.evradex.app.R

import javax.inject.Inject

import toothpick.Toothpick

class CommunicationsFragment : BaseFragment() {

    /**
     * Resolved lazily through the injected view-model factory, so it must not be read before
     * onCreate has injected this fragment.
     */
    private val viewModel: CommunicationsViewModel by injectedViewModels()

    /**
     * lateinit fields filled by Toothpick.inject in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var uriLauncher: UriLauncher
    @Inject
    lateinit var formFactory: FormFactory

    /**
     * Only non-null between onCreateView and onDestroyView, which is why observers reach views
     * through safe calls.
     */
    private var viewHolder: ViewHolder? = null

    /* LIFECYCLE */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, where formFactory and uriLauncher are first used.
        Toothpick.inject(this, scope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.communications_fragment, container, false).also {
            viewHolder = ViewHolder(it).apply {

                toolbar.apply {
                    // Title
                    setTitle(R.string.communications_title)
                    // Back navigation
                    if (this@CommunicationsFragment.resources.getBoolean(R.bool.settings_displayUpNavigation)) {
                        setNavigationIcon(toolbar.context.resolveDrawableAttribute(fr.m6.m6replay.R.attr.ic_arrowleftwithbase))
                        setNavigationContentDescription(R.string.all_upNavigation_cd)
                        setNavigationOnClickListener { requireActivity().onBackPressed() }
                    } else {
                        navigationIcon = null
                    }
                }
            }
        }

    override fun onDestroyView() {
        // Drops the view references so the destroyed view hierarchy is not kept alive by this
        // fragment.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            // Loading state
            viewHolder?.viewAnimator?.displayedChild = if (state == CommunicationsViewModel.State.Loading) 0 else 1

            // Content state
            when (state) {
                is CommunicationsViewModel.State.Content -> viewHolder?.apply {
                    // Only null hides the description; an empty string still leaves the view
                    // visible.
                    val hasDescription = state.descriptionText != null

                    communicationsTitle.setTextAndGoneIfNullOrEmpty(state.title)
                    communicationsDescription.isVisible = hasDescription
                    if (hasDescription) {
                        val description = state.descriptionText
                        val spannedDescription = if (description != null) {
                            // Turns every [text](url) into a clickable link
                            val matchers = Regex("\\[([^]]*)]\\(([^)]*)\\)").findAll(description)
                            val builder = SpannableStringBuilder()
                            var lastIndex = 0
                            // Example: "a [b](c) d" matches range 2..7, so end is 8; "a " is
                            // appended, "b" gets a span over 2..3 that opens "c", then " d" is
                            // appended after the loop, giving "a b d".
                            for (match in matchers) {
                                val start = match.range.first
                                val end = match.range.last + 1
                                if (lastIndex != start) {
                                    builder.append(description.substring(lastIndex, start))
                                }
                                val (text, target) = match.destructured
                                val spanStart = builder.length
                                builder.append(text)
                                // The span covers only the link text just appended, measured from
                                // the builder length before the append.
                                builder.setSpan(LinkSpan { viewModel.openUrl(target) }, spanStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                lastIndex = end
                            }
                            if (lastIndex < description.length) {
                                builder.append(description.substring(lastIndex, description.length))
                            }
                            SpannedString(builder)
                        } else {
                            null
                        }
                        // LinkMovementMethod is what routes taps on clickable spans in the text to
                        // them; it is set together with the spanned text.
                        communicationsDescription.movementMethod = LinkMovementMethod.getInstance()
                        communicationsDescription.setText(spannedDescription, TextView.BufferType.SPANNABLE)
                    }

                    communicationsContainer.isVisible = state.communicationsList.isNotEmpty()
                    // Tied to the description, not to the field list, so the separator shows even
                    // when there are no fields.
                    communicationsSeparator.isVisible = hasDescription
                    communicationsContainer?.run {
                        val fields = state.communicationsList
                        val fieldCount = fields.size
                        // Clearing first keeps repeated Content emissions from stacking duplicate
                        // field views.
                        removeAllViews()

                        val layoutInflater = LayoutInflater.from(requireContext())
                        for (index in 0 until fieldCount) {
                            // Only ProfileField values reported by the created view are forwarded
                            // to the view model; other values are ignored.
                            formFactory.create(this, fields[index]) { field ->
                                if (field is ProfileField<*>) {
                                    viewModel.onFieldUpdated(field)
                                }
                            }.also {
                                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                    // The 24 dp top margin applies only when the created view
                                    // already carries margin layout params.
                                    topMargin = 24.dp(it.resources)
                                }
                                addView(it)
                            }

                            // Separators go between fields, not after the last: three fields get
                            // two separators, one field gets none.
                            if (index != fieldCount - 1) {
                                // Add separator
                                layoutInflater.inflate(R.layout.consent_separator, this)
                            }
                        }
                    }
                }
            }
        })

        viewModel.navigateTo.observe(viewLifecycleOwner, EventObserver { navigation ->
            // Handle navigation event
            when (navigation) {
                is CommunicationsViewModel.NavigationEvent.LinkOpening -> {
                    // With no attached context the link request is dropped.
                    context?.let { ctx ->
                        uriLauncher.launchUri(ctx, navigation.url, true)
                    }
                }
            }
        })

        viewModel.updateEvent.observe(viewLifecycleOwner, EventObserver {
            // Handle field update event
            when (it) {
                is CommunicationsViewModel.UpdateEvent.Error -> {
                    // The Snackbar is anchored to the fragment's root view, so no message is shown
                    // once the view is gone.
                    this@CommunicationsFragment.view?.apply {
                        Snackbar.make(this, it.message, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        })
    }

    /* VIEW HOLDER */

    private class ViewHolder(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_communications)
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_communications)

        val communicationsTitle: TextView = view.findViewById(R.id.textView_communications_title)
        val communicationsDescription: TextView = view.findViewById(R.id.textView_communications_description)

        val communicationsSeparator: View = view.findViewById(R.id.view_communications_consentSeparator)

        val communicationsContainer: LinearLayout = view.findViewById(R.id.linearLayout_communications_switch)
    }
}
