/*
 * Shows the consent screen and relays its actions. Once the view exists, the view model's content,
 * state and navigation LiveData are observed. Buttons, links and the back press turn into calls on
 * the view model or Events on its navigation stream. Those events then go to the Listener found in
 * onCreate, or, for plain links, to the injected URI launcher. The view holder exists only between
 * onCreateView and onDestroyView, so the observers reach it through a null check.
 */
package fr.m6.m6replay.fragment.home

import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar

import app.deeplink2.UriOpener as UriLauncher
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.media.makeForWarning
import fr.m6.m6replay.util.LinkSpan
import fr.m6.m6replay.viewmodel.ConsentViewModel
import fr.m6.m6replay.viewmodel.ConsentViewModel.NavigationEvent
import fr.m6.m6replay.viewmodel.ConsentViewModel.State
import fr.m6.m6replay.viewmodel.Event
import fr.evradex.app.R

import javax.inject.Inject

import toothpick.Toothpick

class ConsentFragment : BaseFragment() {

    interface Listener {
        fun onConsentSettingsSelected()
        fun onConsentAcceptCompleted()
        fun onConsentClosed()
    }

    val viewModel: ConsentViewModel by injectedViewModels()

    @Inject
    lateinit var uriLauncher: UriLauncher

    private lateinit var callback: Listener
    private var viewHolder: ViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // uriLauncher is only filled by this call, so it must run before any navigation event can
        // reach the launcher.
        Toothpick.inject(this, scope)

        // Fails fast when no host implements Listener, because every navigation event except link
        // opening goes through it.
        callback = getCallback(Listener::class.java)
            ?: error("One of parentFragment, targetFragment or activity must implement the listener.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.consent_fragment, container, false).apply {
            viewHolder = ViewHolder(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewHolder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are unwrapped through getContentIfNotHandled, and a null result skips the event.
        viewModel._navigateTo.observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent.getContentIfNotHandled()?.let { navigationEvent ->
                when (navigationEvent) {
                    NavigationEvent.ConsentSettings -> callback.onConsentSettingsSelected()
                    NavigationEvent.ConsentAcceptCompleted -> callback.onConsentAcceptCompleted()
                    NavigationEvent.ConsentClosed -> callback.onConsentClosed()
                    is NavigationEvent.LinkOpening -> uriLauncher.launchUri(requireContext(), navigationEvent.url, true)
                }
            }
        }

        viewModel._contentLiveData.observe(viewLifecycleOwner) { contentModel ->
            viewHolder?.apply {
                title.setTextAndGoneIfNullOrEmpty(contentModel.title)

                // Render the terms text from the markdown.
                val markdownLinkRegex = """\[([^]]*)]\(([^)]*)\)"""
                val termsText = SpannableStringBuilder()
                // Index in the raw terms string up to which text has already been copied into
                // termsText.
                var currentTermsPos = 0

                Regex(markdownLinkRegex).findAll(contentModel.terms).forEach { match ->
                    val matchRange = match.range

                    // Copies the plain text between the previous match and this one; in "See
                    // [terms](target) here", the first pass appends "See ".
                    if (currentTermsPos != matchRange.first) {
                        val appendedStr = contentModel.terms.substring(currentTermsPos, matchRange.first)
                        termsText.append(appendedStr)
                    }

                    val (text, url) = match.destructured
                    // The span covers only the appended link text, from its start in the builder
                    // to the builder's current end.
                    val linkStart = termsText.length
                    termsText.append(text)
                    termsText.setSpan(LinkSpan {
                        // A URL that the deep link matcher maps to the "device-consent" key opens
                        // consent settings in the app instead of going to the URI launcher.
                        val isDeviceConsentDeeplink = viewModel.isDeviceConsentDeeplinkUseCase.deepLinkMatcher
                            .match(Uri.parse(url))?.mKey == "device-consent"
                        if (isDeviceConsentDeeplink) {
                            viewModel._navigateTo.value = Event(NavigationEvent.ConsentSettings)
                        } else {
                            viewModel._navigateTo.value = Event(NavigationEvent.LinkOpening(url))
                        }
                    }, linkStart, termsText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    // range.last is inclusive, so adding 1 resumes right after the closing
                    // parenthesis.
                    currentTermsPos = matchRange.last + 1
                }

                // Appends the tail after the last link, or the whole text when it holds no link.
                if (currentTermsPos < contentModel.terms.length) {
                    termsText.append(contentModel.terms.substring(currentTermsPos))
                }

                // LinkMovementMethod is what makes the LinkSpan regions clickable in the TextView.
                terms.movementMethod = LinkMovementMethod.getInstance()
                terms.setText(SpannedString(termsText), TextView.BufferType.SPANNABLE)

                btnAccept.apply {
                    text = contentModel.acceptButtonText
                    setOnClickListener {
                        viewModel.onAccepted()
                    }
                }

                btnReject.setTextAndGoneIfNullOrEmpty(contentModel.rejectButtonText)
                btnReject.setOnClickListener {
                    viewModel.onRejected()
                }

                // With a null configureButtonText, the configure button keeps its layout settings;
                // an empty text hides it only when configureConsentText is non-null.
                contentModel.configureButtonText?.let { configureButtonText ->
                    btnConfigure.apply {
                        text = configureButtonText
                        visibility = if (contentModel.configureConsentText != null && configureButtonText.isEmpty()) View.GONE else View.VISIBLE
                        setOnClickListener {
                            viewModel._navigateTo.value = Event(NavigationEvent.ConsentSettings)
                        }
                    }
                }

                footer.setTextAndGoneIfNullOrEmpty(contentModel.footer)
            }
        }

        viewModel._stateLiveData.observe(viewLifecycleOwner) { state ->
            viewHolder?.apply {
                // Loading shows the progress overlay and every other state hides it; Error also
                // shows a long warning snackbar each time it is emitted.
                progress.visibility = if (state is State.Loading) View.VISIBLE else View.GONE

                if (state is State.Error) {
                    makeForWarning(requireView(), R.string.all_infoEditError_message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Back is turned into a ConsentClosed navigation event, so the listener decides what closing
     * means.
     */
    override fun onBackPressed(): Boolean {
        viewModel._navigateTo.value = Event(NavigationEvent.ConsentClosed)
        return true
    }

    class ViewHolder(view: View) {
        val progress: FrameLayout = view.findViewById(R.id.layout_consent_progress)
        val title: TextView = view.findViewById(R.id.textView_consent_title)
        val terms: TextView = view.findViewById(R.id.textView_consent_terms)
        val btnAccept: Button = view.findViewById(R.id.button_consent_accept)
        val btnReject: Button = view.findViewById(R.id.button_consent_reject)
        val btnConfigure: Button = view.findViewById(R.id.button_consent_configure)
        val footer: TextView = view.findViewById(R.id.textView_consent_footer)
    }
}
