package task;

import android.content.Context;

import androidx.annotation.Nullable;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

/**
 * A loader whose subclasses implement load(), run in the background by AsyncTaskLoader; the base
 * keeps the last result and delivers it again when the loader restarts.
 */
public abstract class AsyncTask2<D> extends AbstractAsyncTaskLoader<D> {

    public AsyncTask2(Context context) {
        super(context);
    }

    @Nullable
    public abstract D load();

    @Nullable
    @Override
    public final D loadInBackground() {
        return load();
    }
}
