/*
 * Hosts the subscriptions screens as a nested navigation host. It inflates a layout with a
 * toolbar, places a child FragmentNavigator in the container with id fragment, and loads the
 * subscriptions graph. Back presses and subscription results both pop that nested back stack.
 */
package fr.m6.m6replay.feature.settings.subscriptions.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import fr.m6.m6replay.feature.premium.presentation.SubscriptionCallback
import fr.m6.m6replay.fragment.BaseFragmentHelper
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.evradex.app.R

class SubscriptionsFragment : NavHostFragment(), BaseFragmentHelper.OnBackPressedListener,
    SubscriptionCallback {
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscriptions, parent, false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // With has_incremental_offers true the single title is shown; with it false the multiple
        // title is shown.
        toolbar.setTitle(
                if (toolbar.resources.getBoolean(R.bool.has_incremental_offers)) R.string.subscriptions_single_title else R.string.subscriptions_multiple_title
        )
        // When up navigation is shown, a tap goes through the activity's back press rather than
        // popping the graph directly.
        if (resources.getBoolean(R.bool.settings_displayUpNavigation)) {
            val context = toolbar.context
            val icon = context.resolveDrawableAttribute(fr.m6.m6replay.R.attr.ic_arrowleftwithbase)
            toolbar.setNavigationIcon(icon)
            toolbar.setNavigationContentDescription(R.string.all_upNavigation_cd)
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        } else {
            // Clearing the icon removes any navigation button the layout may define.
            toolbar.setNavigationIcon(null)
        }
        return view
    }

    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> {
        // Child destinations are placed in the view with id fragment, so the layout inflated in
        // onCreateView must contain it.
        return FragmentNavigator(requireContext(), childFragmentManager, R.id.fragment)
    }

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        navController.setGraph(R.navigation.my_subscriptions_graph)
    }

    override fun onBackPressed(): Boolean {
        // Returns true only if a destination was popped.
        return navController.popBackStack()
    }

    override fun onSubscriptionFragmentResult(reference: String) {
        // The reference is ignored, and any result just closes the current destination.
        navController.popBackStack()
    }
}
