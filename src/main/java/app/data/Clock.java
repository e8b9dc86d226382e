/*
 * Static time source: now() and getCalendar() delegate to the TimeRepository held in clock, which
 * must be assigned before either is called.
 */
package app.data;

import java.util.Calendar;

import app.time.TimeExtensionsKt;
import app.time.TimeRepository;

@Deprecated
public final class Clock {

    public static TimeRepository clock;

    public static long now() {
        return clock.currentTimeMillis();
    }

    public static Calendar getCalendar() {
        return TimeExtensionsKt.toCalendar(clock);
    }
}
