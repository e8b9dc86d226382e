/*
 * Hosts the auto-pairing screens in one container: first the slogan child, then the synchronize
 * child on request. The BellaVioReady state is read from the arguments under AUTO_PAIRING_STATE
 * and passed under the same key to each child. Without that state, no child is added.
 */
package fr.m6.m6replay.feature.bellavio.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady
import fr.m6.m6replay.fragment.BaseFragment
import fr.evradex.app.R

class BellaVioFragment : BaseFragment() {
    var bellaVioReady: BellaVioReady? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when either the arguments or the parcelable are missing.
        bellaVioReady = arguments?.getParcelable("AUTO_PAIRING_STATE")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bellavio_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // On recreation, the child fragment manager restores the existing child, so the slogan is
        // added only on first creation.
        if (savedInstanceState == null) {
            bellaVioReady?.let { bellaVioReady ->
                val fragment = BellaVioSloganFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("AUTO_PAIRING_STATE", bellaVioReady)
                    }
                }

                // Committing now performs the replacement before returning, even after state has
                // been saved.
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.bellavio_container, fragment)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Called from the slogan child's synchronize button. It replaces the slogan with the
     * synchronize screen, using the same state.
     */
    fun goToSynchronizeFragment() {
        bellaVioReady?.let { bellaVioReady ->
            val fragment = BellaVioSynchronizeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("AUTO_PAIRING_STATE", bellaVioReady)
                }
            }

            childFragmentManager
                .beginTransaction()
                .replace(R.id.bellavio_container, fragment)
                .commitNowAllowingStateLoss()
        }
    }
}
