// Stand-in for the Urban Airship SDK's Analytics: records the screens and events it is given.
package com.urbanairship.analytics;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    private final List<String> mScreens = new ArrayList<>();
    private final List<CustomEvent> mEvents = new ArrayList<>();

    public synchronized void trackScreen(String screen) {
        mScreens.add(screen);
    }

    public synchronized void addEvent(CustomEvent event) {
        mEvents.add(event);
    }

    public synchronized List<String> getTrackedScreens() {
        return new ArrayList<>(mScreens);
    }

    public synchronized List<CustomEvent> getEvents() {
        return new ArrayList<>(mEvents);
    }
}
