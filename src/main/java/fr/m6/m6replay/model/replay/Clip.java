/*
 * Models a video clip with its images, content rating, assets, chapters, program and optional
 * product. Watch progress comes from a shared cache keyed by mediaId rather than from the clip's
 * own fields. getDuration, getProgressPosition and getProgressPercent each call
 * ContentCache.getClip and fall back when no entry exists, and Chapter reads the same entry to
 * measure progress inside its own time window. Type decides whether progress may be shown at all,
 * and isProgressAllowed combines that rule with the cached percentage. Clip and each nested
 * parcelable class copy themselves through a Parcel with paired writeToParcel and Parcel
 * constructors that must keep the same field order.
 */
package fr.m6.m6replay.model.replay;

import android.os.Parcel;
import android.os.Parcelable;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import app.data.ContentCache;
import app.image3.ImageProvider;
import com.sollevia.common.util.ParcelUtils;
import app.profile4.CacheEntry;
import fr.m6.m6replay.model.replay.rating.RatedContent;

import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.ImageItem;
import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.model.replay.rating.ContentRating;

import java.util.ArrayList;
import java.util.Map;

public class Clip implements Item, ImageProvider, RatedContent<ContentRating>, Parcelable {

    /**
     * Each constant carries a code, a label and an alias. SHORT and INSTANT share label and alias
     * but differ in code.
     */
    public enum Type {
        LONG("vi", "long_form", "longform") {
            @Override
            public final boolean allowsProgress(int progressPercent) {
                // Delegates the threshold to Media.Type.LONG.isWatchedAt with the same percentage,
                // so clip and media follow one rule for long content.
                return Media.Type.LONG.isWatchedAt(progressPercent);
            }
        },
        SHORT("vc", "short_form", "shortform") {
            @Override
            public final boolean allowsProgress(int progressPercent) {
                // Short clips never allow progress, whatever the percentage, and INSTANT below
                // behaves the same.
                return false;
            }
        },
        INSTANT("ci", "short_form", "shortform") {
            @Override
            public final boolean allowsProgress(int progressPercent) {
                return false;
            }
        };

        public final String code;
        public final String label;
        public final String alias;

        public abstract boolean allowsProgress(int progressPercent);

        Type(String code, String label, String alias) {
            this.code = code;
            this.label = label;
            this.alias = alias;
        }

    }

    /**
     * Chapters sort by startTime and measure their own progress against the parent clip's cached
     * position.
     */
    public static class Chapter extends ImageItem implements Comparable {
        public long sequence;
        public long startTime;
        public long endTime;
        public String title;
        public Type type;

        public Chapter() {}

        @Override
        public final Image getMainImage() {
            return getImage(Image.Role.VIGNETTE);
        }

        /**
         * Clamps the cached position into this chapter's window. With startTime 1000, endTime 5000
         * and position 3000, the result is min(4000, 2000) = 2000. A position before the chapter
         * gives 0, a position past its end gives 4000, and a missing cache entry gives 0.
         */
        public final long getElapsedIn(Clip clip) {
            CacheEntry entry = ContentCache.getClip(clip.mediaId);

            if (entry == null) {
                return 0;
            }
            else {
                return Math.max(0, Math.min(endTime - startTime, entry.position - startTime));
            }
        }

        public final int getChapterProgress(Clip clip) {
            long duration = endTime - startTime;
            // A zero or negative length returns 0 instead of dividing. Otherwise, continuing the
            // example, 2000 * 100 / 4000 = 50, clamped to the range 0 to 100.
            return (duration > 0) ? (int) Math.max(Math.min(getElapsedIn(clip) * 100 / duration, 100), 0) : 0;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final int compareTo(Object o) {
            // Returns the sign of the long difference rather than casting the difference to int. A
            // cast could drop high bits and flip the order for start times that are far apart.
            long value = startTime - ((Chapter) o).startTime;
            return value < 0 ? -1 : (value > 0) ? 1 : 0;
        }

        // Enum definition

        public enum Type {
            /**
             * value is the string each chapter type matches. PLAYLIST is the type that
             * hasPlaylistChapters checks on the first chapter.
             */
            CHAPTER("chapter"),
            CREDITS("credits"),
            PLAYLIST("m6mp"),
            UNKNOWN("");

            public String value;

            Type(String value) {
                this.value = value;
            }
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(sequence);
            dest.writeLong(startTime);
            dest.writeLong(endTime);
            dest.writeString(title);
            // type has no default and may be null, and the Parcel constructor stores whatever
            // readEnum returns without substituting UNKNOWN.
            ParcelUtils.writeEnum(dest, type);
        }

        public static final Parcelable.Creator<Chapter> CREATOR = new Creator<Chapter>() {
            @Override
            public Chapter createFromParcel(Parcel in) {
                return new Chapter(in);
            }

            @Override
            public Chapter[] newArray(int size) {
                return new Chapter[size];
            }
        };

        public Chapter(Parcel in) {
            sequence = in.readLong();
            startTime = in.readLong();
            endTime = in.readLong();
            title = in.readString();
            type = ParcelUtils.readEnum(in, Type.class);
        }
    }

    //Constant definition

    public static final int[] EMPTY_INTS = new int[0];

    public long mediaId;
    public String contentId = null;
    public ImageCollectionImpl images = new ImageCollectionImpl();
    /**
     * Starts from the manager's default rating, so getRating returns a value even when no rating
     * was assigned. writeToParcel calls getCode on this field, so it must not be set to null.
     */
    public ContentRating contentRating = M6ContentRatingManager.sInstance.defaultRating;
    public String title;
    public String description;
    public String shortTitle;
    public String code;
    public boolean advertising;
    public String twitterHashtags;
    public boolean downloadable;
    public long duration;
    public Type type;
    public String programTitle;
    public Program program;
    public ArrayList<Asset> assets = new ArrayList<>();
    /**
     * Shares one empty array as the default, so clips without tags allocate nothing. The Parcel
     * constructor replaces it with the array it reads.
     */
    public int[] tagIds = EMPTY_INTS;
    public ArrayList<Chapter> chapters = new ArrayList<>();
    public Product product;
    public ExtraDataInfo extraData = new ExtraDataInfo();
    public Long startTime;
    public Long endTime;

    public Clip() {}

    /**
     * Prefers the cached duration over the stored one whenever a cache entry exists, even if the
     * cached value is 0.
     */
    public final long getDuration() {
        CacheEntry entry = ContentCache.getClip(mediaId);
        if (entry != null) {
            return entry.duration;
        }

        return duration;
    }

    /**
     * Returns 0 when the clip has no cache entry.
     */
    public final long getProgressPosition() {
        CacheEntry entry = ContentCache.getClip(mediaId);
        if (entry != null) {
            return entry.position;
        }

        return 0;
    }

    public final int getProgressPercent() {
        CacheEntry entry = ContentCache.getClip(mediaId);
        if (entry != null) {
            // Position 4500 with duration 9000 gives 4500 * 100 / 9000 = 50. A position past the
            // duration caps at 100, and a zero duration returns 0 instead of dividing by zero.
            // Multiplying before dividing keeps the long arithmetic from truncating to 0 first.
            return (entry.duration > 0) ? (int) Math.max(Math.min(entry.position * 100 / entry.duration, 100), 0) : 0;
        }

        return 0;
    }

    public final boolean isProgressAllowed() {
        // A null type, the no-arg constructor's default, disallows progress and short-circuits
        // before the cache is consulted.
        return (type != null) && type.allowsProgress(getProgressPercent());
    }

    public final boolean hasPlaylistChapters() {
        // If first chapter is a playlist object, then there is a playlist. The chapter
        // itself is not considered a "chapter", so "hasPlaylistChapters" ensures that
        // there is more than one chapter.
        Chapter firstChapter = (chapters.size() > 0) ? chapters.get(0) : null;
        // For example, chapters [PLAYLIST, CHAPTER] give true, while [PLAYLIST] alone or [CHAPTER,
        // PLAYLIST] give false.
        return (firstChapter != null)
                && (Chapter.Type.PLAYLIST == firstChapter.type)
                && (chapters.size() > 1);
    }

    @Override
    public final Image getMainImage() {
        // Asks for the VIGNETTE role specifically and returns null when the collection has no
        // vignette. ImageCollectionImpl.getMainImage instead takes the map's first entry.
        return images.getImage(Image.Role.VIGNETTE);
    }

    @Override
    public final Map<Image.Role, Image> getImagesByRole() {
        // Returns the collection's own map rather than a copy, so callers' changes alter this
        // clip.
        return images.images;
    }

    public final ContentRating getContentRating() {
        return contentRating;
    }

    @Override
    public ContentRating getRating() {
        return getContentRating();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order here must match Clip(Parcel) field for field. The rating travels as its code
        // string, and booleans travel as 1 or 0.
        dest.writeLong(mediaId);
        dest.writeString(contentId);
        ParcelUtils.writeParcelable(dest, flags, images);
        dest.writeString(contentRating.getCode());
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(shortTitle);
        dest.writeString(code);
        dest.writeInt(advertising ? 1 : 0);
        dest.writeString(twitterHashtags);
        dest.writeInt(downloadable ? 1 : 0);
        dest.writeLong(duration);
        ParcelUtils.writeEnum(dest, type);
        dest.writeString(programTitle);
        ParcelUtils.writeParcelable(dest, flags, program);
        // Each Asset and Chapter is written through its own writeToParcel and read back with the
        // matching CREATOR.
        dest.writeTypedList(assets);
        dest.writeIntArray(tagIds);
        dest.writeTypedList(chapters);
        ParcelUtils.writeParcelable(dest, flags, product);
        ParcelUtils.writeParcelable(dest, flags, extraData);
        ParcelUtils.writeLong(dest, startTime);
        ParcelUtils.writeLong(dest, endTime);
    }

    public static final Parcelable.Creator<Clip> CREATOR = new Creator<Clip>() {

        @Override
        public Clip createFromParcel(Parcel in) {
            return new Clip(in);
        }

        @Override
        public Clip[] newArray(int size) {
            return new Clip[size];
        }
    };

    public Clip(Parcel in) {
        mediaId = in.readLong();
        contentId = in.readString();
        images = ParcelUtils.readParcelable(in, ImageCollectionImpl.CREATOR);
        // Rebuilds the rating object from its code through the manager instead of parcelling the
        // object itself.
        contentRating = M6ContentRatingManager.sInstance.getContentRatingfromCode(in.readString());
        title = in.readString();
        description = in.readString();
        shortTitle = in.readString();
        code = in.readString();
        // Only 1 reads as true, matching the 1 or 0 that writeToParcel writes.
        advertising = in.readInt() == 1;
        twitterHashtags = in.readString();
        downloadable = in.readInt() == 1;
        duration = in.readLong();
        type = ParcelUtils.readEnum(in, Type.class);
        programTitle = in.readString();
        program = ParcelUtils.readParcelable(in, Program.CREATOR);
        assets = in.createTypedArrayList(Asset.CREATOR);
        tagIds = in.createIntArray();
        chapters = in.createTypedArrayList(Chapter.CREATOR);
        product = ParcelUtils.readParcelable(in, Product.CREATOR);
        extraData = ParcelUtils.readParcelable(in, ExtraDataInfo.CREATOR);
        // startTime and endTime are boxed Longs, so they are read with the same ParcelUtils helper
        // that wrote them.
        startTime = ParcelUtils.readLong(in);
        endTime = ParcelUtils.readLong(in);
    }

    /**
     * Describes a product attached to a clip. Its field order in writeToParcel and Product(Parcel)
     * must stay identical.
     */
    public static class Product implements Parcelable {
        public long productId;
        public String name;
        public String code;
        public String url;
        public String imageUrl;
        public int price;
        public int quantity;
        public long validFrom;
        public long validUntil;
        public String summary;
        public String copyright;
        public int season;
        public int episode;

        public Product() {}

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(productId);
            dest.writeString(name);
            dest.writeString(code);
            dest.writeString(url);
            dest.writeString(imageUrl);
            dest.writeInt(price);
            dest.writeInt(quantity);
            dest.writeLong(validFrom);
            dest.writeLong(validUntil);
            dest.writeString(summary);
            dest.writeString(copyright);
            dest.writeInt(season);
            dest.writeInt(episode);
        }

        public static final Parcelable.Creator<Product> CREATOR = new Creator<Product>() {

            @Override
            public Product createFromParcel(Parcel in) {
                return new Product(in);
            }

            @Override
            public Product[] newArray(int size) {
                return new Product[size];
            }
        };

        public Product(Parcel in) {
            productId = in.readLong();
            name = in.readString();
            code = in.readString();
            url = in.readString();
            imageUrl = in.readString();
            price = in.readInt();
            quantity = in.readInt();
            validFrom = in.readLong();
            validUntil = in.readLong();
            summary = in.readString();
            copyright = in.readString();
            season = in.readInt();
            episode = in.readInt();
        }

    }

}
