/*
 * Holds the folder state that subclasses share (id, title, key, number, position, visibility and
 * order) and implements Folder's getters over those fields. It extends BaseFolder's parcel layout:
 * these fields are read and written after the BaseFolder data in one fixed order, and subclasses
 * add their own fields after them. Folders built on it expose no images.
 */
package fr.m6.m6replay.model.folder;

import android.os.Parcel;

import fr.m6.m6replay.model.Image;

import java.util.Collections;
import java.util.Map;

public abstract class AbstractFolder extends BaseFolder {
    public long folderId;
    public String title;
    public String key;
    public int number;
    public int position;
    public boolean visible;
    public int order;
    public boolean virtualFolder;

    public AbstractFolder() {
    }

    public AbstractFolder(Parcel in) {
        super(in);
        this.folderId = in.readLong();
        this.title = in.readString();
        this.key = in.readString();
        this.number = in.readInt();
        this.position = in.readInt();
        // visible travels as an int, 1 for true and 0 for false, matching the write in
        // writeToParcel.
        this.visible = in.readInt() == 1;
        this.order = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.folderId);
        dest.writeString(this.title);
        dest.writeString(this.key);
        dest.writeInt(this.number);
        dest.writeInt(this.position);
        dest.writeInt(this.visible ? 1 : 0);
        dest.writeInt(this.order);
    }

    /**
     * Returns null, and getImagesByRole returns an empty map, so image lookups on any subclass
     * find nothing.
     */
    @Override
    public final Image getMainImage() {
        return null;
    }

    @Override
    public final Map<Image.Role, Image> getImagesByRole() {
        return Collections.emptyMap();
    }

    /**
     * getName and getTitle both return the same title field.
     */
    @Override
    public final String getName() {
        return this.title;
    }

    @Override
    public final long getFolderId() {
        return this.folderId;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    @Override
    public final int getPosition() {
        return this.position;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final int getOrder() {
        return this.order;
    }
}
