/*
 * Narrows ServiceCodeUrlFilter by testing each matched service against a supplied predicate, which
 * may receive null in the default-service case.
 */
package fr.m6.m6replay.helper.deeplink;

import fr.m6.m6replay.helper.Predicate;
import fr.m6.m6replay.model.Service;

public class ServicePredicateFilter extends ServiceCodeUrlFilter {
    public final Predicate<Service> mPredicate;

    public ServicePredicateFilter(Predicate<Service> predicate, String... parameters) {
        super(parameters);
        mPredicate = predicate;
    }

    @Override
    public boolean filterService(Service service) {
        return mPredicate.test(service);
    }
}
