/*
 * Hosts an entity layout screen in a fragment and hands nearly all of the work to an
 * EntityLayoutDelegate. The companion factories write the screen's parameters into the arguments
 * Bundle. onCreate reads them back, picks either a ready LayoutData or an entity type and id pair,
 * and builds the delegate with both view models and lifecycle callbacks. View creation and back
 * presses then go through that delegate, so onCreate must run before onCreateView or
 * onBackPressed2 reads the lateinit field.
 */
package app.destination

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.obnomex.component.navigation.domain.LayoutData
import com.obnomex.feature.notificationcenter.presentation.NotificationCenterBadgeViewModel
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutDelegate
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.fragment.findParent
import util.asArrayListOrNull

class EntityLayoutFragment : ThemedFragment(), BackPressHandler {

    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var entityLayoutDelegate: EntityLayoutDelegate

    /**
     * Both view models come from scopedInjectedFactoryProducer and are scoped to this fragment
     * through viewModels.
     */
    private val viewModel: EntityLayoutViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    private val badgeViewModel: NotificationCenterBadgeViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presence of the LAYOUT_DATA key alone picks the mode: newInstance writes it and
        // newEntityInstance does not, so an entity Bundle falls through to the Entity branch.
        entityLayoutDelegate = EntityLayoutDelegate(
            openFragmentScope(),
            if (requireArguments().containsKey("LAYOUT_DATA")) {
                // The !! calls throw during onCreate if SECTION_CODE or LAYOUT_DATA is missing,
                // while NAVIGATION may stay null.
                EntityLayoutDelegate.EntityData.Layout(
                    sectionCode = requireArguments().getString("SECTION_CODE")!!,
                    layoutData = requireArguments().getParcelable<LayoutData>("LAYOUT_DATA")!!,
                    navigation = requireArguments().getParcelableArrayList<Parcelable>("NAVIGATION")
                )
            } else {
                // SECTION_CODE, ENTITY_TYPE and ENTITY_ID must all be present and non-null, or the
                // matching !! throws NullPointerException.
                EntityLayoutDelegate.EntityData.Entity(
                    sectionCode = requireArguments().getString("SECTION_CODE")!!,
                    entityType = requireArguments().getString("ENTITY_TYPE")!!,
                    entityId = requireArguments().getString("ENTITY_ID")!!,
                    navigation = requireArguments().getParcelableArrayList<Parcelable>("NAVIGATION")
                )
            },
            requireArguments().run {
                // When a key is absent, the back button and auto refresh default to off, and the
                // toolbar and pull to refresh default to on; both factories store AUTO_REFRESH as
                // false.
                EntityLayoutDelegate.Options(
                    showBackButton = getBoolean("SHOW_BACK_BUTTON", false),
                    showToolbar = getBoolean("SHOW_TOOLBAR", true),
                    allowPullToRefresh = getBoolean("ALLOW_PULL_TO_REFRESH", true),
                    autoRefresh = getBoolean("AUTO_REFRESH", false)
                )
            },
            viewModel,
            badgeViewModel,
            lifecycleOwner = this,
            getContext = { requireContext() },
            getViewLifecycleOwner = { viewLifecycleOwner },
            finishView = { requireActivity().onBackPressed() },
            progressListener = findParent(ProgressListener::class.java),
            navigationHandler = findParent(NavigationHandler::class.java)
        )
    }

    /**
     * The delegate builds the whole view hierarchy from the parent container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = entityLayoutDelegate.createView(container)

    /**
     * The delegate decides back handling, and its Boolean is returned unchanged to the caller.
     */
    override fun onBackPressed2(): Boolean =  entityLayoutDelegate.onBackPressed2()

    companion object Factory2 {
        fun newInstance(
            sectionCode: String,
            layoutData: LayoutData,
            showBackButton: Boolean,
            navigation: List<Parcelable>? = null,
            showToolbar: Boolean = true,
            allowPullToRefresh: Boolean = true
        ) = EntityLayoutFragment().apply {
            // These keys must match the ones read in onCreate; for example, showToolbar=false
            // stored here is read back as false instead of the true default.
            arguments = Bundle().apply {
                putString("SECTION_CODE", sectionCode)
                putParcelable("LAYOUT_DATA", layoutData)
                putBoolean("SHOW_BACK_BUTTON", showBackButton)
                // The list is converted with asArrayListOrNull because the Bundle stores
                // parcelables as an ArrayList.
                putParcelableArrayList("NAVIGATION", navigation.asArrayListOrNull())
                putBoolean("SHOW_TOOLBAR", showToolbar)
                putBoolean("ALLOW_PULL_TO_REFRESH", allowPullToRefresh)
                putBoolean("AUTO_REFRESH", false)
            }
        }

        /**
         * Creates a new EntityLayoutFragment for an entity page.
         */
        fun newEntityInstance(
            sectionCode: String,
            entityType: String,
            entityId: String,
            showBackButton: Boolean,
            navigation: List<Parcelable>? = null,
            showToolbar: Boolean = true,
            allowPullToRefresh: Boolean = true
        ) = EntityLayoutFragment().apply {
            // No LAYOUT_DATA is written, so onCreate builds EntityData.Entity from ENTITY_TYPE and
            // ENTITY_ID.
            arguments = Bundle().apply {
                putString("SECTION_CODE", sectionCode)
                putString("ENTITY_TYPE", entityType)
                putString("ENTITY_ID", entityId)
                putBoolean("SHOW_BACK_BUTTON", showBackButton)
                putParcelableArrayList("NAVIGATION", navigation.asArrayListOrNull())
                putBoolean("SHOW_TOOLBAR", showToolbar)
                putBoolean("ALLOW_PULL_TO_REFRESH", allowPullToRefresh)
                putBoolean("AUTO_REFRESH", false)
            }
        }
    }
}
