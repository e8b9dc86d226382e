/*
 * Adds or removes a program in the account's subscriptions in the background and reports whether
 * the web request succeeded. Both directions follow the same steps. The call is skipped when
 * AccountProvider is degraded or the user info is not an AuthenticationUserInfoBase. Otherwise the
 * request runs, and on success the shared subscribed and recommended caches are updated.
 * ACTION_SUBSCRIBE_CHANGED is broadcast with the program through LocalBroadcastManager when the
 * subscribed list actually changed. A failure that is not an interruption switches AccountProvider
 * to degraded mode.
 */
package fr.m6.m6replay.loader;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.provider.AccountProvider;

import java.io.InterruptedIOException;

/**
 * Loader used to add or remove a subscription for a program.
 */
public class ProgramSubscribeLoader extends AbstractAsyncTaskLoader<Boolean> {

    public AuthenticationInfo mAuthInfo;

    public Program mProgram;

    /**
     * True to subscribe, false to unsubscribe.
     */
    public boolean mSubscribe;

    public boolean mCanceling;

    public ProgramSubscribeLoader(Context context, AuthenticationInfo authInfo, Program program, boolean subscribe, boolean canceling) {
        super(context);

        mAuthInfo = authInfo;
        mProgram = program;
        mSubscribe = subscribe;
        mCanceling = canceling;
    }

    @Override
    public Boolean loadInBackground() {
        // Stays false when the request is skipped, so a skipped call reads as a failure to the
        // caller.
        boolean success = false;
        if (mSubscribe) {
            if (!AccountProvider.isDegraded() && mAuthInfo instanceof AuthenticationUserInfoBase) {
                boolean degraded;
                try {
                    success = MediaTrackExtKt.execute(WebServices.getAddProgramSubscription(mProgram.mId,
                            (AuthenticationUserInfoBase) mAuthInfo)).isSuccessful();
                    // An unsuccessful response counts as a service failure, while an interruption
                    // below does not.
                    degraded = !success;
                } catch (Exception e) {
                    degraded = !(e instanceof InterruptedIOException);
                }
                if (success) {
                    // A newly subscribed program is dropped from the recommendations. The cache is
                    // marked invalid only if the program was there, which makes the next
                    // SelectionLoader fetch recommendations again.
                    if (AccountProvider.sRecommendedPrograms.remove(mProgram)) {
                        AccountProvider.sRecommendedProgramsCacheInvalid = true;
                    }
                    // The program is added and the broadcast sent only once; subscribing an
                    // already listed program changes and sends nothing.
                    if (!AccountProvider.sSubscribedPrograms.contains(mProgram)) {
                        AccountProvider.sSubscribedProgramsCacheInvalid = true;
                        AccountProvider.sSubscribedPrograms.add(mProgram);
                        Intent intent = new Intent("ACTION_SUBSCRIBE_CHANGED");
                        intent.putExtra("EXTRA_PROGRAM", mProgram);
                        LocalBroadcastManager.getInstance(AccountProvider.sContext).sendBroadcast(intent);
                    }
                }
                if (degraded) {
                    AccountProvider.setDegraded();
                }
            }
        } else {
            if (!AccountProvider.isDegraded() && mAuthInfo instanceof AuthenticationUserInfoBase) {
                boolean degraded;
                try {
                    success = MediaTrackExtKt.execute(WebServices.getRemoveProgramSubscription(mProgram.mId,
                            (AuthenticationUserInfoBase) mAuthInfo)).isSuccessful();
                    degraded = !success;
                } catch (Exception e) {
                    degraded = !(e instanceof InterruptedIOException);
                }
                if (success) {
                    // Marked invalid even when the program was not in the cached list; the
                    // broadcast is sent only when remove found it.
                    AccountProvider.sSubscribedProgramsCacheInvalid = true;
                    if (AccountProvider.sSubscribedPrograms.remove(mProgram)) {
                        Intent intent = new Intent("ACTION_SUBSCRIBE_CHANGED");
                        intent.putExtra("EXTRA_PROGRAM", mProgram);
                        LocalBroadcastManager.getInstance(AccountProvider.sContext).sendBroadcast(intent);
                    }
                }
                if (degraded) {
                    AccountProvider.setDegraded();
                }
            }
        }
        return success;
    }

}
