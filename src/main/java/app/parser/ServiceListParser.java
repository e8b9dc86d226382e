/*
 * Parses a JSON array of service objects into a sorted List<Service>, keyed by service code while
 * parsing. When set, a remote-config string is a JSON object mapping service codes to override
 * fields. Each entry is merged into the matching service with RootServiceParser.parseService, and
 * the result replaces the map.
 */
package app.parser;

import android.text.TextUtils;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;
import app.data.RemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Service list parser with a configuration override
 */
public final class ServiceListParser extends JsonAdapter {
    public final String overrideServiceName = RemoteConfig.getInstance().getString("serviceOverride");

    @Override
    public Object readBody(SimpleJsonReader r, HttpResponse httpResponse) throws Exception {
        HashMap<String, Service.ServiceBuilder> services = new HashMap<>();
        r.beginArray();
        while (r.hasNext()) {
            Service.ServiceBuilder serviceBuilder = RootServiceParser.parseService(r, null);
            String code = serviceBuilder.service.code;
            // Elements without a code are dropped, and a repeated code keeps the later element.
            if (code != null) {
                services.put(code, serviceBuilder);
            }
        }
        r.endArray();

        String serviceOverride = overrideServiceName;
        if (serviceOverride != null && !serviceOverride.isEmpty()) {
            // On any exception the server map is kept, but builders already merged in place keep
            // their changes.
            try {
                HashMap<String, Service.ServiceBuilder> newServices = new HashMap<>();
                SimpleJsonReader reader2 = JsonUtils.INSTANCE.newReader(serviceOverride);

                reader2.beginObject();
                while (reader2.hasNext()) {
                    String code = reader2.nextName();
                    // A code absent from the server list starts a fresh builder. An entry is kept
                    // only if its resulting code is non-empty. Services the override does not name
                    // are dropped: server services A and B with override {"A":{...}} leave only A.
                    Service.ServiceBuilder serviceBuilder = RootServiceParser.parseService(reader2, services.get(code));
                    if (!TextUtils.isEmpty(serviceBuilder.service.code)) {
                        newServices.put(code, serviceBuilder);
                    }
                }
                reader2.endObject();

                services = newServices;
            } catch (Exception e) {
                // Ignore
            }
        }

        List<Service> serviceList = new ArrayList<>();
        for (Service.ServiceBuilder serviceBuilder : services.values()) {
            serviceList.add(serviceBuilder.service);
        }
        // Order comes from Service's own comparison, so HashMap iteration order plays no part.
        Collections.sort(serviceList);
        return serviceList;
    }
}
