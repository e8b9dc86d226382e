package app.deeplink.filter;

import android.net.Uri;

import fr.m6.m6replay.deeplink.Service;
import fr.m6.m6replay.deeplink.ServiceConfig;
import fr.m6.m6replay.deeplink.usecase.DoesServiceExistUseCase;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.helper.deeplink.ServiceCodeUrlFilterFactory;

import kotlin.collections.ArraysKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link DeepLinkMatcher.UriFilter} checking that the value of a service code deep link parameter is valid.
 * To be valid, a service code needs to match one of the 'code' fields or 'codeUrl' fields of
 * the services available in the {@link ServiceConfig}.
 */
public final class ServiceCodeMatcher implements DeepLinkMatcher.UriFilter {

    public final String[] parameters;
    public final ServiceCodeUrlFilterFactory filterFactory;

    public ServiceCodeMatcher(String[] parameters, ServiceCodeUrlFilterFactory filterFactory) {
        this.parameters = parameters;
        this.filterFactory = filterFactory;
    }

    @Override
    public boolean accept(Uri uri, Map<String, String> parameters) {
        // A LinkedHashMap keeps the link's parameter order, so codes are checked in the order they
        // were given.
        Map<String, String> matchingParameters = new LinkedHashMap<String, String>();

        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (ArraysKt.contains(this.parameters, entry.getKey())) {
                matchingParameters.put(entry.getKey(), entry.getValue());
            }
        }

        // Assume the deep link isn't intended for this filter
        if (matchingParameters.isEmpty()) {
            // With none of the watched parameters present, the link passes, since this filter only
            // rejects bad codes.
            return true;
        }

        boolean result = true;

        // Assume false if at least one parameter is not a valid service code
        for (Map.Entry<String, String> entry : matchingParameters.entrySet()) {
            String serviceCode = entry.getValue();
            DoesServiceExistUseCase doesServiceExistUseCase = filterFactory.doesServiceExistUseCase;
            // The config is fetched again for each parameter, and a null config makes every code
            // invalid.
            ServiceConfig config = doesServiceExistUseCase.serviceConfigProvider.getServiceConfig();
            boolean exists = false;
            if (config != null) {
                List<Service> services = config.services;
                for (Service service : services) {
                    // A code is valid if it matches either a service's code or its codeUrl.
                    if (Intrinsics.areEqual(service.code, serviceCode) || Intrinsics.areEqual(service.codeUrl, serviceCode)) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                result = false;
                // The first invalid code rejects the whole link, and later parameters are not
                // checked.
                break;
            }
        }

        return result;
    }

}
