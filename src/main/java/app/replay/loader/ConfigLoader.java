package app.replay.loader;

import android.content.Context;

import task.AsyncTask2;
import app.data.TvProgramCache;

public final class ConfigLoader extends AsyncTask2 {

    public ConfigLoader(Context context) {
        super(context);
    }

    @Override
    public final Object load() {
        // No error handling here, so any exception leaves load unchanged.
        return TvProgramCache.getPrograms(true);
    }
}
