/*
 * Plays the slogan screen as two chained ConstraintLayout transitions and only then makes its
 * buttons respond. After the first layout pass it animates to the constraints of
 * bellavio_slogan_new_end; when that ends it animates to bellavio_slogan_synchronize_end, and when
 * that ends it wires the cross button to back handling and the synchronize button to the parent's
 * next screen. The BellaVioReady from the arguments feeds the back-press tagging.
 */
package app.bellavio.animation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import tagging.TaggingPlanSet
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R

class BellaVioSloganFragment : ThemedFragment() {

    /**
     * Set in onCreateView; a back press before that throws, since the property is not yet
     * initialized.
     */
    private lateinit var bellaVioReady: BellaVioReady

    private class SloganViews(view: View) {
        val constraintLayout: ConstraintLayout = view.findViewById(R.id.bellavio_slogan_constraint_layout)
        val cancelButton: View = view.findViewById(R.id.cross_image_button)
        val synchronizeButton: View = view.findViewById(R.id.synchronize_button)
    }

    override fun onBackPressed(): Boolean {
        TaggingPlanSet.reportBellaVioBackPressed(bellaVioReady.network, bellaVioReady.boxType)
        return super.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.bellavio_slogan_synchronize_start, container, false)
        // The argument is required: a missing value throws here, which the parent avoids by adding
        // this screen only when it holds one.
        bellaVioReady = arguments?.getParcelable<BellaVioReady>(AUTO_PAIRING_STATE)!!
        val views = SloganViews(view)

        // Waiting for the pre-draw pass means the layout is measured before the first transition
        // starts from the start layout's constraints.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed at once so the sequence runs on the first draw only, not on every
                // redraw.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                val newTransitionSet = TransitionInflater.from(view.context).inflateTransition(R.transition.bellavio_slogan_new_set)
                val synchronizeTransitionSet = TransitionInflater.from(view.context).inflateTransition(R.transition.bellavio_slogan_synchronize_set)

                newTransitionSet.addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        applyConstraints(
                                layoutId = R.layout.bellavio_slogan_synchronize_end,
                                layout = views.constraintLayout,
                                transitionSet = synchronizeTransitionSet
                        )
                    }
                })

                synchronizeTransitionSet.addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        with(views) {
                            // Listeners are set only after both transitions end, so taps during
                            // the animation do nothing.
                            cancelButton.setOnClickListener { onBackPressed() }
                            synchronizeButton.setOnClickListener {
                                (parentFragment as? BellaVioFragment)?.showSynchronizeFragment()
                            }
                        }
                    }
                })

                applyConstraints(
                        layoutId = R.layout.bellavio_slogan_new_end,
                        layout = views.constraintLayout,
                        transitionSet = newTransitionSet
                )

                // Returning false cancels this one frame, so the start layout is not drawn before
                // the transition begins.
                return false
            }
        })

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * beginDelayedTransition must come before applyTo so the constraint change is captured and
     * animated. Without a view nothing happens, and the transition's end listener never fires,
     * which stops the chain.
     */
    private fun applyConstraints(layoutId: Int, layout: ConstraintLayout, transitionSet: Transition) {
        view?.let {
            val constraintSet = ConstraintSet().also { constraintSet ->
                constraintSet.clone(context, layoutId)
            }
            TransitionManager.beginDelayedTransition(layout, transitionSet)
            constraintSet.applyTo(layout)
        }
    }

    companion object {
        private const val AUTO_PAIRING_STATE = "AUTO_PAIRING_STATE"
    }
}
