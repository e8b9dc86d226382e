/*
 * Holds the settings list and its detail screens in either a one-pane or a two-pane layout, chosen
 * by which views the inflated layout contains. The list reports picks through
 * onSettingsListItemSelected, which opens a link, shows a dialog, or places a detail fragment
 * beside the list or over it on the back stack. After recreation, onViewCreated reconciles the
 * restored child fragments with the current layout and dismisses stale dialogs. It also observes
 * the view model so the screen is left when the exit event arrives.
 */
package fr.m6.m6replay.feature.settings.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import app.deeplink2.UriOpener as UriLauncher
import fr.m6.m6replay.feature.settings.model.SettingsListItem
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.viewmodel.EventObserver
import fr.evradex.app.R

import javax.inject.Inject

import toothpick.Toothpick

class SettingsFragment : BaseFragment(), SettingsListFragment.Callbacks {

    private val viewModel: SettingsFragmentViewModel by injectedViewModels()

    /**
     * Meaningful only between onCreateView and onDestroyView, and false otherwise.
     */
    private var isDualPane = false

    /**
     * Reported to the list through its callbacks: selection is enabled only in the two-pane
     * layout.
     */
    override val isSelectionEnabled: Boolean
        get() = isDualPane

    /**
     * Class that launches intents to display uri.
     */
    @Inject
    lateinit var uriLauncher: UriLauncher

    /**
     * Returns the fragment in the details container, or null when that container is empty or
     * absent from the layout.
     */
    private val currentDetailsFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.settings_details)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting in onCreate sets uriLauncher before any list item can be selected.
        Toothpick.inject(this, scope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.settings_container_fragment, container, false)

        // The details container exists only in the two-pane variant of the layout, so its presence
        // decides the mode.
        isDualPane = view.findViewById<View>(R.id.settings_details) != null

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared with the view so that no stale mode is reported while no view exists.
        isDualPane = false
    }

    override fun onSettingsListItemSelected(item: SettingsListItem?) {
        if (item is SettingsListItem.LinkItem) {
            val context = requireContext()
            uriLauncher.launchUri(context, item.uri, item.openInApp)
        } else if (item is SettingsListItem.DialogItem) {
            item.createFragment().show(parentFragmentManager, item.tag)
        } else if (item is SettingsListItem.FragmentItem) {
            val tag = item.tag

            if (isDualPane) {
                val fragment = currentDetailsFragment
                // A matching tag means the item is already shown, so nothing is replaced.
                if (fragment?.tag != tag) {
                    val transaction = childFragmentManager.beginTransaction()
                    if (currentDetailsFragment != null) {
                        // Fades only when swapping an existing detail; the first detail appears
                        // without a transition.
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    }
                    transaction.replace(R.id.settings_details, item.createFragment(), tag)
                    // Allowing state loss keeps the commit from throwing if a selection arrives
                    // after state is saved.
                    transaction.commitAllowingStateLoss()
                }
            } else {
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.settings_content, item.createFragment(), null)
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // The named entry lets Back return to the list and lets onViewCreated pop all
                // detail entries by name.
                transaction.addToBackStack("details")
                transaction.commit()
            }
        } else if (item == null) {
            // A null item clears the details pane; in one-pane mode there is nothing to clear.
            if (isDualPane) {
                val fragment = currentDetailsFragment
                if (fragment != null) {
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No children means a first creation; otherwise the fragments were restored and must match
        // the current layout.
        if (childFragmentManager.fragments.isEmpty()) {
            val transaction = childFragmentManager.beginTransaction()
            val fragment = SettingsListFragment()
            transaction.add(R.id.settings_content, fragment)
            transaction.commit()
        } else {
            if (isDualPane) {
                // In two-pane mode, details stacked over the list earlier in one-pane mode are
                // popped, including the first "details" entry.
                childFragmentManager.popBackStack(
                    "details",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            } else {
                // In one-pane mode, a detail left in the details container by the two-pane layout
                // is removed.
                val detailsFragment = childFragmentManager.findFragmentById(R.id.settings_details)
                if (detailsFragment != null) {
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.remove(detailsFragment)
                    transaction.commit()
                }
            }
        }

        val fragments = childFragmentManager.fragments
        // Dismisses each child dialog that has no target, or whose target is not the fragment now
        // in the active container.
        for (fragment in fragments) {
            if (fragment is DialogFragment) {
                val targetFragmentId = if (isDualPane) R.id.settings_details else R.id.settings_content
                val targetFragment = childFragmentManager.findFragmentById(targetFragmentId)
                if (fragment.targetFragment == null || fragment.targetFragment != targetFragment) {
                    fragment.dismiss()
                }
            }
        }

        viewModel.event.observe(viewLifecycleOwner, EventObserver {
            // Leaves the settings screen through the activity's normal back handling.
            if (it === ExitSettingsEvent) {
                requireActivity().onBackPressed()
            }
        })
    }
}
