/*
 * Models one replay video: keys, texts, images, its program, the services it belongs to and an
 * ordered clip list, with premium access questions forwarded to a PremiumContentHelper. Duration,
 * watch progress, playability and the main service are worked out on each call from the clips and
 * a few override fields rather than stored. Identity rests on mediaKey alone. writeToParcel and
 * the Parcel constructor share one field order, and the content rating crosses the parcel as a
 * code that M6ContentRatingManager turns back into a rating.
 */
package fr.m6.m6replay.model.replay;

import android.os.Parcel;
import android.os.Parcelable;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import app.image3.ImageProvider;

import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Product;
import fr.m6.m6replay.helper.PremiumContentHelper;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.model.PremiumContent;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.rating.ContentRating;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.sollevia.common.util.ParcelUtils;

import fr.m6.m6replay.model.replay.rating.RatedContent;

import app.data.Clock;

public class Media implements Item, ImageProvider, RatedContent<ContentRating>, PremiumContent, MediaContent, Parcelable {
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    /**
     * Sole field compared by equals and hashed by hashCode, so two instances with the same key are
     * interchangeable in sets and maps.
     */
    public String mediaKey;
    public String code;
    public Type type;
    public Service mainService;
    public ContentRating contentRating;
    public String label;
    public String description;
    public String summary;
    public ImageCollectionImpl imageCollection;
    public Program program;
    /**
     * Explicit duration; getDuration uses it only when it is above zero, otherwise it sums the
     * clip durations.
     */
    public long durationOverride;
    /**
     * Zero or below means the media never expires; otherwise isExpired compares it with
     * Clock.now().
     */
    public long expirationTime;
    /**
     * Starts true; when false, isPlayable answers false whatever the clips hold.
     */
    public boolean downloadable;
    public boolean streamable;
    public List<Service> services;
    public List<Clip> clips;
    /**
     * Every premium query below is forwarded here, so it has to be non-null after construction or
     * unparceling.
     */
    public PremiumContentHelper premiumHelper;
    public RelatedContent relatedContent = null;

    /**
     * Collections and helper are created up front and both flags start true, so the getters can
     * iterate and delegate without null checks.
     */
    public Media() {
        imageCollection = new ImageCollectionImpl();
        services = new ArrayList<>();
        clips = new ArrayList<>();
        premiumHelper = new PremiumContentHelper();
        downloadable = true;
        streamable = true;
    }

    public ContentRating getContentRating() {
        // A missing rating falls back to M6ContentRatingManager.sInstance.defaultRating, so this getter never returns null.
        if (contentRating == null) {
            return M6ContentRatingManager.sInstance.defaultRating;
        }
        return contentRating;
    }

    @Override
    public ContentRating getRating() {
        return getContentRating();
    }

    @Override
    public Image getMainImage() {
        return imageCollection.getImage(Image.Role.VIGNETTE);
    }

    // MediaContent, for the player controls. A missing value reads as an empty string, and an
    // image key is the image's url.
    @Override
    public String getTitle() {
        return label != null ? label : "";
    }

    @Override
    public String getDescription() {
        return description != null ? description : "";
    }

    @Override
    public String getMainImageKey() {
        Image image = getMainImage();
        return image != null && image.url != null ? image.url : "";
    }

    @Override
    public String getProgramTitle() {
        return program != null && program.title != null ? program.title : "";
    }

    @Override
    public String getProgramMainImageKey() {
        Image image = program != null ? program.getMainImage() : null;
        return image != null && image.url != null ? image.url : "";
    }

    @Override
    public Map<Image.Role, Image> getImagesByRole() {
        return imageCollection.images;
    }

    /**
     * An explicit mainService wins, then the first entry of services, else null; with mainService
     * null and services [A, B] the answer is A.
     */
    public Service getMainService() {
        if (mainService != null) {
            return mainService;
        } else if (services.size() > 0) {
            return services.get(0);
        } else {
            return null;
        }
    }

    // Without an explicit duration, the clip durations are summed up
    public long getDuration() {
        long duration = durationOverride;
        if (duration <= 0) {
            long total = 0;
            for (Clip clip : clips) {
                total += clip.duration;
            }
            duration = total;
        }
        return duration;
    }

    /**
     * Largest validUntil over the clip products, a clip without a product counting as 0; no clips
     * or no products give 0.
     */
    public long getMaxProductValue() {
        long max = 0;
        for (Clip clip : clips) {
            Clip.Product product = clip.product;
            max = Math.max(max, product != null ? product.validUntil : 0);
        }
        return max;
    }

    public long getProgramId() {
        return program != null ? program.programId : 0;
    }

    /**
     * Both conditions are needed: a PLAYLIST with a single clip reports false, and so does any
     * other type with many clips.
     */
    public boolean isPlaylist() {
        return type == Type.PLAYLIST && clips.size() > 1;
    }

    public Clip getFirstClip() {
        return clips.size() > 0 ? clips.get(0) : null;
    }

    public int getClipCount() {
        return clips.size();
    }

    @Override
    public boolean hasProducts() {
        return premiumHelper.hasProducts();
    }

    @Override
    public boolean hasPurchasedProduct() {
        return premiumHelper.hasPurchasedProduct();
    }

    @Override
    public boolean isAccessible() {
        return premiumHelper.isAccessible();
    }

    @Override
    public List<Offer> getOffers() {
        return premiumHelper.getOffers();
    }

    @Override
    public List<Product> getProducts() {
        return premiumHelper.getProducts();
    }

    /**
     * An expirationTime of 0 never expires; a positive one counts as expired from the instant
     * Clock.now() reaches it, that instant included.
     */
    public boolean isExpired() {
        return expirationTime > 0 && Clock.now() >= expirationTime;
    }

    /**
     * Checks run in order: expiry, the downloadable flag, every clip having at least one asset,
     * and finally at least one clip. An empty clip list passes the loop and is rejected only by
     * the last count.
     */
    public boolean isPlayable() {
        if (isExpired()) {
            return false;
        }

        if (!downloadable) {
            return false;
        }

        for (Clip clip : clips) {
            if (clip.assets.isEmpty()) {
                return false;
            }
        }

        return getClipCount() > 0;
    }

    /**
     * Per-clip watched time is summed, divided by getDuration(), and clamped to 0..100; a zero
     * duration gives 0. Example: if getDuration() is 200 and the clips contribute 100 (one at 95%
     * or more) and 30, the result is 130 * 100 / 200 = 65.
     */
    public int getWatchedPercent() {
        long watched = 0;

        for (int i = 0; i < clips.size(); i++) {
            Clip clip = clips.get(i);
            // A clip watched up to 95% counts as fully watched
            watched += clip.getProgressPercent() >= 95 ? clip.getDuration() : clip.getProgressPosition();
        }

        long duration = getDuration();
        long percent = duration > 0 ? (watched * 100) / duration : 0;

        return (int) Math.max(Math.min(percent, 100), 0);
    }

    /**
     * A null type is never watched; otherwise the type decides from the current percentage.
     */
    public boolean isWatched() {
        return type != null && type.isWatchedAt(getWatchedPercent());
    }

    /**
     * Adds progress positions in clip order and stops after the first clip whose position is below
     * its duration, so later clips are ignored. Positions 100/100, 40/100 and 50/100 give 140.
     */
    public long getWatchedDuration() {
        long duration = 0;
        for (int i = 0; i < clips.size(); i++) {
            Clip clip = clips.get(i);
            long progressPosition = clip.getProgressPosition();
            duration += progressPosition;
            if (progressPosition < clip.getDuration()) {
                break;
            }
        }
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Media media = (Media) o;

        // Null keys compare equal to each other, matching hashCode returning 0 for them.
        return mediaKey != null ? mediaKey.equals(media.mediaKey) : media.mediaKey == null;
    }

    @Override
    public int hashCode() {
        return mediaKey != null ? mediaKey.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel layout that Media(Parcel) reads back, so any change must be
     * mirrored there. The rating goes through getContentRating, so a null rating is written as the
     * default rating's code.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaKey);
        ParcelUtils.writeParcelable(dest, flags, imageCollection);
        dest.writeString(getContentRating().getCode());
        dest.writeString(label);
        dest.writeString(description);
        dest.writeString(summary);
        ParcelUtils.writeEnum(dest, type);
        ParcelUtils.writeParcelable(dest, flags, mainService);
        ParcelUtils.writeParcelable(dest, flags, program);
        dest.writeLong(durationOverride);
        dest.writeTypedList(services);
        dest.writeTypedList(clips);
        dest.writeLong(expirationTime);
        dest.writeInt(downloadable ? 1 : 0);
        dest.writeInt(streamable ? 1 : 0);
        ParcelUtils.writeParcelable(dest, flags, premiumHelper);
        ParcelUtils.writeParcelable(dest, flags, relatedContent);
    }

    public Media(Parcel in) {
        mediaKey = in.readString();
        imageCollection = ParcelUtils.readParcelable(in, ImageCollectionImpl.CREATOR);
        contentRating = M6ContentRatingManager.sInstance.getContentRatingfromCode(in.readString());
        label = in.readString();
        description = in.readString();
        summary = in.readString();
        type = ParcelUtils.readEnum(in, Type.class);
        mainService = ParcelUtils.readParcelable(in, Service.CREATOR);
        program = ParcelUtils.readParcelable(in, Program.CREATOR);
        durationOverride = in.readLong();
        // A null list from the parcel fails here with a NullPointerException instead of leaving
        // services or clips null for the getters.
        services = Objects.requireNonNull(in.createTypedArrayList(Service.CREATOR));
        clips = Objects.requireNonNull(in.createTypedArrayList(Clip.CREATOR));
        expirationTime = in.readLong();
        downloadable = in.readInt() == 1;
        streamable = in.readInt() == 1;
        premiumHelper = ParcelUtils.readParcelable(in, PremiumContentHelper.CREATOR);
        relatedContent = ParcelUtils.readParcelable(in, RelatedContent.CREATOR);
    }

    /**
     * Each type carries its code, a format string and a multiPart flag (true for LONG and
     * PLAYLIST), plus its own rule for when a media counts as watched.
     */
    public enum Type {
        LONG("vi", "longform", true) {
            @Override
            public boolean isWatchedAt(int percent) {
                return 5 < percent && percent < 95;
            }
        },
        /**
         * Short, instant and playlist media never count as watched, whatever the percentage.
         */
        SHORT("vc", "shortform", false) {
            @Override
            public boolean isWatchedAt(int percent) {
                return false;
            }
        },
        INSTANT("ci", "shortform", false) {
            @Override
            public boolean isWatchedAt(int percent) {
                return false;
            }
        },
        PLAYLIST("playlist", "playlist", true) {
            @Override
            public boolean isWatchedAt(int percent) {
                return false;
            }
        };

        public final String code;
        public final String format;
        public final boolean multiPart;

        Type(String code, String format, boolean multiPart) {
            this.code = code;
            this.format = format;
            this.multiPart = multiPart;
        }

        public abstract boolean isWatchedAt(int percent);
    }
}
