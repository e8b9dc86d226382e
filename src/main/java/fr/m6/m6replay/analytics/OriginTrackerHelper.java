/*
 * Base type that holds a mutable list of origin strings, empty at start.
 */
package fr.m6.m6replay.analytics;

import java.util.ArrayList;
import java.util.List;

public abstract class OriginTrackerHelper {

    public List<String> mOrigins = new ArrayList<>();
}
