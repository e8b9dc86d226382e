/*
 * Hosts the profile screens in a nested navigation graph whose start screen, toolbar and back
 * button come from fragment arguments set by newInstance. onCreate inflates profiles_graph, picks
 * the list or edit screen as the start destination and installs the graph. onCreateView then
 * inflates the layout and binds its toolbar. Child screens are placed in the layout's
 * R.id.fragment view through the navigator from createFragmentNavigator.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import fr.evradex.app.R
import app.ui2.ToolbarHelper

/**
 * Screen host for the profile management feature. Content is provided by features nested navigation
 * graph.
 */
class ProfilesFragment : NavHostFragment() {
    /**
     * Lazy and unsynchronized, and read only after arguments exist; requireArguments throws if the
     * fragment was created without arguments, as newInstance always sets them.
     */
    private val showBackButton by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_BACK_BUTTON_ARG, false)
    }
    private val showToolbar by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_TOOLBAR_ARG, false)
    }
    private val startScreen by lazy(LazyThreadSafetyMode.NONE) {
        // Stored by ordinal, so reordering Screen changes which screen saved arguments open; a
        // missing value gives 0, which is LIST.
        Screen.values()[requireArguments().getInt(START_SCREEN_ARG, 0)]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navController = navController
        val navGraph = navController.navInflater.inflate(R.navigation.profiles_graph)
        // The when covers every Screen value, so a new value must get a destination here.
        val startDestination = when (startScreen) {
            Screen.LIST -> R.id.profileListFragment
            Screen.CREATE -> R.id.editProfileFragment
        }
        navGraph.setStartDestination(startDestination)
        // Installed only after the start destination is chosen, with null start arguments.
        navController.setGraph(navGraph, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profiles, container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The title is the profile list title even when starting on the create screen.
        ToolbarHelper.bindActivity(toolbar, requireActivity(), getString(R.string.profileList_title), null, showBackButton, showToolbar)
        return view
    }

    /**
     * Targets R.id.fragment inside fragment_profiles rather than the host's own view, so that view
     * must exist in the layout.
     */
    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> =
        FragmentNavigator(requireContext(), childFragmentManager, R.id.fragment)

    /**
     * Initial profile feature screen to display.
     */
    enum class Screen {
        LIST, CREATE
    }

    companion object {
        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"
        private const val START_SCREEN_ARG = "START_SCREEN_ARG"

        /**
         * Shortcut that always starts on the list screen.
         */
        fun newListInstance(showBackButton: Boolean, showToolbar: Boolean): ProfilesFragment {
            return newInstance(showBackButton, showToolbar, Screen.LIST)
        }

        fun newInstance(
            showBackButton: Boolean,
            showToolbar: Boolean,
            startScreen: Screen
        ): ProfilesFragment {
            return ProfilesFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean(SHOW_BACK_BUTTON_ARG, showBackButton)
                    putBoolean(SHOW_TOOLBAR_ARG, showToolbar)
                    putInt(START_SCREEN_ARG, startScreen.ordinal)
                }
            }
        }
    }
}
