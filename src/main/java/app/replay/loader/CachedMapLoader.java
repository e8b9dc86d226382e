package app.replay.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.TvProgramCache;

import fr.m6.m6replay.model.live.TvProgram;

import java.util.Map;

import task.AsyncTask2;

public final class CachedMapLoader extends AsyncTask2<Map<String, TvProgram>> {

    public Boolean flag = null;

    public CachedMapLoader(@NonNull Context ctx) {
        super(ctx);
    }

    @Nullable
    @Override
    public Map<String, TvProgram> load() {
        // The flag is true only on the first load: null becomes true, and later calls set false.
        flag = flag == null;
        // The map is passed on as the cache returns it, with no copy made here.
        return TvProgramCache.programCache;
    }
}
