/*
 * Exposes an item's main image and its images keyed by role.
 */
package app.image3;

import fr.m6.m6replay.model.Image;

import java.util.Map;

public interface ImageProvider {
    Image getMainImage();

    Map<Image.Role, Image> getImagesByRole();
}
