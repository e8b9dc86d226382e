/*
 * Accepts a deep link only if each selected parameter names a known service by its URL code, or
 * equals the default service's code, and that service also passes filterService. The base
 * filterService accepts everything, and subclasses override it to narrow the match.
 */
package fr.m6.m6replay.helper.deeplink;

import android.net.Uri;

import fr.m6.m6replay.model.Service;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ServiceCodeUrlFilter implements DeepLinkMatcher.Filter {
    public Set<String> mParameters;

    /**
     * Called with no names, this gives an empty set, so no parameter is checked and every link
     * passes.
     */
    public ServiceCodeUrlFilter(String... parameters) {
        mParameters = new HashSet<>(Arrays.asList(parameters));
    }

    @Override
    public boolean filter(Uri uri, Map<String, String> parameters) {
        for (Map.Entry<String, String> current : parameters.entrySet()) {
            if (mParameters == null || mParameters.contains(current.getKey())) {

                Service service = Service.fromCodeUrl(current.getValue());
                // When the value equals the default service's code but fromCodeUrl returns null,
                // filterService receives null, so overrides must handle a null service.
                if (service != null || current.getValue().equalsIgnoreCase(Service.getCodeUrl(Service.sDefaultService))) {
                    if (!filterService(service)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean filterService(Service service) {
        return true;
    }
}
