/*
 * Parcelable model of a highlighted item: texts, an id, two linked services, a program, media and
 * an action, on top of the image collection held by ImageItem. The Parcel constructor reads its
 * fields in exactly the order writeToParcel writes them, starting with the image collection that
 * the superclass constructor consumes. Every PremiumContent query is forwarded to premiumHelper.
 * The no-arg constructor creates that helper, and the Parcel constructor restores the one that was
 * written.
 */
package fr.m6.m6replay.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Product;
import fr.m6.m6replay.helper.PremiumContentHelper;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

import java.util.List;

import com.sollevia.common.util.ParcelUtils;

public class Highlight extends ImageItem implements PremiumContent {

    /**
     * Rebuilds each instance through the Parcel constructor, so the field order there is the wire
     * format.
     */
    public static final Parcelable.Creator<Highlight> CREATOR = new Parcelable.Creator<Highlight>() {
        @Override
        public Highlight createFromParcel(Parcel source) {
            return new Highlight(source);
        }

        @Override
        public Highlight[] newArray(int size) {
            return new Highlight[size];
        }
    };

    /**
     * Answers every PremiumContent method below, and none of them checks it for null.
     */
    public PremiumContentHelper premiumHelper;

    public ActionType actionType;

    public Media media;

    public Service mainService;

    public Service secondaryService;

    public Program program;

    public String label;

    public String title;

    public String subtitle;

    public String description;

    public String summary;

    public long id;

    public String targetUrl;
    public String actionTarget;

    public Highlight() {
        premiumHelper = new PremiumContentHelper();
    }

    /**
     * Must mirror writeToParcel field for field. super(source) first takes the image collection,
     * which writeToParcel writes first, so changing the order on one side alone shifts every later
     * field.
     */
    public Highlight(Parcel source) {
        super(source);

        id = source.readLong();
        mainService = ParcelUtils.readParcelable(source, Service.CREATOR);
        secondaryService = ParcelUtils.readParcelable(source, Service.CREATOR);
        program = ParcelUtils.readParcelable(source, Program.CREATOR);
        title = source.readString();
        subtitle = source.readString();
        description = source.readString();
        label = source.readString();
        summary = source.readString();
        actionType = ParcelUtils.readEnum(source, ActionType.class);
        targetUrl = source.readString();
        actionTarget = source.readString();
        media = ParcelUtils.readParcelable(source, Media.CREATOR);
        premiumHelper = ParcelUtils.readParcelable(source, PremiumContentHelper.CREATOR);
    }

    /**
     * Uses the image stored for Role.MEA instead of the collection's own main image.
     */
    @Override
    public final Image getMainImage() {
        return getImage(Image.Role.MEA);
    }

    /**
     * Falls back to subtitle when title is null or empty. For example, title "" with subtitle
     * "News" gives "News", and if both are null the result is null.
     */
    public final String getTitle() {
        return !TextUtils.isEmpty(title) ? title : subtitle;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes imageCollection itself because ImageItem defines no writeToParcel; it must stay first
     * to match super(source).
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, flags, imageCollection);

        dest.writeLong(id);
        ParcelUtils.writeParcelable(dest, flags, mainService);
        ParcelUtils.writeParcelable(dest, flags, secondaryService);
        ParcelUtils.writeParcelable(dest, flags, program);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(label);
        dest.writeString(summary);
        ParcelUtils.writeEnum(dest, actionType);
        dest.writeString(targetUrl);
        dest.writeString(actionTarget);
        ParcelUtils.writeParcelable(dest, flags, media);
        ParcelUtils.writeParcelable(dest, flags, premiumHelper);
    }

    @Override
    public final boolean hasPurchasedProduct() {
        return premiumHelper.hasPurchasedProduct();
    }

    @Override
    public final boolean isAccessible() {
        return premiumHelper.isAccessible();
    }

    @Override
    public final boolean hasProducts() {
        return premiumHelper.hasProducts();
    }

    @Override
    public final List<Offer> getOffers() {
        return premiumHelper.getOffers();
    }

    @Override
    public final List<Product> getProducts() {
        return premiumHelper.getProducts();
    }

    /**
     * code is the string form of each action, and LIVE's code is "direct" rather than its name.
     * iconRes is a drawable id: 0 for SITE, with REPLAY, PROGRAM and LIVE sharing the same play
     * icon.
     */
    public enum ActionType {
        REPLAY("replay", R.drawable.ico_highlight_play),
        SITE("site", 0),
        CONNECT("connect", R.drawable.ico_highlight_connect),
        PROGRAM("program", R.drawable.ico_highlight_play),
        LIVE("direct", R.drawable.ico_highlight_play);

        public String code;
        public int iconRes;

        ActionType(String code, int iconRes) {
            this.code = code;
            this.iconRes = iconRes;
        }
    }
}
