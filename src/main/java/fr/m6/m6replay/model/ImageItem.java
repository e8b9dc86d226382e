/*
 * Abstract base for Parcelable items with images. It owns an ImageCollectionImpl and answers
 * ImageProvider queries by delegating to it. Subclasses that parcel themselves must write
 * imageCollection first, because the Parcel constructor reads it before anything else.
 */
package fr.m6.m6replay.model;

import android.os.Parcel;
import android.os.Parcelable;

import fr.m6.m6replay.model.replay.ImageCollectionImpl;

import java.util.Map;

import app.image3.ImageProvider;

import com.sollevia.common.util.ParcelUtils;

public abstract class ImageItem implements ImageProvider, Parcelable, Item {
    /**
     * Created empty by the no-arg constructor; the Parcel constructor sets it from the parcel
     * instead.
     */
    public ImageCollectionImpl imageCollection;

    public ImageItem() {
        imageCollection = new ImageCollectionImpl();
    }

    public ImageItem(Parcel source) {
        imageCollection = ParcelUtils.readParcelable(source, ImageCollectionImpl.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Left overridable so a subclass can pick a specific role, as Highlight does with MEA.
     */
    @Override
    public Image getMainImage() {
        return imageCollection.getMainImage();
    }

    public final Image getImage(Image.Role imageRole) {
        return imageCollection.getImage(imageRole);
    }

    @Override
    public final Map<Image.Role, Image> getImagesByRole() {
        return imageCollection.getImagesByRole();
    }

}
