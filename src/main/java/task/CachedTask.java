package task;

import android.content.Context;

import androidx.annotation.Nullable;

import com.sollevia.common.loader.AutoRefreshLoader;

/**
 * A loader of live data whose subclasses implement load(): like the live folder loaders, it loads
 * again every 30 seconds while it is started, and keeps its last result for a restart.
 */
public abstract class CachedTask<D> extends AutoRefreshLoader<D> {

    private static final long REFRESH_TIME_MILLIS = 30000L;

    public CachedTask(Context context) {
        super(context, REFRESH_TIME_MILLIS);
    }

    @Nullable
    public abstract D load();

    @Nullable
    @Override
    public final D loadInBackground() {
        return load();
    }

    /**
     * Drops any kept result, so the first start loads afresh (the live folder loaders call reset()
     * from their constructor for the same reason).
     */
    public final void initCache() {
        reset();
    }
}
