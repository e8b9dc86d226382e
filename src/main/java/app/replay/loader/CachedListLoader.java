/*
 * Loads the cached programmes keyed by service and returns their values as a new list, through the
 * CachedTask base whose cache is set up by the constructor.
 */
package app.replay.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.TvProgramCache;

import fr.m6.m6replay.model.live.TvProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.CachedTask;

public final class CachedListLoader extends CachedTask<List<TvProgram>> {

    public Boolean flag = null;

    public CachedListLoader(@NonNull Context ctx) {
        super(ctx);
        initCache();
    }

    @Nullable
    @Override
    public List<TvProgram> load() {
        // Becomes true on the first load only; any later call finds it non-null and sets it false.
        flag = flag == null;
        Map map = TvProgramCache.getProgramsByService();
        return new ArrayList<>(((HashMap) map).values());
    }
}
