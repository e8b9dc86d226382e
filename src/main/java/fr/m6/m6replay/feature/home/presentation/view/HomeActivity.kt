/*
 * Hosts the home screen and routes navigation through a single fragment container. Intents built
 * by createIntent and incoming deep links become RefreshHomeEvent values on the view model's
 * navigationEvents2. NavigateTo and NavigateWithRequest values arrive on navigationEvents.
 * Observers set up in onRedirect turn both streams into fragment transactions, dialogs, URI opens
 * or activity starts. showFragment and the named back-stack entry BACK_STACK_STATE_HOME together
 * let a non-stacked navigation drop everything pushed on top of home.
 */
package fr.m6.m6replay.feature.home.presentation.view

import login.social.AccountActions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.LaunchActivity
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.obnomex.utils.toothpick.openActivityScope
import app.deeplink2.UriOpener
import fr.m6.m6replay.feature.layout.presentation.ActivityDestination
import app.destination.DestinationFactory
import fr.m6.m6replay.feature.layout.presentation.DialogFragmentDestination
import fr.m6.m6replay.feature.layout.presentation.NoAndroidDestination
import fr.m6.m6replay.feature.layout.presentation.FragmentDestination
import app.destination.NavigationCallback
import app.destination.NavigationHandler
import app.destination.TargetNavigationFragment
import fr.m6.m6replay.feature.layout.presentation.UriDestination
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeActivityViewModel
import fr.m6.m6replay.feature.home.usecase.DeepLinkToNavigationRequestUseCase
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.evradex.app.R
import app.fragments.HomeFragment
import navigation2.NavigationEvent as HomeNavigationEvent
import launcher.NavigationRequestLauncher
import app.navigation3.NavigationEvent
import app.navigation.helper.PremiumNavigationHelper
import app.session.SessionSource
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider
import app.folder2.FragmentTransition
import app.viewmodel.ViewModelFactoryProvider

class HomeActivity : LaunchActivity(), NavigationHandler, NavigationCallback, AccountActions {

    companion object {
        private const val BACK_STACK_STATE_HOME = "BACK_STACK_STATE_HOME"
        private const val EXTRA_REFRESH_HOME = "EXTRA_REFRESH_HOME"
        private const val EXTRA_NAVIGATION_REQUEST = "EXTRA_NAVIGATION_REQUEST"

        fun createIntent(
            context: Context,
            navigationRequest: NavigationRequest?,
        ): Intent {
            // The intent always carries EXTRA_REFRESH_HOME = true, so handleDeepLinkIntent treats
            // it as a home refresh even when navigationRequest is null.
            val intent = Intent(context, HomeActivity::class.java).apply {
                // Pass a boolean to indicate that we want to refresh the home
                putExtra(EXTRA_REFRESH_HOME, true)
                // Pass a navigation request to indicate view to display
                putExtra(EXTRA_NAVIGATION_REQUEST, navigationRequest)
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            return intent
        }
    }

    val viewModel: HomeActivityViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))

    private val androidDestinationFactory: DestinationFactory by EagerDelegateProvider(DestinationFactory::class.java)
    private val uriLauncher: UriOpener by EagerDelegateProvider(UriOpener::class.java)
    private val navigationRequestLauncher: NavigationRequestLauncher by EagerDelegateProvider(NavigationRequestLauncher::class.java)
    private val userManager: SessionSource by EagerDelegateProvider(SessionSource::class.java)

    fun showFragment(
        fragment: Fragment,
        addToBackStack: Boolean,
        transition: FragmentTransition? = null,
        tag: String? = fragment.javaClass.simpleName,
    ) {
        val fm = supportFragmentManager
        // When state is already saved, nothing is committed and the call is silently dropped,
        // since committing after state save throws.
        if (!fm.isStateSaved) {
            val currentFragment = currentFragment
            // Re-showing the fragment instance that is already displayed is a no-op, which avoids
            // a useless replace transaction.
            if (fragment === currentFragment) {
                return
            }
            // A non-stacked navigation first unwinds to and including the entry named
            // BACK_STACK_STATE_HOME. Example: home, then A stacked (entry named HOME), then B
            // stacked (unnamed); showFragment(C, false) pops both entries, then C replaces home
            // with no back-stack entry.
            if (!addToBackStack && fm.backStackEntryCount > 0) {
                fm.popBackStack(BACK_STACK_STATE_HOME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            val ft = fm.beginTransaction()
            // The transition is applied before replace so it can configure animations on this same
            // transaction using both the outgoing and incoming fragment.
            transition?.applyTo(this, currentFragment, fragment, ft)
            ft.replace(R.id.fragment, fragment, tag)
            ft.setPrimaryNavigationFragment(fragment)
            if (addToBackStack) {
                // Only the entry that leaves the HomeFragment gets the name, marking the point
                // that later pops by name return to.
                ft.addToBackStack(if (currentFragment is HomeFragment) BACK_STACK_STATE_HOME else null)
            }
            ft.commit()
        }
    }

    override fun requestAccount(requestCode: Int, requireLogin: Boolean, callback: AccountCallback?) {
        // One back-stack entry is popped whether or not the user is logged in; the callback is
        // only acted on when logged in and non-null.
        popBackStackIfNeeded()
        if (userManager.isLoggedIn() && callback != null) {
            val launcher = uriLauncher
            val navLauncher = navigationRequestLauncher
            // Callback variants other than Uri and NavigationRequest are ignored here.
            if (callback is AccountCallback.Uri) {
                launcher.open(this, callback.uri.toUri(), false)
            } else if (callback is AccountCallback.NavigationRequest) {
                navLauncher.launch(this, callback.navigationRequest)
            }
        }
    }

    /**
     * @return true if pop was done, false otherwise
     */
    fun popBackStackIfNeeded(): Boolean {
        // Pops synchronously, so by the time this returns the previous fragment is already back in
        // the container.
        return if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
            true
        } else {
            false
        }
    }

    override fun onRedirect(savedInstanceState: Bundle?) {
        // Injection must run before any of the eager-delegated fields are read, which the
        // observers below and handleDeepLinkIntent do.
        Toothpick.inject(this, openActivityScope())
        setContentView(R.layout.activity_z_home)

        // Handles the refresh events posted by handleDeepLinkIntent; the event's request may be
        // null, which HomeFragment.create and requestRefresh receive as is.
        viewModel.navigationEvents2.observe(this, EventObserver<HomeNavigationEvent> { event ->
            when (event) {
                is HomeNavigationEvent.RefreshHomeEvent -> {
                    val navigationRequest = event.request
                    // Unwinds anything pushed on top of home before deciding whether home is the
                    // fragment now on screen.
                    clearHomeBackStack(BACK_STACK_STATE_HOME, true)

                    val currentFragment = currentFragment
                    when (currentFragment) {
                        is HomeFragment -> { // if the home fragment is currently displayed... then just refresh it
                            currentFragment.viewModel.requestRefresh(navigationRequest)
                        }

                        else -> { // if we are displaying something else than the home then display the home with the given navigation request
                            val newHomeFragment = HomeFragment.create(navigationRequest)
                            showFragment(newHomeFragment, false)
                        }
                    }
                }
            }
        })

        viewModel.navigationEvents.observe(this, EventObserver<NavigationEvent> { event ->
            when (event) {
                is NavigationEvent.NavigateTo -> {
                    // The factory maps the abstract destination to one of the Android-specific
                    // destination kinds handled below.
                    val destinationPair = androidDestinationFactory.createDestination(this, event.destination, false, false)
                    when (destinationPair) {
                        is FragmentDestination -> {
                            // Fragment destinations are wrapped in TargetNavigationFragment rather
                            // than shown directly, and the destination decides whether the step is
                            // stacked.
                            val fragmentContainer = TargetNavigationFragment.newInstance(destinationPair.fragment)
                            val transition = FragmentTransition.createDefault()
                            showFragment(fragmentContainer, destinationPair.addToBackStack, transition)
                        }

                        is DialogFragmentDestination -> {
                            // Dialogs bypass showFragment and the back stack, being shown on top
                            // of the current fragment with their class name as tag.
                            destinationPair.fragment.show(supportFragmentManager, destinationPair.fragment.javaClass.canonicalName)
                        }

                        is UriDestination -> {
                            uriLauncher.open(this, destinationPair.uri, false)
                        }

                        is ActivityDestination -> {
                            try {
                                startActivity(destinationPair.intent)
                            } catch (e: Exception) {
                            }
                        }

                        is NoAndroidDestination -> {
                            // nothing to do...
                        }
                    }
                }

                is NavigationEvent.NavigateWithRequest -> {
                    // A null request is ignored; otherwise it goes back through navigate, which
                    // hands it to the view model.
                    event.request?.let { navigate(it) }
                }
            }
        })

        // On a recreated activity the fragment manager restores the container itself, so home is
        // only created on a fresh start without a usable deep link.
        if (savedInstanceState == null && !handleDeepLinkIntent(intent)) {
            // We start a new view, if the intent doesn't contain a deeplink => we want to display the home directly.
            clearHomeBackStack(BACK_STACK_STATE_HOME, true)
            // Avoids replacing an existing HomeFragment with a new instance.
            if (currentFragment !is HomeFragment) {
                showFragment(HomeFragment.create(null), false)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is handled later through a post to the activity's handler rather than inside
        // onNewIntent itself.
        getHandler().post { handleDeepLinkIntent(intent) }
    }

    fun clearHomeBackStack(
        name: String?,
        inclusive: Boolean,
    ) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate(BACK_STACK_STATE_HOME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Returns whatever fragment currently occupies R.id.fragment, or null when the container is
     * empty.
     */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment)

    /**
     * Yields an empty list when the container is empty and a single fragment otherwise.
     */
    override val visibleFragments: Iterable<Fragment>
        get() = listOfNotNull(currentFragment)

    override fun navigate(request: NavigationRequest) {
        viewModel.navigate(request)
    }

    override fun handleNavigation(request: NavigationRequest): Boolean {
        var handled = false

        // Trace: a pop request where a pop happened sets popRequest to false, marks handled, then
        // still passes the request to viewModel.navigate; a pop request with an empty back stack
        // keeps popRequest true and falls through to the eager/shouldNavigate checks.
        val isPopRequest = request.popRequest
        // try to pop if this is a pop request
        if (isPopRequest) {
            handled = popBackStackIfNeeded()
            // if pop has not been done, handle the pop request as a navigation request
            request.popRequest = !handled
        }

        // A request that is not eager and was not popped is navigated only when the view model's
        // shouldNavigate approves it; otherwise false is returned to the caller.
        if (request.eager || handled) {
            // eager requests are navigated no matter what
            viewModel.navigate(request)
            handled = true
        } else if (viewModel.shouldNavigate(request)) {
            viewModel.navigate(request)
            handled = true
        } else {
            handled = false
        }

        return handled
    }

    fun handleDeepLinkIntent(intent: Intent?): Boolean {
        intent ?: return false

        val hasExtraRefreshHome = intent.getBooleanExtra(EXTRA_REFRESH_HOME, false)

        // The refresh extra takes priority over any deep link in the same intent, and returns true
        // even when the request extra is missing.
        if (hasExtraRefreshHome) {
            val request = intent.getParcelableExtra<NavigationRequest?>(EXTRA_NAVIGATION_REQUEST)
            viewModel.navigationEvents2.value = Event(HomeNavigationEvent.RefreshHomeEvent(request))
        }

        if (hasExtraRefreshHome) return true

        // Intents without a recognisable deep link are reported as unhandled, letting onRedirect
        // fall back to showing home.
        val deepLink = DeepLinkMatcher.DeepLink.fromIntent(intent) ?: return false
        val model = viewModel
        val useCase: DeepLinkToNavigationRequestUseCase = model.deepLinkToNavigationRequestUseCase
        // Converts the deep link into the navigation request to display in the home
        val navigationRequest: NavigationRequest? = useCase.execute(deepLink)
        // Example: a deep link the use case cannot convert but named "home" still refreshes home
        // with the default target request, while any other unconvertible link returns false.
        return if (navigationRequest != null) {
            model.navigationEvents2.value = Event(HomeNavigationEvent.RefreshHomeEvent(navigationRequest))
            true
        } else if (deepLink.name == "home") {
            model.navigationEvents2.value = Event(HomeNavigationEvent.RefreshHomeEvent(PremiumNavigationHelper.createDefaultTargetRequest()))
            true
        } else {
            false
        }
    }
}
