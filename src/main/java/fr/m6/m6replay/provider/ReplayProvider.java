/*
 * Static helpers that fetch a media, its next videos and a program from the middleware API, and
 * filter and order a media's assets. Asset configs are parsed once from the "playerParameters"
 * config value and cached; filtering keeps only assets those configs support and sorts them with
 * AssetComparator.
 */
package fr.m6.m6replay.provider;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.authentication.model.AuthenticationInfo;
import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.manager.M6ContentRatingManager;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.AssetConfig;
import app.data.AssetComparator;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.NextMedia;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.AssetConfigsParser;
import fr.m6.m6replay.parser.SimpleJsonReaderFactory;
import fr.m6.m6replay.parser.replay.MediaParser;
import fr.m6.m6replay.parser.replay.NextVideosParser;
import app.json.parsers.ProgramParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class ReplayProvider {
    public static final Object sAssetConfigsLock = new Object();
    /**
     * Cached result of getAssetConfigs; volatile for its double-checked loading. Null means not
     * yet loaded or the last parse failed.
     */
    public static volatile Map<String, AssetConfig> sAssetConfigs = null;

    @WorkerThread
    @Nullable
    public static Media getMediaFromId(@NonNull String mediaId, AuthenticationInfo authenticationInfo) {
        // Uses the code of Service.defaultService, which ServicesProvider.init sets, so that must
        // have run first.
        return (Media) MediaTrackExtKt.downloadAndParse(WebServices.getMediaFromId(Service.codeOf(Service.defaultService), mediaId,
                authenticationInfo), new MediaParser(MediaTrackExtKt.sConfig));
    }

    @WorkerThread
    public static List<Asset> filter(List<Asset> assets) {
        // e.g. a VTT asset is always kept, while a video asset is kept only if its drmUrl maps to
        // a config with non-empty url and label.
        List<Asset> filteredAssets = null;
        Map<String, AssetConfig> assetConfigs = getAssetConfigs();

        // Show subtitles and only supported types
        if (assets != null && assetConfigs != null) {
            // Kept assets are sorted with the same configs, so the sort runs only when configs
            // exist.
            filteredAssets = new ArrayList<>(assets.size());

            for (Asset asset : assets) {
                AssetConfig assetConfig = null;
                boolean isSupported;

                // Subtitles are always supported
                isSupported = asset.isVtt();

                if (!isSupported) {
                    assetConfig = assetConfigs.get(asset.drmUrl);
                    isSupported = assetConfig != null
                            && !TextUtils.isEmpty(assetConfig.url)
                            && !TextUtils.isEmpty(assetConfig.label);
                }

                if (isSupported) {
                    filteredAssets.add(asset);
                }
            }

            // Sort
            Collections.sort(filteredAssets, new AssetComparator(assetConfigs));
        } else {
            // Without assets or configs the list is returned unfiltered and unsorted; a null list
            // stays null.
            filteredAssets = assets;
        }

        return filteredAssets;
    }

    @Nullable
    public static Map<String, AssetConfig> getAssetConfigs() {
        // A failed parse stores null, so the next call parses again instead of caching the
        // failure.
        if (null == sAssetConfigs) {
            synchronized (sAssetConfigsLock) {
                if (null == sAssetConfigs) {
                    Map<String, AssetConfig> assetConfigs = null;
                    String playerParameters = MediaTrackExtKt.sConfig.get("playerParameters");
                    AssetConfigsParser assetConfigsParser = new AssetConfigsParser();
                    try {
                        assetConfigs = (Map<String, AssetConfig>) assetConfigsParser.parse(SimpleJsonReaderFactory.createFromString(playerParameters), null);
                    } catch (Exception e) {
                        // Just ignore, the filter will be ignored
                    }

                    sAssetConfigs = assetConfigs;
                }
            }
        }
        return sAssetConfigs;
    }

    public static NextMedia getNextMedias(String mediaId, String apiServiceCode) {

        final String platform = WebServices.getPlatform();
        // The service part is the API service code joined to the customer parameter, e.g. "abc"
        // and "xyz" give "abc_xyz"; a null code gives the customer parameter alone.
        final String service = (apiServiceCode == null ? "" : apiServiceCode + "_") + WebServices.sCustomerParameter;

        // Get next videos
        final String nextVideosUrl = String.format(Locale.US,
                "%1$s/platforms/%2$s/services/%3$s/videos/%4$s/nextvideos?csa=%5$s&with=clips,tags,extra_data&type=vi",
                WebServices.getMiddlewareBaseUrl(),
                platform,
                service,
                mediaId,
                M6ContentRatingManager.sInstance.getRating().getCode());

        // The csa query value comes from the current content rating, so the reply follows the
        // rating active at call time.
        Request.Builder builder = new Request.Builder();
        builder.url(nextVideosUrl);
        builder.get();

        return (NextMedia) MediaTrackExtKt.downloadAndParse(builder.build(), new NextVideosParser(MediaTrackExtKt.sConfig));
    }

    public static Program getProgram(String apiServiceCode, @SuppressWarnings("SameParameterValue") long programId) {
        // Build request
        final String programUrl = String.format(Locale.US,
                "%1$s/platforms/%2$s/services/%3$s/programs/%4$d",
                WebServices.getMiddlewareBaseUrl(),
                WebServices.getPlatform(),
                apiServiceCode,
                programId);

        // HttpUrl.get throws IllegalArgumentException if the built string is not a valid URL;
        // addQueryParameter encodes the with value.
        HttpUrl.Builder httpUrlBuilder = HttpUrl.get(programUrl).newBuilder();
        httpUrlBuilder.addQueryParameter("with", WebServices.makePgmWithValue(15));

        Request.Builder requestbuilder = new Request.Builder();
        requestbuilder.url(httpUrlBuilder.build());
        requestbuilder.get();

        Request request = requestbuilder.build();

        // Download and parse
        return (Program) app.data.ApiClient.executeOrNull(request, new ProgramParser());
    }
}
