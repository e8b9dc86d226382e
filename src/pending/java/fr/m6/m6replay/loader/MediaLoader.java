package fr.m6.m6replay.loader;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import app.authentication.model.AuthenticationInfo;
import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.premium.PremiumUserLocator;
import fr.m6.m6replay.provider.ReplayProvider;

/**
 * Loader that asynchronously retrieves a media from its id
 *
 */
public class MediaLoader extends AbstractAsyncTaskLoader {

    public String mMediaId;

    /**
     * Creates a new loader.
     *
     * @param context The context to use.
     */
    public MediaLoader(Context context, String mediaId) {
        super(context);

        mMediaId = mediaId;
    }

    @Override
    public Object loadInBackground() {
        AuthenticationRepository premiumStrategy = PremiumUserLocator.getStrategy();
        // Without a premium strategy, the media is requested with null authentication info.
        AuthenticationInfo authInfo = premiumStrategy != null ? premiumStrategy.getUserInfo() : null;
        return ReplayProvider.getMediaFromId(mMediaId, authInfo);
    }
}
