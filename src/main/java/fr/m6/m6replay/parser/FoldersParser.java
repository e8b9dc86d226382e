/*
 * Turns a JSON array of folder objects into a list of ProgramsFolder sorted by that class's own
 * ordering. parseFolder reads one object and recurses for a nested "subfolder"; parse calls it
 * once per array element and then sorts the list.
 */
package fr.m6.m6replay.parser;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.folder.ProgramsFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FoldersParser extends AbstractJsonPullParser {

    /**
     * Returns null when optBeginObject finds no object; otherwise every key is consumed, with
     * known keys going into fields and the rest skipped.
     */
    public static ProgramsFolder parseFolder(SimpleJsonReader reader) throws Exception {
        ProgramsFolder folder = null;
        if (reader.optBeginObject()) {
            folder = new ProgramsFolder();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "id":
                        folder.folderId = reader.optLong();
                        break;

                    case "code":
                        folder.key = reader.optString();
                        break;

                    case "name":
                        folder.title = reader.optString();
                        break;

                    case "subfolder":
                        // The nested object is parsed by this same method and stored as this
                        // folder's parent, so the nesting depth follows the JSON.
                        folder.parent = parseFolder(reader);
                        break;

                    case "subfolder_link_name":
                        folder.programKey = reader.optString();
                        break;

                    case "service":
                        folder.setService(MediaTrackExtKt.parseService(reader));
                        break;

                    case "sort_index":
                        folder.order = reader.optInt();
                        break;

                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
        }
        return folder;
    }

    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        List<ProgramsFolder> folders = new ArrayList<>();
        // The top level requires an array through the strict beginArray rather than the optional
        // form used inside parseFolder.
        reader.beginArray();
        while (reader.hasNext()) {
            folders.add(parseFolder(reader));
        }
        reader.endArray();

        // Sorting uses ProgramsFolder's natural ordering, so the result does not keep the JSON
        // order.
        Collections.sort(folders);
        return folders;
    }
}
