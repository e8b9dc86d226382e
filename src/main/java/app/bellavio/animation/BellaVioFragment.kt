/*
 * Reads a BellaVioReady from its arguments in onCreate and passes it on to each child it places in
 * bellavio_container, so onCreate must run before either child is added. The child fragment
 * manager drives the sequence: onViewCreated adds the first child, and the slogan child later
 * calls showSynchronizeFragment to swap in the next one.
 */
package app.bellavio.animation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady
import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R

/**
 * Hosts the auto-pairing screens in bellavio_container: the slogan first, then the synchronize
 * step.
 */
class BellaVioFragment : ThemedFragment() {

    /**
     * Null when the arguments hold no value under AUTO_PAIRING_STATE; then neither child is ever
     * added and the container stays empty.
     */
    private var bellaVioReady: BellaVioReady? = null

    /**
     * Called by the slogan child. It hands the same BellaVioReady to the synchronize screen
     * under the same key.
     */
    fun showSynchronizeFragment() {
        bellaVioReady?.let {
            val fragment: Fragment = BellaVioSynchronizeFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(AUTO_PAIRING_STATE, it)
            }
            // replace takes the slogan child out of the container, and since the transaction is
            // not added to the back stack, back navigation does not bring it back.
            childFragmentManager.beginTransaction()
                .replace(R.id.bellavio_container, fragment, null)
                .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bellaVioReady = arguments?.getParcelable(AUTO_PAIRING_STATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.bellavio_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped after recreation because the child fragment manager restores the previous child
        // itself; replacing again would reset the screen to the slogan.
        if (savedInstanceState == null) {
            bellaVioReady?.let {
                val fragment: Fragment = BellaVioSloganFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable(AUTO_PAIRING_STATE, it)
                }
                childFragmentManager.beginTransaction()
                    .replace(R.id.bellavio_container, fragment, null)
                    .commit()
            }
        }
    }

    companion object {
        private const val AUTO_PAIRING_STATE = "AUTO_PAIRING_STATE"
        private const val defaultIndex = 0
    }

}
