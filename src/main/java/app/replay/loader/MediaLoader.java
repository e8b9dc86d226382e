/*
 * Fetches the details of one video by asset id for the default service and parses them with a
 * MediaReader built from the remote config. The result is whatever ApiClient.executeOrNull yields,
 * cast to Media.
 */
package app.replay.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import app.folder2.ApiRequests;

import app.data.ApiClient;
import app.data.RemoteConfig;
import app.data.ReplayAssets;

import app.json.parsers.MediaReader;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.AssetConfig;
import fr.m6.m6replay.model.replay.Media;

import java.util.Map;

import task.AsyncTask2;

public final class MediaLoader extends AsyncTask2<Media> {

    public String assetId;

    public MediaLoader(Context ctx, String assetId) {
        super(ctx);
        this.assetId = assetId;
    }

    @Nullable
    @Override
    public Media load() {

        String assetId = this.assetId;
        Map<String, AssetConfig> assetConfigs = ReplayAssets.configsCache;

        // The service code always comes from Service.defaultService, not from the caller.
        Media media = (Media) ApiClient.executeOrNull(
                ApiRequests.videoDetails(Service.codeOf(Service.defaultService), assetId),
                new MediaReader(RemoteConfig.getConfig()));
        return media;
    }
}
