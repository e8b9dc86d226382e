/*
 * Acts as an RxJava Consumer whose behaviour is chosen by kind, with three untyped arguments
 * captured at construction. When kind is 0, it treats the result as a Boolean access flag: true
 * posts a QuitOnBoarding navigation event, and false dismisses onboarding with the version code.
 * Any other kind treats the result as a parental-code error: it restores the code entry UI and
 * shows a message that depends on the exception type.
 */
package app.feature.callbacks;

import android.content.Context;

import fr.m6.m6replay.viewmodel.Event;
import parentalcode.ParentalCodeView;
import fr.m6.m6replay.feature.onboarding.OnBoardingViewModel;
import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback;
import fr.m6.m6replay.feature.parentalcontrol.data.exception.InvalidParentalCodeException;
import fr.m6.m6replay.feature.parentalcontrol.data.exception.ParentalCodeRetryLimitException;
import fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem;
import fr.evradex.app.R;

import io.reactivex.rxjava3.functions.Consumer;
public final class ResultConsumer implements Consumer {
    @Override
    public void accept(Object result) {
        // Only 0 selects the onboarding branch; every other value, whether negative or large,
        // falls to the parental-code branch.
        switch (kind) {
            case 0: {
                // In this branch, arg0 must be an OnBoardingViewModel, arg1 an
                // OnBoardingChildCallback and arg2 an Integer; a wrong type throws
                // ClassCastException.
                OnBoardingViewModel viewModel = (OnBoardingViewModel) arg0;
                OnBoardingChildCallback callback = (OnBoardingChildCallback) arg1;
                Integer versionCode = (Integer) arg2;

                // The Boolean is auto-unboxed in the if, so a null result would throw a
                // NullPointerException.
                Boolean hasAccess = (Boolean) result;
                if (hasAccess) {
                    // The action is wrapped in an Event before being posted to the navigation
                    // value.
                    viewModel.getNavigation().setValue(new Event<>(new OnBoardingViewModel.Action.QuitOnBoarding(callback)));
                } else {
                    viewModel.dismiss(versionCode);
                }
                break;
            }
            default: {
                // In this branch, arg0 must be a ParentalCodeView, arg1 a Context and arg2 a
                // ParentalCodeQueueItem.
                ParentalCodeView control = (ParentalCodeView) arg0;
                Context context = (Context) arg1;
                ParentalCodeQueueItem item = (ParentalCodeQueueItem) arg2;

                Throwable throwable = (Throwable) result;
                // The loading state is cleared and the keyboard shown before any error text, so
                // the user can enter the code again whatever the error.
                control.hideLoading();
                control.showKeyboard();
                if (throwable instanceof ParentalCodeRetryLimitException) {
                    String errorMessage = context.getString(R.string.parentalControl_retryLimit_error);
                    String recoverMessage = context.getString(R.string.parentalControl_recover_message);
                    // The recover message is a format string filled with the domainNameWebSite
                    // config value, then shown on a new line after the error.
                    String websiteDomain = String.format(recoverMessage, (Object[]) new String[] {item.getConfig().getString("domainNameWebSite")});
                    control.showError(errorMessage + "\n" + websiteDomain);
                } else if (throwable instanceof InvalidParentalCodeException) {
                    // An invalid code gets its own error line but the same recovery text as the
                    // retry-limit case.
                    String errorMessage = context.getString(R.string.parentalControl_invalidCode_error);
                    String recoverMessage = context.getString(R.string.parentalControl_recover_message);
                    String websiteDomain = String.format(recoverMessage, (Object[]) new String[] {item.getConfig().getString("domainNameWebSite")});
                    control.showError(errorMessage + "\n" + websiteDomain);
                } else {
                    // Any other throwable gets only the generic error, with no recovery line.
                    control.showError(context.getString(R.string.parentalControl_generic_error));
                }
                break;
            }
        }
    }

    /**
     * What each of the three arguments must be depends on kind; see the two branches of accept.
     */
    public ResultConsumer(Object arg0, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
}
