/*
 * Hosts a bottom navigation bar and swaps the child fragment shown for each tab, based on the
 * state and one-shot navigation events from HomeViewModel. The view model's state sets which tab
 * items appear and which tab is chosen first. Taps on the bar are sent back to the view model,
 * which answers with events that change the tab, replace or restore the content, or open a new
 * screen. Content fragments are cached per NavigationEntry in activeChildFragments and saved into
 * the instance state, so the same fragments come back after recreation. The selected entry and
 * navigation context are kept across recreation too, so the chosen tab can be restored.
 */
package fr.m6.m6replay.feature.home.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.m6.m6replay.component.navigation.NavigationContext
import fr.m6.m6replay.component.refresh.CheckAutoRefreshUseCase
import app.deeplink2.UriOpener as UriLauncher
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel.NavigationData
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel.NavigationEvent
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel.State.Content
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel.State.Error
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel.State.Loading
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.m6replay.feature.layout.model.NavigationEntry
import fr.m6.m6replay.feature.layout.presentation.ActivityDestination
import fr.m6.m6replay.feature.layout.presentation.DialogFragmentDestination
import fr.m6.m6replay.feature.layout.presentation.FragmentDestination
import fr.m6.m6replay.feature.layout.presentation.NavigationRequest
import fr.m6.m6replay.feature.layout.presentation.NavigationRequestHandler
import fr.m6.m6replay.feature.layout.presentation.NavigationRequestInterceptor
import fr.m6.m6replay.feature.layout.presentation.NavigationVisibilityHandler
import fr.m6.m6replay.feature.layout.presentation.NoAndroidDestination
import fr.m6.m6replay.feature.layout.presentation.Scrollable
import fr.m6.m6replay.feature.layout.presentation.TargetNavigationFragment
import fr.m6.m6replay.feature.layout.presentation.UriDestination
import fr.m6.m6replay.feature.rating.presentation.view.AppRatingFragment
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.viewmodel.Event
import fr.m6.tornado.IconsProvider
import fr.m6.tornado.ServiceIconsProvider
import fr.evradex.app.R
import javax.inject.Inject
import toothpick.Toothpick

/**
 * Acts as a navigation request interceptor for its children and lets them hide or show the bottom
 * bar.
 */
class HomeFragment : BaseFragment(), NavigationRequestInterceptor, NavigationVisibilityHandler {
    @Inject
    lateinit var uriLauncher: UriLauncher

    @Inject
    lateinit var iconsProvider: IconsProvider

    @Inject
    lateinit var serviceIconsProvider: ServiceIconsProvider

    @Inject
    lateinit var serviceIconType: ServiceIconType

    /**
     * Created through injectedViewModels, so the instance comes from the fragment's injection
     * setup and not from direct construction.
     */
    val viewModel by injectedViewModels<HomeViewModel>()

    lateinit var iconsHelper: IconsHelper
    var viewHolder: ViewHolder? = null
    /**
     * The last state given to handleState; cleared with the view so that onActivityCreated applies
     * the state again to a new view.
     */
    var latestState: HomeViewModel.State? = null
    /**
     * Maps each navigation entry to the content fragment added for it, so a tab can be shown again
     * without building a new fragment; set up in onCreate from saved state or as an empty map.
     */
    lateinit var activeChildFragments: MutableMap<NavigationEntry, Fragment>
    /**
     * The entry whose tab is selected; used to restore that tab and to decide back navigation.
     */
    var currentNavigationEntry: NavigationEntry? = null
    /**
     * The context of the last Content state handled, compared with the next one to decide whether
     * the saved tab still applies.
     */
    var currentNavigationContext: NavigationContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before building iconsHelper, because the next line reads three
        // injected lateinit fields.
        Toothpick.inject(this, getScope())

        iconsHelper =  IconsHelper(iconsProvider, serviceIconsProvider, serviceIconType)

        currentNavigationEntry =
            savedInstanceState?.getParcelable(STATE_CURRENT_NAVIGATION_ENTRY)
        currentNavigationContext =
            savedInstanceState?.getParcelable(STATE_CURRENT_NAVIGATION_CONTEXT)

        // Each saved bundle holds an entry under KEY and a fragment reference under VALUE; a pair
        // is dropped when the entry is absent or the fragment manager cannot resolve the fragment,
        // and missing saved state gives an empty map.
        activeChildFragments = (savedInstanceState
            ?.getParcelableArrayList<Bundle>(STATE_ACTIVE_CHILD_FRAGMENTS)
            ?.mapNotNull { entryBundle ->
                val elementKey = entryBundle.getParcelable<NavigationEntry>(KEY)
                val elementValue = if (elementKey != null) {
                    childFragmentManager.getFragment(entryBundle, VALUE)
                } else {
                    null
                }
                if (elementKey != null && elementValue != null) {
                    elementKey to elementValue
                } else {
                    null
                }
            }
            ?.toMap()
            ?.toMutableMap()
            ?: mutableMapOf()
        )

        val args = requireArguments()
        val navigationRequest = args.getParcelable<NavigationRequest>(ARG_NAVIGATION_REQUEST)

        // The navigation request is only passed on first creation, not when restored from a saved state.
        val hasBeenRecreated = savedInstanceState != null
        // A non-null savedInstanceState means recreation, so the view model refreshes with a null
        // request in that case.
        viewModel.refresh(if (!hasBeenRecreated) navigationRequest else null)
        viewModel.state.observe(this, Observer { state ->
            handleState(state)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_z_home, container, false)

        viewHolder = ViewHolder(view).apply {
            // Returns true to accept the selection; on reselection it first asks a Scrollable
            // content to scroll to top, and only if that reports false does the tap go to the view
            // model.
            val onNavigationItemSelected = { item: MenuItem, reselected: Boolean ->
                var screenNavigationHandled = false

                if (reselected) {
                    val content = childFragmentManager
                        .findFragmentById(R.id.frameLayout_home_target)
                    if (content is Scrollable) {
                        screenNavigationHandled = content.scrollToTop()
                    }
                }

                if (!screenNavigationHandled) {
                    // The item id is the tab index, because handleState adds each menu item with
                    // id equal to its index.
                    val hasActiveChildFragment = hasFragment(item.itemId)
                    val feedContentSelected = viewModel.onNavigationEntryClicked(item.itemId,
                        false,
                        hasActiveChildFragment,
                        reselected)

                    if (feedContentSelected) {
                        // The selected entry is recorded only when the view model accepts the tap
                        // as feed content.
                        currentNavigationEntry = viewModel.findNavigationEntry(item.itemId)
                    }
                    screenNavigationHandled = feedContentSelected
                }

                screenNavigationHandled
            }

            // The same lambda is wrapped as both listener types and kept on the ViewHolder, so
            // setBottomNavigationSelectedItemId can detach and reattach them.
            onNavigationItemSelectedListener =
                onNavigationItemSelected.toOnNavigationItemSelectedListener()
            onNavigationItemReselectedListener = onNavigationItemSelected
                .toOnNavigationItemReselectedListener()

            with(bottomNavigation) {
                setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
                setOnNavigationItemReselectedListener(onNavigationItemReselectedListener)
            }
        }

        // Observed with the view lifecycle, and each Event is consumed once, so a new view does
        // not replay a navigation it already handled.
        viewModel.navigationEventLiveData.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { navigationEvent ->
                when (navigationEvent) {
                    is NavigationEvent.ChangeTab -> {
                        changeTab(navigationEvent.index)
                    }

                    is NavigationEvent.ReplaceContent -> {
                        val navigationEntry = navigationEvent.entry
                        val (_, destination) = navigationEvent

                        when (val androidDestination = destination.toAndroidDestination(activity = requireContext(),
                            allowInAppDestinations = true)) {
                            is FragmentDestination -> {
                                // Fragment destinations are wrapped in a TargetNavigationFragment
                                // before being shown in the content container.
                                val targetNavigationFragment = TargetNavigationFragment()
                                    .apply { fragment = androidDestination.fragment }

                                replaceFragment(navigationEntry, targetNavigationFragment)
                            }

                            is DialogFragmentDestination -> {
                                with(androidDestination.fragment) {
                                    // The dialog targets this fragment with request code -1 and is
                                    // shown on the parent fragment manager, tagged with its
                                    // class's canonical name.
                                    setTargetFragment(this@HomeFragment, -1)

                                    show(parentFragmentManager, androidDestination.fragment.javaClass.canonicalName)
                                }
                            }

                            is UriDestination -> {
                                uriLauncher.launchUri(requireContext(), androidDestination.uri, fromDeeplink = true)
                            }

                            is ActivityDestination -> {
                                // startActivity is called only while the fragment is attached to
                                // an activity.
                                if (activity != null) {
                                    startActivity(androidDestination.intent)
                                }
                            }

                            NoAndroidDestination -> {
                                // Do nothing
                            }
                        }
                    }

                    is NavigationEvent.RestoreContent -> {
                        // Shows the cached fragment for the entry again; nothing happens if no
                        // fragment is cached for it.
                        val fragment = activeChildFragments[navigationEvent.entry]
                        if (fragment != null) {
                            replaceFragment(navigationEvent.entry, fragment)
                        }
                    }

                    is NavigationEvent.OpenInNewScreen -> {
                        // Requests that this screen cannot show are handed to the parent's
                        // NavigationRequestHandler, if one exists.
                        getCallback<NavigationRequestHandler>()?.handleNavigationRequest(navigationEvent.navigationRequest)
                    }
                }
            }
        })

        // Initiate the screen to request the display of the rating dialog

        val fragmentManager = parentFragmentManager
        val appRatingFragmentTag = AppRatingFragment::class.java.simpleName
        // The tag lookup keeps a second AppRatingFragment from being added when the view is
        // created again.
        if (fragmentManager.findFragmentByTag(appRatingFragmentTag) == null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.add(AppRatingFragment(), appRatingFragmentTag)
            transaction.commit()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops view references so nothing tied to the destroyed view is used before the next
        // onCreateView.
        viewHolder = null
        latestState = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_CURRENT_NAVIGATION_ENTRY, currentNavigationEntry)
        outState.putParcelable(STATE_CURRENT_NAVIGATION_CONTEXT, currentNavigationContext)

        // Each cache entry is saved as its own bundle through putFragment, which stores a
        // reference that getFragment resolves in onCreate.
        val entryBundle = activeChildFragments.map {
            Bundle().apply {
                putParcelable(KEY, it.key)
                childFragmentManager.putFragment(this, VALUE, it.value)
            }
        }
        outState.putParcelableArrayList(STATE_ACTIVE_CHILD_FRAGMENTS, ArrayList(entryBundle))
    }

    override fun onStart() {
        super.onStart()
        // Refresh when the auto refresh delay has expired
        val lastState = viewModel.state.value ?: HomeViewModel.State.Loading
        // The last content time is passed only for a Content state, and 0 otherwise; with no state
        // yet, Loading is assumed; a refresh with no request is made when the check reports
        // expiry.
        val autoRefreshExpired = viewModel.checkAutoRefreshUseCase.execute(CheckAutoRefreshUseCase.Input(
            viewModel.getNavigationAutoRefreshStrategyUseCase.configAutoRefreshStrategyUseCase.execute("navigationAutoRefreshDelay"),
            if (lastState is Content) lastState.elapsedRealtime else 0L,
            when (lastState) {
                is Loading -> CheckAutoRefreshUseCase.State.LOADING
                is Content -> CheckAutoRefreshUseCase.State.CONTENT
                is Error -> CheckAutoRefreshUseCase.State.ERROR
            }
        ))
        if (autoRefreshExpired) {
            viewModel.refresh(null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The state observer uses the fragment's lifecycle, so it does not get an unchanged value
        // again after a new view is made; since onDestroyView cleared latestState, the current
        // state is applied here to the new view.
        val latestState = viewModel.state.value
        if (latestState != null && latestState != this.latestState) {
            handleState(latestState)
        }
    }

    override fun onBackPressed(): Boolean {
        val entry = currentNavigationEntry
        // The entry is read before super.onBackPressed runs, so the check uses the tab selected at
        // the time of the press.
        val handled = super.onBackPressed()
        if (!handled) {
            val currentIndex = if (entry != null) {
                viewModel.findNavigationEntryIndex(entry)
            } else {
                -1
            }
            val defaultIndex = viewModel.content?.defaultIndex ?: -1

            // For example, with the default tab at 0 and the current tab at 2, a ChangeTab(0)
            // event is posted and the press is consumed; on tab 0, or with no default, the press
            // is left unhandled.
            if (defaultIndex != -1 && currentIndex != defaultIndex) {
                viewModel._navigationEventLiveData.value = Event(NavigationEvent.ChangeTab(defaultIndex))
                return true
            }
        }
        return handled
    }

    override fun interceptNavigationRequest(request: NavigationRequest): Boolean {
        // The parent interceptor has the first chance; otherwise the request is handled here only
        // if it matches an entry of the loaded navigation.
        val intercepted = getCallback<NavigationRequestInterceptor>()?.interceptNavigationRequest(request)

        if (intercepted == true) {
            return true
        }

        val navigation = viewModel.content?.navigation
        val entryIndex = if (navigation != null) {
            viewModel.findEntryIndex(navigation, request)
        } else {
            -1
        }

        val handled = entryIndex > -1
        if (handled) {
            viewModel.handleNavigationRequest(request)
        }
        return handled
    }

    fun handleState(state: HomeViewModel.State) {
        when (state) {
            is HomeViewModel.State.Loading -> {
                // Do nothing
            }

            is Content -> {
                val navigation = state.navigation
                viewHolder?.apply {
                    // Only as many entries as the bar can show are used; for example, 7 entries
                    // and a maxItemCount of 5 give the first 5.
                    val visibleEntries = navigation.take(
                        bottomNavigation
                            .maxItemCount
                    )
                    // Map minus a collection of keys leaves the cached fragments whose entries are
                    // no longer visible; they are removed from the cache and from the fragment
                    // manager at once.
                    val forbiddenEntries = activeChildFragments - visibleEntries

                    if (forbiddenEntries.entries.isNotEmpty()) {
                        val fragmentTransaction = childFragmentManager.beginTransaction()
                        forbiddenEntries.entries.forEach {
                            activeChildFragments.remove(it.key)
                            fragmentTransaction.remove(it.value)
                        }
                        fragmentTransaction.commitNow()
                    }

                    bottomNavigation.menu.apply {
                        // The menu is rebuilt with each item's id and order equal to its index,
                        // which is what changeTab and hasFragment take as a position.
                        clear()
                        visibleEntries
                            .forEachIndexed { index, navigationEntry ->
                                add(0, index, index, navigationEntry.label)
                                    .apply {
                                        icon = iconsHelper.getDrawable(requireContext(), navigationEntry.icon)
                                    }
                            }
                    }
                }

                val dataOnce = state.data
                // The navigation data is consumed once, so handling the same Content state again
                // only rebuilds the menu.
                dataOnce.getContentIfNotHandled()?.let { data ->
                    when (data) {
                        is NavigationData.Default -> {
                            restoreCurrentNavigationItemTabOrFallback(state.context, state.defaultIndex)
                        }

                        is NavigationData.Forced -> {
                            changeTab(data.index, forced = true)
                        }

                        is NavigationData.DefaultWithNavigationRequest -> {
                            restoreCurrentNavigationItemTabOrFallback(state.context, state.defaultIndex)
                            getCallback<NavigationRequestHandler>()?.handleNavigationRequest(data.navigationRequest)
                        }
                    }
                }

                // Stored after the tab restore above, so restoreCurrentNavigationItemTabOrFallback
                // compares the new context with the previous one.
                currentNavigationContext = state.context
            }

            is HomeViewModel.State.Error -> {
                // Do nothing
            }
        }

        latestState = state
    }

    /**
     * Does nothing without a view. The previously selected id is read before the change, so the
     * view model is told whether this is a reselection; for example, a selected id of 1 and a
     * position of 1 give true.
     */
    fun changeTab(position: Int, forced: Boolean = false) {
        viewHolder?.let {
            val menuItemId = it.bottomNavigation.selectedItemId
            setBottomNavigationSelectedItemId(it, position)

            val hasActiveChildFragment = hasFragment(position)
            viewModel.onNavigationEntryClicked(position,
                forced, hasActiveChildFragment, menuItemId == position)
        }
    }

    /**
     * True when a content fragment is cached for the entry at that tab position.
     */
    fun hasFragment(position: Int) = activeChildFragments[viewModel.findNavigationEntry(position)] != null

    fun replaceFragment(navigationEntry: NavigationEntry, fragment: Fragment) {
        // if the fragment is contained in a host, it means it will be handled by this parent and remove when required
        val isHost = fragment.host != null

        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        if (!isHost) {
            // A new fragment for an entry replaces the one cached for that entry, which is removed
            // in the same transaction.
            activeChildFragments.remove(navigationEntry)?.let {
                fragmentTransaction.remove(it)
            }
        }

        val existingTargetFragment = fragmentManager.findFragmentById(R.id.frameLayout_home_target)

        if (existingTargetFragment != null) {
            // The current content is detached, not removed, so its cached instance and state stay
            // in the fragment manager for a later restore.
            fragmentTransaction.detach(existingTargetFragment)
        }

        if (isHost) {
            fragmentTransaction.attach(fragment)
        } else {
            activeChildFragments[navigationEntry] = fragment
            fragmentTransaction.add(R.id.frameLayout_home_target, fragment)
        }

        // Committed synchronously so that findFragmentById sees the new content right after this
        // call.
        fragmentTransaction.commitNow()
    }

    fun setBottomNavigationSelectedItemId(viewHolder: ViewHolder, position: Int) {
        with(viewHolder) {
            with(bottomNavigation) {
                // Listeners are detached while the selection is set in code, so it does not run
                // onNavigationEntryClicked again; they are then put back from the ViewHolder.
                setOnNavigationItemSelectedListener(null)
                setOnNavigationItemReselectedListener(null)
                selectedItemId = position
                setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
                setOnNavigationItemReselectedListener(onNavigationItemReselectedListener)
            }

            currentNavigationEntry = viewModel.findNavigationEntry(position)
        }
    }

    fun restoreCurrentNavigationItemTabOrFallback(
        navigationContext: NavigationContext,
        fallbackIndex: Int
    ) {
        // Restore current entry if possible, else fall back to the given index
        val currentEntry = currentNavigationEntry
        val currentIndex = if (currentEntry != null) {
            viewModel.findNavigationEntryIndex(currentEntry)
        } else {
            -1
        }
        // Falls back to the given index when the navigation context changed, no content is shown,
        // or the saved entry is no longer in the navigation; otherwise it only selects the saved
        // tab again.
        if (currentNavigationContext != navigationContext  || childFragmentManager
                .findFragmentById(R.id.frameLayout_home_target) == null || currentIndex == -1
        ) {
            changeTab(fallbackIndex, forced = true)
        } else {
            viewHolder?.let {
                setBottomNavigationSelectedItemId(it, currentIndex)
            }
        }
    }

    /**
     * Does nothing while no view exists.
     */
    override fun requestNavigationVisibility(visible: Boolean) {
        viewHolder?.apply {
            bottomNavigation?.visible = visible
        }
    }

    /**
     * Holds the bottom bar and its two listeners for the lifetime of one view.
     */
    class ViewHolder(view: View) {
        val bottomNavigation: BottomNavigationView = view.findViewById(R.id.bottomNavigation_home)

        var onNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener? = null
        var onNavigationItemReselectedListener: BottomNavigationView.OnNavigationItemReselectedListener? = null
    }

    companion object {
        private const val ARG_NAVIGATION_REQUEST = "ARG_NAVIGATION_REQUEST"
        private const val STATE_CURRENT_NAVIGATION_CONTEXT = "STATE_CURRENT_NAVIGATION_CONTEXT"
        private const val STATE_CURRENT_NAVIGATION_ENTRY = "STATE_CURRENT_NAVIGATION_ENTRY"
        private const val STATE_ACTIVE_CHILD_FRAGMENTS = "STATE_ACTIVE_CHILD_FRAGMENTS"
        private const val KEY = "key"
        private const val VALUE = "value"

        /**
         * The request is stored in the arguments and used by onCreate only on first creation.
         */
        fun newInstance(navigationRequest: NavigationRequest): HomeFragment {
            return HomeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_NAVIGATION_REQUEST, navigationRequest)
                }
            }
        }
    }
}
