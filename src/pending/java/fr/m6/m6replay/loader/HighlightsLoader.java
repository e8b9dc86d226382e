package fr.m6.m6replay.loader;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.HighlightsFolder;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.provider.EpgProvider;
import fr.m6.m6replay.provider.HighlightsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A loader to get the highlights
 *
 * @see Loader
 */
public class HighlightsLoader extends AbstractAsyncTaskLoader {
    /**
     * The service
     */
    public Service mService;

    /**
     * True to use the cache if possible
     */
    public boolean mUseCache;

    /**
     * Creates a new loader.
     *
     * @param context     The context to use.
     * @param service     The service to use.
     * @param useCache    True to use the cache if possible
     */
    public HighlightsLoader(Context context, Service service, HighlightsFolder folder, boolean useCache) {
        super(context);
        mService = service;
        mUseCache = useCache;
    }

    @Override
    public Object loadInBackground() {
        // Get the highlights for this service
        List highlights = HighlightsProvider.getHighlights(mService, mUseCache);

        String serviceCode = Service.getCode(mService);

        // Go through the programs currently on air
        List<TvProgram> epg = EpgProvider.getCurrentTvPrograms(mUseCache);
        List<TvProgram> currentlyDisplayedHighlights = null;
        if (epg != null) {
            currentlyDisplayedHighlights = new ArrayList<>();
            for (TvProgram program : epg) {
                program.getProgramId();
            }
            HighlightsProvider.getCache(serviceCode);
        }

        // Merge epg highlights with highlights
        List mergedHighlights = highlights != null ? new ArrayList<>(highlights) : null;
        if (currentlyDisplayedHighlights != null) {
            // When there are no highlights, the result is just the on-air list. When both are
            // null, null is returned.
            if (mergedHighlights == null) {
                mergedHighlights = new ArrayList<>(currentlyDisplayedHighlights);
            } else {
                // On-air entries go after the first highlight, or at index 0 when the list is
                // empty. For example, size 3 inserts at 1.
                int insertPosition = Math.min(mergedHighlights.size(), 1);
                mergedHighlights.addAll(insertPosition, currentlyDisplayedHighlights);
            }
        }

        return mergedHighlights;
    }
}
