package app.cymelix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.asset.dpToPx
import app.blocks.AsyncBlockAdapter
import app.cards.TotemItemView
import app.ui4.SpacingItemDecoration
import app.destination.NavigationHandler
import app.diff.SimpleDiffCallback
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import app.headers.WrappedItemSource
import app.ui2.bindActivityTitle
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import fr.m6.m6replay.feature.offline.inject.LocalProgramTemplateId
import fr.m6.m6replay.feature.offline.programs.presentation.LocalProgramTemplateBinder
import fr.m6.m6replay.feature.offline.programs.viewmodel.LocalProgramListViewModel
import fr.m6.m6replay.fragment.FragmentUtils
import fr.m6.tornado.template.factory.TemplateFactoryFactory
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

@Instrumented
class LocalProgramListFragment : Fragment(), TraceFieldInterface {

    /**
     * Required by TraceFieldInterface; the trace passed in is not kept.
     */
    override fun _nr_setTrace(nrTrace: Trace) {}

    private val viewModel: LocalProgramListViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    private val templateFactoryFactory by inject<TemplateFactoryFactory>()
    private val templateBinder by inject<LocalProgramTemplateBinder>()
    private val templateId by inject<String>(LocalProgramTemplateId::class)

    private var views: Views? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("LocalProgramListFragment")
        // retried until the trace is entered
        while (true) {
            try {
                TraceMachine.enterMethod(null, "LocalProgramListFragment#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                continue
            }
        }
        // Injection runs after super.onCreate and before any view callback, so the injected fields
        // are ready when createAdapter reads them on the first layout.
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, openFragmentScope())
        // Closes the trace entered at the top of this method.
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Same retry as in onCreate: loops until enterMethod stops throwing NoSuchFieldError.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "LocalProgramListFragment#onCreateView", null)
                break
            } catch (e: NoSuchFieldError) {
                continue
            }
        }
        val view = inflater.inflate(R.layout.fragment_localmedia_programlist, container, false)
        val views = Views(view)

        // setup toolbar
        views.toolbar.bindActivityTitle(
                requireActivity(),
                getString(R.string.localMedia_programList_title),
                requireArguments().getBoolean(SHOW_BACK_BUTTON_ARG),
                requireArguments().getBoolean(SHOW_TOOLBAR_ARG)
        )

        // Kept so later callbacks can reach the views; each of them checks for null before using
        // them.
        this.views = views

        TraceMachine.exitMethod()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        views = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list is reloaded each time the fragment comes back to the
        // foreground.
        viewModel.refreshSubject.f(Unit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created once the view is laid out, as its span count depends on the list width
        var adapterRef: AsyncBlockAdapter? = null

        // Runs once, and right away if the view is already laid out, so the decoration and adapter
        // are set up a single time.
        view.doOnLayout { _ ->
            views?.let { views ->
                val adapter = createAdapter(
                        item = this,
                        view = views.recyclerView,
                )
                // Puts an 8 dp gap between items, converted to pixels for the current screen
                // density.
                views.recyclerView.addItemDecoration(SpacingItemDecoration(dpToPx(8, resources)))
                // The layout manager reads the adapter's span count here, so the span count is
                // fixed at the width measured on this layout.
                views.recyclerView.layoutManager = createLayoutManager(
                        item = this,
                        adapter = adapter,
                )
                views.recyclerView.setHasFixedSize(true)
                views.recyclerView.adapter = adapter
                adapterRef = adapter
            }
        }

        // Children are chosen by id rather than by position, so their order in the layout can
        // change freely.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            views?.let { views ->
                when (state) {
                    is LocalProgramListState.Loading -> views.viewAnimator.displayedChild =
                            views.viewAnimator.indexOfChild(views.viewAnimator.findViewById(R.id.localMedia_programList_progress))

                    is LocalProgramListState.Error -> {
                        views.alertView.text = state.error
                        views.viewAnimator.displayedChild =
                                views.viewAnimator.indexOfChild(views.viewAnimator.findViewById(R.id.localMedia_programList_alerter))
                    }

                    is LocalProgramListState.Empty -> {
                        views.alertView.text = getString(R.string.localMedia_programList_emptyLabel)
                        views.viewAnimator.displayedChild =
                                views.viewAnimator.indexOfChild(views.viewAnimator.findViewById(R.id.localMedia_programList_alerter))
                    }

                    is LocalProgramListState.ProgramList -> {
                        views.viewAnimator.displayedChild =
                                views.viewAnimator.indexOfChild(views.viewAnimator.findViewById(R.id.localMedia_programList_list))
                        adapterRef?.submitList(state.list)
                    }
                }
            }
        }

        // Each navigation event is handled only once. If no parent implements NavigationHandler,
        // the event is dropped.
        viewModel.navigation.observe(viewLifecycleOwner, EventObserver { navigation: NavigationRequest ->
            FragmentUtils.findParent(this@LocalProgramListFragment, NavigationHandler::class.java)?.handleNavigation(navigation)
        })
    }

    class Views(view: View) {
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_localMedia_programList)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_localMedia_parent)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView_localMedia_programList)
        val alertView: AlertView = view.findViewById(R.id.alertView_localMedia_programList)
    }

    companion object {
        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"

        /**
         * onCreateView reads both flags with requireArguments, so the fragment must be built here
         * or be given arguments another way.
         */
        fun newInstance(showBackButton: Boolean, showToolbar: Boolean): LocalProgramListFragment {
            val fragment = LocalProgramListFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(SHOW_BACK_BUTTON_ARG, showBackButton)
                putBoolean(SHOW_TOOLBAR_ARG, showToolbar)
            }
            return fragment
        }

        fun createAdapter(
                item: LocalProgramListFragment,
                view: RecyclerView,
        ): AsyncBlockAdapter {
            // Throws if there is no template factory for templateId.
            val templateFactory = item.templateFactoryFactory.find<TotemItemView>(item.requireContext(), item.templateId)!!
            // Recomputed on each call from the current width. A span count below 1 becomes 1, so 0
            // gives 1.
            val spanCounter = { view.width.let { templateFactory.getSpanCount(it).takeIf { it >= 1 } ?: 1 } }

            // creation
            return AsyncBlockAdapter(
                    templateBinder = item.templateBinder,
                    diff = AsyncDifferConfig.Builder(SimpleDiffCallback(1)).build(),
                    viewFactory = templateFactory,
                    spanCount = spanCounter,
                    itemClickHandler = item.viewModel::onProgramClick,
            )
        }

        fun createLayoutManager(
                item: LocalProgramListFragment,
                adapter: WrappedItemSource): RecyclerView.LayoutManager = GridLayoutManager(item.context, (adapter as AsyncBlockAdapter).getSpanCount(), RecyclerView.VERTICAL, false).apply{
            // With a single span every item already fills the row, so no lookup is needed.
            if (spanCount > 1) {
                spanSizeLookup = ProgramSpanSizeLookup(adapter)
            }
        }
    }
}
