/*
 * Hosts a stack of child fragments in one container and turns navigation requests into fragment
 * transactions, dialogs, URI launches or activity starts. Requests sent through navigate become
 * one-shot events that a mediator relays to handleNavigation once the view exists.
 * handleNavigation may pop the child stack, offer the request to a parent handler, or hand it to
 * the view model, whose navigationEvents then pick the destination. A fragment given to
 * newInstance waits until onViewCreated and becomes the root, and the lock level stops deeper
 * children from changing the navigation's visibility.
 */
package app.destination

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.obnomex.component.navigation.presentation.NavigationRequest
import app.deeplink2.UriOpener
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.layout.presentation.ActivityDestination
import fr.m6.m6replay.feature.layout.presentation.DialogFragmentDestination
import fr.m6.m6replay.feature.layout.presentation.FragmentDestination
import fr.m6.m6replay.feature.layout.presentation.NoAndroidDestination
import fr.m6.m6replay.feature.layout.presentation.TargetNavigationViewModel
import fr.m6.m6replay.feature.layout.presentation.UriDestination
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.fragment.dismissAll
import fr.m6.m6replay.fragment.findParent
import fr.evradex.app.R
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.viewmodel.EventObserver
import app.navigation3.NavigationEvent
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider

class TargetNavigationFragment : ThemedFragment(), NavigationHandler, BackPressHandler, ProgressListener,
    NavigationCallback {
    /**
     * Both delegates are filled by Toothpick.inject in onCreate, so they can only be read after
     * that call.
     */
    private val uriLauncher by EagerDelegateProvider(UriOpener::class.java)
    private val androidDestinationFactory by EagerDelegateProvider(DestinationFactory::class.java)

    val viewModel: TargetNavigationViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )

    /**
     * Requests from navigate wait here as one-shot events; LiveData keeps only its latest value,
     * so a request not yet observed is replaced by the next one.
     */
    private val navigationRequests = MutableLiveData<Event2<NavigationRequest>>()
    private val navigationRequestMediator =
        MediatorLiveData<Event2<NavigationRequest>>().apply {
            addSource(navigationRequests) { value = it }
        }

    /**
     * Read on first use; requireArguments throws when the fragment has no arguments, and
     * newInstance always sets them.
     */
    private val isEmbedded: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(KEY_IS_EMBEDDED)
    }

    /**
     * Back stack depth at which the navigation was hidden, or null when no lock is held;
     * setLoading ignores calls made deeper than this level.
     */
    @JvmField var lockBackstackLevel: Int? = null

    /**
     * Holds the fragment given to newInstance until onViewCreated shows it as the stack root and
     * clears it.
     */
    private var pendingFragment: Fragment? = null

    fun updateNavigationVisibility(visibility: Boolean) =
        findParent(ProgressListener::class.java)?.setLoading(visibility)

    override fun navigate(navigationRequest: NavigationRequest) {
        navigationRequests.value = Event2(navigationRequest)
    }

    override fun handleNavigation(navigationRequest: NavigationRequest): Boolean {
        var backConsumed = false
        // A pop request first pops this child stack; when it did, popRequest is cleared so
        // handlers asked afterwards do not pop again.
        if (navigationRequest.popRequest) {
            backConsumed = if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStackImmediate()
                true
            } else {
                false
            }
            navigationRequest.popRequest = !backConsumed
        }
        // Non-eager requests go to the parent handler first, and the view model is asked only when
        // the parent declines and nothing was popped here. For example, a pop with one entry here
        // that the parent declines falls through to navigate and returns true.
        if (!navigationRequest.eager) {
            var handled = findParent(NavigationHandler::class.java)?.handleNavigation(navigationRequest)
            if (handled != null && handled) {
                return true
            }
            if (!backConsumed) {
                handled = viewModel.shouldNavigate(navigationRequest)
                if (handled) {
                    viewModel.navigate(navigationRequest)
                }
                return handled
            }
        }
        // Eager requests, and non-eager ones popped here that the parent declined, always reach
        // the view model and count as handled.
        viewModel.navigate(navigationRequest)
        return true
    }

    override fun onBackPressed2(): Boolean {
        // Delegate the back press to the fragment currently shown in the container
        val topFragment: Fragment? = childFragmentManager.findFragmentById(R.id.frameLayout_targetNavigation)
        // Returns false when the top child does not handle back presses, which leaves the press to
        // the caller.
        return topFragment is BackPressHandler &&
                (topFragment as BackPressHandler).onBackPressed2()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_target_navigation, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scope = openFragmentScope()
        Toothpick.inject(this, scope)

        // The default of -1 marks an absent key, because onSaveInstanceState stores the lock only
        // when it is non-null; takeIf turns that value back into null.
        lockBackstackLevel = if (savedInstanceState != null) {
            savedInstanceState.getInt(LOCK_BACKSTACK, -1).takeIf { it >= 0 }
        } else {
            null
        }

        childFragmentManager.addOnBackStackChangedListener(BackStackChangeListener(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        lockBackstackLevel?.let {
            outState.putInt(LOCK_BACKSTACK, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored lock keeps the navigation hidden.
        updateNavigationVisibility(lockBackstackLevel == null)
        viewModel.navigationEvents.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is NavigationEvent.NavigateTo -> {
                    // The third argument is true while no fragment carries the root tag.
                    val destination = androidDestinationFactory.createDestination(
                        requireContext(),
                        event.destination,
                        childFragmentManager.findFragmentByTag(TAG_ROOT_FRAGMENT) == null,
                        isEmbedded
                    )
                    when (destination) {
                        is FragmentDestination -> {
                            parentFragmentManager.dismissAll()
                            // A destination that is not added to the back stack replaces the whole
                            // stack as the new root.
                            showFragment(destination.fragment, !destination.addToBackStack)
                        }
                        is DialogFragmentDestination -> {
                            // An existing dialog with the same tag is dismissed first, so only one
                            // dialog with that tag stays shown.
                            if (destination.replaceWithSameTag) {
                                (parentFragmentManager.findFragmentByTag(destination.tag) as? DialogFragment)?.dismiss()
                            }
                            destination.fragment.setTargetFragment(this, -1)
                            destination.fragment.show(parentFragmentManager, destination.tag)
                        }
                        is UriDestination -> uriLauncher.launch(requireContext(), destination.uri)
                        is ActivityDestination -> startActivity(destination.intent)
                        NoAndroidDestination -> {}
                    }
                }
                is NavigationEvent.NavigateWithRequest -> event.request?.let { handleNavigation(it) }
                else -> {}
            }
        })
        // getContentIfNotHandled yields each request only once, so a recreated view does not
        // replay the last one.
        navigationRequestMediator.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { handleNavigation(it) }
        }
        // Returns early when no fragment is pending; clearing the field afterwards keeps a later
        // view recreation from showing it again.
        showFragment(
            pendingFragment
                ?: return,
            true
        )
        pendingFragment = null
    }

    fun showFragment(fragment: Fragment, root: Boolean) {
        if (root) {
            // The first pushed entry is named with the root tag, so popping it inclusively removes
            // every pushed entry before the new root replaces the container.
            childFragmentManager.popBackStack(TAG_ROOT_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            childFragmentManager.commit {
                replace(R.id.frameLayout_targetNavigation, fragment, TAG_ROOT_FRAGMENT)
                setPrimaryNavigationFragment(fragment)
            }
        } else {
            // Only the first pushed entry gets the root tag as its name, which lets the root path
            // pop all entries in one call.
            childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out_behind, R.anim.fade_in_behind, R.anim.slide_out_right)
                .replace(R.id.frameLayout_targetNavigation, fragment)
                .setPrimaryNavigationFragment(fragment)
                .addToBackStack(
                    if (childFragmentManager.backStackEntryCount == 0)
                        TAG_ROOT_FRAGMENT
                    else
                        null
                )
                .commit()
        }
    }

    override fun setLoading(loading: Boolean) {
        // With a lock of 1 and two back stack entries, the call comes from deeper than the lock
        // and is ignored; with one entry it goes on.
        if (lockBackstackLevel?.let { it < childFragmentManager.backStackEntryCount } == true) return
        if (!loading) {
            // Hiding the navigation records the current depth as the lock.
            lockBackstackLevel = childFragmentManager.backStackEntryCount
        }
        // A child at the lock's level that shows the navigation again releases the lock: one that
        // hid it from this stack's root (the account page's tabs) is never popped, and the lock
        // would hide the navigation again each time this view is made.
        if (loading) {
            lockBackstackLevel = null
        }
        updateNavigationVisibility(loading)
    }

    companion object {
        private const val KEY_IS_EMBEDDED = "is_embedded"
        private const val LOCK_BACKSTACK = "NAVIGATION_VISIBILITY_LOCK_BACKSTACK_LEVEL"
        private const val TAG_ROOT_FRAGMENT = "root"

        fun newInstance(
            fragment: Fragment
        ): TargetNavigationFragment {
            return TargetNavigationFragment().apply {
                arguments = bundleOf(KEY_IS_EMBEDDED to false)
                pendingFragment = fragment
            }
        }
    }
}
