/*
 * Fetches the ids of the interests the signed-in user subscribed to, parsed as a list of longs.
 * Nothing is requested in degraded mode or without an AuthenticationUserInfoBase, and in that case
 * the result is null.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.parser.account.LongArrayParser;
import fr.m6.m6replay.provider.AccountProvider;

import java.io.InterruptedIOException;
import java.util.List;

public class SubscribedInterestsLoader extends AbstractAsyncTaskLoader<List<Long>> {

    public AuthenticationInfo mAuthInfo;

    public SubscribedInterestsLoader(Context context, AuthenticationInfo authInfo) {
        super(context);

        mAuthInfo = authInfo;
    }

    @Override
    public List<Long> loadInBackground() {
        List<Long> interests = null;
        if (!AccountProvider.isDegraded() && mAuthInfo instanceof AuthenticationUserInfoBase) {
            // Starts true so that a null parse result also puts AccountProvider into degraded
            // mode; only a non-null list avoids it.
            boolean degraded = true;
            try {
                interests = (List<Long>) MediaTrackExtKt.downloadAndParseResponse(WebServices.getInterests((AuthenticationUserInfoBase) mAuthInfo),
                        new LongArrayParser()).data;
                if (interests != null) {
                    degraded = false;
                }
            } catch (Exception e) {
                // An interrupted request returns null without degrading.
                degraded = !(e instanceof InterruptedIOException);
            }
            if (degraded) {
                AccountProvider.setDegraded();
            }
        }
        return interests;
    }

}
