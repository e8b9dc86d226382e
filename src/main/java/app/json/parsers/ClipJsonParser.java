/*
 * Static helpers that read parts of a clip payload from a SimpleJsonReader: an optional array of
 * zone ids, an optional array of assets, an optional object of extra data, and a duration in
 * seconds converted to milliseconds. Asset keys that are not recognised, and every extra-data key,
 * go through parseExtraDataEntry, which looks up a parser by key in ExtraDataParserLocator and
 * skips the value when none is registered. Each branch either reads or skips the key's value,
 * which keeps nextName aligned with the following key.
 */
package app.json.parsers;

import app.parser.JsonAdapter;
import app.parser.JsonBodyReader;

import fr.m6.m6replay.common.locator.ExtraDataParserLocator;

import fr.m6.m6replay.model.ExtraData;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.ExtraDataInfo;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class ClipJsonParser {
    /**
     * Returns null when optBeginArray finds no array; otherwise it returns the zone_id values of
     * the array's objects in order, leaving out entries without a usable zone_id, and an empty
     * array when none qualify.
     */
    public static int[] parseZoneIds(SimpleJsonReader simpleJsonReader) throws Exception {
        boolean hasNextBoolean = simpleJsonReader.optBeginArray();
        int[] zoneIds = null;
        if (hasNextBoolean) {
            int count = 0;
            while (simpleJsonReader.hasNext()) {
                simpleJsonReader.beginObject();
                while (simpleJsonReader.hasNext()) {
                    String nextName = simpleJsonReader.nextName();
                    Objects.requireNonNull(nextName);
                    if (!nextName.equals("zone_id")) {
                        simpleJsonReader.skipValue();
                        continue;
                    }
                    // A zone_id of -1 cannot be told apart from the fallback and is dropped as
                    // well.
                    int zoneId = simpleJsonReader.optInt(-1);
                    if (zoneId != -1) {
                        // Grow the buffer by doubling when it is full.
                        if (zoneIds == null) {
                            // Capacity starts at 10 and doubles when full: the 11th id copies into
                            // a 20-slot array, the 21st into 40.
                            zoneIds = new int[10];
                        } else if (zoneIds.length == count) {
                            zoneIds = Arrays.copyOf(zoneIds, count * 2);
                        }
                        zoneIds[count] = zoneId;
                        count++;
                    }
                }
                simpleJsonReader.endObject();
            }
            simpleJsonReader.endArray();
            // Trims to the count actually stored, so three ids yield a length-3 array.
            return zoneIds == null ? new int[0] : Arrays.copyOf(zoneIds, count);
        }
        return null;
    }

    /**
     * Appends to list each asset object that has both a type value (stored in drmUrl) and a
     * full_physical_path (stored in uri); other assets are parsed and discarded. Does nothing when
     * optBeginArray finds no array.
     */
    public static void parseAssets(SimpleJsonReader simpleJsonReader, List<Asset> list) throws Exception {
        if (simpleJsonReader.optBeginArray()) {
            while (simpleJsonReader.hasNext()) {
                simpleJsonReader.beginObject();
                Asset asset = new Asset();
                while (simpleJsonReader.hasNext()) {
                    String nextName = simpleJsonReader.nextName();
                    Objects.requireNonNull(nextName);
                    switch (nextName) {
                        case "video_quality": {
                            String value = simpleJsonReader.optString();
                            // Enum values match case-insensitively on their value string and no
                            // match leaves UNKNOWN; protection follows the same rule, and
                            // container matches on its extension.
                            Asset.Quality quality = Asset.Quality.UNKNOWN;
                            for (Asset.Quality candidate : Asset.Quality.values()) {
                                if (candidate.value.equalsIgnoreCase(value)) {
                                    quality = candidate;
                                    break;
                                }
                            }
                            asset.quality = quality;
                            break;
                        }
                        case "physical":
                            asset.url = simpleJsonReader.optString();
                            break;
                        case "type":
                            asset.drmUrl = simpleJsonReader.optString();
                            break;
                        case "estat":
                            asset.estatInfo = EStatInfoParser.parseEStatInfo(simpleJsonReader);
                            break;
                        case "video_protection": {
                            String value = simpleJsonReader.optString();
                            Asset.Protection protection = Asset.Protection.UNKNOWN;
                            for (Asset.Protection candidate : Asset.Protection.values()) {
                                if (candidate.value.equalsIgnoreCase(value)) {
                                    protection = candidate;
                                    break;
                                }
                            }
                            asset.protection = protection;
                            break;
                        }
                        case "video_container": {
                            String value = simpleJsonReader.optString();
                            Asset.VideoContainer videoContainer = Asset.VideoContainer.UNKNOWN;
                            for (Asset.VideoContainer candidate : Asset.VideoContainer.values()) {
                                if (candidate.extension.equalsIgnoreCase(value)) {
                                    videoContainer = candidate;
                                    break;
                                }
                            }
                            asset.container = videoContainer;
                            break;
                        }
                        case "full_physical_path":
                            asset.uri = simpleJsonReader.optString();
                            break;
                        default:
                            // Any other key is treated as extra data and goes to the asset's tags,
                            // not its items.
                            parseExtraDataEntry(nextName, simpleJsonReader, asset.extraData, false);
                            break;
                    }
                }
                simpleJsonReader.endObject();
                boolean valid = false;
                if (!(asset.drmUrl == null || asset.uri == null)) {
                    valid = true;
                }
                if (valid) {
                    list.add(asset);
                }
            }
            simpleJsonReader.endArray();
        }
    }

    /**
     * Reads an optional object whose every entry is handed to parseExtraDataEntry with intoItems
     * true, so results land in items; does nothing when optBeginObject finds no object.
     */
    public static void parseExtraData(SimpleJsonReader simpleJsonReader, ExtraDataInfo extraDataInfo) throws Exception {
        if (simpleJsonReader.optBeginObject()) {
            while (simpleJsonReader.hasNext()) {
                parseExtraDataEntry(simpleJsonReader.nextName(), simpleJsonReader, extraDataInfo, true);
            }
            simpleJsonReader.endObject();
        }
    }

    /**
     * intoItems selects items (true) or tags (false). Keys without a registered parser are skipped. A
     * parser returning null still counts as handled, so nothing is added and nothing is skipped.
     */
    public static void parseExtraDataEntry(String key, SimpleJsonReader simpleJsonReader, ExtraDataInfo extraDataInfo, boolean intoItems) throws Exception {
        JsonBodyReader jsonBodyReader = ExtraDataParserLocator.getParserMap().get(key);
        boolean handled = false;
        if (jsonBodyReader != null) {
            // Registered parsers are called with a null HttpResponse, so they cannot rely on one
            // here.
            ExtraData extraData = (ExtraData) jsonBodyReader.readBody(simpleJsonReader, null);
            if (extraData != null) {
                (intoItems ? extraDataInfo.items : extraDataInfo.tags).add(extraData);
            }
            handled = true;
        }
        if (!handled) {
            simpleJsonReader.skipValue();
        }
    }

    /**
     * Reads a number of seconds with -1.0 as the fallback; any negative result, the fallback
     * included, gives null. Otherwise it multiplies by 1000 and truncates toward zero: 12.5 gives
     * 12500 and 0.0004 gives 0.
     */
    public static Long parseDuration(SimpleJsonReader simpleJsonReader) throws Exception {
        double nextDoubleOrZero = simpleJsonReader.tryDouble(-1.0);
        if (nextDoubleOrZero < 0.0d) {
            return null;
        }
        return Long.valueOf((long) (nextDoubleOrZero * 1000.0d));
    }
}
