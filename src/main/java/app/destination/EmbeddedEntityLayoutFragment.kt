/*
 * Fragment that shows an entity layout embedded in a parent, driven by an EntityLayoutViewModel
 * through an EmbeddedEntityLayoutDelegate. onCreate turns the arguments into either ready layout
 * data or an entity reference and builds the delegate with the scope, the view model, lazy
 * providers and an optional theme. onCreateView inflates with the delegate's theme, then hands the
 * view holder, lifecycle observer and navigation event observer to the delegate. It then starts
 * the layout load, or refreshes a layout that is already loaded. The delegate carries all state
 * between the two callbacks, so onCreate must run before onCreateView.
 */
package app.destination

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.util4.UnsetValue
import com.obnomex.component.layout.model.navigation.NavigationGroup
import com.obnomex.component.navigation.domain.LayoutData
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.layout.presentation.EmbeddedEntityLayoutDelegate
import fr.m6.m6replay.feature.layout.presentation.EmbeddedEntityLayoutDelegateObserver
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.fragment.findParent
import fr.evradex.app.R
import app.dispatch7.StateObserver

class EmbeddedEntityLayoutFragment : ThemedFragment() {
    private lateinit var entityLayoutDelegate: EmbeddedEntityLayoutDelegate
    /**
     * Obtained lazily on first access, which here is when the delegate is built in onCreate.
     */
    private val viewModel: EntityLayoutViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scope is opened first because the delegate below receives it.
        val scope = openFragmentScope()

        val content: EmbeddedEntityLayoutDelegate.Content
        requireArguments().run {
            // LAYOUT_DATA being present selects the Data content; otherwise ENTITY_TYPE and
            // ENTITY_ID are required. SECTION_CODE is needed in both cases, and each !! throws if
            // its key is missing, while NAVIGATION may be null.
            content = if (containsKey("LAYOUT_DATA")) {
                EmbeddedEntityLayoutDelegate.Content.Data(
                    sectionCode = getString("SECTION_CODE")!!,
                    layoutData = getParcelable<LayoutData>("LAYOUT_DATA")!!,
                    navigation = getParcelableArrayList<NavigationGroup>("NAVIGATION"),
                )
            } else {
                EmbeddedEntityLayoutDelegate.Content.Entity(
                    sectionCode = getString("SECTION_CODE")!!,
                    entityType = getString("ENTITY_TYPE")!!,
                    entityId = getString("ENTITY_ID")!!,
                    navigation = getParcelableArrayList<NavigationGroup>("NAVIGATION"),
                )
            }
        }

        // Context and view lifecycle owner are passed as lambdas so they are read later, once the
        // fragment is attached and its view exists. A theme argument that is absent or 0 gives a
        // null default theme.
        entityLayoutDelegate = EmbeddedEntityLayoutDelegate(
            scope = scope,
            content = content,
            viewModel = viewModel,
            savedStateRegistryOwner = this,
            contextProvider = { requireContext() },
            lifecycleOwnerProvider = { viewLifecycleOwner },
            viewProvider = { requireActivity().onBackPressed(); UnsetValue },
            layoutDecorator = findParent<NavigationHandler>(),
            defaultTheme = requireArguments().getInt("THEME_RES_ID_ARG", 0).takeIf { it != 0 },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val delegate = entityLayoutDelegate
        val context = delegate.contextProvider()
        // Wrapping the context applies the delegate's current theme to this inflation only.
        val view = LayoutInflater.from(ContextThemeWrapper(context, delegate.currentTheme))
            .inflate(R.layout.layout_entity_embedded, container, false)
        val viewHolder = EmbeddedEntityLayoutDelegate.ViewHolder(view)
        viewHolder.recyclerView.setHasFixedSize(true)
        delegate.stateHolder.attach(viewHolder.recyclerView, delegate.lifecycleOwner)
        delegate.viewHolder = viewHolder
        delegate.lifecycleOwner.lifecycle.addObserver(EmbeddedEntityLayoutDelegateObserver(delegate))
        delegate.viewModel.layoutShouldHandleNavigation.observe(delegate.lifecycleOwner, EventObserver(EmbeddedEntityEventHandler(delegate)))
        // Loading only when nothing is loaded yet; Data content is handed to the view model as is,
        // while Entity content is requested by section, type and id.
        if (!delegate.viewModel.isLayoutLoaded()) {
            when (val content = delegate.content) {
                is EmbeddedEntityLayoutDelegate.Content.Data -> delegate.viewModel.onLayoutChanged(
                    content.sectionCode,
                    content.layoutData,
                    false,
                    2,
                    content.navigation,
                    delegate.emptyState,
                )
                is EmbeddedEntityLayoutDelegate.Content.Entity -> delegate.viewModel.requestLayout(
                    content.sectionCode,
                    content.entityType,
                    content.entityId,
                    content.navigation,
                    delegate.emptyState,
                )
            }
        } else {
            // Already loaded (e.g. view recreated): refresh instead of loading again
            delegate.viewModel.refreshLayout()
        }
        delegate.viewModel.layoutState.observe(delegate.lifecycleOwner, StateObserver(delegate, 3))
        return view
    }
}
