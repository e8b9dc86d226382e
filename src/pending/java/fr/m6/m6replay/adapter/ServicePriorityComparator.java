/*
 * Orders live items by the priority of their services, with lower values first. Items where either
 * side has no service compare as equal; for priorities 1 and 3 the result is -2, so the first item
 * sorts earlier.
 */
package fr.m6.m6replay.adapter;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.LiveItem;

import java.util.Comparator;

public class ServicePriorityComparator implements Comparator<LiveItem> {

    @Override
    public int compare(LiveItem lhs, LiveItem rhs) {
        int result = 0;

        Service lhsService = lhs.getService();
        Service rhsService = rhs.getService();
        if (lhsService != null && rhsService != null) {
            result = lhsService.mPriority - rhsService.mPriority;
        }

        return result;
    }
}
