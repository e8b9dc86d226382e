/*
 * A read-only contract for live items: title, description, main image, premium content, service,
 * and start time, end time and duration.
 */
package fr.m6.m6replay.model.live;

import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.PremiumContent;
import fr.m6.m6replay.model.Service;

/**
 * A common interface for live items.
 */
public interface LiveItem {

    String getDescription();

    long getDuration();

    long getEndTime();

    Image getMainImage();

    String getTitle();

    PremiumContent getPremiumContent();

    Service getService();

    long getStartTime();
}
