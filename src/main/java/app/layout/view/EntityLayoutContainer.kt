/*
 * Hosts a block layout inside a plain FrameLayout by giving it its own lifecycle, saved-state
 * registry and view-model store. bind filters the layout to supported blocks, builds view models
 * from a Toothpick-backed factory, resumes a fresh lifecycle owner and adds the view created by
 * EntityLayoutDelegate. reset destroys that lifecycle, clears the view models and removes the
 * views. Calling reset before each new bind keeps one live lifecycle and one child view.
 */
package app.layout.view

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.get
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import app.destination.NavigationHandler
import app.layout.block.isSupported
import app.layout.view.ViewAttachStateListener
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.navigation.domain.LayoutData
import com.obnomex.feature.notificationcenter.presentation.NotificationCenterBadgeViewModel
import com.obnomex.utils.toothpick.ToothpickViewModelFactory
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutDelegate
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import toothpick.Scope

abstract class EntityLayoutContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var lifecycleRegistry: LifecycleRegistry? = null
        private set
    /**
     * View models stay here across bind calls until reset clears them, so a second bind without
     * reset gets the same instances.
     */
    private val viewModelStore = ViewModelStore()

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun reset() {
        lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        lifecycleRegistry = null

        viewModelStore.clear()
        removeAllViews()
    }

    fun bind(
        scope: Scope,
        section: String,
        layout: Layout,
        navigationHandler: NavigationHandler?,
    ) {
        val savedStateLifecycleOwner = SavedStateLifecycleOwner()

        // Blocks that fail isSupported are dropped before the layout reaches the delegate.
        val enabledBlocks = layout.blocks.filter { it.isSupported() }
        val enabledLayout = layout.copy(blocks = enabledBlocks)

        val viewModelFactory = ToothpickViewModelFactory(scope.getInstance(Application::class.java))
        val viewModelProvider = ViewModelProvider(viewModelStore, viewModelFactory)
        val entityLayoutViewModel = viewModelProvider.get<EntityLayoutViewModel>()
        val notificationCenterBadgeViewModel = viewModelProvider.get<NotificationCenterBadgeViewModel>()

        val lifecycleRegistry = savedStateLifecycleOwner.lifecycleRegistry
        this.lifecycleRegistry = lifecycleRegistry
        // This single event moves the fresh registry from INITIALIZED straight to RESUMED, where
        // it stays until reset sends ON_DESTROY.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        val layoutDelegate = EntityLayoutDelegate(
            scope,
            EntityLayoutDelegate.EntityData.Layout(section, LayoutData(enabledLayout, false), null),
            EntityLayoutDelegate.Options(false, false, false, false),
            entityLayoutViewModel,
            notificationCenterBadgeViewModel,
            savedStateLifecycleOwner,
            { context },
            { savedStateLifecycleOwner },
            {},
            null,
            navigationHandler,
        )

        addView(layoutDelegate.createView(this))
    }

    class SavedStateLifecycleOwner : SavedStateRegistryOwner {
        val lifecycleRegistry = LifecycleRegistry(this)

        private val savedStateController = SavedStateRegistryController.create(this)
        override val savedStateRegistry: SavedStateRegistry = savedStateController.savedStateRegistry
        override val lifecycle: Lifecycle
            get() = lifecycleRegistry

        init {
            // Restoring with no saved bundle has to happen while the lifecycle is still
            // INITIALIZED, before bind resumes it. The restore also reads lifecycle, so
            // lifecycleRegistry must be declared above.
            savedStateController.performRestore(null)
        }
    }
}
