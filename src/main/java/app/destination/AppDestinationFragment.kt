/*
 * Hosts one AppDestination. On creation it pushes a request for the destination in its arguments
 * into the view model, then observes the view model's view state and navigation outcomes.
 * Redirections become an EntityLayoutFragment. Pass outcomes are turned by the injected factory
 * into a child fragment, a dialog on the parent manager, a URI or an activity launch. Request
 * outcomes go to a parent NavigationHandler, and back presses are forwarded to the child in the
 * single container. Toothpick injection runs in onCreate, before the view model is read and before
 * any observer runs.
 */
package app.destination

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink2.UriFactory
import app.deeplink2.UriOpener
import fr.m6.m6replay.viewmodel.EventObserver
import com.obnomex.component.navigation.domain.AppDestination
import com.obnomex.component.navigation.domain.LayoutData
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.layout.presentation.ActivityDestination
import fr.m6.m6replay.feature.layout.presentation.AppDestinationViewModel
import fr.m6.m6replay.feature.layout.presentation.DialogFragmentDestination
import fr.m6.m6replay.feature.layout.presentation.FragmentDestination
import fr.m6.m6replay.feature.layout.presentation.NoAndroidDestination
import fr.m6.m6replay.feature.layout.presentation.UriDestination
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.fragment.dismissAll
import fr.m6.m6replay.fragment.findParent
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider

class AppDestinationFragment : ThemedFragment(), BackPressHandler {
    /**
     * The fragment itself is the view model store owner, so the view model is kept in this
     * fragment's own store.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Fragment implements HasDefaultViewModelProviderFactory, so the extras are always the
     * fragment's default creation extras and the Empty branch is not taken here.
     */
    val viewModel: AppDestinationViewModel by
        createViewModelLazy(AppDestinationViewModel::class,
            storeProducer = { this.owner.value.viewModelStore },
            extrasProducer = {
                val owner1 = this.owner.value
                if (owner1 is HasDefaultViewModelProviderFactory)
                    owner1.defaultViewModelCreationExtras
                else
                    CreationExtras.Empty
            },
            factoryProducer = scopedInjectedFactoryProducer())

    /**
     * These collaborators use Toothpick eager delegates, and they are read only from the
     * destination observer, which is set up after the injection done in onCreate.
     */
    val androidDestinationFactory: DestinationFactory by EagerDelegateProvider(DestinationFactory::class.java)
    val uriLauncher: UriOpener by EagerDelegateProvider(UriOpener::class.java)
    val deepLinkCreator: UriFactory by EagerDelegateProvider(UriFactory::class.java)

    companion object {
        // Packs the four flags under the keys that onCreate and the destination observer read
        // back. The destination must be non-null, because onCreate asserts it.
        fun newInstance(
            destination: AppDestination,
            isRoot: Boolean,
            isEmbedded: Boolean,
            ignoreErrors: Boolean
        ): AppDestinationFragment {
            return AppDestinationFragment().apply {
                arguments = bundleOf(
                    "app_destination" to destination,
                    "is_root" to isRoot,
                    "is_embedded" to isEmbedded,
                    "ignore_errors" to ignoreErrors
                )
            }
        }
    }

    /**
     * Returns the child's answer only when the fragment in the destination container implements
     * BackPressHandler. With no child, or a child that does not implement it, false leaves the
     * press to the activity.
     */
    override fun onBackPressed2(): Boolean {
        // Forward to fragment, if exists
        val f = childFragmentManager.findFragmentById(R.id.fragmentContainerView_appDestination);
        if (f is BackPressHandler) {
            return f.onBackPressed2()
        }

        return false
    }

    /**
     * Declared as an extension inside the fragment so that both receivers are in scope: the
     * extension receiver is the new child, and the outer receiver supplies childFragmentManager.
     * replace removes any previous child from the container.
     */
    fun Fragment.showDestinationFragment() {
        // Replaces the current child destination and makes it the primary navigation fragment
        this@AppDestinationFragment.childFragmentManager.commit {
            replace(R.id.fragmentContainerView_appDestination, this@showDestinationFragment)
            setPrimaryNavigationFragment(this@showDestinationFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate restores saved child fragments, so the container lookup below can find
        // one after recreation.
        super.onCreate(savedInstanceState)

        // Scoping
        Toothpick.inject(this, openFragmentScope())

        // Skip the request if the same destination is already loading
        val viewModel = this.viewModel
        // The non-null assertion throws if the fragment was created without a destination under
        // this key.
        val destination = requireArguments().getParcelable<AppDestination>("app_destination")!!
        val ignoreErrors = requireArguments().getBoolean("ignore_errors")
        // True when a child already sits in the container, and it is passed on as the request's
        // restored flag.
        val hasFragment =
            childFragmentManager.findFragmentById(R.id.fragmentContainerView_appDestination) != null

        // A new request is sent unless the view model is already Loading this same destination.
        // Example: after a rotation while A is loading, the state is Loading and the stored
        // destination is A, so nothing is re-sent. If the stored destination were B, A would be
        // requested.
        if (viewModel.viewState.value !is AppDestinationViewModel.ViewState.Loading ||
            viewModel.requestSubject.value?.destination != destination
        ) {
            viewModel.requestSubject.onNext(AppDestinationViewModel.AppDestinationRequest(destination=destination, ignoreErrors = ignoreErrors, restored=hasFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetch views
        val views = Views(view)

        // Observe the results
        viewModel.viewState.observe(viewLifecycleOwner, LiveDataObserverDispatcher(views, 0))

        // The is_root and is_embedded arguments feed both the redirect screen and the destination
        // factory. Example: is_root true and is_embedded false give no back button but a toolbar.
        viewModel.destination.observe(viewLifecycleOwner, EventObserver<AppDestinationViewModel.NavigationOutcome> { outcome ->
            when (outcome) {
                is AppDestinationViewModel.NavigationOutcome.Redirection ->
                    EntityLayoutFragment.newInstance(
                        outcome.destination.target.text,
                        LayoutData(outcome.layout, false),
                        showBackButton = !requireArguments().getBoolean("is_root"),
                        showToolbar = !requireArguments().getBoolean("is_embedded")
                    ).showDestinationFragment()

                is AppDestinationViewModel.NavigationOutcome.Pass ->
                    when (val destination = androidDestinationFactory.createDestination(
                        requireContext(),
                        outcome.destination,
                        requireArguments().getBoolean("is_root"),
                        requireArguments().getBoolean("is_embedded")
                    )) {
                        // Fragment
                        is FragmentDestination -> {
                            // This runs on the parent manager, where this observer shows its
                            // dialogs, before the child is replaced.
                            parentFragmentManager.dismissAll() // Dismiss all dialogs
                            destination.fragment.showDestinationFragment()
                        }

                        // Dialog
                        is DialogFragmentDestination -> {
                            // With replaceWithSameTag set, a dialog already shown under the same
                            // tag is dismissed before the new one is shown with that tag.
                            // Otherwise any existing dialog is left open.
                            if (destination.replaceWithSameTag) {
                                // Check if exists before dismissing
                                (parentFragmentManager.findFragmentByTag(destination.tag) as? DialogFragment)?.dismiss()
                            }

                            // The dialog is shown in the parent manager, with this fragment as its
                            // target and -1 as its request code.
                            destination.fragment.apply {
                                    setTargetFragment(this@AppDestinationFragment, -1)
                                }
                                .show(parentFragmentManager, destination.tag)
                        }

                        // External navigation
                        is UriDestination -> uriLauncher.open(
                            requireContext(),
                            destination.uri,
                            fromOutside = false
                        )
                        is ActivityDestination -> startActivity(destination.intent)
                        // When the factory yields no Android destination, the account URI from the
                        // injected UriFactory is opened instead.
                        NoAndroidDestination -> uriLauncher.open(
                            requireContext(),
                            deepLinkCreator.accountUri(),
                            fromOutside = false
                        )
                    }

                is AppDestinationViewModel.NavigationOutcome.Request -> findParent(NavigationHandler::class.java)?.let {
                    // This is reached only when a NavigationHandler parent is found; if there is
                    // none, the request is dropped without any effect.
                    it.handleNavigation(
                        outcome.request
                    )
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_target_app, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the alert and animator found in the inflated layout. It is built once per view in
     * onViewCreated and handed to the view-state dispatcher.
     */
    class Views(view: View) {
        @JvmField var alertView: AlertView = view.findViewById(R.id.alertView_appDestination)
        @JvmField val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_appDestination)
    }
}
