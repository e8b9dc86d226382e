/*
 * Loads the first page of medias for each section of a program and returns them in a map keyed by
 * section id. Each sub-category of the program gets its own request. Every request starts at
 * offset 0 with mLimit items and is parsed by MediaPageParser with the shared config and the
 * program. Pages are kept only when they are non-null and non-empty, so an empty map means nothing
 * was found.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.replay.AssetConfig;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.paging.model.Page;
import fr.m6.m6replay.parser.replay.MediaPageParser;
import fr.m6.m6replay.provider.ReplayProvider;

import java.util.HashMap;
import java.util.Map;

public class ProgramMediaPagesLoader extends AbstractAsyncTaskLoader<Map<Long, Page>> {

    public String mServiceCode;
    public Program mProgram;
    /**
     * Page size for every request made by this loader.
     */
    public int mLimit;

    public ProgramMediaPagesLoader(Context context, String serviceCode, Program program, int limit) {
        super(context);

        mServiceCode = serviceCode;
        mProgram = program;
        mLimit = limit;
    }

    @Override
    public Map<Long, Page> loadInBackground() {
        Map<String, AssetConfig> assetConfigs = ReplayProvider.sAssetConfigs;
        // Keys are sub-category ids or the fixed uncategorized keys -1, -2 and -4.
        Map pages = new HashMap<>();
        Program.Extra extra = mProgram.mExtra;
        // A missing Extra or an empty sub-category list goes straight to the uncategorized
        // fallback.
        if (extra != null && !extra.mSubCategories.isEmpty()) {
            for (Program.Extra.SubCategory category : mProgram.mExtra.mSubCategories) {
                // One request per sub-category, run one after another, so the total time grows
                // with the number of sub-categories.
                Page page = MediaTrackExtKt.downloadAndParse(WebServices.getCategorizedProgramMediaList(mServiceCode,
                        mProgram.mId, String.valueOf(category.mId), 0, mLimit),
                        new MediaPageParser(MediaTrackExtKt.sConfig, mProgram));
                if (page != null && !page.isEmpty()) {
                    pages.put(category.mId, page);
                }
            }
        }

        // Without categorized pages, fall back on uncategorized long medias (-1) and playlists (-2);
        // otherwise add the remaining uncategorized medias (-4)
        if (pages.isEmpty()) {
            // Both fallback requests are made before either result is checked, and either key may
            // end up absent.
            Page mediaPage = MediaTrackExtKt.downloadAndParse(WebServices.getUnCategorizedProgramLongMediaList(mServiceCode,
                    mProgram.mId, 0, mLimit), new MediaPageParser(MediaTrackExtKt.sConfig, mProgram));
            Page playlistPage = MediaTrackExtKt.downloadAndParse(WebServices.getUnCategorizedProgramPlaylists(mServiceCode,
                    mProgram.mId, 0, mLimit), new MediaPageParser(MediaTrackExtKt.sConfig, mProgram));
            if (mediaPage != null && !mediaPage.isEmpty()) {
                pages.put(-1L, mediaPage);
            }
            if (playlistPage != null && !playlistPage.isEmpty()) {
                pages.put(-2L, playlistPage);
            }
        } else {
            // Requested only when at least one sub-category page was kept.
            Page page = MediaTrackExtKt.downloadAndParse(WebServices.getUnCategorizedProgramMediaList(mServiceCode,
                    mProgram.mId, 0, mLimit), new MediaPageParser(MediaTrackExtKt.sConfig, mProgram));
            if (page != null && !page.isEmpty()) {
                pages.put(-4L, page);
            }
        }
        return pages;
    }

}
