/*
 * Keeps the theme and view state of an embedded entity layout and applies a layout's background
 * and color theme to its views. The constructor hooks a lifecycle observer and a saved-state
 * provider onto the same SavedStateRegistryOwner, so the theme saved through that provider is read
 * back in the next onCreate. After onCreate, callers set viewHolder, call applyLayoutTheme
 * whenever a layout arrives and use showChild to pick the visible child. Each onStart asks the
 * view model to check for an automatic refresh.
 */
package fr.m6.m6replay.feature.layout.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ViewAnimator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import app.blocks.RecyclerViewStateRegistry
import app.destination.EmbeddedNavigationRequestHandler
import app.destination.NavigationHandler
import app.destination.ThemeStateBundleProvider
import fr.m6.m6replay.viewmodel.EventObserver
import app.headers.RecyclerGridBinder
import fr.m6.m6replay.helper.image.ImageLoader
import app.folder2.resolveThemeColor
import app.util4.ThemeUtils
import app.util4.UnsetValue
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.navigation.NavigationGroup
import com.obnomex.component.navigation.domain.LayoutData
import app.blocks.BlockAdapterFactory
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R
import timing.Delay
import toothpick.Scope
import toothpick.Toothpick
import app.layout.paging.PagedBlock
import com.obnomex.component.layout.model.Item
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Injection, theme restore and navigation observation wait for the lifecycle callback onCreate registered
 * in init. The constructor only registers callbacks.
 */
class EmbeddedEntityLayoutDelegate(
    private val scope: Scope,
    val content: Content,
    val viewModel: EntityLayoutViewModel,
    private val savedStateRegistryOwner: SavedStateRegistryOwner,
    val contextProvider: () -> Context,
    private val lifecycleOwnerProvider: () -> LifecycleOwner,
    val viewProvider: () -> UnsetValue,
    val layoutDecorator: NavigationHandler?,
    private val defaultTheme: Int?
) {
    /**
     * Null until a caller binds views. EmbeddedEntityLayoutDelegateObserver detaches its adapter,
     * clears its image and sets it back to null on destroy.
     */
    var viewHolder: ViewHolder? = null

    /**
     * The cast is unchecked because of erasure, so a factory with other type arguments only fails
     * later, where its blocks or items are used. Lazy means the scope is queried on first access.
     */
    @Suppress("UNCHECKED_CAST")
    val blockAdapterFactory: BlockAdapterFactory<PagedBlock, Item> by lazy {
        scope.getInstance(BlockAdapterFactory::class.java) as BlockAdapterFactory<PagedBlock, Item>
    }

    val stateHolder = RecyclerViewStateRegistry(savedStateRegistryOwner)
    val emptyState = Delay.Never
    /**
     * Stays 0 until onCreate assigns it. applyLayoutTheme compares against it to skip re-inflating
     * views when the theme is unchanged.
     */
    @JvmField
    var currentTheme: Int = 0

    /**
     * Calls the provider on every read, so it returns whatever owner the provider gives at that
     * moment.
     */
    val lifecycleOwner: LifecycleOwner
        get() = lifecycleOwnerProvider()

    /**
     * Looks up every view by id once, when it is built, so each id must exist in itemView.
     */
    class ViewHolder(val itemView: View) {
        val backgroundImage: ImageView = itemView.findViewById(R.id.background_image)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview_blocks)
        internal val adapterHelper: RecyclerGridBinder = RecyclerGridBinder(recyclerView)

        val entitySwitcher: ViewAnimator = itemView.findViewById(R.id.entity_switcher)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress_entity)
        // A var because applyLayoutTheme swaps in a newly inflated AlertView when the theme
        // changes.
        var alertView: AlertView = itemView.findViewById(R.id.alertView_empty)
        var adapters: List<RecyclerView.Adapter<*>>? = null
    }

    init {
        savedStateRegistryOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // onCreate
                val savedState = (owner as SavedStateRegistryOwner).savedStateRegistry.consumeRestoredStateForKey(LAYOUT_SAVED_STATE_KEY)
                Toothpick.inject(this@EmbeddedEntityLayoutDelegate, scope)
                // With a restored bundle the saved theme wins. Without one, defaultTheme is used
                // if given, and otherwise the context's current theme.
                currentTheme = if (savedState != null) {
                    savedState.getInt(CURRENT_THEME_STATE_KEY)
                } else {
                    defaultTheme ?: ThemeUtils.getCurrentThemeRes(contextProvider().theme)
                }

                // observe navigation requests
                viewModel.navigationRequests.observe(savedStateRegistryOwner,
                    EventObserver(EmbeddedNavigationRequestHandler(this@EmbeddedEntityLayoutDelegate))
                )
            }

            override fun onPause(owner: LifecycleOwner) {
            }

            override fun onStop(owner: LifecycleOwner) {
            }

            override fun onStart(owner: LifecycleOwner) {
                // Runs on every start, including a return from the background, not only the first
                // time.
                viewModel.checkAutoRefresh()
            }

            override fun onResume(owner: LifecycleOwner) {
            }

            override fun onDestroy(owner: LifecycleOwner) {
            }
        })
        // Registered under the same key that callback onCreate reads back, so both keys must stay equal.
        savedStateRegistryOwner.savedStateRegistry.registerSavedStateProvider(
            LAYOUT_SAVED_STATE_KEY,
            ThemeStateBundleProvider(this)
        )
    }

    /**
     * The background is reloaded on every call, but views are rebuilt only when the resolved theme
     * id changes. Example: currentTheme 0 and resolved X means the theme is set and both views are
     * re-inflated; a second call resolving X again only reloads the background.
     */
    fun applyLayoutTheme(viewHolder: ViewHolder, layout: Layout) {
        val theme = layout.metadata.theme
        ImageLoader.loadBackground(viewHolder.backgroundImage, theme)

        val context = viewHolder.itemView.context
        val newTheme = resolveThemeColor(theme.colorScheme, context.theme)
        if (currentTheme != newTheme) {
            currentTheme = newTheme
            // Set before inflating, so the new progress bar and alert view take the new theme.
            // Views already shown keep their old styling.
            context.setTheme(newTheme)

            // Progress bar display
            val progressBar = LayoutInflater.from(viewHolder.itemView.context).inflate(
                R.layout.layout_entity_progressbar, viewHolder.entitySwitcher, false
            ) as ProgressBar
            // Slots 1 and 2 are replaced in place and child 0 is kept. Adding at index 1 needs at
            // least one existing child, and adding at index 2 relies on the add at index 1 just
            // before it.
            if (viewHolder.entitySwitcher.getChildAt(1) != null) {
                viewHolder.entitySwitcher.removeViewAt(1)
            }
            viewHolder.entitySwitcher.addView(progressBar, 1)

            // AlertView with no data
            val alertView = LayoutInflater.from(viewHolder.itemView.context).inflate(
                R.layout.alertview_empty, viewHolder.entitySwitcher, false
            ) as AlertView
            if (viewHolder.entitySwitcher.getChildAt(2) != null) {
                viewHolder.entitySwitcher.removeViewAt(2)
            }
            viewHolder.entitySwitcher.addView(alertView, 2)
            viewHolder.alertView = alertView
        }
    }

    /**
     * Skips the assignment when the index is already shown, so an unchanged index causes no view
     * update.
     */
    fun showChild(viewHolder: ViewHolder, index: Int) {
        if (viewHolder.entitySwitcher.displayedChild != index) {
            viewHolder.entitySwitcher.displayedChild = index
        }
    }

    /**
     * An entity is given either by section, type and id, or as layout data already loaded. Both
     * forms carry an optional navigation list.
     */
    sealed class Content {
        data class Entity(
            val sectionCode: String,
            val entityType: String,
            val entityId: String,
            val navigation: List<NavigationGroup>?
        ) : Content()

        data class Data(
            val sectionCode: String,
            val layoutData: LayoutData,
            val navigation: List<NavigationGroup>?
        ) : Content()
    }

    companion object {
        private const val LAYOUT_SAVED_STATE_KEY = "LAYOUT_SAVED_STATE_KEY"
        /**
         * The key inside the bundle stored under LAYOUT_SAVED_STATE_KEY, read back in onCreate as
         * an Int.
         */
        private const val CURRENT_THEME_STATE_KEY = "CURRENT_THEME_STATE_KEY"
    }

}
