/*
 * Fetches the first page of a programme's videos and playlists and returns the pages keyed by id.
 * With subcategories, each subcategory id gets its page and -4 holds the uncategorised videos and
 * playlists. Otherwise, or when every subcategory page failed or was empty, -1 holds videos and -2
 * playlists. Null and empty pages are left out, so the map may be empty.
 */
package app.replay.loader;

import android.content.Context;

import app.folder2.ApiRequests;

import app.data.ApiClient;
import app.data.RemoteConfig;
import app.data.ReplayAssets;

import app.paging.Page;

import app.json.parsers.PagedMediaParser;

import fr.m6.m6replay.model.replay.AssetConfig;
import fr.m6.m6replay.model.replay.Program;

import java.util.HashMap;
import java.util.Map;

import task.AsyncTask2;

public final class ProgramPlaylistsLoader extends AsyncTask2<Map<Long, Page>> {

    public String serviceId;
    public Program program;
    public int pageSize;

    public ProgramPlaylistsLoader(Context ctx, String serviceId, Program program) {
        super(ctx);
        this.serviceId = serviceId;
        this.program = program;
        // Every request starts at offset 0 with this size, so each page holds at most 20 items.
        this.pageSize = 20;
    }

    @Override
    public Map<Long, Page> load() {
        final String serviceId = this.serviceId;
        final Program program = this.program;
        final int pageSize = this.pageSize;
        Map<String, AssetConfig> assetConfigs = ReplayAssets.configsCache;

        HashMap<Long, Page> map = new HashMap<>();

        // If program has sub categories, we need to split videos into categories
        boolean hasSubCategories = program.extra != null && !program.extra.subCategories.isEmpty();
        if (hasSubCategories) {
            for (Program.Extra.SubCategory category : program.extra.subCategories) {
                // One request per subcategory with types vc, vi and playlist; a null or empty page
                // is dropped.
                Page page = (Page) ApiClient.executeOrNull(
                        ApiRequests.programVideos(serviceId, program.programId, String.valueOf(category.subCategoryId), 0, pageSize, "vc", "vi", "playlist"),
                        new PagedMediaParser(RemoteConfig.getConfig(), program));
                if (page != null && !page.isEmpty()) {
                    map.put(category.subCategoryId, page);
                }
            }
        }

        // If map is still empty, program either has no sub categories or sub categories API didn't work
        if (map.isEmpty()) {
            // The category is sent as the literal string "null"; videos and playlists are
            // requested separately here.
            Page videos = (Page) ApiClient.executeOrNull(
                    ApiRequests.programVideos(serviceId, program.programId, "null", 0, pageSize, "vi"),
                    new PagedMediaParser(RemoteConfig.getConfig(), program));
            Page playlists = (Page) ApiClient.executeOrNull(
                    ApiRequests.programVideos(serviceId, program.programId, "null", 0, pageSize, "playlist"),
                    new PagedMediaParser(RemoteConfig.getConfig(), program));
            if (videos != null && !videos.isEmpty()) {
                map.put(-1L, videos);
            }
            if (playlists != null && !playlists.isEmpty()) {
                map.put(-2L, playlists);
            }
        } else {
            // also fetch videos and playlists with categoryId = null
            Page videos = (Page) ApiClient.executeOrNull(
                    ApiRequests.programVideos(serviceId, program.programId, "null", 0, pageSize, "vi", "playlist"),
                    new PagedMediaParser(RemoteConfig.getConfig(), program));
            // Videos and playlists outside any subcategory share one page under -4.
            if (videos != null && !videos.isEmpty()) {
                map.put(-4L, videos);
            }
        }

        return map;
    }
}
