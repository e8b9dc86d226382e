/*
 * Hosts the TCF consent flow as a navigation host. On creation it installs TcfFlowModule into the
 * fragment's scope, then inflates tcf_graph, and finishFlow leaves the flow once.
 */
package fr.m6.m6replay.feature.tcf.presentation

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment

import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.feature.tcf.inject.TcfFlowModule
import fr.evradex.app.R

class TcfFlowFragment : NavHostFragment() {

    @JvmField
    var isFlowFinishing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is absent, getBoolean returns false, so the module receives true.
        // requireArguments throws when the fragment has no arguments at all.
        val modification = requireArguments().getBoolean("modification")
        getScope().installModules(TcfFlowModule(!modification))
    }

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        (navController as? NavHostController)?.apply {
            // Lets the controller consume system back presses while its back stack has entries.
            enableOnBackPressed(true)
        }
        val inflater = navController.navInflater
        navController.graph = inflater.inflate(R.navigation.tcf_graph)
    }

    fun finishFlow() {
        // The flag is never reset, so only the first call posts the exit.
        if (isFlowFinishing) return
        isFlowFinishing = true
        // Pop the whole flow, then let the activity handle the back press
        requireView().post {
            navController.popBackStack(R.id.mainTcfFragment, true)
            requireActivity().onBackPressed()
        }
    }
}
