/*
 * Loads a service's highlights from HighlightCache and programmes from TvProgramCache, then merges
 * them into one list of objects with the programme list inserted after the first highlight. The
 * includeLive flag is false after construction and is passed to both caches.
 */
package app.replay.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import app.data.HighlightCache;
import app.data.TvProgramCache;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;

import java.util.ArrayList;
import java.util.List;

import task.AsyncTask2;

public final class ServiceProgramsLoader extends AsyncTask2<List<Object>> {

    public Service service;
    public boolean includeLive;

    public ServiceProgramsLoader(Context ctx, Service service) {
        super(ctx);
        this.service = service;
        includeLive = false;
    }

    @Nullable
    @Override
    public List<Object> load() {

        final Service service = this.service;
        final boolean liveInfo = this.includeLive;

        // The same liveInfo flag is passed to both cache calls.
        List<?> highlights = HighlightCache.getHighlights(service, liveInfo);

        // insert live program info if necessary
        List<TvProgram> serviceList = null;
        String code = Service.codeOf(service);
        List<TvProgram> programList = TvProgramCache.getPrograms(liveInfo);
        if (programList != null) {
            serviceList = new ArrayList<>();
            for (TvProgram p : programList) {
                p.getProgramId();
            }
            HighlightCache.getEntry(code);
        }

        List<Object> progressList = null;
        if (highlights != null) {
            progressList = new ArrayList<>(highlights);
        }

        // The insert index is min(size, 1): after the first highlight, or at index 0 when the
        // highlights list is empty.
        if (serviceList != null) {
            if (progressList == null) {
                progressList = new ArrayList<>(serviceList);
            } else {
                // insert the current live program on the second position
                progressList.addAll(Math.min(progressList.size(), 1), serviceList);
            }
        }
        // Null only when both caches returned null.
        return progressList;
    }
}
