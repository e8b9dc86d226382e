/*
 * Shows an entity layout inside a dialog whose style comes from a theme attribute, backed by a
 * view model from the fragment's injection scope. onCreate injects dependencies and reads the
 * section, layout data and page count from the arguments. It passes them to the view model only
 * when no layout is loaded yet, then forwards the view model's navigation requests to a parent or
 * target NavigationHandler. onCreateView builds a ViewHolder that lives until onDestroyView, and
 * onViewCreated renders layout state through StateObserver and dismisses the dialog on a Nothing
 * placeholder event. bindBlock wires a block view to the view model's handlers through the
 * injected BlockAdapter.
 */
package fr.m6.m6replay.feature.layout.presentation

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewAnimator
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.blocks2.BlockAdapter
import app.blocks3.BlockFactory
import app.blocks.horizontal.BlockView
import app.listeners2.StateObserver
import app.destination.NavigationHandler
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import app.layout.paging.KeyedItemTracker
import app.layout.paging.PagedBlock
import app.util4.resolveAttributeValue
import com.obnomex.component.layout.model.Item
import com.obnomex.component.navigation.domain.LayoutData
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import androidx.appcompat.app.AppCompatDialogFragment
import fr.m6.m6replay.feature.layout.configuration.OverlayFactory
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.evradex.app.R
import javax.inject.Inject
import toothpick.Toothpick

@Instrumented
class EntityLayoutOverlayDialogFragment : AppCompatDialogFragment(), TraceFieldInterface {

    /**
     * Non-null only between onCreateView and onDestroyView; cleared so the fragment keeps no
     * reference to destroyed views.
     */
    var viewHolder: EntityLayoutOverlayDialogFragment.ViewHolder? = null
    /**
     * Lazy: first read in onCreate, after Toothpick.inject has opened the fragment scope.
     */
    private val viewModel by viewModels<EntityLayoutViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Injected through its setter with the OverlayFactory qualifier; being lateinit, reading it
     * before injection throws.
     */
    @set:Inject
    @setparam:OverlayFactory
    lateinit var overlayBlockFactory: BlockFactory<PagedBlock, Item>

    @Inject
    lateinit var blockBinder: BlockAdapter<PagedBlock, Item>
    /**
     * Both are set in onCreate, where the !! throws if either argument is missing.
     */
    private lateinit var section: String
    private lateinit var layoutData: LayoutData
    /**
     * Stays 0 when the argument is absent, since getInt falls back to 0.
     */
    private var pageCount: Int = 0

    override fun _nr_setTrace(trace: Trace?) {
        // The trace handed over by the agent is not kept
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("EntityLayoutOverlayDialogFragment")
        TraceMachine.enterMethod(null, "EntityLayoutOverlayDialogFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        // Runs before the view model or any injected field is used below.
        Toothpick.inject(this, openFragmentScope())

        val arguments = requireArguments()
        section = arguments.getString(SECTION_ARG)!!
        layoutData = arguments.getParcelable(LAYOUT_DATA_ARG)!!
        pageCount = arguments.getInt(PAGE_COUNT_ARG)

        // Skipped when the view model already holds a layout, for example when the same view model
        // outlives a configuration change, so the arguments are applied only once.
        if (!viewModel.isLayoutLoaded()) {
            viewModel.onLayoutChanged(
                section,
                layoutData,
                true,
                pageCount,
                null,
                null
            )
            // The layout's blocks hold their first items, which reach the blocks' paged lists only
            // when the view model reloads the blocks (refreshLayout, for a forged layout): done
            // once, as soon as the layout is the view model's state.
            viewModel.layoutState.observe(this, object : Observer<EntityLayoutViewModel.ViewState> {
                override fun onChanged(value: EntityLayoutViewModel.ViewState) {
                    if (value is EntityLayoutViewModel.ViewState.Content) {
                        // Removing the observer before refreshing keeps refreshLayout from running
                        // again when the reload emits another Content state.
                        viewModel.layoutState.removeObserver(this)
                        viewModel.refreshLayout()
                    }
                }
            })
        }

        // A request is dropped when neither a parent nor the target implements NavigationHandler,
        // because the safe call yields null.
        viewModel.navigationRequests.observe(this, EventObserver { request ->
            findParentOrTarget(NavigationHandler::class.java)?.handleNavigation(request)
        })

        val theme = requireContext().theme
        var value = TypedValue()
        // The first TypedValue is replaced at once; the !! throws if the theme does not define
        // tornadoOverlayDialogTheme.
        value = theme.resolveAttributeValue(R.attr.tornadoOverlayDialogTheme)!!
        // setStyle only takes effect before the dialog is built, and onCreate runs before
        // onCreateDialog.
        setStyle(STYLE_NORMAL, value.resourceId)
        TraceMachine.exitMethod()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Does nothing when the dialog has no window.
        dialog.window?.attributes?.run {
            windowAnimations = android.R.style.Animation_Dialog
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        TraceMachine.enterMethod(null, "EntityLayoutOverlayDialogFragment#onCreateView", null)
        val view = inflater.inflate(R.layout.layout_entity_overlay, container, false)
        viewHolder = ViewHolder(view)
        TraceMachine.exitMethod()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewHolder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any other placeholder value is ignored, so only Nothing closes the dialog.
        viewModel.layoutShouldHandleNavigation.observe(viewLifecycleOwner, EventObserver { event ->
            if (event == EntityLayoutViewModel.Placeholder.Nothing) {
                dismiss()
            }
        })

        // Tied to viewLifecycleOwner, so state updates stop when the view is destroyed, matching
        // the lifetime of viewHolder.
        viewModel.layoutState.observe(viewLifecycleOwner, StateObserver(this, 3))
    }

    /**
     * Each view model handler is passed as a function reference, so block and item events go
     * straight to the view model; position may be null and payloads are forwarded unchanged.
     */
    fun bindBlock(blockView: BlockView<PagedBlock, Item>, block: PagedBlock, position: Int?, payloads: List<Any>) {
        blockBinder.bind(
            block,
            position,
            blockView,
            viewModel::onBlockAction,
            viewModel::openBlockInGrid,
            viewModel::onItemAction,
            viewModel::onItemActionAt,
            viewModel::onItemSecondaryActionAt,
            viewModel::onBookmarkClick,
            viewModel::onItemTapped,
            viewModel::onItemLongClick,
            viewModel::openItemOverlay,
            viewModel::onBlockSelectorClick,
            payloads
        )
    }

    /**
     * The three views are looked up once per inflated layout; a missing id throws, because the
     * properties are non-null.
     */
    class ViewHolder(view: View) {
        val switcher: ViewAnimator = view.findViewById(R.id.overlay_switcher)
        val content: FrameLayout = view.findViewById(R.id.overlay_content)
        val backgroundImage: ImageView = view.findViewById(R.id.background_image)

        var binder: BlockView<PagedBlock, Item>? = null

        var labelBinder: KeyedItemTracker<Item, String>? = null
    }

    companion object {

        /**
         * Keys read in onCreate; PAGE_COUNT_ARG is public while the other two are private.
         */
        private const val SECTION_ARG = "SECTION_ARG"
        private const val LAYOUT_DATA_ARG = "LAYOUT_DATA_ARG"
        const val PAGE_COUNT_ARG = "PAGE_COUNT_ARG"
    }
}
