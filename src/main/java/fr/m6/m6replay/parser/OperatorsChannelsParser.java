/*
 * Parses a JSON array of per-service entries into a map from service code to OperatorsChannels.
 * parse reads each entry's "service_code" and hands its "operatorsChannels" object to
 * parseOperatorsChannelsItem. That method fills the caption, the image path and a list of
 * operators, each with a link, a logo path and a title. Optional values use the opt and try reader
 * calls, while the channels list and its elements are read with the strict begin calls.
 */
package fr.m6.m6replay.parser;

import fr.m6.m6replay.model.OperatorsChannels;
import fr.m6.m6replay.model.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperatorsChannelsParser extends AbstractJsonPullParser {

    /**
     * Returns null when tryBeginObject finds no object. Otherwise the instance is created by the
     * first known key, or at the end if none appeared.
     */
    public static OperatorsChannels parseOperatorsChannelsItem(SimpleJsonReader reader) throws Exception {
        OperatorsChannels operatorsChannels = null;

        if (reader.tryBeginObject()) {
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "caption":
                        String caption = reader.optString();

                        if (operatorsChannels == null) {
                            operatorsChannels = new OperatorsChannels();
                        }
                        operatorsChannels.setCaption(caption);
                        break;

                    case "channels":
                        // Each element of "channels" must be an object. Each one yields an
                        // Operator in array order, even when it has none of the known keys.
                        reader.beginArray();

                        List<OperatorsChannels.Operator> operatorList = new ArrayList<>();
                        while(reader.hasNext()) {
                            reader.beginObject();

                            OperatorsChannels.Operator operator = new OperatorsChannels.Operator();
                            while(reader.hasNext()) {
                                switch (reader.nextName()) {
                                    case "link":
                                        operator.setLink(reader.optString());
                                        break;

                                    case "path":
                                        operator.setLogoPath(reader.optString());
                                        break;

                                    case "title":
                                        operator.setTitle(reader.optString());
                                        break;

                                    default:
                                        reader.skipValue();
                                        break;
                                }
                            }
                            reader.endObject();

                            // Operators are collected in a local list and attached in one call
                            // after the array is closed.
                            operatorList.add(operator);
                        }
                        reader.endArray();

                        if (operatorsChannels == null) {
                            operatorsChannels = new OperatorsChannels();
                        }
                        operatorsChannels.setChannels(operatorList);
                        break;

                    case "image":
                        String image = reader.optString();

                        if (operatorsChannels == null) {
                            operatorsChannels = new OperatorsChannels();
                        }
                        operatorsChannels.setImagePath(image);
                        break;

                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();

            // an object was read, so an instance is always returned
            if (operatorsChannels == null) {
                operatorsChannels = new OperatorsChannels();
            }
        }

        return operatorsChannels;
    }

    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        Map<String, OperatorsChannels> map = new HashMap<>();

        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            String key = null;
            // Starts with an empty instance so that an entry lacking "operatorsChannels" still
            // maps to a non-null value. A value there that is not an object replaces it with null
            // from parseOperatorsChannelsItem.
            OperatorsChannels operatorsChannels = new OperatorsChannels();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "service_code":
                        // The default service's code is the fallback handed to optString.
                        key = reader.optString(Service.codeOf(Service.defaultService));
                        break;

                    case "operatorsChannels":
                        operatorsChannels = parseOperatorsChannelsItem(reader);
                        break;

                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // A missing "service_code" leaves key null, which HashMap accepts as a key; a repeated
            // code keeps the later entry.
            map.put(key, operatorsChannels);
        }
        reader.endArray();

        return map;
    }

}
