/*
 * Read-only view of a scheduled program: its service, start and end times, duration, titles,
 * premium content and main image.
 */
package app.tv;

import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.PremiumContent;
import fr.m6.m6replay.model.Service;

public interface ProgramItem {
    Service getService();

    long getDuration();

    long getEndTime();

    long getStartTime();

    String getTitle();

    PremiumContent getPremiumContent();

    String getSubtitle();

    Image getMainImage();
}
