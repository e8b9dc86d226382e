package fr.m6.m6replay.loader;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import app.authentication.model.AuthenticationInfo;
import fr.m6.m6replay.provider.AccountProvider;

/**
 * Loader that asynchronously retrieves a list of clips history
 *
 */
public class ClipsHistoryLoader extends AbstractAsyncTaskLoader {
    public AuthenticationInfo mAuthInfo;
    public int mLimit;

    /**
     * Creates a new loader.
     *
     * @param context The context to use.
     */
    public ClipsHistoryLoader(Context context, AuthenticationInfo authInfo, int limit) {
        super(context);
        mAuthInfo = authInfo;
        mLimit = limit;
    }

    @Override
    public Object loadInBackground() {
        // The requested limit is passed through as given, and the third argument is always true.
        return AccountProvider.getClipsHistory(mAuthInfo, mLimit, true);
    }
}
