/*
 * Handles the login retry after a failed registration. Success is reported to tagging and
 * completes the step. Failure builds a message from the stored string and the login and reset
 * labels, makes each label clickable with a RegisterFragment span, and passes the message to
 * showGeneralError.
 */
package account4;

import android.text.SpannableString;
import android.text.TextUtils;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.analytics.model.AuthenticationMethod;

import app.coroutines.AccountFormatter;
import fr.m6.m6replay.fragment.account.RegisterFragment;
import fr.evradex.app.R;
import app.account.GigyaResponse;
import app.profile3.AccountInfo;

public final class RegisterExistingEmailRunnable implements Runnable {
    public final RegisterExistingEmailLoaderCallbacks callbacks;
    public final GigyaResponse result;

    public RegisterExistingEmailRunnable(RegisterExistingEmailLoaderCallbacks registerExistingEmailLoaderCallbacks, GigyaResponse gigyaResponse) {
        this.callbacks = registerExistingEmailLoaderCallbacks;
        this.result = gigyaResponse;
    }

    @Override
    public final void run() {
        AuthenticationMethod channelType = AuthenticationMethod.EMAIL;
        if (this.result.getErrorCode() == 0) {
            TaggingPlanSet.INSTANCE.onAdDetail(AccountFormatter.format((AccountInfo) this.result.getData()), channelType);
            this.callbacks.fragment.onComplete();
        } else {
            TaggingPlanSet.INSTANCE.onAdData(String.valueOf(this.result.getErrorCode()), channelType);
            RegisterExistingEmailLoaderCallbacks callbacks = this.callbacks;
            RegisterFragment fragment = callbacks.fragment;
            String email = callbacks.email;
            String loginAction = fragment.getString(R.string.account_registerExistingEmailLogin_action);
            String resetAction = fragment.getString(R.string.account_registerExistingEmailReset_action);
            // The format arguments are, in order, the stored email string, the login label and the
            // reset label.
            String message = fragment.getString(R.string.account_registerExistingEmail_error, email, loginAction, resetAction);
            SpannableString spannable = new SpannableString(message);
            // Makes the login and reset actions inside the message clickable.
            int loginStart = TextUtils.indexOf(message, loginAction, 0);
            // Each span covers the first occurrence of its label; a 6-character label found at
            // index 40 gives a span from 40 to 46. Both labels must appear in the formatted
            // message, because indexOf otherwise returns -1 and setSpan rejects a negative start.
            int loginEnd = loginAction.length() + loginStart;
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not added
            // to the span.
            spannable.setSpan(fragment.new LoginSpan(), loginStart, loginEnd, 33);
            int resetStart = TextUtils.indexOf(message, resetAction, 0);
            int resetEnd = resetAction.length() + resetStart;
            spannable.setSpan(fragment.new ResetPasswordSpan(), resetStart, resetEnd, 33);
            fragment.showGeneralError(spannable);
        }
    }
}
