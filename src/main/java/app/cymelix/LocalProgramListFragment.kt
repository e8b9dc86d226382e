/*
 * Shows the locally stored programs in a grid, switching a ViewAnimator between a progress view,
 * an alert and the list as the view model's state changes. Dependencies are injected in onCreate
 * and the view holder is built in onCreateView. The grid adapter and layout manager are only made
 * after the first layout. Each onStart sends a refresh signal to the view model, clicks on
 * programs go to the view model, and its navigation requests are passed to the nearest parent
 * NavigationHandler.
 */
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.asset.AppUiUtils
import app.blocks.AsyncBlockAdapter
import app.cards.TotemItemView
import app.ui4.SpacingItemDecoration
import app.destination.NavigationHandler
import app.content.Program
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import app.headers.WrappedItemSource
import app.ui2.ToolbarHelper
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import fr.m6.m6replay.feature.offline.inject.LocalProgramTemplateId
import fr.m6.m6replay.feature.offline.programs.presentation.LocalProgramTemplateBinder
import fr.m6.m6replay.feature.offline.programs.viewmodel.LocalProgramListViewModel
import fr.m6.m6replay.fragment.findParent
import factory.BlockConfigProvider
import factory.TemplateFactory
import fr.m6.tornado.widget.AlertView
import app.concurrent2.ItemListFactory
import fr.evradex.app.R
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

/**
 * Implementing TraceFieldInterface lets the tracing agent hand the fragment a trace, which the
 * empty _nr_setTrace below ignores.
 */
@Instrumented
class LocalProgramListFragment : Fragment(), TraceFieldInterface {

    override fun _nr_setTrace(nrTrace: Trace) {}

    /**
     * viewModels is lazy, so the injected factory is first asked for in onViewCreated, after
     * onCreate has opened the fragment scope.
     */
    private val viewModel: LocalProgramListViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    private val templateFactoryFactory by inject<BlockConfigProvider>()
    private val templateBinder by inject<LocalProgramTemplateBinder>()
    /**
     * The LocalProgramTemplateId qualifier tells this String apart from other injected strings;
     * createAdapter uses it to pick the template.
     */
    private val templateId by inject<String>(LocalProgramTemplateId::class)

    /**
     * Set only between onCreateView and onDestroyView; every callback reaches it through
     * views?.let, so a callback after the view is gone does nothing.
     */
    private var views: Views? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enterMethod below and the exitMethod at the end of onCreate bracket this method
        // inside the trace started here.
        TraceMachine.startTracing("LocalProgramListFragment")
        // entered once more, without retrying, if the agent reports a missing field
        while (true) {
            try {
                TraceMachine.enterMethod(null, "LocalProgramListFragment#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                TraceMachine.enterMethod(null, "LocalProgramListFragment#onCreate", null)
                break
            }
        }
        super.onCreate(savedInstanceState)
        // Fills the inject delegates, which must not be read before this call; createAdapter reads
        // three of them.
        Toothpick.inject(this, openFragmentScope())
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Same as in onCreate: a NoSuchFieldError gets one more enterMethod, not a retry loop.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "LocalProgramListFragment#onCreateView", null)
                break
            } catch (e: NoSuchFieldError) {
                TraceMachine.enterMethod(null, "LocalProgramListFragment#onCreateView", null)
                break
            }
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_localmedia_programlist, container, false)
        // requireArguments below throws if no arguments Bundle is set, and newInstance is what
        // sets one with both toolbar flags.
        val views = Views(view)

        // setup toolbar
        ToolbarHelper.bindActivityTitle(
                views.toolbar,
                requireActivity(),
                getString(R.string.localMedia_programList_title),
                requireArguments().getBoolean(SHOW_BACK_BUTTON_ARG),
                requireArguments().getBoolean(SHOW_TOOLBAR_ARG)
        )

        this.views = views

        TraceMachine.exitMethod()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the holder lets the destroyed view hierarchy be collected while the fragment
        // may stay alive, for example on the back stack.
        views = null
    }

    override fun onDestroy() {
        super.onDestroy()
        views = null
    }

    override fun onStart() {
        super.onStart()
        // Emits on every start, including a return from another screen, so the view model gets a
        // fresh refresh signal each time the fragment becomes visible.
        viewModel.refreshSubject.onNext(Unit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created once the view is laid out, as its span count depends on the list width
        var adapterRef: AsyncBlockAdapter<List<Program>, Program>? = null

        // doOnLayout runs at once if the view is already laid out, otherwise after the next
        // layout; views?.let skips setup if the view was destroyed first.
        view.doOnLayout { _ ->
            views?.let { views ->
                val adapter = createAdapter(
                        item = this,
                        view = views.recyclerView,
                )
                // 8 dp is converted for the screen density, e.g. 24 px at a density of 3.
                views.recyclerView.addItemDecoration(SpacingItemDecoration(AppUiUtils.dpToPx(8, resources)))
                // Built after the adapter because createLayoutManager takes its span count from
                // the adapter.
                views.recyclerView.layoutManager = createLayoutManager(
                        item = this,
                        adapter = adapter,
                )
                // Tells RecyclerView that content changes never change its own size, so item
                // updates do not force a relayout of the parent.
                views.recyclerView.setHasFixedSize(true)
                views.recyclerView.adapter = adapter
                // Until this runs, adapterRef is null and the observer's adapter calls are
                // skipped, so a content state arriving before the first layout only switches the
                // animator to the list.
                adapterRef = adapter
            }
        }

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and starts
        // it again for a new view.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            views?.let { views ->
                when (state) {
                    is LocalProgramListViewModel.ListState.Loading -> views.viewAnimator.displayedChild =
                            views.viewAnimator.indexOfChild(views.viewAnimator.findViewById(R.id.localMedia_programList_progress))

                    is LocalProgramListViewModel.ListState.ErrorOrEmpty -> {
                        views.alertView.setTitle(state.title)
                        views.alertView.setMessage(state.message)
                        views.viewAnimator.displayedChild =
                                views.viewAnimator.indexOfChild(views.viewAnimator.findViewById(R.id.localMedia_programList_alerter))
                    }

                    is LocalProgramListViewModel.ListState.Content2 -> {
                        // An empty list shows the alert with the empty label.
                        if (state.programs.isEmpty()) {
                            // Clears any title left from an earlier error state so only the empty
                            // label is shown.
                            views.alertView.setTitle(null)
                            views.alertView.setMessage(getString(R.string.localMedia_programList_emptyLabel))
                            views.viewAnimator.displayedChild =
                                    views.viewAnimator.indexOfChild(views.viewAnimator.findViewById(R.id.localMedia_programList_alerter))
                        } else {
                            views.viewAnimator.displayedChild =
                                    views.viewAnimator.indexOfChild(views.viewAnimator.findViewById(R.id.localMedia_programList_list))
                            // block gets the raw programs, while submitList hands the item list
                            // built from them to the differ, which compares it with the previous
                            // list off the main thread using ProgramDiffCallback.
                            adapterRef?.block = state.programs
                            adapterRef?.submitList(ItemListFactory.create(state.programs))
                        }
                    }
                }
            }
        }

        // If findParent finds no NavigationHandler, the request is dropped.
        viewModel.navigation.observe(viewLifecycleOwner, EventObserver { navigation: NavigationRequest ->
            findParent(NavigationHandler::class.java)?.handleNavigation(navigation)
        })
    }

    // Programs are the same item when their ids match.
    private object ProgramDiffCallback : DiffUtil.ItemCallback<Program>() {
        override fun areItemsTheSame(oldItem: Program, newItem: Program): Boolean = oldItem.id == newItem.id
        /**
         * Contents are compared with Program's equals, so a program with the same id that equals
         * reports as changed is rebound in place rather than removed and re-added.
         */
        override fun areContentsTheSame(oldItem: Program, newItem: Program): Boolean = oldItem == newItem
    }

    class Views(view: View) {
        /**
         * Each id must exist in fragment_localmedia_programlist; the non-null property types make
         * a missing id fail while Views is being built.
         */
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_localMedia_programList)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_localMedia_parent)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView_localMedia_programList)
        val alertView: AlertView = view.findViewById(R.id.alertView_localMedia_programList)
    }

    companion object {
        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"

        /**
         * Use this rather than the constructor, since onCreateView reads both flags through
         * requireArguments.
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
        ): AsyncBlockAdapter<List<Program>, Program> {
            @Suppress("UNCHECKED_CAST")
            val templateFactory = item.templateFactoryFactory.createTemplateFactory(item.requireContext(), item.templateId) as TemplateFactory<TotemItemView>
            // The span count is recomputed from the list's current width on each call, and any
            // result below 1 becomes 1, so the grid always has at least one column.
            val spanCounter = { view.width.let { templateFactory.getSpanCount(it).takeIf { it >= 1 } ?: 1 } }

            // creation
            return AsyncBlockAdapter(
                    templateBinder = item.templateBinder,
                    asyncDifferConfig = AsyncDifferConfig.Builder(ProgramDiffCallback).build(),
                    templateFactory = templateFactory,
                    spanCountProvider = spanCounter,
                    onItemClick = { _, program -> item.viewModel.onProgramClick(program) },
                    onItemBind = null,
                    onItemBindAt = null,
                    onItemVisible = null,
                    onItemHidden = null,
                    isItemSelectable = null,
                    onItemAction = null
            )
        }

        /**
         * The grid's span count is the adapter's wrapped item count; with 1 span every item fills
         * its row and the default lookup stays, while with more spans, e.g. 3,
         * ProgramSpanSizeLookup gives each position its size.
         */
        fun createLayoutManager(
                item: LocalProgramListFragment,
                adapter: WrappedItemSource): RecyclerView.LayoutManager = GridLayoutManager(item.context, adapter.getWrappedItemCount(), RecyclerView.VERTICAL, false).apply{
            if (spanCount > 1) {
                spanSizeLookup = ProgramSpanSizeLookup(adapter)
            }
        }
    }
}
