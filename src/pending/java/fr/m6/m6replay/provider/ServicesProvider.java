/*
 * Loads the platform's services from the middleware API and registers them in Service's registry.
 * init first fetches and records the default service, then adds the full services list, each under
 * a lock on Service.sValues. It returns false if either step throws or yields no data, and skips
 * the list when the default service failed.
 */
package fr.m6.m6replay.provider;

import androidx.annotation.WorkerThread;

import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.parser.ServiceParser;
import fr.m6.m6replay.parser.ServicesParser;

import java.util.Collection;
import java.util.List;

import okhttp3.Request;

public class ServicesProvider {
    @WorkerThread
    public static boolean init() {
        // Cleared by any failed step; once false, the services list is not requested.
        boolean isInitOk = true;

        // Default service
        try {
            Object defaultServiceOrNull = getDefaultService().data;
            if (defaultServiceOrNull != null) {
                Service defaultService = (Service) defaultServiceOrNull;
                // Adding the default service and setting sDefaultService share one lock on
                // Service.sValues, so other code locking it sees both changes or neither.
                synchronized (Service.sValues) {
                    Service.add(defaultService);
                    Service.sDefaultService = defaultService;
                }
            } else {
                isInitOk = false;
            }
        } catch (Exception e) {
            isInitOk = false;
        }


        if (isInitOk) {
            // Load all the services
            try {
                Object servicesOrNull = getService().data;
                if (servicesOrNull != null) {
                    Collection<Service> services = (Collection<Service>) servicesOrNull;
                    synchronized (Service.sValues) {
                        for (Service service : services) {
                            // Null entries in the list are skipped rather than added.
                            if (service != null) {
                                Service.add(service);
                            }
                        }
                    }
                } else {
                    isInitOk = false;
                }
            } catch (Exception e) {
                isInitOk = false;
            }
        }

        // When only the list step fails, the default service stays registered although false is
        // returned.
        return isInitOk;
    }

    public static DataProvider.Response<Service> getDefaultService() throws Exception {
        String url = String.format("%1$s/platforms/%2$s/services/%3$s?with=channels,freemiumpacks",
                WebServices.getMiddlewareBaseUrl(),
                WebServices.getPlatform(),
                WebServices.sCustomerParameter);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();

        return MediaTrackExtKt.downloadAndParseResponse(builder.build(), new ServiceParser());
    }

    public static DataProvider.Response<List<Service>> getService() throws Exception {
        // Build request
        String url = String.format("%1$s/platforms/%2$s/services/%3$s/services?with=channels,freemiumpacks&sort=priority",
                WebServices.getMiddlewareBaseUrl(),
                WebServices.getPlatform(),
                WebServices.sCustomerParameter);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();

        // Download and parse
        return MediaTrackExtKt.downloadAndParseResponse(builder.build(), new ServicesParser());
    }
}
