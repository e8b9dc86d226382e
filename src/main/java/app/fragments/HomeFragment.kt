package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.deeplink2.UriOpener
import fr.m6.m6replay.component.navigation.NavigationContext
import fr.m6.m6replay.component.refresh.CheckAutoRefreshUseCase
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.configuration.BottomNavigationServiceIconType
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.fragment.findParent
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R
import fr.m6.m6replay.feature.layout.presentation.ActivityDestination
import app.destination.BackPressHandler
import app.destination.DestinationFactory
import fr.m6.m6replay.feature.layout.presentation.DialogFragmentDestination
import fr.m6.m6replay.feature.layout.presentation.FragmentDestination
import app.destination.NavigationCallback
import app.destination.NavigationHandler
import app.destination.ProgressListener
import app.destination.TargetNavigationFragment
import fr.m6.m6replay.feature.layout.presentation.UriDestination
import rating.AppRatingFragment
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider
import transition.NavigationTransition

class HomeFragment : ThemedFragment(), NavigationHandler, ProgressListener {

    class ViewHolder(view: View) {
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_home)
        val bottomNavigation: BottomNavigationView = view.findViewById(R.id.bottomNavigation_home)
        val alertView: AlertView = view.findViewById(R.id.alertView_home)
        var itemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener? = null
        var itemReselectedListener: BottomNavigationView.OnNavigationItemReselectedListener? = null
    }

    companion object {
        private const val ARG_NAVIGATION_REQUEST = "ARG_NAVIGATION_REQUEST"
        private const val STATE_CURRENT_NAVIGATION_ENTRY = "STATE_CURRENT_NAVIGATION_ENTRY"
        private const val STATE_CURRENT_NAVIGATION_CONTEXT = "STATE_CURRENT_NAVIGATION_CONTEXT"
        private const val STATE_FRAGMENT_BY_NAVIGATION_ENTRY = "STATE_FRAGMENT_BY_NAVIGATION_ENTRY"
        private const val KEY = "key"
        private const val VALUE = "value"
        private const val TAG_APP_RATING_FRAGMENT = "TAG_AppRatingFragment"
        private val CONTAINER_ID = R.id.frameLayout_home_target

        fun create(request: NavigationRequest?) = HomeFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_NAVIGATION_REQUEST, request) }
        }
    }

    val viewModel: HomeViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    private val serviceIconType: ServiceIconType by EagerDelegateProvider(
        ServiceIconType::class.java,
        BottomNavigationServiceIconType::class.java
    )

    private val uriLauncher: UriOpener by EagerDelegateProvider(UriOpener::class.java)

    private val androidDestinationFactory: DestinationFactory by EagerDelegateProvider(DestinationFactory::class.java)

    private val iconsHelper: IconsHelper by EagerDelegateProvider(IconsHelper::class.java)

    private var viewHolder: ViewHolder? = null
    private var lastState: HomeViewModel.ScreenState? = null
    private var currentEntry: NavigationEntry? = null
    private var currentContext: NavigationContext? = null
    private lateinit var fragmentByNavigationEntry: LinkedHashMap<NavigationEntry, Fragment>

    /**
     * Starts disabled. updateBackCallback enables it once a non-default tab is selected.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.getContentState()?.let { contentState ->
                viewModel.sendAction(HomeViewModel.Action2.ChangeTab(contentState.defaultIndex))
            }
        }
    }

    override fun handleNavigation(request: NavigationRequest): Boolean {
        var handled = true
        if (request.popRequest) {
            request.popRequest = true
        }
        if (request.eager) {
            viewModel.onNavigationRequest(request)
        } else {
            // Non-eager requests go to the parent handler first. This fragment only takes them if
            // the request matches an entry of the current navigation.
            handled = findParent(NavigationHandler::class.java)?.handleNavigation(request) ?: false
            if (!handled) {
                // -1 when there is no content yet, so the request counts as not handled.
                val index = viewModel.getContentState()?.navigation?.let { viewModel.indexOfRequest(it, request) } ?: -1
                handled = index > -1

                if (handled) {
                    viewModel.onNavigationRequest(request)
                }
            }
        }
        return handled
    }

    fun selectTab(index: Int, animate: Boolean) {
        val viewHolder = viewHolder ?: return
        // Menu item ids equal the entry's position, so this is the previous index. It is compared
        // below to tell the view model whether this is a reselection.
        val oldIndex = viewHolder.bottomNavigation.selectedItemId
        selectNavigationItem(viewHolder, index)

        val hasFragment = hasFragment(index)
        viewModel.selectEntry(index, animate, hasFragment, oldIndex == index)
    }

    fun render(state: HomeViewModel.ScreenState) {
        when (state) {
            HomeViewModel.ScreenState.Loading -> {
                backPressedCallback.isEnabled = false
                viewHolder?.let {
                    setViewAnimatorChild(it, 0)
                    // Loading drops every cached fragment and menu item, so the next Content
                    // render rebuilds from nothing.
                    removeFragments(fragmentByNavigationEntry.keys.toList())
                    it.bottomNavigation.menu.clear()
                    currentContext = null
                    currentEntry = null
                }
            }
            is HomeViewModel.ScreenState.Content -> {
                val viewHolder = viewHolder
                val navigation = state.navigation
                val context = state.context
                if (viewHolder != null) {
                    // Only as many entries as the bar can show get a menu item. Later entries have
                    // no tab.
                    navigation.take(viewHolder.bottomNavigation.maxItemCount).let { navigationEntries ->
                        val toBeRemoved = if (currentContext == context) {
                            // We don't want to remove old fragments that still exist in the new navigation bar
                            val remaining = fragmentByNavigationEntry.toMutableMap()
                            // This removes keys from a copy, so the live map is unchanged until
                            // removeFragments runs.
                            remaining.keys.removeAll(navigationEntries.toSet())
                            remaining.toMap().keys
                        } else {
                            // A different context makes every cached fragment stale.
                            fragmentByNavigationEntry.keys.toList()
                        }
                        removeFragments(toBeRemoved)
                        val menu = viewHolder.bottomNavigation.menu
                        menu.clear()
                        // Id and order are both the list position. selectedItemId and
                        // menuItem.itemId are read as navigation indexes for this reason.
                        navigationEntries.forEachIndexed { i, entry ->
                            menu.add(0, i, i, entry.label)
                                .setIcon(iconsHelper.resolveDrawable(requireContext(), entry.icon, serviceIconType))
                        }
                    }
                }
                this.viewHolder?.let { setViewAnimatorChild(it, 1) }
                // The event returns its index only once. Later renders of the same state only try
                // to restore the current tab.
                val defaultIndex = state.data.getContentIfNotHandled()
                if (defaultIndex != null) {
                    when (defaultIndex) {
                        is HomeViewModel.DefaultIndex.Unspecified -> {
                            // When the context is unchanged and the current entry is still listed,
                            // its tab is kept instead of jumping to the default.
                            if (!tryReselect(state.context)) {
                                selectTab(state.defaultIndex, true)
                            }
                        }
                        is HomeViewModel.DefaultIndex.Forced -> selectTab(defaultIndex.index, true)
                        is HomeViewModel.DefaultIndex.DefaultWithNavigationRequest -> {
                            if (!tryReselect(state.context)) {
                                selectTab(state.defaultIndex, true)
                            }
                            val request = defaultIndex.navigationRequest
                            (request as? NavigationRequest.TargetRequest)?.target?.let {
                                when {
                                    // Only a layout target with exactly these id, type and section
                                    // values is sent to the current fragment. Any other request
                                    // opens in a new screen.
                                    it is Target.Layout && it.id == "profilesgate" && it.type == "frontspace" && it.section == "main" -> it
                                    else -> null
                                }
                            }?.let {
                                val currentFragment = currentFragment()
                                if (currentFragment is NavigationCallback) {
                                    currentFragment.navigate(request)
                                } else {
                                    openInNewScreen(request)
                                }
                            } ?: openInNewScreen(request)
                        }
                    }
                    // The context is recorded only when a default index event was consumed.
                    // tryReselect compares against this value.
                    currentContext = state.context
                } else {
                    tryReselect(state.context)
                }
            }
            HomeViewModel.ScreenState.Empty -> {
                backPressedCallback.isEnabled = false
                viewHolder?.let { setViewAnimatorChild(it, 2) }
            }
        }

        lastState = state
    }

    override fun setLoading(visible: Boolean) {
        viewHolder?.bottomNavigation?.isVisible = visible
    }

    fun hasFragment(index: Int) = viewModel.getEntryAt(index)?.let { fragmentByNavigationEntry[it] } != null

    fun openInNewScreen(request: NavigationRequest) {
        findParentOrTarget(NavigationCallback::class.java)?.navigate(request)
    }

    fun removeFragments(entries: Collection<NavigationEntry>) {
        if (entries.isNotEmpty()) {
            childFragmentManager.commit {
                // Enter, exit, pop-enter and pop-exit animations used when cached tab fragments
                // are dropped.
                setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out_behind, R.anim.fade_in_behind, R.anim.slide_out_right)
                entries.forEach { key ->
                    fragmentByNavigationEntry.remove(key)?.let {
                        remove(it)
                    }
                }
            }
        }
    }

    fun showFragment(entry: NavigationEntry, fragment: Fragment) {
        childFragmentManager.commit {
            fragment.enterTransition = NavigationTransition()

            // A fragment that already has a host was added earlier and detached. It is reattached
            // rather than added again.
            val fragmentStacked = fragment.host != null
            if (!fragmentStacked) {
                // A new fragment for this entry replaces any cached one, which is removed in the
                // same transaction.
                fragmentByNavigationEntry.remove(entry)?.let {
                    remove(it)
                }
            }

            // The visible fragment is detached, not removed, so it stays cached in the map and
            // keeps its state.
            currentFragment()?.let {
                it.exitTransition = NavigationTransition()
                detach(it)
            }

            if (fragmentStacked) {
                attach(fragment)
            } else {
                fragmentByNavigationEntry[entry] = fragment
                add(CONTAINER_ID, fragment, null)
            }
            show(fragment)
            // The tab's content takes Back before the bar does, as each level under it passes
            // Back to its own primary fragment.
            setPrimaryNavigationFragment(fragment)
        }
    }

    fun tryReselect(context: NavigationContext): Boolean {
        val currentFragment = currentFragment()
        // Reselection needs the same context, a fragment in the container, and a current entry
        // still present in the navigation. Otherwise it returns false.
        return when(currentContext) {
            context -> {
                val entry = currentEntry
                val index = if (entry != null) {
                    viewModel.getContentState()?.navigation?.indexOf(entry) ?: -1
                } else {
                    -1
                }
                if (currentFragment != null && index != -1) {
                    viewHolder?.let { selectNavigationItem(it, index) }
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    private fun currentFragment() = childFragmentManager.findFragmentById(CONTAINER_ID)

    private fun selectNavigationItem(viewHolder: ViewHolder, index: Int) {
        viewHolder.bottomNavigation.apply {
            // Listeners are detached while the selection is set in code, so that selecting here
            // does not call selectEntry a second time. They are put back afterwards.
            setOnNavigationItemSelectedListener(null)
            setOnNavigationItemReselectedListener(null)
            selectedItemId = index
            setOnNavigationItemSelectedListener(viewHolder.itemSelectedListener)
            setOnNavigationItemReselectedListener(viewHolder.itemReselectedListener)
        }
        updateBackCallback(index)
    }

    private fun setViewAnimatorChild(viewHolder: ViewHolder, index: Int) {
        if (viewHolder.viewAnimator.displayedChild != index) {
            viewHolder.viewAnimator.displayedChild = index
        }
    }

    private fun updateBackCallback(index: Int) {
        currentEntry = viewModel.getEntryAt(index)
        val defaultIndex = viewModel.getContentState()?.defaultIndex ?: -1
        // Back only returns to the default tab when one exists and another tab is selected. With
        // no content the default is -1 and the callback stays disabled.
        backPressedCallback.isEnabled = defaultIndex != -1 && index != defaultIndex
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, openFragmentScope())
        currentEntry = savedInstanceState?.getParcelable(STATE_CURRENT_NAVIGATION_ENTRY)
        currentContext = savedInstanceState?.getParcelable(STATE_CURRENT_NAVIGATION_CONTEXT)
        // Entries whose key or fragment cannot be restored are dropped. LinkedHashMap keeps the
        // saved order.
        fragmentByNavigationEntry = savedInstanceState?.let { bundle ->
            childFragmentManager.let { fm ->
                bundle.getParcelableArrayList<Bundle>(STATE_FRAGMENT_BY_NAVIGATION_ENTRY)
                    ?.mapNotNull { bundle ->
                        bundle.getParcelable<NavigationEntry>(KEY)
                            .takeIf { entry ->
                                entry != null
                            }
                            ?.let { entry ->
                                fm.getFragment(bundle, VALUE)
                                    .takeIf { fragment ->
                                        fragment != null
                                    }
                                    ?.let { fragment ->
                                        entry to fragment
                                    }
                            }
                    }
                    ?.toMap(LinkedHashMap<NavigationEntry, Fragment>())
            }
        } ?: LinkedHashMap()
        // The initial request is sent only on first creation. After recreation the view model
        // keeps its state.
        if (savedInstanceState == null) {
            viewModel.requestRefresh(requireArguments().getParcelable(ARG_NAVIGATION_REQUEST))
        }
        // Observed with the fragment's own lifecycle, so render can run while there is no view.
        // viewHolder is then null.
        viewModel.stateLiveData.observe(this) { state -> render(state) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_z_home, container, false)

        val viewHolder = ViewHolder(root).apply {
            // Shared by selection and reselection; a reselection is first offered to the current fragment
            val onItemSelected: (MenuItem, Boolean) -> Boolean = { menuItem, reselected ->
                val currentFragment = currentFragment()
                if (reselected && currentFragment is BackPressHandler && currentFragment.onBackPressed2()) {
                    true
                } else {
                    val consumed = viewModel.selectEntry(menuItem.itemId, false, hasFragment(menuItem.itemId), reselected)
                    // The back callback follows the selection only when the view model accepted
                    // it.
                    if (consumed) {
                        updateBackCallback(menuItem.itemId)
                    }
                    consumed
                }
            }

            itemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
                onItemSelected(item, false)
            }

            itemReselectedListener = BottomNavigationView.OnNavigationItemReselectedListener { item ->
                onItemSelected(item, true)
            }

            bottomNavigation.apply {
                setOnNavigationItemSelectedListener(itemSelectedListener)
                setOnNavigationItemReselectedListener(itemReselectedListener)
            }

            alertView.apply {
                setTitle(getString(R.string.all_genericError_title))
                setMessage(getString(R.string.all_genericError_message))
                configurePrimaryAction(getString(R.string.all_retry), null, null)
                setPrimaryActionClickListener { viewModel.requestRefresh() }
            }
        }
        this.viewHolder = viewHolder

        // Bound to the view lifecycle, so the callback is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        viewModel.commandLiveData.observe(viewLifecycleOwner) { event ->
            when (val action = event.getContentIfNotHandled()) {
                is HomeViewModel.Action2.ChangeTab -> selectTab(action.index, true)
                is HomeViewModel.Action2.OpenInNewScreen -> openInNewScreen(action.navigationRequest)
                is HomeViewModel.Action2.RestoreContent ->
                    fragmentByNavigationEntry[action.entry]?.let { showFragment(action.entry, it) }
                is HomeViewModel.Action2.ReplaceContent -> {
                    // A fragment destination becomes the tab's content, inside its own navigation
                    // fragment; the other kinds open over the home screen.
                    when (val destination = androidDestinationFactory.createDestination(requireContext(), action.destination, true, false)) {
                        is FragmentDestination ->
                            showFragment(action.entry, TargetNavigationFragment.newInstance(destination.fragment))
                        is DialogFragmentDestination -> {
                            destination.fragment.setTargetFragment(this, -1)
                            destination.fragment.show(parentFragmentManager, destination.tag)
                        }
                        is UriDestination -> uriLauncher.launch(requireContext(), destination.uri)
                        is ActivityDestination -> startActivity(destination.intent)
                        else -> {}
                    }
                }
                null -> {}
            }
        }

        val parentFragmentManager = parentFragmentManager
        // The rating fragment is added to the parent only once. allowStateLoss avoids an exception
        // if the parent's state was already saved.
        if (parentFragmentManager.findFragmentByTag(TAG_APP_RATING_FRAGMENT) == null) {
            parentFragmentManager.commit(allowStateLoss = true) {
                add(AppRatingFragment(), TAG_APP_RATING_FRAGMENT)
            }
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // lastState is cleared so the next view gets the current state rendered again in
        // onViewCreated.
        viewHolder = null
        lastState = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_CURRENT_NAVIGATION_ENTRY, currentEntry)
        outState.putParcelable(STATE_CURRENT_NAVIGATION_CONTEXT, currentContext)
        val fm = childFragmentManager
        outState.putParcelableArrayList(STATE_FRAGMENT_BY_NAVIGATION_ENTRY,
            fragmentByNavigationEntry.entries.mapTo(ArrayList()) { entry ->
                Bundle().apply {
                    // Each entry is saved as its own bundle: the entry under KEY and a fragment
                    // reference under VALUE.
                    putParcelable(KEY, entry.key)
                }.also { bundle ->
                    fm.putFragment(bundle, VALUE, entry.value)
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()

        // With no state yet, the check treats the screen as loading.
        val state = viewModel.stateLiveData.value ?: HomeViewModel.ScreenState.Loading
        val autoRefreshDelay = viewModel.checkAutoRefreshUseCase.execute(CheckAutoRefreshUseCase.Input(
            layout = viewModel.getNavigationAutoRefreshStrategyUseCase.execute(),
            lastRefreshTime = if (state is HomeViewModel.ScreenState.Content) state.elapsedRealtime else 0L,
            state = when (state) {
                HomeViewModel.ScreenState.Loading -> CheckAutoRefreshUseCase.State.LOADING
                is HomeViewModel.ScreenState.Content -> CheckAutoRefreshUseCase.State.CONTENT
                // Empty is reported as an error state to the refresh check.
                HomeViewModel.ScreenState.Empty -> CheckAutoRefreshUseCase.State.ERROR
            }
        ))
        // Despite its name this is a boolean. true means the content should be refreshed now.
        if (autoRefreshDelay) {
            viewModel.requestRefresh(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Renders the existing state into the new view unless this same state was already
        // rendered.
        viewModel.stateLiveData.value?.takeIf { state -> state != lastState }?.let(::render)
    }
}
