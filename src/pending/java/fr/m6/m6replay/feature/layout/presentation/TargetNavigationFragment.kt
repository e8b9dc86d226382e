/*
 * Hosts a single child fragment container and routes navigation through a view model. View-model
 * events either show an Android destination or feed a request back into interception. Requests
 * handed to this fragment are wrapped in Event objects on a LiveData that forwards them to the
 * view model. Interception first offers a back-stack pop, then the parent callback, then asks the
 * view model. Destinations become dialogs on the parent manager, child fragment replacements, Uri
 * launches or activity starts.
 */
package fr.m6.m6replay.feature.layout.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import app.deeplink2.UriOpener as UriLauncher
import fr.m6.m6replay.feature.layout.usecase.NavigationEvent
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.evradex.app.R
import toothpick.Toothpick
import javax.inject.Inject

class TargetNavigationFragment : BaseFragment(),
    NavigationRequestInterceptor,
    NavigationRequestHandler,
    NavigationVisibilityHandler,
    AndroidDestinationHandler,
    Scrollable {

    /**
     * A fragment held here is committed as the new root in onActivityCreated, then cleared.
     */
    private var fragment: Fragment? = null

    @Inject
    lateinit var uriLauncher: UriLauncher

    private val viewModel: TargetNavigationViewModel by injectedViewModels()

    private val _navigationRequest = MutableLiveData<Event<NavigationRequest>>()
    /**
     * distinctUntilChanged drops an emission equal to the previous one; the observer forwards only
     * what getContentIfNotHandled returns.
     */
    val navigationRequest: LiveData<Event<NavigationRequest>> = _navigationRequest.distinctUntilChanged()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before showDestination reads uriLauncher, which is lateinit and would throw if
        // read uninjected.
        Toothpick.inject(this, scope)
    }

    override fun onCreateView(it: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) =
        it.inflate(R.layout.fragment_target_navigation, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag passed to toAndroidDestination is true while the child manager holds no
        // fragment tagged root, for example on the first destination shown.
        viewModel.navigationEventLiveData.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is NavigationEvent.DestinationEvent -> showDestination(
                    event.destination.toAndroidDestination(
                        requireContext(),
                        childFragmentManager.findFragmentByTag(ROOT_FRAGMENT_TAG) == null
                    )
                )
                is NavigationEvent.RequestEvent -> interceptNavigationRequest(event.request)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tied to viewLifecycleOwner, so requests posted after the view is destroyed are not
        // forwarded.
        navigationRequest.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { viewModel.handleNavigationRequest(it) }
        })

        fragment?.let { navigateTo(it, true) }
        fragment = null
    }

    override fun requestNavigationVisibility(visible: Boolean) {
        // Does nothing when getCallback finds no handler.
        getCallback<NavigationVisibilityHandler>()?.requestNavigationVisibility(visible)
    }

    override fun handleNavigationRequest(request: NavigationRequest) {
        // LiveData.value must be set on the main thread; the view model sees the request only
        // through the observer set up in onActivityCreated.
        _navigationRequest.value = Event(request)
    }

    override fun interceptNavigationRequest(request: NavigationRequest): Boolean {
        // The lambda pops the child back stack when it has entries and reports whether it did.
        request.handlePopRequest {
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
                return@handlePopRequest true
            }
            return@handlePopRequest false
        }

        val callback = getCallback<NavigationRequestInterceptor>()
        // A true result from the parent callback ends interception here.
        if (callback?.interceptNavigationRequest(request) == true) {
            return true
        }

        // Otherwise the view model decides, and an accepted request is handled at once before true
        // is returned.
        return viewModel.shouldHandleNavigationRequest(request).also { shouldHandle ->
            if (shouldHandle) {
                viewModel.handleNavigationRequest(request)
            }
        }
    }

    override fun scrollToTop(): Boolean {
        // False when the container's current fragment is missing or not Scrollable.
        return (childFragmentManager.findFragmentById(R.id.frameLayout_targetNavigation) as? Scrollable)?.scrollToTop() == true
    }

    override fun handleAndroidDestination(destination: AndroidDestination) {
        showDestination(destination)
    }

    private fun navigateTo(fragment: Fragment, isRoot: Boolean) {
        // Root navigation pops the entry named root and all above it, then replaces the container
        // without a back-stack entry. Example: A pushed (entry root), B pushed (unnamed), then
        // root navigation to C pops both and shows C.
        if (isRoot) {
            // Pop everything
            childFragmentManager.popBackStack(
                ROOT_FRAGMENT_TAG,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            // Replace root
            childFragmentManager.commit {
                replace(
                    R.id.frameLayout_targetNavigation,
                    fragment,
                    ROOT_FRAGMENT_TAG
                )
            }
        } else {
            childFragmentManager.commit {
                replace(R.id.frameLayout_targetNavigation, fragment)
                // The first entry on an empty stack is named root so a later root navigation can
                // pop back through it.
                addToBackStack(
                    if (childFragmentManager.backStackEntryCount == 0) {
                        ROOT_FRAGMENT_TAG
                    } else {
                        null
                    }
                )
            }
        }
    }

    private fun showDestination(destination: AndroidDestination) {
        when (destination) {
            is DialogFragmentDestination -> {
                // Dismisses an existing dialog with the same tag so the new one replaces it.
                if (destination.replaceWithSameTag) {
                    (parentFragmentManager.findFragmentByTag(destination.tag) as? DialogFragment)?.dismiss()
                }
                destination.fragment.run {
                    // The dialog gets this fragment as its target, with request code -1.
                    setTargetFragment(this@TargetNavigationFragment, -1)
                    show(parentFragmentManager, destination.tag)
                }
            }
            is FragmentDestination -> {
                // Close visible dialogs before navigating
                parentFragmentManager.fragments.asSequence()
                    .filter { it.isVisible }
                    .filterIsInstance<DialogFragment>()
                    .forEach { it.dismiss() }

                // A destination not added to the back stack is shown as the new root.
                navigateTo(destination.fragment, !destination.addToBackStack)
            }
            is UriDestination -> uriLauncher.launchUri(requireContext(), destination.uri, true)
            is ActivityDestination -> if (activity != null) startActivity(destination.intent)
            // Nothing to show.
            NoAndroidDestination -> Unit
        }
    }

    companion object {
        /**
         * Used both as the fragment tag and the back-stack entry name.
         */
        private const val ROOT_FRAGMENT_TAG = "root"
    }
}
