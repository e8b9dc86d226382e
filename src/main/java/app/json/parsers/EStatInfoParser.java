/*
 * Reads an eStat object into an EStatInfo, either through readBody, which ignores the response, or
 * directly through the static parseEStatInfo that ClipJsonParser calls for an asset's estat key.
 * Each recognised key sets one string field and every other value is skipped, so after a
 * successful parse the reader sits past the object's closing brace.
 */
package app.json.parsers;

import app.parser.JsonAdapter;

import fr.m6.m6replay.model.replay.EStatInfo;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.Objects;

public final class EStatInfoParser extends JsonAdapter<EStatInfo> {
    @Override
    public EStatInfo readBody(SimpleJsonReader reader, HttpResponse context) throws Exception {
        // The response is unused; the result depends only on the reader.
        return parseEStatInfo(reader);
    }

    /**
     * Returns null when optBeginObject finds no object; otherwise returns a new EStatInfo in which
     * fields whose keys were absent keep their defaults.
     */
    public static EStatInfo parseEStatInfo(SimpleJsonReader simpleJsonReader) throws Exception {
        if (!simpleJsonReader.optBeginObject()) {
            return null;
        }
        EStatInfo eStatInfo = new EStatInfo();
        while (simpleJsonReader.hasNext()) {
            String nextName = simpleJsonReader.nextName();
            Objects.requireNonNull(nextName);
            // Keys nv1 to nv16 fill statPart01 to statPart16 in order, and the named keys fill the
            // rest: diffusion 17, domaine 18, gnr 19, flux 20, msDm 21, msCid 22, msCh 23. A
            // repeated key overwrites the earlier value, since each case simply assigns.
            switch (nextName) {
                case "gnr":
                    eStatInfo.statPart19 = simpleJsonReader.optString();
                    break;
                case "nv1":
                    eStatInfo.statPart01 = simpleJsonReader.optString();
                    break;
                case "nv2":
                    eStatInfo.statPart02 = simpleJsonReader.optString();
                    break;
                case "nv3":
                    eStatInfo.statPart03 = simpleJsonReader.optString();
                    break;
                case "nv4":
                    eStatInfo.statPart04 = simpleJsonReader.optString();
                    break;
                case "nv5":
                    eStatInfo.statPart05 = simpleJsonReader.optString();
                    break;
                case "nv6":
                    eStatInfo.statPart06 = simpleJsonReader.optString();
                    break;
                case "nv7":
                    eStatInfo.statPart07 = simpleJsonReader.optString();
                    break;
                case "nv8":
                    eStatInfo.statPart08 = simpleJsonReader.optString();
                    break;
                case "nv9":
                    eStatInfo.statPart09 = simpleJsonReader.optString();
                    break;
                case "flux":
                    eStatInfo.statPart20 = simpleJsonReader.optString();
                    break;
                case "msCh":
                    eStatInfo.statPart23 = simpleJsonReader.optString();
                    break;
                case "msDm":
                    eStatInfo.statPart21 = simpleJsonReader.optString();
                    break;
                case "nv10":
                    eStatInfo.statPart10 = simpleJsonReader.optString();
                    break;
                case "nv11":
                    eStatInfo.statPart11 = simpleJsonReader.optString();
                    break;
                case "nv12":
                    eStatInfo.statPart12 = simpleJsonReader.optString();
                    break;
                case "nv13":
                    eStatInfo.statPart13 = simpleJsonReader.optString();
                    break;
                case "nv14":
                    eStatInfo.statPart14 = simpleJsonReader.optString();
                    break;
                case "nv15":
                    eStatInfo.statPart15 = simpleJsonReader.optString();
                    break;
                case "nv16":
                    eStatInfo.statPart16 = simpleJsonReader.optString();
                    break;
                case "msCid":
                    eStatInfo.statPart22 = simpleJsonReader.optString();
                    break;
                case "diffusion":
                    eStatInfo.statPart17 = simpleJsonReader.optString();
                    break;
                case "domaine":
                    eStatInfo.statPart18 = simpleJsonReader.optString();
                    break;
                default:
                    // Skipping unknown values keeps the reader aligned so that the next nextName
                    // reads a key rather than a value.
                    simpleJsonReader.skipValue();
                    break;
            }
        }
        // endObject consumes the closing brace so that a caller's loop can continue with its
        // following key.
        simpleJsonReader.endObject();
        return eStatInfo;
    }
}
