/*
 * Logs the user out of Gigya and reports the outcome as a Boolean. loadInBackground blocks on
 * logout and returns true only when the emitted value is null.
 */
package fr.m6.m6replay.loader.gigya;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;
import com.sollevia.gigya.GigyaManager;

public class LogoutLoader extends AbstractAsyncTaskLoader<Boolean> {

    public final GigyaManager mGigyaManager;

    public LogoutLoader(Context context, GigyaManager gigyaManager) {
        super(context);
        mGigyaManager = gigyaManager;
    }

    @Override
    public Boolean loadInBackground() {
        return mGigyaManager.logout().blockingGet() == null;
    }
}
