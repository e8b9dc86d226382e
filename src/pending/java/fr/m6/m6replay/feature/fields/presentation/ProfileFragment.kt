/*
 * Hosts a profile section: a header MotionLayout with title, cover, image and action buttons, a
 * tab bar, and a child container that shows the selected tab's content. onCreate injects
 * dependencies and turns the fragment arguments into the ProfileViewModel's initial state.
 * onCreateView wires the tab listeners and then observes the view model's navigation requests,
 * one-off events and three state streams, so all view updates flow from the view model. Navigation
 * requests this profile cannot match, along with navigation results and header visibility changes,
 * are passed on to an enclosing handler found by find. The current navigation entry is tracked per
 * tab selection and kept across saved instance state.
 */
package fr.m6.m6replay.feature.fields.presentation

import activitylauncher.ActivityLauncher
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import config.AppConfig
import destinationresolver.resolve
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.layout.configuration.BottomNavigationServiceIconType
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.m6replay.feature.layout.model.NavigationEntry
import fr.m6.m6replay.feature.layout.presentation.NavigationRequest
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.tornado.molecule.CoverView
import fr.m6.tornado.molecule.TabBar
import fr.evradex.app.R
import iconproviders.IconsProvider
import iconproviders.ServiceIconsProvider
import icons.IconsAdapter
import icons.ImageUtils
import javax.inject.Inject
import navigation.ActivityResult
import navigation.DialogResult
import navigation.FragmentResult
import navigation.HeaderVisibilityHandler
import fr.m6.m6replay.feature.fields.presentation.NavigationRequestHandler
import navigation.NavigationResult
import navigation.NavigationResultHandler
import navigation.NoResult
import navigation.ProfileActionHandler
import navigation.TabContent
import navigation.UriResult
import parentfinder.find
import profile.ProfileObserver
import profile.TabReselectedListener
import profile.TabSelectorListener
import switchprofile.SwitchProfileClickListener
import toothpick.Toothpick
import urilauncher.UriLauncher

class ProfileFragment : BaseFragment(), NavigationRequestHandler, NavigationResultHandler, HeaderVisibilityHandler {

    /**
     * Binds the inflated layout's views once; the root is cast to MotionLayout, so a layout whose
     * root is anything else throws ClassCastException here.
     */
    class ViewHolder(view: View) {
        val root: MotionLayout = view as MotionLayout
        val titleView: TextView = view.findViewById<TextView>(R.id.textView_profileHeader_title)
        val tabBar: TabBar = view.findViewById<TabBar>(R.id.tabbar_profile)
        val headerLayout: MotionLayout = view.findViewById<MotionLayout>(R.id.motionLayout_profile_header)
        val mainActionButton: ImageButton = view.findViewById<ImageButton>(R.id.button_profileHeader_mainAction)
        val moreActionButton: ImageButton = view.findViewById<ImageButton>(R.id.button_profileHeader_moreAction)
        val switchProfileButton: Button = view.findViewById<Button>(R.id.button_profileHeader_switchProfile)
        val coverView: CoverView = view.findViewById<CoverView>(R.id.coverView_profileHeader)
        val imageView: ImageView = view.findViewById<ImageView>(R.id.imageView_profileHeader)
        /**
         * Holding the wrappers here keeps the same instances that are handed to the tab bar.
         */
        var tabSelectionListener: ((Int) -> Boolean)? = null
        var tabReselectedListener: ((Int) -> Unit)? = null
    }

    @Inject
    lateinit var config: AppConfig

    @Inject
    lateinit var iconsProvider: IconsProvider

    @Inject
    @BottomNavigationServiceIconType
    lateinit var serviceIconType: ServiceIconType

    /**
     * Built in onCreate from injected providers rather than injected itself, so it is unset until
     * onCreate has run.
     */
    lateinit var iconsAdapter: IconsAdapter

    @Inject
    lateinit var serviceIconsProvider: ServiceIconsProvider

    @Inject
    lateinit var uriLauncher: UriLauncher

    val viewModel: ProfileViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * True while the header MotionLayout transition runs, and false again once it completes.
     */
    var transitioning = false
    /**
     * Null outside the view lifecycle; methods reach views through safe calls, so after
     * onDestroyView their view work is skipped.
     */
    var views: ViewHolder? = null
    var currentNavigationEntry: NavigationEntry? = null

    /**
     * Last requested switch-profile button visibility, applied again each time a header transition
     * completes.
     */
    var buttonVisibility: Int = View.INVISIBLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs first so the providers are set before iconsAdapter is built below.
        Toothpick.inject(this, openFragmentScope())

        iconsAdapter = IconsAdapter(iconsProvider, serviceIconsProvider, serviceIconType)

        requireArguments().run {
            // SECTION_CODE is required and the !! throws if it is missing; TITLE may be null.
            val sectionCode = getString("SECTION_CODE")!!
            val title = getString("TITLE")
            val navigationArgs = getParcelableArrayList<NavigationRequest>("NAVIGATION_ARG")
            // Only a recreated fragment restores an entry; on first creation this stays null.
            currentNavigationEntry = savedInstanceState?.getParcelable("CURRENT_NAVIGATION_ENTRY")

            viewModel.sectionCode = sectionCode
            // The presence of NAVIGATION_ARG picks the initial state: a missing list gives
            // WithoutArgs(sectionCode), while a list of two requests gives WithArgs(title,
            // thatList).
            viewModel.initialState.value = when (navigationArgs) {
                null -> ProfileViewModel.Initial.WithoutArgs(sectionCode)
                else -> ProfileViewModel.Initial.WithArgs(title, navigationArgs)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        val views = ViewHolder(view)
        // Shared by click and reselect, and returns whether the selection was handled. For
        // example, reselecting a tab whose child TabContent can still go back returns true and
        // leaves the content alone. Otherwise the view model decides, and only an accepted tab
        // updates currentNavigationEntry.
        val tabSelection = { position: Int, sameTab: Boolean ->
            // Let's check if it can go back on a menu item reselect
            val currentFragment = childFragmentManager.findFragmentById(R.id.framelayout_profile_tabholder)

            if (sameTab && currentFragment is TabContent && currentFragment.canNavigateBack()) {
                // If it can, don't try to update the current fragment
                true
            } else if (viewModel.selectTab(position, false)) {
                updateCurrentEntry(position)
                true
            } else {
                false
            }
        }

        // Both listener types wrap the same two-argument lambda.
        views.tabSelectionListener = TabSelectorListener(tabSelection)
        views.tabReselectedListener = TabReselectedListener(tabSelection)
        views.tabBar.onSelectorClickListener = views.tabSelectionListener
        views.tabBar.onSelectorReselectedListener = views.tabReselectedListener
        views.switchProfileButton.setOnClickListener(SwitchProfileClickListener(this))

        // Tracks the header transition so the switch-profile button visibility is applied again
        // with the latest value once the header settles.
        views.headerLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                transitioning = true
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) = Unit

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                transitioning = false
                updateSwitchProfileButton(buttonVisibility)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = Unit
        })

        // Assigned before the observers are registered, so their handlers find the views in place.
        this.views = views

        // Requests from the view model take the same path as requests from child fragments.
        viewModel.navigationRequests.observe(viewLifecycleOwner, EventObserver<NavigationRequest> { navigationRequest -> onNavigationRequest(navigationRequest) })
        // SelectTab goes through selectTab without a click, so the tab bar follows. Notice goes to
        // the nearest ProfileActionHandler and is dropped if there is none.
        viewModel.events.observe(viewLifecycleOwner, EventObserver<ProfileViewModel.Event> { event ->
            when (event) {
                is ProfileViewModel.Event.SelectTab -> selectTab(event.index, false)
                is ProfileViewModel.Event.Notice -> {
                    find(ProfileActionHandler::class.java)
                        ?.handleAction(event.action)
                }
                is ProfileViewModel.Event.Navigate -> {
                    // A fragment result replaces the tab container's content. A dialog is shown in
                    // the parent fragment manager with this fragment as its target and its class's
                    // canonical name as its tag. URIs are launched, activities are started, and
                    // NoResult is ignored.
                    when (val result = resolve(event.destination, requireContext(), config, false, true)) {
                        is FragmentResult -> childFragmentManager.beginTransaction()
                            .replace(R.id.framelayout_profile_tabholder, result.fragment, null)
                            .commit()
                        is DialogResult -> {
                            result.dialog.setTargetFragment(this, Activity.RESULT_OK)
                            result.dialog.show(parentFragmentManager, result.dialog.javaClass.canonicalName)
                        }
                        is UriResult -> uriLauncher.launch(requireContext(), result.uri, true)
                        is ActivityResult -> ActivityLauncher.start(this, result.intent)
                        NoResult -> { /* Nothing here */ }
                    }
                }
            }
        })
        // All three state streams share the ProfileObserver type; the index argument is the only
        // difference between them.
        viewModel.buttonVisibilityState.observe(viewLifecycleOwner, ProfileObserver(this, 0))
        viewModel.headerVisibilityState.observe(viewLifecycleOwner, ProfileObserver(this, 1))
        viewModel.tabsState.observe(viewLifecycleOwner, ProfileObserver(this, 2))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears both header images before the view references are dropped.
        views?.let {
            ImageUtils.clear(it.coverView.imageView)
            ImageUtils.clear(it.imageView)
        }

        views = null
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the current entry is saved; onCreate restores it.
        outState.putParcelable("CURRENT_NAVIGATION_ENTRY", currentNavigationEntry)
    }

    override fun onNavigationRequest(navigationRequest: NavigationRequest): Boolean {
        // An index of -1 means the request is not one of this profile's entries.
        val index = viewModel.findEntryIndex(navigationRequest)
        val found = index > -1

        if (found) {
            viewModel.navigateTo(navigationRequest)
        }

        // Unmatched requests go up to the nearest enclosing NavigationRequestHandler; the result
        // is false when there is none or it declines.
        return found || (find(NavigationRequestHandler::class.java)?.onNavigationRequest(navigationRequest) == true)
    }

    override fun onNavigationResult(navigationResult: NavigationResult) {
        // Results are not handled here and are dropped when no enclosing handler exists.
        find(NavigationResultHandler::class.java)?.onNavigationResult(navigationResult)
    }

    override fun onHeaderVisibilityChanged(visible: Boolean) {
        views?.let { views ->
            views.root.getTransition(R.id.transition_profile).setEnable(visible)
            views.headerLayout.getTransition(R.id.transition_profileHeader).setEnable(visible)
            views.headerLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }

        find(HeaderVisibilityHandler::class.java)?.onHeaderVisibilityChanged(visible)
    }

    /**
     * Selects a tab on request. The tab bar and current entry change only when the view model
     * accepts the position, and the return value reports that.
     */
    fun selectTab(position: Int, click: Boolean): Boolean {
        return if (viewModel.selectTab(position, click)) {
            views?.tabBar?.selectedIndex = position
            updateCurrentEntry(position)
            true
        } else {
            false
        }
    }

    /**
     * Does nothing when the container holds no fragment.
     */
    fun removeTabFragment() {
        childFragmentManager.findFragmentById(R.id.framelayout_profile_tabholder)?.let { fragment ->
            childFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    fun updateCurrentEntry(position: Int) {
        // getOrNull yields null when there is no content or the position is out of range, for
        // example position 5 with three entries.
        currentNavigationEntry = viewModel.getContent()?.entries?.getOrNull(position)
    }

    fun updateSwitchProfileButton(visibility: Int) {
        views?.apply {
            // Acts only on an actual change, so repeated calls with the same value start no fade.
            if (switchProfileButton.visibility != visibility) {
                val parent = switchProfileButton.parent as ViewGroup
                val transition = Fade().apply {
                    // The fade uses the system short animation time and targets only the
                    // switch-profile button.
                    duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    addTarget(switchProfileButton)
                }
                TransitionManager.beginDelayedTransition(parent, transition)
                switchProfileButton.visibility = visibility

                // The header's constraint sets are patched too, so the next MotionLayout
                // transition keeps the new visibility. VISIBILITY_MODE_NORMAL lets the start set
                // drive a visible button, while IGNORE leaves the view's own visibility alone.
                val headerTransition = headerLayout.getTransition(R.id.transition_profileHeader)

                headerLayout.getConstraintSet(headerTransition.startConstraintSetId)
                    .getConstraint(R.id.button_profileHeader_switchProfile)
                    .propertySet
                    .mVisibilityMode = if (switchProfileButton.visibility == View.VISIBLE) ConstraintSet.VISIBILITY_MODE_NORMAL else ConstraintSet.VISIBILITY_MODE_IGNORE

                // Only VISIBLE survives in the start set; INVISIBLE maps to GONE here, so an
                // INVISIBLE request writes GONE with IGNORE mode.
                headerLayout.getConstraintSet(headerTransition.startConstraintSetId)
                    .getConstraint(R.id.button_profileHeader_switchProfile)
                    .propertySet
                    .visibility = if (switchProfileButton.visibility == View.VISIBLE) View.VISIBLE else View.GONE

                // The end set gets only the mode, not a visibility value.
                headerLayout.getConstraintSet(headerTransition.endConstraintSetId)
                    .getConstraint(R.id.button_profileHeader_switchProfile)
                    .propertySet
                    .mVisibilityMode = if (switchProfileButton.visibility == View.VISIBLE) ConstraintSet.VISIBILITY_MODE_NORMAL else ConstraintSet.VISIBILITY_MODE_IGNORE
            }
        }
    }
}
