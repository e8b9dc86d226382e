package com.sollevia.common.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Base of the app's loaders: subclasses only implement loadInBackground(). The last result is
 * kept, so a loader that starts again (after a configuration change) hands it back at once
 * instead of loading again, unless its content changed.
 *
 * @param <D> The type of data this loader loads.
 */
public abstract class AbstractAsyncTaskLoader<D> extends AsyncTaskLoader<D> {
    /** The application context (Loader keeps its own copy private); subclasses read it. */
    protected final Context mContext;

    private D mResult;
    private boolean mHasResult;

    public AbstractAsyncTaskLoader(Context context) {
        super(context);
        mContext = getContext();
    }

    @Override
    public void deliverResult(D data) {
        if (isReset()) {
            // The loader was reset while this load ran: nobody is left to take the result.
            return;
        }
        mResult = data;
        mHasResult = true;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mHasResult) {
            deliverResult(mResult);
        }
        if (takeContentChanged() || !mHasResult) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mResult = null;
        mHasResult = false;
    }
}
