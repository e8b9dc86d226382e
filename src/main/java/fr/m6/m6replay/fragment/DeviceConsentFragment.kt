/*
 * Shows the device consent screen: a list of consent switches, a title, a finish button and a
 * terms text with clickable links, all driven by DeviceConsentViewModel. onCreate reads the source
 * and saving mode from the arguments, hands them to the view model and starts loading only when
 * the view model has no state yet. onCreateView binds the views and observes three LiveData
 * streams: the screen state, one-shot alerts and navigation events. Switch clicks either save one
 * consent at once through the view model's use case or only change the local state, depending on
 * the saving mode. Link taps in the terms become navigation events, which the fragment opens with
 * the injected launcher; completion is passed on to the host's Listener.
 */
package fr.m6.m6replay.fragment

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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import app.deeplink2.UriOpener as UriLauncher
import fr.m6.m6replay.common.inject.getInjectedFactoryProducer
import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.gdpr.viewmodel.DeviceConsentUiModel
import fr.m6.m6replay.feature.gdpr.viewmodel.DeviceConsentViewModel
import fr.m6.m6replay.feature.gdpr.viewmodel.DeviceConsentViewModel.EventType
import fr.m6.m6replay.feature.gdpr.viewmodel.DeviceConsentViewModel.NavigationEvent
import fr.m6.m6replay.feature.gdpr.viewmodel.DeviceConsentViewModel.SavingMode
import fr.m6.m6replay.feature.gdpr.viewmodel.DeviceConsentViewModel.State
import fr.m6.m6replay.media.dp
import fr.m6.m6replay.media.removeAllViewsFromIndex
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.m6replay.media.setVisibleWithTransition
import fr.m6.m6replay.util.LinkSpan
import fr.m6.m6replay.viewmodel.Event
import fr.m6.tornado.molecule.ExtendedSwitch
import fr.evradex.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import toothpick.Toothpick

/**
 * The fragment keeps no screen data itself; the view model owns the state, so it survives view
 * recreation and the observers simply rebuild the views from it.
 */
class DeviceConsentFragment : BaseFragment() {

    /**
     * Host contract, resolved once in onCreate; it is called when the view model emits
     * DeviceConsentCompleted.
     */
    interface Listener {
        fun onDeviceConsentCompleted()
    }

    /**
     * Scoped to this fragment and built by the injected factory, so it outlives configuration
     * changes together with its state.
     */
    private val viewModel: DeviceConsentViewModel by viewModels(factoryProducer = getInjectedFactoryProducer())

    /**
     * Filled by Toothpick.inject in onCreate and used only to open the URLs of links tapped in the
     * terms text.
     */
    @Inject
    lateinit var uriLauncher: UriLauncher

    private lateinit var callback: Listener

    /**
     * True while the state observer rebinds the switches, so that switch callbacks fired during
     * rebinding are ignored and do not feed back into the state.
     */
    private var isListenerMuted = false
    /**
     * Non-null only between onCreateView and onDestroyView, which is why the observers reach the
     * views through viewHolder?.apply.
     */
    private var viewHolder: ViewHolder? = null

    /**
     * Looks up every view of the layout once so that each state change does not repeat
     * findViewById.
     */
    private inner class ViewHolder(
        view: View
    ) {
        val progress: FrameLayout = view.findViewById(R.id.layout_deviceConsent_progress)
        val content: ConstraintLayout = view.findViewById(R.id.layout_deviceConsent_content)
        val error: LinearLayout = view.findViewById(R.id.layout_deviceConsent_error)
        val buttonRetry: Button = view.findViewById(R.id.button_deviceConsentError_retry)
        val title: TextView = view.findViewById(R.id.textView_deviceConsent_title)
        val description: TextView = view.findViewById(R.id.textView_deviceConsent_description)
        val buttonFinish: Button = view.findViewById(R.id.buton_deviceConsent_finish)
        val consentsContainer: LinearLayout = view.findViewById(R.id.layout_deviceConsent_consentContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any use of uriLauncher, which is a lateinit property.
        Toothpick.inject(this, getScope())

        // Creation fails with IllegalArgumentException when no host implements Listener, so a
        // missing host shows up at once rather than on completion.
        callback = mBaseFragmentHelper.fragment.getCallback(Listener::class.java)
            ?: throw IllegalArgumentException("One of parentFragment, targetFragment or activity must implement the listener.")

        // Both arguments are required; a missing value throws instead of falling back to a
        // default.
        val strSource = requireArguments().getString(ARG_SOURCE)
            ?: throw IllegalArgumentException("Source is not set!")

        val strSavingMode = requireArguments().getString(ARG_SAVING_MODE)
            ?: throw IllegalArgumentException("Saving mode is not set!")

        // Enum values are matched by exact name; an unknown name throws IllegalArgumentException.
        val savingMode = DeviceConsentViewModel.SavingMode.values()
            .firstOrNull { it.name == strSavingMode }
            ?: throw IllegalArgumentException("Illegal Mode value")

        val source = DeviceConsentViewModel.Source.values()
            .firstOrNull { it.name == strSource }
            ?: throw IllegalArgumentException("Illegal Mode value")

        viewModel.savingMode = savingMode
        viewModel.source = source
        // Only the IMMEDIATE saving mode counts as a modification.
        viewModel.isModification = savingMode == SavingMode.IMMEDIATE

        // The first source loads the consents from the server, the second one shows the content right away
        if (viewModel.state.value == null) when (viewModel.source.ordinal) {
            // Checking for a null state first means a recreated fragment reuses the retained view
            // model's state and loads nothing again; dispatch is on the enum ordinal, and any
            // ordinal other than 0 or 1 throws.
            0 -> viewModel.loadDeviceConsentsFromServer()
            1 -> {
                // Any pending load is disposed first so that its late result cannot overwrite the
                // content state set on the next line.
                viewModel.loadingConsentDisposable?.dispose()
                viewModel.loadingConsentDisposable = null
                viewModel._state.value = viewModel.createContentState(false)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        val rootView = inflater.inflate(R.layout.device_consent_fragment, container, false)
        viewHolder = ViewHolder(rootView).apply {
            // Finish accepts the consents, and retry repeats the server load that led to the error
            // state.
            buttonFinish.setOnClickListener { viewModel.acceptDeviceConsent() }
            buttonRetry.setOnClickListener { viewModel.loadDeviceConsentsFromServer() }
        }

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // added again with the next view.
        viewModel.state.observe(
                viewLifecycleOwner,
                Observer {
                    when (it) {
                        is State.Error -> viewHolder?.apply {
                            progress.setVisibleWithTransition(false)
                            error.setVisibleWithTransition(true)
                            content.setVisibleWithTransition(false)
                        }

                        is State.Content -> viewHolder?.apply {
                            // While loading, only the progress layout is visible and the switches
                            // are left as they are.
                            if (it.isLoading) {
                                progress.setVisibleWithTransition(true)
                                error.setVisibleWithTransition(false)
                                content.setVisibleWithTransition(false)
                            } else {

                                progress.setVisibleWithTransition(false)
                                error.setVisibleWithTransition(false)
                                content.setVisibleWithTransition(true)

                                // Rebinding below may change isChecked from code, so switch
                                // callbacks are muted until the loop and the trimming finish.
                                isListenerMuted = true
                                it.consents.forEachIndexed { index, consent ->
                                    val indexToCheck = index * 2
                                    val extendedSwitch = if (indexToCheck < consentsContainer.childCount) {
                                        // Existing children are reused, so the view at each even
                                        // index is expected to be an ExtendedSwitch.
                                        consentsContainer.getChildAt(indexToCheck) as ExtendedSwitch
                                    } else {
                                        // A new switch is appended only when the container is too
                                        // short; because each earlier consent left a switch and a
                                        // separator behind, the appended view lands at index 2i.
                                        ExtendedSwitch(requireContext()).also { switch -> // Create only when necessary
                                            consentsContainer.addView(switch)
                                            // Margin
                                            val layoutParams = switch.layoutParams
                                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                                // The margin is set after addView, because the
                                                // container provides the layout params when the view
                                                // is added.
                                                layoutParams.topMargin = 24.dp(switch.resources)
                                            }
                                        }
                                    }
                                    // The tag keeps the consent last bound to this switch; when it
                                    // equals the new one, binding and the listener are skipped, so
                                    // unchanged rows are not touched.
                                    if (extendedSwitch.tag != consent) {

                                        with(extendedSwitch) {
                                            tag = consent
                                            this.title = consent.title
                                            description = consent.description
                                            isChecked = consent.value
                                            isEnabled = consent.isEnabled
                                            // Only the consent id is taken from the captured
                                            // model; the current Content state is read again on
                                            // each click, and nothing happens if the state is not
                                            // Content or no longer has that id.
                                            setOnSwitchClickListener { _, value ->
                                                if (isListenerMuted) return@setOnSwitchClickListener
                                                (viewModel.state.value as? State.Content)
                                                    ?.consents
                                                    ?.firstOrNull { c -> c.id == consent.id }
                                                    ?.also { c ->
                                                        when (viewModel.savingMode) {
                                                            // ConsentDetails.Type.valueOf throws
                                                            // IllegalArgumentException if the id is not a Type
                                                            // name; the state is only updated after the use case
                                                            // succeeds, on the main thread, and a failure leaves
                                                            // the state unchanged.
                                                            SavingMode.IMMEDIATE -> {
                                                                val details = ConsentDetails(
                                                                    ConsentDetails.Type.valueOf(c.id),
                                                                    value,
                                                                    ConsentDetails.Form.EXPLICIT
                                                                )

                                                                viewModel.updateDeviceConsentUseCase
                                                                    .execute(
                                                                        DeviceConsent(
                                                                            listOf(details),
                                                                            DeviceConsent.DEFAULT_VENDOR_CONSENT_DETAILS
                                                                        )
                                                                    )
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribe({
                                                                        // Show the saved value once it is stored
                                                                        viewModel._state.value = (viewModel.state.value as? State.Content)
                                                                            ?.withUpdateConsent(
                                                                                DeviceConsentUiModel(
                                                                                    id = c.id,
                                                                                    title = c.title,
                                                                                    description = c.description,
                                                                                    value = value,
                                                                                    isEnabled = c.isEnabled
                                                                                )
                                                                            )
                                                                    }, { })
                                                            }

                                                            else -> {
                                                                // In the other saving modes nothing is sent here;
                                                                // only the state changes, and that new state flows
                                                                // back through this observer.
                                                                viewModel._state.value = (viewModel.state.value as? State.Content)
                                                                    ?.withUpdateConsent(
                                                                        DeviceConsentUiModel(
                                                                            id = c.id,
                                                                            title = c.title,
                                                                            description = c.description,
                                                                            value = value,
                                                                            isEnabled = c.isEnabled
                                                                        )
                                                                    )
                                                            }
                                                        }
                                                    }
                                            }
                                        }
                                    }

                                    // Update separator, only when it is not there yet
                                    val needSeparator = index != it.consents.size - 1

                                    // A separator is added after every consent but the last, and
                                    // only when no child exists yet at 2i+1; for 2 consents only
                                    // index 0 needs one, at child 1.
                                    if (needSeparator && consentsContainer.childCount <= indexToCheck + 1) {
                                        val separator = LayoutInflater.from(requireContext())
                                            .inflate(R.layout.consent_separator, consentsContainer, false)

                                        consentsContainer.addView(separator)
                                    }
                                }

                                // Clean
                                consentsContainer.removeAllViewsFromIndex(maxOf(it.consents.size * 2 - 1, 0))
                                // The trimming above removed every child from index 2n−1 onward,
                                // and 0 when n is 0, so 3 consents keep exactly 5 children; switch
                                // callbacks act on clicks again from here.
                                isListenerMuted = false

                                title.setTextOrHideIfEmpty(it.titleText)
                                buttonFinish.text = it.finishButtonText

                                val terms = it.terms
                                // Matches markdown-style links [name](url): group 1 is the link
                                // text, which cannot contain ']', and group 2 is the URL, which
                                // cannot contain ')'.
                                val markdown = "\\[([^]]*)]\\(([^)]*)\\)".toRegex()
                                val finalText = SpannableStringBuilder()
                                terms.let {
                                    // Marks the end of the part of terms already copied into
                                    // finalText.
                                    var currentIndex = 0
                                    markdown.findAll(terms).forEach {
                                        val match = it.range
                                        // Plain text between two links, or before the first one,
                                        // is copied as it is.
                                        if (currentIndex != match.start) {
                                            finalText.append(terms.substring(currentIndex, match.start))
                                        }

                                        val name = it.groupValues[1]
                                        val url = it.groupValues[2]
                                        val start = finalText.length
                                        finalText.append(name)
                                        // Only the name is shown and made clickable, and the URL
                                        // text is dropped; a tap posts a LinkOpening event instead
                                        // of opening the link directly.
                                        finalText.setSpan(
                                                LinkSpan {
                                                    viewModel._navigateTo.value =
                                                            Event(DeviceConsentViewModel.NavigationEvent.LinkOpening(url))
                                                },
                                                start,
                                                finalText.length,
                                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                        currentIndex = match.endInclusive + 1
                                    }
                                    // Adds any text that follows the last link, or all of terms
                                    // when it has no links.
                                    if (currentIndex < terms.length) {
                                        finalText.append(terms.substring(currentIndex))
                                    }
                                }
                                // Without LinkMovementMethod, the TextView would not pass taps to
                                // the clickable spans.
                                description.movementMethod = LinkMovementMethod.getInstance()
                                description.setText(SpannedString(finalText), TextView.BufferType.SPANNABLE)
                            }
                        }
                    }
                }
        )

        // getContentIfNotHandled gives each event's content only once, so an alert is not shown
        // again when the observer is added to a new view.
        viewModel.event.observe(
                viewLifecycleOwner,
                Observer {
                    it.getContentIfNotHandled()?.let { eventType ->
                        when (eventType) {
                            is EventType.Alert -> {
                                val message = eventType.message
                                view?.apply {
                                    // The Snackbar is shown only while the fragment still has a
                                    // view.
                                    Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
        )

        // Navigation events go through the same one-shot wrapper, so completion and link opening
        // happen once per event.
        viewModel._navigateTo.observe(
                viewLifecycleOwner,
                Observer {
                    it.getContentIfNotHandled()?.let { eventType ->
                        when (eventType) {
                            is NavigationEvent.DeviceConsentCompleted -> callback.onDeviceConsentCompleted()
                            is NavigationEvent.LinkOpening -> {
                                // The link is opened only while the fragment is attached to a
                                // context.
                                context?.also { ctx ->
                                    uriLauncher.open(ctx, Uri.parse(eventType.url), true)
                                }
                            }
                        }
                    }
                }
        )

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view, so the holder is dropped here rather than keeping
        // references to destroyed views.
        viewHolder = null
    }

    /**
     * Keys of the argument bundle that onCreate reads.
     */
    private companion object {
        const val ARG_SAVING_MODE = "ARG_SAVING_MODE"
        private const val ARG_SOURCE = "ARG_SOURCE"
    }
}
