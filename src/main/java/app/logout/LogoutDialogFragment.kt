/*
 * Shows a logout confirmation dialog whose page and labels follow the state stream of an injected
 * view model. onCreateView inflates the layout, wraps its widgets in a holder and wires the
 * buttons; onViewCreated then observes the state, switching the animator page or dismissing. The
 * holder exists only between onCreateView and onDestroyView, so reading views outside that window
 * throws. onCreate and onCreateView are bracketed by tracing enter and exit calls that use the
 * trace passed in through _nr_setTrace.
 */
package app.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.viewModels
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import androidx.appcompat.app.AppCompatDialogFragment
import fr.m6.m6replay.feature.logout.presentation.LogoutDialogViewModel
import fr.evradex.app.R

@Instrumented
class LogoutDialogFragment : AppCompatDialogFragment(), TraceFieldInterface {

    /**
     * The factory is resolved from the injection scope, and the view model is tied to the
     * fragment, so it outlives each view re-creation.
     */
    private val viewModel: LogoutDialogViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    var _views: LogoutDialogViews? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView sets the
     * holder or after onDestroyView clears it.
     */
    private val views: LogoutDialogViews get() = checkNotNull(_views)

    /**
     * Stays null until the agent calls _nr_setTrace, in which case enterMethod simply receives
     * null.
     */
    private var trace: Trace? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("LogoutDialogFragment")
        // Enters the trace, falling back to no trace if the agent reports a missing field.
        while (true) {
            try {
                TraceMachine.enterMethod(trace, "LogoutDialogFragment#onCreate", null)
            } catch (e: NoSuchFieldError) {
                TraceMachine.enterMethod(null, "LogoutDialogFragment#onCreate", null)
            }
            break
        }
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE drops the dialog window's title, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0)
        // Closes the method trace opened above; every enterMethod here is paired with one
        // exitMethod before the method returns.
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Enters the trace, falling back to no trace if the agent reports a missing field.
        while (true) {
            try {
                TraceMachine.enterMethod(trace, "LogoutDialogFragment#onCreateView", null)
            } catch (e: NoSuchFieldError) {
                TraceMachine.enterMethod(null, "LogoutDialogFragment#onCreateView", null)
            }
            break
        }
        // The super result is discarded; the inflated layout below is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.dialog_fragment_logout, container, false)
        LogoutDialogViews(rootView).apply {
            // The negative and error buttons dismiss directly; a logout closes through the
            // observed state.
            negativeButton.setOnClickListener { dismiss() }
            positiveButton.setOnClickListener { viewModel.onPositiveButtonClicked() }
            errorButton.setOnClickListener { dismiss() }
            // The holder is published only after all listeners are set.
            _views = this
        }
        TraceMachine.exitMethod()
        return rootView
    }

    override fun onDestroyView() {
        // Releases the destroyed widgets; the next onCreateView creates a fresh holder.
        _views = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so views is
        // only read while the holder is set.
        viewModel.contentState.observe(viewLifecycleOwner) { state ->
            // The animator's children are the content (0), loading (1) and error (2) pages.
            when (state) {
                is LogoutDialogViewModel.State.Content -> {
                    views.animator.displayedChild = 0
                    views.content.text = state.contentText
                    views.negativeButton.text = state.negativeButtonText
                    views.positiveButton.text = state.positiveButtonText
                }
                LogoutDialogViewModel.State.Loading -> views.animator.displayedChild = 1
                // Hidden shows no page and closes the dialog instead.
                LogoutDialogViewModel.State.Hidden -> dismiss()
                is LogoutDialogViewModel.State.Error -> {
                    views.animator.displayedChild = 2
                    views.errorContent.text = state.errorContentText
                    views.errorButton.text = state.errorButtonText
                }
            }
        }
    }

    // Required by TraceFieldInterface.
    override fun _nr_setTrace(trace: Trace?) {
        this.trace = trace
    }

    companion object {
    }

    /**
     * Each widget is looked up once from the inflated root, with findViewById's type inferred from
     * the declared property type.
     */
    class LogoutDialogViews(view: View) {
        val animator: ViewAnimator = view.findViewById(R.id.viewanimator_dialoglogout)
        val content: TextView = view.findViewById(R.id.textview_dialoglogout_content)
        val negativeButton: Button = view.findViewById(R.id.button_dialoglogout_negative)
        val positiveButton: Button = view.findViewById(R.id.button_dialoglogout_positive)
        val errorContent: TextView = view.findViewById(R.id.textview_dialoglogout_errorcontent)
        val errorButton: Button = view.findViewById(R.id.button_dialoglogout_error)
    }
}
