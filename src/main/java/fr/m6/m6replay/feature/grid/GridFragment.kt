/*
 * Shows a grid of navigation entries taken from the fragment arguments, under a toolbar inside a
 * collapsible app bar. onCreate injects the item binder and tagging callback through a
 * fragment-scoped Toothpick scope. onCreateView builds the adapter and keeps the views in
 * GridViews, and onViewCreated then fills the list and binds the toolbar. The gridViews field
 * links these steps to back handling and is cleared in onDestroyView. A click on a cell is
 * reported to taggingPlan first and is then passed as an entry request to the nearest parent
 * NavigationHandler.
 */
package fr.m6.m6replay.feature.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.core.view.doOnPreDraw
import app.helpers.FeatureUtils.Companion.loadBreakpoints
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.obnomex.utils.toothpick.openFragmentScope
import com.google.android.material.appbar.AppBarLayout
import app.destination.BackPressHandler
import app.destination.NavigationHandler
import app.events.LayoutCallback
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.tornado.grid.adapter.GridAdapter
import fr.m6.tornado.grid.binder.GridItemBinder
import fr.m6.m6replay.fragment.findParent
import fr.evradex.app.R
import javax.inject.Inject
import toothpick.Toothpick
import app.ui2.ToolbarHelper
import app.util2.PlayerUtils

class GridFragment : ThemedFragment(), BackPressHandler {
    @set:Inject
    lateinit var itemBinder: GridItemBinder<NavigationEntry>

    @set:Inject
    lateinit var taggingPlan: LayoutCallback

    var gridViews: GridViews? = null

    /**
     * Returns true only when the list was scrolled back toward the top, and in that case also
     * expands the app bar; with no views it returns false so the back press goes on to other
     * handlers.
     */
    override fun onBackPressed2(): Boolean {
        var consumed = false
        val gridViews = gridViews
        if (gridViews != null) {
            // Scroll to top on back
            consumed = PlayerUtils.scrollToTopIfNeeded(gridViews.recyclerView)
            if (consumed) {
                gridViews.appBar.setExpanded(true, true)
            }
        }
        return consumed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val scope = openFragmentScope()
        // Injection has to happen here, before onCreateView reads itemBinder and taggingPlan,
        // because reading a lateinit property that was never set throws.
        Toothpick.inject(this, scope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.grid_fragment, container, false)
        val itemBinder = GridAdapter(itemBinder, EntryDiffCallback) { entry ->
            taggingPlan.onNavigationEntry(entry)

            // If no parent implements NavigationHandler, the click is still tagged but nothing
            // navigates.
            val navigationHandler = findParent<NavigationHandler>()
            navigationHandler?.handleNavigation(NavigationRequest.EntryRequest(entry))
        }
        val gridViews = GridViews(view, itemBinder)

        // Config RecyclerView
        val columnLookup = loadBreakpoints(view.context, R.array.grid_breakpoint_columns_values)
        val recyclerView = gridViews.recyclerView.apply {
            setHasFixedSize(true)
        }
        // The column count comes from the breakpoint lookup keyed on the measured view width, so
        // it needs a laid-out view; the adapter is attached together with the layout manager so
        // items are never bound before a layout manager exists.
        fun setupLayoutManager(view: View): Boolean {
            val columns = columnLookup.get(view.width)
            recyclerView.layoutManager =
                GridLayoutManager(recyclerView.context, columns)
            recyclerView.adapter = itemBinder
            return false
        }

        // Runs once, at the first pre-draw, when the width is known.
        recyclerView.doOnPreDraw { setupLayoutManager(it) }

        // Kept so onViewCreated and onBackPressed2 can reach the views; it is set back to null in
        // onDestroyView so no views are held after they are destroyed.
        this.gridViews = gridViews
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        gridViews = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get arguments
        val args = requireArguments()
        val title = args.getString("TITLE")
        // The !! throws if the arguments have no ITEM_LIST, while both flags below default to
        // false, so the toolbar stays hidden and has no back button unless asked.
        val items: List<NavigationEntry> = args.getParcelableArrayList<NavigationEntry>("ITEM_LIST")!!
        val showBackButton = args.getBoolean("SHOW_BACK_BUTTON_ARG", false)
        val showToolbar = args.getBoolean("SHOW_TOOLBAR_ARG", false)

        // Configure views
        gridViews?.let { gridViews ->
            gridViews.adapter.submitList(items)
            ToolbarHelper.bindActivity(
                gridViews.toolbar,
                requireActivity(),
                title,
                logo = null,
                showBackButton = showBackButton,
                visible = showToolbar
            )
        }
    }

    /**
     * Entries with the same id count as the same item, and equals decides whether it must be
     * rebound, so an entry with the same id but a new label is updated in place rather than
     * removed and re-added.
     */
    object EntryDiffCallback : DiffUtil.ItemCallback<NavigationEntry>() {
        override fun areContentsTheSame(oldItem: NavigationEntry, newItem: NavigationEntry): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: NavigationEntry, newItem: NavigationEntry): Boolean {
            return oldItem.id == newItem.id
        }
    }

    class GridViews(view: View, val adapter: GridAdapter<NavigationEntry>) {
        val appBar: AppBarLayout = view.findViewById(R.id.appbar_grid)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_grid)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerview_griditems)
    }

    companion object
}
