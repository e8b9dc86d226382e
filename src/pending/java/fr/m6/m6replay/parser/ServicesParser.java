/*
 * Parses a JSON array of service objects into builders keyed by service code, then returns their
 * services as a sorted list. If the config value "serviceOverride" is non-empty, it is read as a
 * JSON object whose keys are service codes. Each value is merged onto the builder with that code,
 * or onto a new builder, through ServiceParser.parseServiceBuilder. On success, only services
 * named in the override survive.
 */
package fr.m6.m6replay.parser;

import android.text.TextUtils;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesParser extends AbstractJsonPullParser {

    public final String mServiceOverride;

    public ServicesParser() {
        mServiceOverride = MediaTrackExtKt.sConfig.tryGet("serviceOverride");
    }

    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        Map<String, Service.Builder> map = new HashMap<>();

        reader.beginArray();

        String code;

        while (reader.hasNext()) {
            Service.Builder builder = ServiceParser.parseServiceBuilder(reader, null);
            code = builder.mService.mCode;
            // Objects without a code are dropped, and a repeated code keeps the last one.
            if (code != null) {
                map.put(code, builder);
            }
        }

        reader.endArray();

        String lServiceOverride = mServiceOverride;
        if (lServiceOverride != null) {
            try {
                if (!lServiceOverride.isEmpty()) {
                    Map<String, Service.Builder> newMap = new HashMap<>();

                    reader = SimpleJsonReaderFactory.createFromString(lServiceOverride);

                    ((MoshiSimpleJsonReader) reader).reader.beginObject();

                    while (reader.hasNext()) {
                        code = reader.nextName();
                        // Merging mutates the existing builder in place. If an exception stops the
                        // loop, map is kept, but builders merged so far already carry the override
                        // values.
                        Service.Builder builder = ServiceParser.parseServiceBuilder(reader, map.get(code));
                        // The entry is keyed by the override's name rather than by mCode, and is
                        // dropped when the merged code is empty.
                        if (!TextUtils.isEmpty(builder.mService.mCode)) {
                            newMap.put(code, builder);
                        }
                    }
                    ((MoshiSimpleJsonReader) reader).reader.endObject();

                    map = newMap;
                }
            } catch (Exception e) {
                // swallow any json parsing exception
            }
        }

        List<Service> list = new ArrayList<>();

        for (Service.Builder builder : map.values()) {
            list.add(builder.mService);
        }

        // The sort uses Service's own Comparable ordering.
        Collections.sort(list);

        return list;
    }
}
