/*
 * Supplies the service and selection state that every folder carries and writes them first in the
 * parcel. It also defines identity and ordering for folders: equals and hashCode both rest on
 * folderId and key, and compareTo sorts by order.
 */
package fr.m6.m6replay.model.folder;

import android.os.Parcel;

import fr.m6.m6replay.model.Service;

import com.sollevia.common.util.ParcelUtils;

public abstract class BaseFolder implements Folder {
    public Service service;
    public boolean selected;

    public BaseFolder() {
    }

    public BaseFolder(Parcel in) {
        this.service = ParcelUtils.readParcelable(in, Service.CREATOR);
        this.selected = in.readInt() == 1;
    }

    /**
     * A folder's number is taken from the service theme's secondary color, and getServicePosition
     * below takes position from the theme's color.
     */
    public static int getServiceNumber(Service service) {
        return Service.themeOf(service).getSecondaryColor();
    }

    public static int getServicePosition(Service service) {
        return Service.themeOf(service).getColor();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        // Because this is cast to AbstractFolder, every concrete folder must extend
        // AbstractFolder, or equals, hashCode and compareTo throw ClassCastException.
        AbstractFolder folder = (AbstractFolder) this;
        AbstractFolder that = (AbstractFolder) o;
        return folder.folderId == that.folderId && (folder.key == null ? that.key == null : folder.key.equals(that.key));
    }

    @Override
    public final int hashCode() {
        AbstractFolder folder = (AbstractFolder) this;
        return (int) (folder.folderId ^ (folder.folderId >>> 32)) * 31 + (folder.key != null ? folder.key.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, flags, this.service);
        dest.writeInt(this.selected ? 1 : 0);
    }

    @Override
    public final Service getService() {
        return this.service;
    }

    @Override
    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public final int compareTo(Folder that) {
        // Sorts ascending by order, so an order of -3 comes before 0.
        return ((AbstractFolder) this).order - that.getOrder();
    }
}
