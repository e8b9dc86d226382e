/*
 * Maps image roles to images and copies the map through a Parcel as a count followed by role and
 * image pairs. Clip stores one of these as its images field and looks up single roles through
 * getImage.
 */
package fr.m6.m6replay.model.replay;

import android.os.Parcel;
import android.os.Parcelable;

import app.image3.ImageProvider;
import com.sollevia.common.util.ParcelUtils;

import fr.m6.m6replay.model.Image;

import java.util.Map;

import androidx.collection.ArrayMap;

public class ImageCollectionImpl implements ImageProvider, Parcelable {

    public final ArrayMap<Image.Role, Image> images;

    public ImageCollectionImpl() {
        images = new ArrayMap<>();
    }

    @Override
    public final Map<Image.Role, Image> getImagesByRole() {
        return images;
    }

    public final Image getImage(Image.Role role) {
        // Returns null when the role is absent.
        return images.getOrDefault(role, null);
    }

    @Override
    public final Image getMainImage() {
        // Takes the entry at index 0 of the ArrayMap, whose order follows key hashes rather than
        // insertion order. Returns null when the map is empty.
        return images.size() > 0 ? images.valueAt(0) : null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The count goes first so the reader knows how many pairs follow, and each pair is written
        // role first, then image.
        int imageCount = images.size();
        dest.writeInt(imageCount);
        for (int i = 0; i < imageCount; i++) {
            ParcelUtils.writeEnum(dest, images.keyAt(i));
            ParcelUtils.writeParcelable(dest, flags, images.valueAt(i));
        }
    }

    public static final Parcelable.Creator<ImageCollectionImpl> CREATOR = new Creator<ImageCollectionImpl>() {
        @Override
        public ImageCollectionImpl createFromParcel(Parcel in) {
            return new ImageCollectionImpl(in);
        }

        @Override
        public ImageCollectionImpl[] newArray(int size) {
            return new ImageCollectionImpl[size];
        }
    };

    public ImageCollectionImpl(Parcel in) {
        int imageCount = in.readInt();
        // Pre-sizes the map to the count so it does not grow while being filled. A count of 0
        // yields an empty map.
        images = new ArrayMap<>(imageCount);
        for (int i = 0; i < imageCount; i++) {
            images.put(ParcelUtils.readEnum(in, Image.Role.class),
                    ParcelUtils.readParcelable(in, Image.CREATOR));

        }
    }

}
