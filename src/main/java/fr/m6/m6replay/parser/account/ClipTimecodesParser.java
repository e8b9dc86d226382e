/*
 * Reads a JSON array of clip objects into a list of ClipTimecode entries, converting the duration
 * and the last-seen position from seconds to milliseconds. Unknown keys are skipped. An entry is
 * kept only when a nonzero clip id was read.
 */
package fr.m6.m6replay.parser.account;

import androidx.annotation.NonNull;

import fr.m6.m6replay.model.account.ClipTimecode;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClipTimecodesParser extends AbstractJsonPullParser {
    @Override
    public Object parse(@NonNull SimpleJsonReader reader, @NonNull HttpResponse httpResponse) throws Exception {
        List<ClipTimecode> timecodes = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            ClipTimecode clipTimecode = new ClipTimecode();
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "clipid":
                        clipTimecode.mId = reader.optLong();
                        break;
                    case "clipduration":
                        // The value is sent as seconds and stored as milliseconds, so 90 becomes
                        // 90000. "lasttcseen" below is converted the same way.
                        clipTimecode.mDuration = TimeUnit.SECONDS.toMillis(reader.optLong());
                        break;
                    case "lasttcseen":
                        clipTimecode.mTimecode = TimeUnit.SECONDS.toMillis(reader.optLong());
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // mId stays 0L when no "clipid" key was read or it read as zero, and such entries are
            // dropped rather than returned.
            if (clipTimecode.mId != 0L) {
                timecodes.add(clipTimecode);
            }
        }
        reader.endArray();
        return timecodes;
    }
}
