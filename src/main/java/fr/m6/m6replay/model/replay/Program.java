/*
 * Models a program with its titles, labels, link placement, main service and an optional Extra,
 * the image collection coming from ImageItem. Extra gathers related collections (sub-categories,
 * links, broadcasts, functionality rights, services, other programs, interests and medias) with
 * counts and two labels, and each nested class writes and reads its parcel fields in one matching
 * order. getMainService walks a chain of fallbacks through these collections, ending at the
 * medias' own main service. Equality and hashing rest on programId alone.
 */
package fr.m6.m6replay.model.replay;

import android.os.Parcel;
import android.os.Parcelable;

import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.ImageItem;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.account.Interest;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.EnumSet;

import com.sollevia.common.util.ParcelUtils;

public class Program extends ImageItem {
    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel source) {
            return new Program(source);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

    public long programId;
    public String title;
    public String subtitle;
    public String longDescription;
    public String shortDescription;
    public String category;
    public String genre;
    public String slug;
    public String coverLabel;
    public String dateLabel;
    /**
     * Defaults to BOTTOM for objects built with the no-argument constructor; the parcel
     * constructor replaces it with whatever was written.
     */
    public LinksPosition linksPosition = LinksPosition.BOTTOM;
    public boolean hasLinks;
    public Service mainService;
    /**
     * Null unless assigned; getMainService and getFirstBroadcast both guard against that.
     */
    public Extra extra;

    /**
     * Fallback order: explicit mainService, then the first broadcast's service, then the first
     * entry of extra.services, then the first media whose getMainService is non-null, which may
     * itself come from that media's services list; null when none applies. The broadcast step
     * returns that broadcast's service even when it is null.
     */
    public Service getMainService() {
        if (mainService != null) {
            return mainService;
        }

        Extra.Broadcast broadcast = getFirstBroadcast();
        if (broadcast != null) {
            return broadcast.service;
        }

        if (extra != null) {
            if (extra.services.size() > 0) {
                return extra.services.get(0);
            }
            if (extra.medias.size() > 0) {
                for (Media media : extra.medias) {
                    Service service = media.getMainService();
                    if (service != null) {
                        return service;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Null when there is no extra or its broadcast list is empty.
     */
    public Extra.Broadcast getFirstBroadcast() {
        if (extra != null && extra.broadcasts.size() > 0) {
            return extra.broadcasts.get(0);
        } else {
            return null;
        }
    }

    // Appends the text followed by a space, preceded by a space when it starts with a letter or digit
    public StringBuilder appendSpaced(StringBuilder builder, String text) {
        // Examples: "abc" gives " abc ", "(x" gives "(x ", and an empty text gives a single space.
        // Text must not be null, since length() is called on it.
        if (text.length() > 0 && Character.isLetterOrDigit(text.charAt(0))) {
            builder.append(" ");
        }
        builder.append(text);
        builder.append(" ");
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Program program = (Program) o;

        // Only programId is compared, so two programs with different titles but the same id are
        // equal.
        return programId == program.programId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its upper and lower halves, consistent with
        // equals on programId.
        return (int) (programId ^ (programId >>> 32));
    }

    @Override
    public Image getMainImage() {
        // Null when no VIGNETTE image is present.
        return imageCollection.images.getOrDefault(Image.Role.VIGNETTE, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes imageCollection first; the parcel constructor calls super(source) before reading
     * programId, so both orders line up only if ImageItem's parcel constructor reads exactly that
     * collection. Every field after it must keep the order used by Program(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, flags, imageCollection);
        dest.writeLong(programId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(longDescription);
        dest.writeString(shortDescription);
        dest.writeString(category);
        dest.writeString(genre);
        dest.writeString(slug);
        dest.writeString(coverLabel);
        dest.writeString(dateLabel);
        ParcelUtils.writeEnum(dest, linksPosition);
        dest.writeInt(hasLinks ? 1 : 0);
        ParcelUtils.writeParcelable(dest, flags, mainService);
        ParcelUtils.writeParcelable(dest, flags, extra);
    }

    public Program() {
        super();
    }

    public Program(Parcel source) {
        super(source);
        programId = source.readLong();
        title = source.readString();
        subtitle = source.readString();
        longDescription = source.readString();
        shortDescription = source.readString();
        category = source.readString();
        genre = source.readString();
        slug = source.readString();
        coverLabel = source.readString();
        dateLabel = source.readString();
        linksPosition = ParcelUtils.readEnum(source, LinksPosition.class);
        hasLinks = source.readInt() == 1;
        mainService = ParcelUtils.readParcelable(source, Service.CREATOR);
        extra = ParcelUtils.readParcelable(source, Extra.CREATOR);
    }

    /**
     * Lists start empty while functionalityRights and count start null, so callers must treat
     * those two as optional.
     */
    public static class Extra implements Parcelable {
        public static final Creator<Extra> CREATOR = new Creator<Extra>() {
            @Override
            public Extra createFromParcel(Parcel source) {
                return new Extra(source);
            }

            @Override
            public Extra[] newArray(int size) {
                return new Extra[size];
            }
        };

        public ArrayList<SubCategory> subCategories;
        public ArrayList<Link> links;
        public ArrayList<Broadcast> broadcasts;
        public AbstractSet<FunctionalityRight> functionalityRights;
        public ArrayList<Service> services;
        public ArrayList<Program> programs;
        public ArrayList<Interest> interests;
        public ArrayList<Media> medias;
        /**
         * Filled by initCount or from the parcel; may be null otherwise.
         */
        public Count count;
        public String firstLabel;
        public String secondLabel;

        public Extra() {
            subCategories = new ArrayList<>();
            links = new ArrayList<>();
            broadcasts = new ArrayList<>();
            // Null means the rights were not provided, which the parcel keeps distinct from an
            // empty set by writing -1.
            functionalityRights = null;
            services = new ArrayList<>();
            programs = new ArrayList<>();
            interests = new ArrayList<>();
            medias = new ArrayList<>();
        }

        /**
         * Creates count only when missing, so existing counts survive repeated calls.
         */
        public void initCount() {
            if (count == null) {
                count = new Count();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(subCategories);
            dest.writeTypedList(links);
            dest.writeTypedList(broadcasts);
            // Encodes the set as a bitmask with one bit per ordinal: {RECOMMENDATION} gives 1,
            // {START_OVER} gives 2, both give 3. A null set is written as -1, which no set of
            // these two rights can produce.
            if (functionalityRights != null) {
                long bitmask = 0;
                for (FunctionalityRight right : functionalityRights) {
                    bitmask |= (long) (1 << right.ordinal());
                }
                dest.writeLong(bitmask);
            } else {
                dest.writeLong(-1);
            }
            dest.writeTypedList(services);
            dest.writeTypedList(programs);
            dest.writeTypedList(interests);
            // Medias are parceled in full, each with its own clips and helper, so a long list
            // makes the parcel large.
            dest.writeTypedList(medias);
            ParcelUtils.writeParcelable(dest, flags, count);
            dest.writeString(firstLabel);
            dest.writeString(secondLabel);
        }

        public Extra(Parcel source) {
            // Reads in exactly the order writeToParcel wrote: three lists, the rights mask, the
            // remaining lists, count and the two labels.
            subCategories = source.createTypedArrayList(SubCategory.CREATOR);
            links = source.createTypedArrayList(Link.CREATOR);
            broadcasts = source.createTypedArrayList(Broadcast.CREATOR);
            long bitmask = source.readLong();
            // -1 restores null; any other value rebuilds an EnumSet by testing each constant's
            // ordinal bit, so 2 gives {START_OVER} and 0 gives an empty set.
            if (bitmask != -1) {
                functionalityRights = EnumSet.noneOf(FunctionalityRight.class);
                for (FunctionalityRight right : FunctionalityRight.class.getEnumConstants()) {
                    if ((1 << right.ordinal() & bitmask) != 0) {
                        functionalityRights.add(right);
                    }
                }
            } else {
                functionalityRights = null;
            }
            services = source.createTypedArrayList(Service.CREATOR);
            programs = source.createTypedArrayList(Program.CREATOR);
            interests = source.createTypedArrayList(Interest.CREATOR);
            medias = source.createTypedArrayList(Media.CREATOR);
            count = ParcelUtils.readParcelable(source, Count.CREATOR);
            firstLabel = source.readString();
            secondLabel = source.readString();
        }

        /**
         * Links sort by position through compareTo.
         */
        public static class Link extends ImageItem implements Comparable {
            public static final Creator<Link> CREATOR = new Creator<Link>() {
                @Override
                public Link createFromParcel(Parcel source) {
                    return new Link(source);
                }

                @Override
                public Link[] newArray(int size) {
                    return new Link[size];
                }
            };
            public long linkId;
            public String linkTitle;
            public String linkUrl;
            public String linkImageUrl;
            public Role role;
            public long startDate;
            public long endDate;
            public int position;
            public String deeplink;

            /**
             * Only one role exists, CONNEXE, with label "connexe"; role is parceled through
             * ParcelUtils.writeEnum and read back with readEnum.
             */
            public enum Role {
                CONNEXE;
                public String label = "connexe";

                Role() {
                }
            }

            /**
             * Goes through ImageItem.getImage, whereas Program reads its image map directly.
             */
            @Override
            public Image getMainImage() {
                return getImage(Image.Role.VIGNETTE);
            }

            @Override
            public int compareTo(Object o) {
                Link link = (Link) o;
                // Ascending by position; comparing with anything other than a Link throws
                // ClassCastException from the cast.
                return position - link.position;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same layout rule as Program: imageCollection first for super(source), then the
                // link fields in the order Link(Parcel) reads them.
                ParcelUtils.writeParcelable(dest, flags, imageCollection);
                dest.writeLong(linkId);
                dest.writeString(linkTitle);
                dest.writeString(linkUrl);
                dest.writeString(linkImageUrl);
                ParcelUtils.writeEnum(dest, role);
                dest.writeLong(startDate);
                dest.writeLong(endDate);
                dest.writeInt(position);
                dest.writeString(deeplink);
            }

            public Link(Parcel source) {
                super(source);
                linkId = source.readLong();
                linkTitle = source.readString();
                linkUrl = source.readString();
                linkImageUrl = source.readString();
                role = ParcelUtils.readEnum(source, Role.class);
                startDate = source.readLong();
                endDate = source.readLong();
                position = source.readInt();
                deeplink = source.readString();
            }

            public Link() {
                super();
            }
        }

        public static class Broadcast implements Parcelable {

            public static final Creator<Broadcast> CREATOR = new Creator<Broadcast>() {
                @Override
                public Broadcast createFromParcel(Parcel source) {
                    return new Broadcast(source);
                }

                @Override
                public Broadcast[] newArray(int size) {
                    return new Broadcast[size];
                }
            };
            public Service service;
            public long startTime;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(startTime);
                // A null service is written as Service.defaultService's id, so after reading it
                // comes back as whatever Service.findById returns for that id rather than null.
                dest.writeInt((service == null ? Service.defaultService : service).id);
            }

            public Broadcast(Parcel source) {
                startTime = source.readLong();
                // The service is restored by id lookup, not parceled as an object.
                service = Service.findById(source.readInt());
            }

            /**
             * Leaves service null, which writeToParcel then parcels as the default service.
             */
            public Broadcast() {
            }

        }

        /**
         * Plain counters; all start at 0 and parcel as six ints.
         */
        public static class Count implements Parcelable {
            public static final Creator<Count> CREATOR = new Creator<Count>() {
                @Override
                public Count createFromParcel(Parcel source) {
                    return new Count(source);
                }

                @Override
                public Count[] newArray(int size) {
                    return new Count[size];
                }
            };

            public int seasonCount;
            public int totalCount;
            public int availableCount;
            public int clipCount, videoCount, playlistCount;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is total, available, season, then clip, video and playlist, which
                // differs from the declaration order. The constructor reads in this same order.
                dest.writeInt(totalCount);
                dest.writeInt(availableCount);
                dest.writeInt(seasonCount);
                dest.writeInt(clipCount);
                dest.writeInt(videoCount);
                dest.writeInt(playlistCount);
            }

            /**
             * Must consume the six ints in the same order writeToParcel produced them; any
             * mismatch shifts every later count.
             */
            public Count(Parcel source) {
                totalCount = source.readInt();
                availableCount = source.readInt();
                seasonCount = source.readInt();
                clipCount = source.readInt();
                videoCount = source.readInt();
                playlistCount = source.readInt();
            }

            public Count() {
            }
        }

        /**
         * Sorts by position through compareTo, like Link.
         */
        public static class SubCategory implements Parcelable, Comparable {
            public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
                @Override
                public SubCategory createFromParcel(Parcel source) {
                    return new SubCategory(source);
                }

                @Override
                public SubCategory[] newArray(int size) {
                    return new SubCategory[size];
                }
            };
            public long subCategoryId;
            public String subCategoryTitle;
            public String subCategoryCode;
            public int subCategoryPosition;
            public String description;

            /**
             * Chains to the empty constructor; the code is set to null explicitly and description
             * stays null.
             */
            public SubCategory(long subCategoryId, String subCategoryTitle, int subCategoryPosition) {
                this();
                this.subCategoryId = subCategoryId;
                this.subCategoryTitle = subCategoryTitle;
                this.subCategoryCode = null;
                this.subCategoryPosition = subCategoryPosition;
            }

            @Override
            public int compareTo(Object o) {
                SubCategory subCategory = (SubCategory) o;
                // Ascending subCategoryPosition; the cast throws ClassCastException for any other
                // type.
                return subCategoryPosition - subCategory.subCategoryPosition;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(subCategoryId);
                dest.writeString(subCategoryTitle);
                dest.writeString(subCategoryCode);
                dest.writeInt(subCategoryPosition);
                dest.writeString(description);
            }

            public SubCategory(Parcel source) {
                subCategoryId = source.readLong();
                subCategoryTitle = source.readString();
                subCategoryCode = source.readString();
                subCategoryPosition = source.readInt();
                description = source.readString();
            }

            /**
             * Leaves all fields at defaults; the three-argument constructor builds on it.
             */
            public SubCategory() {
            }
        }

        /**
         * Ordinals serve as bit indices in Extra's parcel mask, so reordering or inserting
         * constants changes how stored sets decode.
         */
        public enum FunctionalityRight {
            RECOMMENDATION("recommendation"),
            START_OVER("start_over");

            public String value;

            FunctionalityRight(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Each constant carries a lowercase value string; Program parcels its choice with
     * ParcelUtils.writeEnum and readEnum.
     */
    public enum LinksPosition {
        TOP("top"),
        MIDDLE("middle"),
        BOTTOM("bottom");

        public String value;

        LinksPosition(String value) {
            this.value = value;
        }
    }
}
