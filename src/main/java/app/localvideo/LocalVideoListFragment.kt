/*
 * Shows a program's local videos and wires the screen to its view model. onCreate opens the
 * fragment scope and injects dependencies. onCreateView inflates the layout and prepares the list.
 * Each onStart asks the view model to refresh for the program id from the arguments. onViewCreated
 * routes view-model navigation events to a parent handler or to a back press. The binding is
 * shared by these callbacks and holds views only while the view exists.
 */
package app.localvideo

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.asset.AppUiUtils
import app.blocks.AsyncBlockAdapter
import app.concurrent2.ItemListFactory
import app.destination.NavigationHandler
import app.listeners2.StateObserver
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import app.ui4.SpacingItemDecoration
import app.content.CatalogContent
import com.obnomex.utils.toothpick.openFragmentScope
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import fr.m6.m6replay.feature.offline.inject.LocalVideoTemplateId
import fr.m6.m6replay.feature.offline.video.presentation.LocalVideoTemplateBinder
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel
import fr.m6.m6replay.fragment.findParent
import factory.TemplateFactoryFactory
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

@Instrumented
class LocalVideoListFragment : Fragment() {

    companion object {
        /**
         * This key is public so that ProgramLoadAction can read the same argument when it triggers
         * a reload.
         */
        const val PROGRAM_ID_ARG = "PROGRAM_ID_ARG"
        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"

        /**
         * Values go into the arguments Bundle instead of constructor fields, so a fragment the
         * framework recreates through its no-argument constructor still finds them.
         */
        fun newInstance(
            programId: String,
            showBackButton: Boolean,
            showToolbar: Boolean
        ): LocalVideoListFragment =
            LocalVideoListFragment().apply {
                arguments = Bundle().apply {
                    putString(PROGRAM_ID_ARG, programId)
                    putBoolean(SHOW_BACK_BUTTON_ARG, showBackButton)
                    putBoolean(SHOW_TOOLBAR_ARG, showToolbar)
                }
            }
    }

    /**
     * The view model is created lazily with a factory from the injected scope. It is first read in
     * onViewCreated, after onCreate has run the injection.
     */
    val viewModel: LocalVideoListViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    val templateFactoryFactory by inject<TemplateFactoryFactory>()

    val templateBinder by inject<LocalVideoTemplateBinder>()

    /**
     * The LocalVideoTemplateId qualifier selects which String binding is injected here.
     */
    val templateId by inject<String>(LocalVideoTemplateId::class)

    /**
     * Holds views only between onCreateView and onDestroyView. It is null outside that window, and
     * displayState returns early in that case.
     */
    var binding: Views? = null
    /**
     * Bound to the main looper so that posted work runs on the UI thread after the current message
     * finishes.
     */
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("LocalVideoListFragment")
        TraceMachine.enterMethod(null, "LocalVideoListFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        // Must run before any of the injected properties above are read, because their delegates
        // are filled from this scope.
        Toothpick.inject(this, openFragmentScope())
        TraceMachine.exitMethod()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TraceMachine.enterMethod(null, "LocalVideoListFragment#onCreateView", null)
        // The view is inflated with attachToRoot false, because the fragment manager adds it to
        // the container itself.
        val view = inflater.inflate(R.layout.fragment_localmedia_videolist, container, false)
        binding = Views(view).apply {
            // Spacing of 8 dp is converted to pixels with the fragment's resources, so the gap
            // scales with screen density.
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    AppUiUtils.dpToPx(
                        8,
                        resources
                    )
                )
            )
            // This tells the RecyclerView that adapter changes do not alter its own size, so it
            // can skip a full layout on updates.
            recyclerView.setHasFixedSize(true)
        }
        TraceMachine.exitMethod()
        return view
    }

    override fun onDestroyView() {
        // Drops the view references because the fragment can outlive its view, for example on the
        // back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list reloads each time the screen comes back into view. The
        // !! throws if the fragment was built without PROGRAM_ID_ARG, as it would be without
        // newInstance.
        viewModel.actions.accept(
            LocalVideoListViewModel.Action.Refresh(
                programId = requireArguments().getString(PROGRAM_ID_ARG)!!
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both observers use viewLifecycleOwner so they detach when the view is destroyed and are
        // registered again with each new view.
        viewModel.state.observe(viewLifecycleOwner, StateObserver(this, 4))
        viewModel.navigationEvents.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    is LocalVideoListViewModel.NavigationEvent.Navigation -> {
                        // With the safe call, a navigation request is silently dropped when no
                        // parent implements NavigationHandler.
                        findParent(NavigationHandler::class.java)?.handleNavigation(request = it.request)
                    }
                    LocalVideoListViewModel.NavigationEvent.Dismiss -> {
                        // Posting defers the back press until after the current event dispatch,
                        // instead of popping the fragment from inside its own observer.
                        handler.post { requireActivity().onBackPressed() }
                    }
                }
            }
        )
    }

    /**
     * Shows content or error by switching the ViewAnimator child. Content is child 0 and error is
     * child 1.
     */
    private fun displayState(state: LocalVideoListViewModel.ViewState) {
        val views = binding ?: return
        when (state) {
            is LocalVideoListViewModel.ViewState.Content -> {
                // When itemSelector is null, the list submission is skipped, but the content child
                // is still shown.
                views.itemSelector?.submitList(ItemListFactory.create(state.videos))
                views.viewAnimator.displayedChild = 0
            }
            is LocalVideoListViewModel.ViewState.Error -> {
                // The error child shows the state's message in the alert view before it becomes
                // visible.
                views.alertView.setMessage(state.message)
                views.viewAnimator.displayedChild = 1
            }
            // The layout has no progress child, so the current child stays while loading.
            LocalVideoListViewModel.ViewState.Loading -> Unit
        }
    }

    /**
     * Looks up the layout's views once per inflation so callers don't repeat findViewById.
     */
    class Views(view: View) {
        val viewAnimator: ViewAnimator =
            view.findViewById(R.id.viewAnimator_localMedia_VideoList)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_localMedia_parent)
        val recyclerView: RecyclerView = view.findViewById(
            R.id.recyclerView_localMedia_videoList
        )
        val alertView: AlertView = view.findViewById(R.id.alertView_localMedia_videoList)
        /**
         * Starts as null and stays null until an adapter is assigned.
         */
        var itemSelector: AsyncBlockAdapter<List<CatalogContent>, CatalogContent>? = null
    }

}
