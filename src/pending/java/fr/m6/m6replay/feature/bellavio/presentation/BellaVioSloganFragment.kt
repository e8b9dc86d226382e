/*
 * Shows the slogan screen, plays two chained constraint animations on it once, and only then
 * enables its buttons. A one-shot pre-draw listener starts the first transition. Its end starts
 * the second, and the second's end wires the close button to back navigation and the synchronize
 * button to the parent BellaVioFragment. The BellaVioReady state from the arguments is used when
 * reporting the close event.
 */
package fr.m6.m6replay.feature.bellavio.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

import tagging.TaggingPlanSet
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady
import fr.m6.m6replay.fragment.BaseFragment
import fr.evradex.app.R

class BellaVioSloganFragment : BaseFragment() {
    private lateinit var bellaVioReady: BellaVioReady

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.bellavio_slogan_synchronize_start, container, false)
        // Throws when the argument is missing, so this fragment must be created with
        // AUTO_PAIRING_STATE set, as BellaVioFragment does.
        bellaVioReady = arguments?.getParcelable<BellaVioReady>("AUTO_PAIRING_STATE")!!

        val holder = ViewHolder(view)

        // Runs just before the first draw, when the views are laid out and the start state can be
        // captured.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing the listener first stops the animation from restarting on later frames.
                view.viewTreeObserver.removeOnPreDrawListener(this)

                val sloganTransitionSet = TransitionInflater.from(context)
                    .inflateTransition(R.transition.bellavio_slogan_new_set)

                val synchronizeTransitionSet = TransitionInflater.from(context)
                    .inflateTransition(R.transition.bellavio_slogan_synchronize_set)

                // Step two: once the first transition ends, animate to the synchronize end layout.
                sloganTransitionSet.addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        performAnimation(
                            R.layout.bellavio_slogan_synchronize_end,
                            holder.sloganConstraintLayout,
                            synchronizeTransitionSet
                        )
                    }
                })

                // Step three: the buttons get listeners only after both transitions finish, so
                // taps during the animation do nothing.
                synchronizeTransitionSet.addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        holder.crossButton.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Only acts when the parent is an BellaVioFragment.
                                val bellaVioFragment = parentFragment as? BellaVioFragment
                                bellaVioFragment?.requireActivity()?.onBackPressed()
                            }
                        })

                        holder.synchronizeButton.setOnClickListener { view: View ->
                            val bellaVioFragment = parentFragment as? BellaVioFragment
                            bellaVioFragment?.goToSynchronizeFragment()
                        }
                    }
                })

                // Step one: animate from the inflated start layout to the slogan new end layout.
                performAnimation(
                    R.layout.bellavio_slogan_new_end,
                    holder.sloganConstraintLayout,
                    sloganTransitionSet
                )
                // Returning false cancels this draw pass, so the start layout is not shown as a
                // still frame before the transition runs.
                return false
            }
        })

        return view
    }

    // Animates the layout to the constraints of layoutId, as long as the fragment view still exists
    private fun performAnimation(layoutId: Int, constraintLayout: ConstraintLayout, transition: Transition) {
        // Transition end callbacks may arrive after the view is destroyed; in that case, nothing
        // is applied.
        if (view != null) {
            val constraintSet = ConstraintSet()
            // Only the constraints are taken from layoutId. The views in constraintLayout are
            // kept, and they are matched by id.
            constraintSet.clone(context, layoutId)
            // beginDelayedTransition must come before applyTo, so that the current positions are
            // captured as the start of the animation.
            TransitionManager.beginDelayedTransition(
                constraintLayout,
                transition
            )
            constraintSet.applyTo(constraintLayout)
        }
    }

    /**
     * Reads the lateinit state, so it must only run after onCreateView has set it.
     */
    override fun onBackPressed(): Boolean {
        TaggingPlanSet.reportBellaVioSloganCloseClick(bellaVioReady.network, bellaVioReady.boxType)
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Looks up, once per inflated view, the three views used by the animations and the button
     * listeners.
     */
    class ViewHolder(view: View) {
        val sloganConstraintLayout: ConstraintLayout = view.findViewById(R.id.bellavio_slogan_constraint_layout)
        val crossButton: View = view.findViewById(R.id.cross_image_button)
        val synchronizeButton: View = view.findViewById(R.id.synchronize_button)
    }
}
