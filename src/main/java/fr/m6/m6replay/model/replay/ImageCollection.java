/*
 * Exposes a content item's images keyed by role, plus one main image.
 */
package fr.m6.m6replay.model.replay;

import fr.m6.m6replay.model.Image;

import java.util.Map;

public interface ImageCollection {

    Map<Image.Role, Image> getImages();

    Image getMainImage();
}
