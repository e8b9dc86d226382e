/*
 * Runs one of two fixed actions on a stored target, chosen by kind; the constructor takes the
 * target first and the kind second.
 */
package app.cast6;

import androidx.lifecycle.MutableLiveData;

import app.function.ThrowingRunnable;
import app.util4.UnsetValue;

import fr.m6.m6replay.feature.cast.viewmodel.CastParentalCodeViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

public final class ViewModelRunnable implements ThrowingRunnable {
    /**
     * Selects the branch in run: 0 handles a CastParentalCodeViewModel, and every other value
     * handles a TcfStateManager. A target of the other type fails the cast with
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ViewModelRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // kind 0 expects a CastParentalCodeViewModel and posts a success result.
            case 0: {
                CastParentalCodeViewModel viewModel = (CastParentalCodeViewModel) this.target;
                viewModel.onCodeChecked();
                return;
            }
            default: {
                TcfStateManager manager = (TcfStateManager) this.target;
                // Pushes the Dismissed effect into the manager's events stream, so its subscribers
                // see the dismissal.
                manager.events.onNext(TcfStateManager.ManagerEffect.Dismissed.INSTANCE);
                return;
            }
        }
    }
}
