/*
 * Prepares a program's playable assets and fetches programs. Asset configs are parsed from the
 * remote config key playerParameters and cached. filterAndSortAssets uses them to drop
 * unconfigured non-subtitle assets and to sort the rest with AssetComparator. getAssetConfig looks
 * up a single asset's config by its drmUrl.
 */
package app.data;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.AssetConfig;
import fr.m6.m6replay.model.replay.Program;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

import app.folder2.ApiRequests;
import app.json.parsers.ProgramParser;
import app.parser.AssetConfigsParser;

public final class ReplayAssets {

    public static volatile Map<String, AssetConfig> configsCache;

    public static final Object lock = new Object();

    public static List<Asset> filterAndSortAssets(List<Asset> assets) {
        Map<String, AssetConfig> configs = getAssetConfigs();
        // If either the assets or the configs are null, the input list comes back as is,
        // unfiltered and unsorted.
        if (assets != null && configs != null) {
            ArrayList<Asset> playable = new ArrayList<>(assets.size());
            for (Asset asset : assets) {
                // Non-subtitle assets need a complete player configuration.
                if (!asset.isVtt()) {
                    AssetConfig config = configs.get(asset.drmUrl);
                    if (config == null || TextUtils.isEmpty(config.url) || TextUtils.isEmpty(config.label)) {
                        continue;
                    }
                }
                // Subtitle assets are kept without any config check.
                playable.add(asset);
            }
            // The comparator places the kept subtitles after every other asset, and the sorted
            // copy is returned in place of the caller's list.
            Collections.sort(playable, new AssetComparator(configs));
            assets = playable;
        }
        return assets;
    }

    public static AssetConfig getAssetConfig(Asset asset) {
        AssetConfig config = null;
        if (asset != null) {
            String drmUrl = asset.drmUrl;
            Map<String, AssetConfig> configs = getAssetConfigs();
            if (configs != null) {
                config = configs.get(drmUrl);
            }
        }
        return config;
    }

    @Deprecated
    public static Map<String, AssetConfig> getAssetConfigs() {
        if (configsCache == null) {
            synchronized (lock) {
                // A null parse result is not remembered, so the next call parses again. The lock
                // stops concurrent first calls from parsing at the same time.
                if (configsCache == null) {
                    configsCache = ApiClient.parseString(RemoteConfig.getConfig().getString("playerParameters"),
                            new AssetConfigsParser());
                }
            }
        }
        return configsCache;
    }

    public static Program fetchProgram(String serviceCode, long programId) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(String.format(Locale.US,
                "%1$s/platforms/%2$s/services/%3$s/programs/%4$d", ApiRequests.getMiddlewareBaseUrl(),
                ApiRequests.getPlatformCode(), serviceCode, programId)).newBuilder();
        // The with parameter comes from ApiRequests.buildWithParams(15). Locale.US keeps the
        // program id in ASCII digits.
        urlBuilder.addQueryParameter("with", ApiRequests.buildWithParams(15));
        Request.Builder builder = new Request.Builder();
        builder.url(urlBuilder.build());
        builder.get();
        return (Program) ApiClient.executeOrNull(OkHttp3Instrumentation.build(builder), new ProgramParser());
    }
}
