/*
 * Hosts a profile page: a header with a tab bar and a switch-profile button, above a container
 * whose child fragment shows the selected tab's content. onCreate reads the fragment arguments and
 * feeds the view model either a navigation list or a section code. The view model then drives the
 * page through LiveData events. Those events swap the child fragment, open dialogs, URIs or
 * activities, pass requests to parent navigation or change tabs. Tab changes record the selected
 * NavigationEntry, which survives recreation through the saved state. Changes to the button's
 * visibility wait while a header transition runs.
 */
package app.ui3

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.layout.model.navigation.NavigationGroup
import app.listeners2.StateObserver
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.deeplink2.UriOpener
import fr.m6.m6replay.feature.layout.presentation.ActivityDestination
import app.destination.BackPressHandler
import fr.m6.m6replay.feature.layout.presentation.DialogFragmentDestination
import fr.m6.m6replay.feature.layout.presentation.NoAndroidDestination
import fr.m6.m6replay.feature.layout.presentation.FragmentDestination
import app.destination.DestinationFactory
import app.destination.NavigationCallback
import app.destination.NavigationHandler
import app.destination.ProgressListener
import fr.m6.m6replay.feature.layout.presentation.UriDestination
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.configuration.BottomNavigationServiceIconType
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.fragment.findParent
import fr.m6.tornado.molecule.CoverView
import fr.m6.tornado.molecule.TabBar
import fr.evradex.app.R
import fr.m6.m6replay.helper.image.ImageLoader
import toothpick.Toothpick
import toothpick.ktp.delegate.inject
import app.base.ObserverDispatcher
import destination.TargetDestination

class ProfileFragment : ThemedFragment(), NavigationHandler, ProgressListener {

    // region View preferences

    var transitioning = false

    // endregion

    // region Dependencies

    val serviceIconType by inject<ServiceIconType>(BottomNavigationServiceIconType::class)
    val iconsHelper by inject<IconsHelper>()
    /**
     * Opens URIs that the destination factory resolves into a UriDestination.
     */
    private val uriLauncher by inject<UriOpener>()
    /**
     * Turns a profile event's destination into a fragment, dialog, URI, activity or no-op
     * destination.
     */
    private val androidDestinationFactory by inject<DestinationFactory>()

    // endregion

    // region State

    val viewModel: ProfileViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    /**
     * The entry of the selected tab; saved in onSaveInstanceState and restored in onCreate, so it
     * outlives recreation.
     */
    var currentNavigationEntry: NavigationEntry? = null

    // endregion

    // region Views

    var views: ProfileHeaderViews? = null
    /**
     * Last visibility requested for the switch button, kept so it can be applied after a header
     * transition ends.
     */
    var switchVisibility = View.INVISIBLE

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any injected property below is read.
        Toothpick.inject(this, openFragmentScope())
        val arguments = requireArguments()
        // A missing SECTION_CODE argument throws here, so every creator must supply it.
        val sectionCode = arguments.getString("SECTION_CODE")!!
        val title = arguments.getString("TITLE")
        val navigationArg = arguments.getParcelableArrayList<NavigationGroup>("NAVIGATION_ARG")
        // Null on first creation; after recreation it holds the entry written in
        // onSaveInstanceState.
        currentNavigationEntry = savedInstanceState?.getParcelable("CURRENT_NAVIGATION_ENTRY")
        viewModel.sectionCode = sectionCode
        // With a NAVIGATION_ARG list the content comes from that list and the optional title;
        // without one it is loaded by the section code.
        viewModel.sectionSubject.onNext(
            if (navigationArg != null)
                ProfileViewModel.ContentSource.Navigation(title, navigationArg)
            else
                ProfileViewModel.ContentSource.Section(sectionCode)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        // Holds every header view lookup; it is stored in views only after all listeners are
        // wired.
        val headerViews = ProfileHeaderViews(view)

        // Shared by tab click and reselect: it returns true when the tap was consumed, either by
        // the content fragment handling Back or by the view model opening the entry.
        fun handle(position: Int, reselected: Boolean): Boolean {
            val currentFragment = childFragmentManager.findFragmentById(CONTENT_CONTAINER_ID)
            // Reselecting a tab whose content fragment handles Back lets that fragment act (for
            // example, pop an inner screen), and then the entry is not reopened.
            if (reselected && currentFragment is BackPressHandler && (currentFragment as BackPressHandler).onBackPressed2()) {
                return true
            }
            // The current entry changes only when the view model reports the entry as opened; the
            // tab bar already shows the tap, so setSelectedIndex is not called here.
            return viewModel.openEntry(position, false).also {
                if (it) {
                    updateCurrentEntry(position)
                }
            }
        }

        headerViews.onSelectorClickListener = { handle(it, false) }
        headerViews.onSelectorReselectedListener = { handle(it, true) }
        // The tab bar gets the same lambdas, so header and tab bar selections share one path.
        headerViews.tabBar.onSelectorClickListener = headerViews.onSelectorClickListener
        headerViews.tabBar.onSelectorReselectedListener = headerViews.onSelectorReselectedListener

        // Nothing happens when no NavigationCallback parent exists or the view model returns no
        // request.
        headerViews.switchProfileButton.setOnClickListener {
            findParent(NavigationCallback::class.java)?.let { navigationCallback ->
                viewModel.goToProfileSelection()?.let(navigationCallback::navigate)
            }
        }

        headerViews.headerLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}

            // While the header animates, user-state updates only store switchVisibility.
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                transitioning = true
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                transitioning = false
                // Applies any visibility that arrived during the transition.
                updateSwitchButtonVisibility(switchVisibility)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
        })
        this.views = headerViews

        // Listen to events
        viewModel.navigationEvent.observe(viewLifecycleOwner, EventObserver { navigationRequest ->
            handleNavigation(navigationRequest)
        })
        // Each profile event is taken once through EventObserver and mapped to one of four
        // reactions.
        viewModel.profileEvents.observe(viewLifecycleOwner, EventObserver { profileEvent ->
            when (profileEvent) {
                is ProfileViewModel.ProfileEvent.ReplaceContent ->
                    when (val destination = androidDestinationFactory.createDestination(
                        requireContext(), profileEvent.destination, false, true
                    )) {
                        is FragmentDestination -> {
                            val fragment: Fragment = destination.fragment

                            // The new fragment takes the place of the one in the content container.
                            childFragmentManager.commit {
                                // 1. Replace the fragment
                                replace(CONTENT_CONTAINER_ID, fragment, null)

                                // 2. Show it
                                show(fragment)

                                // 3. Let it take Back (the profiles host pops its own screens)
                                setPrimaryNavigationFragment(fragment)
                            }
                            // The tab whose content this is, Settings' list too (the filter keeps it out of the
                            // supported entries), is the one the page shows again when a screen over it closes (other
                            // content keeps the tab recorded before).
                            (profileEvent.destination as? TargetDestination)?.target?.let { target ->
                                viewModel.currentContent?.contentEntries.orEmpty().indexOfFirst { it.target == target }.takeIf { it >= 0 }?.let(::updateCurrentEntry)
                            }
                        }
                        // Destinations with no Android form are ignored.
                        NoAndroidDestination -> {}
                        is DialogFragmentDestination -> {
                            // Show the dialog
                            val dialog = destination.fragment
                            // The request code passed here is Activity.RESULT_OK; the dialog is
                            // shown by the parent fragment manager, with its class name as the
                            // tag.
                            dialog.setTargetFragment(this, Activity.RESULT_OK)
                            dialog.show(
                                parentFragmentManager,
                                destination.fragment.javaClass.canonicalName
                            )
                        }
                        is UriDestination -> {
                            uriLauncher.launch(requireContext(), destination.uri)
                        }
                        is ActivityDestination -> {
                            startActivity(destination.intent)
                        }
                    }
                is ProfileViewModel.ProfileEvent.OpenInNewScreen -> {
                    // Opens the request in a new screen through the nearest NavigationCallback
                    // parent; nothing happens if there is none.
                    findParent(NavigationCallback::class.java)
                        ?.navigate(profileEvent.navigationRequest)
                }
                is ProfileViewModel.ProfileEvent.ChangeTab -> {
                    // Changes the tab without opening its first item.
                    selectTab(index = profileEvent.index, openFirst = false)
                }
                ProfileViewModel.ProfileEvent.ShowOwnContent -> {
                    // The page itself (a signed-in user's My account): no other tab's content under it.
                    removeChildFragment()
                }
            }
        })
        // connected true gives VISIBLE, false gives INVISIBLE; the button keeps its space in the
        // layout either way.
        viewModel.userStateLiveData.observe(viewLifecycleOwner) { connected ->
            switchVisibility = if (connected) View.VISIBLE else View.INVISIBLE
            // Applied once the running header transition completes
            if (!transitioning) {
                updateSwitchButtonVisibility(switchVisibility)
            }
        }
        // The header names the current profile.
        viewModel.currentProfileLiveData.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
        // Title, toolbar actions and tabs follow the content of the section.
        viewModel.contentLiveData.observe(viewLifecycleOwner, StateObserver(this, 2))
        return view
    }

    /**
     * Image loads are cleared and views is set to null, so later calls to setLoading, selectTab or
     * the visibility update skip their view work through views?.let.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        views?.coverView?.imageView?.let(ImageLoader::clear)
        views?.headerImageView?.let(ImageLoader::clear)
        this.views = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("CURRENT_NAVIGATION_ENTRY", currentNavigationEntry)
    }

    // endregion

    // region NavigationHandler

    override fun handleNavigation(navigationRequest: NavigationRequest): Boolean {
        // Setting popRequest to true only when it is already true leaves the request unchanged.
        if (navigationRequest.popRequest) {
            navigationRequest.popRequest = true
        }
        // An eager request tries this page's tabs first. Otherwise the parent NavigationHandler
        // gets it first, and the tabs are tried only when the parent declines or is absent.
        return (navigationRequest.eager && viewModel.selectTabIfPresent(navigationRequest)) ||
                findParent(NavigationHandler::class.java)?.handleNavigation(navigationRequest) == true ||
                viewModel.selectTabIfPresent(navigationRequest)
    }

    // endregion

    // region Navigation

    fun selectTab(index: Int, openFirst: Boolean): Boolean {
        // Unlike the tap path, this moves the tab bar selection itself, because the change comes
        // from the view model rather than from the user.
        return viewModel.openEntry(index, openFirst).also {
            if (it) {
                // Update view state
                views?.tabBar?.setSelectedIndex(index)
                updateCurrentEntry(index)
            }
        }
    }

    /**
     * Leaves the container empty when the page shows its own content; does nothing if the
     * container has no fragment.
     */
    fun removeChildFragment() {
        childFragmentManager.findFragmentById(CONTENT_CONTAINER_ID)?.let { fragment ->
            childFragmentManager.commit {
                remove(fragment)
            }
        }
    }

    /**
     * contentEntries is cast to a list of nullable entries, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateCurrentEntry(position: Int) {
        val menu = viewModel.currentContent
        val list = menu?.takeIf { it.contentEntries != null }
            ?.let { it.contentEntries as List<NavigationEntry?> }
        // Example: with three entries, position 2 records the third and position 5 records null;
        // without content or entries the result is also null.
        this.currentNavigationEntry = list?.getOrNull(position)
    }

    // endregion

    // region ProgressListener

    override fun setLoading(loading: Boolean) {
        // Loading true disables both motion transitions and shows the header layout; loading false
        // enables them and sets the header to GONE.
        views?.let {
            // Transitions
            it.rootLayout.getTransition(R.id.transition_profile).isEnabled = !loading
            it.headerLayout.getTransition(R.id.transition_profileHeader).isEnabled = !loading

            // Views visibility
            it.headerLayout.visibility = if (loading) View.VISIBLE else View.GONE
        }
        // Loading state is also passed up to the nearest ProgressListener parent.
        findParent(ProgressListener::class.java)?.setLoading(loading)
    }

    // endregion

    // region Switch profile button

    fun updateSwitchButtonVisibility(visibility: Int) {
        // Only a real change triggers the fade and the constraint updates, so repeated values cost
        // nothing.
        views?.let { views ->
            if (views.switchProfileButton.visibility != visibility) {
                // Animate button visibility
                val parent = views.switchProfileButton.parent as ViewGroup
                val transition: Transition = Fade()
                // The fade lasts the platform's short animation time.
                transition.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                transition.addTarget(views.switchProfileButton)
                TransitionManager.beginDelayedTransition(parent, transition)

                views.switchProfileButton.visibility = visibility

                // Keep the header constraint sets in line with the button visibility
                val headerScene = views.headerLayout.getTransition(R.id.transition_profileHeader)
                // The header's constraint sets would otherwise reapply their own visibility for
                // the button on the next header transition; the start set's mode and visibility
                // and the end set's mode follow the new state.
                views.headerLayout.getConstraintSet(headerScene.startConstraintSetId).getConstraint(R.id.button_profileHeader_switchProfile).propertySet.mVisibilityMode = if (views.switchProfileButton.visibility == View.VISIBLE) 0 else 1
                views.headerLayout.getConstraintSet(headerScene.startConstraintSetId).getConstraint(R.id.button_profileHeader_switchProfile).propertySet.visibility = if (views.switchProfileButton.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                views.headerLayout.getConstraintSet(headerScene.endConstraintSetId).getConstraint(R.id.button_profileHeader_switchProfile).propertySet.mVisibilityMode = if (views.switchProfileButton.visibility == View.VISIBLE) 0 else 1
            }
        }

    }

    // endregion

    // region Inner classes

    class ProfileHeaderViews(view: View) {
        /**
         * The inflated root must be a MotionLayout, or this cast throws.
         */
        val rootLayout = view as MotionLayout
        val titleView = view.findViewById<TextView>(R.id.textView_profileHeader_title)
        val tabBar = view.findViewById<TabBar>(R.id.tabbar_profile)
        val headerLayout = view.findViewById<MotionLayout>(R.id.motionLayout_profile_header)
        val mainActionButton =
            view.findViewById<ImageButton>(R.id.button_profileHeader_mainAction)
        val moreActionButton =
            view.findViewById<ImageButton>(R.id.button_profileHeader_moreAction)
        val switchProfileButton =
            view.findViewById<Button>(R.id.button_profileHeader_switchProfile)
        val coverView = view.findViewById<CoverView>(R.id.coverView_profileHeader)
        val headerImageView = view.findViewById<ImageView>(R.id.imageView_profileHeader)
        /**
         * Set by onCreateView and copied to the tab bar; a click returns whether it was handled.
         */
        var onSelectorClickListener: ((position: Int) -> Boolean)? = null
        var onSelectorReselectedListener: ((position: Int) -> Unit)? = null
    }

    // endregion

    companion object {
        /**
         * Exposed as a static field for Java callers; the child container for the content
         * fragment.
         */
        @JvmField
        val CONTENT_CONTAINER_ID = R.id.framelayout_profile_tabholder
    }
}
