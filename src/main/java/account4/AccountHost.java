/*
 * Contract between an account screen and the fragment hosting it: flow outcomes (cancel, complete,
 * skip, finish step, data changed), dialog requests, and the title, origin and skip settings a
 * screen reads.
 */
package account4;

import android.content.Context;

import fr.m6.m6replay.manager.AccountRestriction;

import com.sollevia.gigya.SocialProvider;

public interface AccountHost {
    boolean dismiss();

    void finishStep();

    AccountRestriction.Origin getOrigin();

    String getTitle(Context context);

    boolean handleSkip();

    boolean isSkipDisabled();

    void onCancel();

    void onComplete();

    void onDataChanged();

    void onSkip();

    void showDialog(SocialProvider socialProvider, String text, boolean flag);

    boolean shouldShowSkipButton();
}
