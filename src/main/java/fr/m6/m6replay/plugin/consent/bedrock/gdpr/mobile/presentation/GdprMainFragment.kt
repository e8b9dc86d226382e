/*
 * Shows the main consent screen and turns its buttons and back press into view-model input. The
 * view model's navigation events come back as calls on the hosting Listener. The content LiveData
 * drives every text and the loading state, each navigation event acts once, and effects only
 * surface error toasts. View references live in Views between onCreateView and onDestroyView, and
 * the observers are bound to viewLifecycleOwner so they stop with the view.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation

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
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.consent.deeplink.ConsentDeeplinkHandler
import app.deeplink2.UriOpener
import app.ui2.UnderlineLinkSpan
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event
import com.obnomex.utils.toothpick.openFragmentScope
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel
import fr.evradex.app.R
import javax.inject.Inject
import toothpick.Toothpick

/**
 * Fragment showing the main consent screen, with buttons to accept, reject or configure the consents.
 */
class GdprMainFragment : ThemedFragment() {

    /**
     * Looked up once per inflated view; the fragment keeps it only while that view exists.
     */
    class Views(view: View) {
        val progressLayout: View = view.findViewById(R.id.layout_consent_progress)
        val titleView: TextView = view.findViewById(R.id.textView_consent_title)
        val termsView: TextView = view.findViewById(R.id.textView_consent_terms)
        val acceptButton: Button = view.findViewById(R.id.button_consent_accept)
        val rejectButton: Button = view.findViewById(R.id.button_consent_reject)
        val configureButton: Button = view.findViewById(R.id.button_consent_configure)
        val footerView: TextView = view.findViewById(R.id.textView_consent_footer)
    }

    /**
     * Found by getComponent in onCreate; GdprActivity implements it and either finishes or shows
     * the privacy screen.
     */
    interface Listener {
        fun onPrivacyRequested()
        fun onDismissRequested()
        fun onCloseRequested()
    }

    companion object {
        fun newInstance() = GdprMainFragment()
    }

    @Inject
    lateinit var uriLauncher: UriOpener

    val viewModel by viewModels<GdprMainViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Null outside onCreateView to onDestroyView, so the content observer returns early when it is
     * missing.
     */
    var views: Views? = null
    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills uriLauncher, which the navigation observer uses to open links.
        Toothpick.inject(this, openFragmentScope())

        // With no implementer found, the fragment fails at creation rather than later when it
        // tries to navigate.
        listener = getComponent(Listener::class.java) ?: throw IllegalStateException("One of " +
            "parentFragment, targetFragment or activity must implement the listener.")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.consent_fragment, container, false)
        views = Views(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back does not pop the fragment; it posts a Reject navigation, which the observer below
        // turns into onCloseRequested, so the activity finishes. The callback is removed with the
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.navigation.value = Event(GdprMainViewModel.MainNavigation.Reject)
        }

        // getContentIfNotHandled lets each navigation run once, so re-observing the same LiveData
        // after the view is recreated does not repeat it. Accept and Reject both close the screen.
        viewModel.navigation.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { viewState ->
                when(viewState) {
                    GdprMainViewModel.MainNavigation.Accept -> listener?.onCloseRequested()
                    GdprMainViewModel.MainNavigation.Reject -> listener?.onCloseRequested()
                    GdprMainViewModel.MainNavigation.Privacy -> listener?.onPrivacyRequested()
                    // Back is what the terms' device consent link sends: its screen is the privacy one.
                    GdprMainViewModel.MainNavigation.Back -> listener?.onPrivacyRequested()
                    is GdprMainViewModel.MainNavigation.LinkOpening ->
                        uriLauncher.open(requireContext(), Uri.parse(viewState.url))
                }
            }
        }
        viewModel.content.observe(viewLifecycleOwner) { viewState ->
            val views = views ?: return@observe

            // A null state means still loading: the progress shows and every text is cleared, with
            // the title, terms and footer hidden.
            views.progressLayout.isVisible = viewState == null
            views.titleView.text = viewState?.title
            views.titleView.isVisible = viewState?.title != null
            views.termsView.setText(viewState?.terms?.let { termsWithLinks(it) }, TextView.BufferType.SPANNABLE)
            // Without LinkMovementMethod, taps on the links would not reach their handlers.
            views.termsView.movementMethod = LinkMovementMethod.getInstance()
            views.termsView.isVisible = viewState?.terms != null
            views.footerView.text = viewState?.footer
            views.footerView.isVisible = viewState?.footer != null
            views.acceptButton.text = viewState?.acceptButtonText
            views.rejectButton.text = viewState?.rejectButtonText
            views.configureButton.text = viewState?.configureButtonText
        }

        // Clicks only inform the view model; any screen change comes back through navigation.
        views?.let { views ->
            views.acceptButton.setOnClickListener { viewModel.onAcceptClicked() }
            views.rejectButton.setOnClickListener { viewModel.onRejectClicked() }
            views.configureButton.setOnClickListener { viewModel.onConfigureClicked() }
        }

        // Dismiss and Close frame a save; the screen itself leaves through the navigation above.
        viewModel.effect.observe(viewLifecycleOwner) { effect ->
            when(effect) {
                GdprMainViewModel.MainEffect.Dismiss,
                GdprMainViewModel.MainEffect.Close -> Unit
                is GdprMainViewModel.MainEffect.ErrorMessage ->
                    Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The terms with each "[label](url)" (LinkFormatter) shown as its label, a link whose tap goes
     * through ConsentDeeplinkHandler.
     */
    private fun termsWithLinks(terms: String): SpannedString {
        // Copies the text between matches as is and swaps each match for its label. For "See [our
        // terms](x) now" the result is "See our terms now", with the link span from 4 to 13, end
        // exclusive. Text without a match comes back unchanged.
        val builder = SpannableStringBuilder()
        var start = 0
        // The label group takes no ']' and the link group no ')'; an unmatched bracket stays as
        // plain text.
        Regex("\\[([^]]*)]\\(([^)]*)\\)").findAll(terms).forEach { match ->
            builder.append(terms, start, match.range.first)
            val (label, link) = match.destructured
            val linkStart = builder.length
            builder.append(label)
            // The span covers the label only, and the link goes to ConsentDeeplinkHandler together
            // with this fragment.
            builder.setSpan(UnderlineLinkSpan(ConsentDeeplinkHandler(link, this)), linkStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The next plain copy starts just after the closing parenthesis.
            start = match.range.last + 1
        }
        // Appends the tail after the last match, or the whole string when nothing matched.
        builder.append(terms, start, terms.length)
        return SpannedString(builder)
    }
}
