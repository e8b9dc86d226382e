/*
 * Builds the view for a PrileLorFragmentDelegate as a two-argument function bound to that
 * delegate, so it can be passed wherever a function from inflater and container to a view is
 * expected. Invoking it makes the delegate the receiver, wires every button either to view model
 * effects or to the parent's premium-access callback, and sets the delegate's viewHolder. It must
 * run before any state reaches the delegate's showContent, which draws nothing until viewHolder is
 * set.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import fr.m6.m6replay.feature.premium.presentation.parent.PremiumFragmentCallbacks
import fr.m6.m6replay.getCallback
import fr.evradex.app.R

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

// Inflates the confirmation layout, binds its click listeners and stores the view holder on the delegate.
class PrileLorFragmentDelegateOnCreateView(
        delegate: PrileLorFragmentDelegate
) : FunctionReferenceImpl(2, delegate, PrileLorFragmentDelegate::class.java, "onCreateChildView", "onCreateChildView(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Landroid/view/View;", 0), Function2<LayoutInflater, ViewGroup?, View> {
    /**
     * The container may be null; it is used only as the parent for layout parameters.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?): View {
        // receiver is the delegate passed to the constructor, so names inside this block resolve
        // to its members.
        return with(receiver as PrileLorFragmentDelegate) {
            // attachToRoot is false, so the caller attaches the returned view.
            val view = inflater.inflate(R.layout.premium_confirmation, container, false)
            val viewHolder = PrileLorFragmentDelegate.ViewHolder(view)
            viewHolder.notLoggedButton.setOnClickListener {
                // A click before the first state, or in a state that is not Initialized, does
                // nothing; otherwise a Login effect carries that state's params.
                val state = (viewModel.state.value ?: PrileLorViewModel.State.NotInitialized) as? PrileLorViewModel.Initialized
                if (state != null) {
                    viewModel.effectSubject.onNext(PrileLorViewModel.Effect.Login(state.params))
                }
            }
            // The small button sends the same Login effect as the main not-logged button.
            viewHolder.notLoggedSmallButton.setOnClickListener(View.OnClickListener {
                val state = (viewModel.state.value ?: PrileLorViewModel.State.NotInitialized) as? PrileLorViewModel.Initialized
                if (state != null) {
                    viewModel.effectSubject.onNext(PrileLorViewModel.Effect.Login(state.params))
                }
            })
            // All three premium-access views call the same parent callback, and a missing callback
            // is ignored.
            viewHolder.genericAccessButton.setOnClickListener {
                fragment.getCallback(PremiumFragmentCallbacks::class.java)?.onProgramConfirmationPremiumAccess()
            }
            viewHolder.specificAccessButton.setOnClickListener {
                fragment.getCallback(PremiumFragmentCallbacks::class.java)?.onProgramConfirmationPremiumAccess()
            }
            viewHolder.specificContentImageView.setOnClickListener {
                fragment.getCallback(PremiumFragmentCallbacks::class.java)?.onProgramConfirmationPremiumAccess()
            }
            viewHolder.errorRetryButton.setOnClickListener {
                val state = (viewModel.state.value ?: PrileLorViewModel.State.NotInitialized) as? PrileLorViewModel.Initialized
                if (state != null) {
                    // Retry sends Refresh with the current params unchanged, unlike
                    // onAccountResult, which clears fields first.
                    viewModel.effectSubject.onNext(PrileLorViewModel.Effect.Refresh(state.params))
                }
            }
            // Set only after all the listeners are bound, so showContent never works on a partly
            // wired holder.
            this.viewHolder = viewHolder
            view
        }
    }
}
