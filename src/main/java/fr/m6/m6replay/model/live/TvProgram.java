/*
 * Holds one timed schedule entry: its channel, start and end times, optional program, service,
 * rating, images, live info, flags and premium state. Image queries go to the ImageCollectionImpl,
 * and premium queries go to the PremiumContentHelper. Equality rests on the time slot, the live
 * label and the service. Parcelling writes the fields in one order that the Parcel constructor
 * reads back, with the rating sent as its code.
 */
package fr.m6.m6replay.model.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Product;
import fr.m6.m6replay.helper.PremiumContentHelper;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.model.PremiumContent;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.ImageCollectionImpl;
import fr.m6.m6replay.model.replay.LiveInfo;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.model.replay.rating.ContentRating;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.image3.ImageProvider;

import fr.m6.m6replay.model.replay.rating.RatedContent;

import com.sollevia.common.util.ParcelUtils;

public class TvProgram implements RatedContent<ContentRating>, Item, ImageProvider, PremiumContent {

    public String channelCode;

    public String slug;
    public String title;
    public long startTime;
    public long endTime;

    public Program program;

    public String description;
    public Service service;

    public ContentRating rating;
    public ImageCollectionImpl images;

    public LiveInfo liveInfo;
    public int[] flags;

    /**
     * Starts as a fresh helper, which the Parcel constructor replaces with the one read from the
     * parcel.
     */
    public PremiumContentHelper premiumHelper = new PremiumContentHelper();

    /**
     * These defaults let getMainImage, getImagesByRole and writeToParcel work on a new object:
     * images is an empty collection, rating is the manager's default, and flags is an empty array.
     */
    public TvProgram() {
        images = new ImageCollectionImpl();
        rating = M6ContentRatingManager.sInstance.defaultRating;
        flags = EMPTY_INTS;
    }

    /**
     * Read order mirrors writeToParcel field for field. The rating travels as its code string and
     * is rebuilt through M6ContentRatingManager.sInstance.getContentRatingfromCode.
     */
    public TvProgram(Parcel in) {
        channelCode = in.readString();
        slug = in.readString();
        title = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        program = ParcelUtils.readParcelable(in, Program.CREATOR);
        description = in.readString();
        service = ParcelUtils.readParcelable(in, Service.CREATOR);
        rating = M6ContentRatingManager.sInstance.getContentRatingfromCode(in.readString());
        images = ParcelUtils.readParcelable(in, ImageCollectionImpl.CREATOR);
        liveInfo = ParcelUtils.readParcelable(in, LiveInfo.CREATOR);
        flags = in.createIntArray();
        premiumHelper = ParcelUtils.readParcelable(in, PremiumContentHelper.CREATOR);
    }

    /**
     * Joins the title and the program category with a newline and skips whichever one is empty.
     * "News" and "Info" give "News\nInfo", a category of "Info" alone gives "Info", and neither
     * gives an empty string.
     */
    public final String getDisplayTitle() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
        }
        if (program != null && !TextUtils.isEmpty(program.category)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(program.category);
        }
        return builder.toString();
    }

    public final long getProgramId() {
        // Returns 0 when there is no program.
        return program != null ? program.programId : 0;
    }

    @Override
    public final Image getMainImage() {
        return images.getMainImage();
    }

    @Override
    public final Map<Image.Role, Image> getImagesByRole() {
        return images.getImagesByRole();
    }

    public final ContentRating getContentRating() {
        return rating;
    }

    @Override
    public ContentRating getRating() {
        return getContentRating();
    }

    @Override
    public final boolean hasProducts() {
        return premiumHelper.hasProducts();
    }

    @Override
    public final boolean isAccessible() {
        return premiumHelper.isAccessible();
    }

    @Override
    public final boolean hasPurchasedProduct() {
        return premiumHelper.hasPurchasedProduct();
    }

    @Override
    public final List<Offer> getOffers() {
        return premiumHelper.getOffers();
    }

    @Override
    public final List<Product> getProducts() {
        return premiumHelper.getProducts();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TvProgram tvProgram = (TvProgram) o;

        // Two entries match when their start and end times, live label and service all match;
        // channelCode, slug, title and program play no part.
        if (startTime != tvProgram.startTime) {
            return false;
        }
        if (endTime != tvProgram.endTime) {
            return false;
        }
        // A missing liveInfo on either side counts as a null live label.
        if (!Objects.equals(liveInfo != null ? liveInfo.label : null,
                tvProgram.liveInfo != null ? tvProgram.liveInfo.label : null)) {
            return false;
        }
        return Objects.equals(service, tvProgram.service);
    }

    @Override
    public final int hashCode() {
        // Hashes only the times and the service. Leaving out the live label still gives equal
        // objects equal hashes, because equals checks all three of these.
        int result = (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (service != null ? service.hashCode() : 0);
        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelCode);
        dest.writeString(slug);
        dest.writeString(title);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        ParcelUtils.writeParcelable(dest, flags, program);
        dest.writeString(description);
        ParcelUtils.writeParcelable(dest, flags, service);
        // rating must not be null here, because its code is written in its place and turned back
        // into a rating when read.
        dest.writeString(rating.getCode());
        ParcelUtils.writeParcelable(dest, flags, images);
        ParcelUtils.writeParcelable(dest, flags, liveInfo);
        // The parameter flags hides the field, so this.flags is needed to write the int array.
        dest.writeIntArray(this.flags);
        ParcelUtils.writeParcelable(dest, flags, premiumHelper);
    }

    public static final Parcelable.Creator<TvProgram> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel in) {
            return new TvProgram(in);
        }

        @Override
        public final Object[] newArray(int size) {
            return new TvProgram[size];
        }
    };

    /**
     * A shared zero-length array used as the default value of flags.
     */
    public static final int[] EMPTY_INTS = new int[0];
}
