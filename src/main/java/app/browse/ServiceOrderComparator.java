/*
 * Sorts ProgramItem objects by ascending service position; a pair where either service is null
 * compares as equal.
 */
package app.browse;

import app.tv.ProgramItem;
import fr.m6.m6replay.model.Service;

import java.util.Comparator;

/** Orders items by the position of their service. */
public final class ServiceOrderComparator implements Comparator {

    @Override
    public int compare(Object objA, Object objB) {
        ProgramItem liveA = (ProgramItem) objA;
        ProgramItem liveB = (ProgramItem) objB;
        Service serviceA = liveA.getService();
        Service serviceB = liveB.getService();
        if (serviceA != null && serviceB != null) {
            // Example: positions 3 and 1 give 2, so A sorts after B.
            return serviceA.position - serviceB.position;
        }
        return 0;
    }
}
