package app.replay.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.TvProgramCache;

import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.Service;
import app.tv.ProgramItem;

import java.util.Map;

import task.AsyncTask2;

public final class CachedMapLoader extends AsyncTask2<Map<Service, ProgramItem>> {

    public Boolean flag = null;

    public CachedMapLoader(@NonNull Context ctx) {
        super(ctx);
    }

    @Nullable
    @Override
    public Map<Service, ProgramItem> load() {
        // The flag is true only on the first load: null becomes true, and later calls set false.
        flag = flag == null;
        // Each live service's programme on air, from the cache while it is still on air.
        return TvProgramCache.getProgramsByService();
    }
}
