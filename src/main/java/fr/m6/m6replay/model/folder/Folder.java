/*
 * Declares what every folder provides: comparison with other folders, parcelling, item and image
 * access, and getters for service, identity, ordering and visibility.
 */
package fr.m6.m6replay.model.folder;

import android.os.Parcelable;

import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.model.Service;

import app.image3.ImageProvider;

public interface Folder extends Comparable<Folder>, Item, Parcelable, ImageProvider {

    Service getService();

    int getNumber();

    boolean isVisible();

    boolean isSelected();

    String getName();

    long getFolderId();

    String getKey();

    int getPosition();

    int getOrder();

    String getTitle();
}
