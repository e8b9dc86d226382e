/*
 * Orders assets: subtitle (VTT) assets tie with each other and sort after all others, and the rest
 * sort by quality, then by the priority of the AssetConfig stored under their drmUrl.
 */
package app.data;

import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.AssetConfig;

import java.util.Comparator;
import java.util.Map;

// Subtitle assets go last; the others are ordered by quality, then by configured priority.
public final class AssetComparator implements Comparator<Asset> {

    public final Map<String, AssetConfig> configs;

    public AssetComparator(Map<String, AssetConfig> configs) {
        this.configs = configs;
    }

    @Override
    public final int compare(Asset first, Asset second) {
        Map<String, AssetConfig> configs = this.configs;
        AssetConfig firstConfig = configs.get(first.drmUrl);
        AssetConfig secondConfig = configs.get(second.drmUrl);
        int result;
        if (first.isVtt() && second.isVtt()) {
            result = 0;
        } else if (first.isVtt()) {
            result = 1;
        } else if (second.isVtt()) {
            result = -1;
        } else {
            result = first.quality.compareTo(second.quality);
            if (result == 0) {
                // Configs are read only on this path, so both assets need one here;
                // filterAndSortAssets drops non-subtitle assets that have none. Priority 1 against
                // 3 yields -2, so the first asset sorts earlier.
                result = firstConfig.priority - secondConfig.priority;
            }
        }
        return result;
    }
}
