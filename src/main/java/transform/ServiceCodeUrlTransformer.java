package transform;

import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.helper.deeplink.ServiceCodeUrlTransformerFactory;

/**
 * Marks the deep link parameters whose value is a service code url, to be replaced with that
 * service's code when a rewrite rule fills its template. DeepLinkMatcher.RewriteRule.rewrite does
 * the replacing, through the factory's use case.
 */
public final class ServiceCodeUrlTransformer implements DeepLinkMatcher.UrlTransformer {

    public final String[] parameters;
    public final ServiceCodeUrlTransformerFactory factory;

    public ServiceCodeUrlTransformer(String[] parameters, ServiceCodeUrlTransformerFactory factory) {
        this.parameters = parameters;
        this.factory = factory;
    }
}
