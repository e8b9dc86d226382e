/*
 * Loads the current TV programs in the background by delegating to EpgProvider with true, and
 * returns them untyped.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import fr.m6.m6replay.provider.EpgProvider;

public class TvProgramLoader extends AbstractAsyncTaskLoader {


    public TvProgramLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {

        return EpgProvider.getCurrentTvPrograms(true);
    }
}
