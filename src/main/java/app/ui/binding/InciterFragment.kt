/*
 * Full-screen dialog that shows a premium subscription incitement and keeps its views in an
 * InciterViews holder while the view exists. onCreate sets the dialog style, onCreateView inflates
 * the layout and wires the buttons, and onViewCreated subscribes to the view model's offers and
 * state and reports the page as shown. The discover button and an Error state both open the
 * premium offers URI from the lazily resolved PremiumUriFactory, then dismiss the dialog.
 */
package app.ui.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.deeplink2.PremiumUriFactory
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.bellavio.animation.MultiActionClickListener
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.deeplink.DeepLinkHandler
import fr.m6.m6replay.feature.inciter.presentation.InciterViewModel
import fr.evradex.app.R

@Instrumented
class InciterFragment : DialogFragment(), TraceFieldInterface {

    val viewModel: InciterViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    /**
     * Resolved from the fragment scope on first read. NONE skips locking, which holds as long as
     * it is read only from UI callbacks such as the click listener and state observer below.
     */
    private val dependencyLazy = lazy(LazyThreadSafetyMode.NONE) {
        openFragmentScope().getInstance(
            PremiumUriFactory::class.java,
            null
        )
    }
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var views: InciterViews? = null

    override fun _nr_setTrace(trace: Trace?) {
        // Not used: tracing goes through TraceMachine by method name.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("InciterFragment")
        // Runs exactly once because of the break at its end.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "InciterFragment#onCreate", null)
            } catch (e: NoSuchFieldError) {
                TraceMachine.enterMethod(null, "InciterFragment#onCreate", null)
            }
            break
        }
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // Closes the trace entered above; enterMethod and exitMethod must stay paired.
        TraceMachine.exitMethod()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        while (true) {
            try {
                TraceMachine.enterMethod(null, "InciterFragment#onCreateView", null)
            } catch (e: NoSuchFieldError) {
                TraceMachine.enterMethod(null, "InciterFragment#onCreateView", null)
            }
            break
        }
        val view = inflater.inflate(R.layout.inciter_fragment, container, false)

        val background = view.findViewById<ImageView>(R.id.inciter_background)
        val logo = view.findViewById<ImageView>(R.id.inciter_logo)
        val title = view.findViewById<TextView>(R.id.inciter_title)
        val description = view.findViewById<TextView>(R.id.inciter_description)
        val discover = view.findViewById<Button>(R.id.inciter_discover)
        val ignore = view.findViewById<TextView>(R.id.inciter_ignore)
        val views = InciterViews(background, logo, title, description, discover, ignore)
        // Opens the premium offers deep link, then dismisses so the dialog does not stay on top.
        discover.setOnClickListener { DeepLinkHandler.launch(requireContext(), dependencyLazy.value.premiumOffersUri()); dismiss() }
        ignore.setOnClickListener(MultiActionClickListener(this, 2))
        this.views = views
        TraceMachine.exitMethod()
        return view
    }

    override fun onDestroyView() {
        // Drops the references to the destroyed view hierarchy, since the fragment itself may live
        // on.
        views = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.offers.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        // Loading only dismisses, Error opens the offers link and then dismisses, and any other
        // state is ignored.
        viewModel.state.observe(viewLifecycleOwner, EventObserver<InciterViewModel.ViewState> { state ->
            if (state == InciterViewModel.ViewState.Loading) {
                dismiss()
            } else if (state == InciterViewModel.ViewState.Error) {
                DeepLinkHandler.launch(
                    requireContext(),
                    dependencyLazy.value.premiumOffersUri()
                )
                dismiss()
            }
        })
        // Runs on each view creation, so a recreated view reports the page again.
        viewModel.taggingPlan.onPremiumSubscriptionIncitementPageShown()
    }

    class InciterViews(
        val background: ImageView,
        val logo: ImageView,
        val title: TextView,
        val description: TextView,
        val discover: Button,
        val ignore: TextView,
    )

    companion object {
        const val STYLE_NORMAL = 0
    }

}
