/*
 * Parcelable service model plus static registries of known services, themes and operator channel
 * maps. Services enter the services set through register and are then looked up by id, slug or
 * channel code. Parcelling writes only the id, and CREATOR resolves it back through findById, so a
 * service must be registered before it is read from a parcel. The static ...Of helpers treat a
 * null service as defaultService. Premium questions go to premiumHelper, and hasPurchasableOffer
 * tests its offers against the clock, the app version code and the config.
 */
package fr.m6.m6replay.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.config.ConfigStore;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.premium.data.freemium.model.PurchaseMethod;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Product;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.IsOfferPurchasableUseCase;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.helper.PremiumContentHelper;
import fr.m6.m6replay.provider.BundleProvider;

import java.util.function.Predicate;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.premium.subscription.SubscriptionUseCases;

import app.data.Clock;

import kotlin.Pair;

import app.util2.AppVersionInfo;
import app.util2.PlayerUtils;

public class Service implements PremiumContent, Parcelable, Comparable {
    /**
     * Rejects GENERIC; a null template is rejected too, since EnumSet.contains(null) is false.
     */
    public static final TemplatePredicate nonGenericFilter = new TemplatePredicate(EnumSet.complementOf(EnumSet.of(Template.GENERIC)));
    /**
     * The services whose live programs are listed: the same rule as nonGenericFilter.
     */
    public static final Predicate<Service> builder = nonGenericFilter;
    /**
     * Kept in insertion order. Membership uses equals/hashCode, which compare only id, so a second
     * service with an existing id is not added. register locks on this set, but the lookups
     * iterate it without locking.
     */
    public static final LinkedHashSet<Service> services = new LinkedHashSet<>();
    /**
     * Keyed by service code and read by themeOf.
     */
    public static final HashMap<String, Theme> themes = new HashMap<>();
    public static final HashMap<String, OperatorsChannels> operatorsChannels = new HashMap<>();

    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel source) {
            // Here we assume that services are well known objects !
            return findById(source.readInt());
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    /**
     * Stands in for every null service passed to the static helpers below, and is compared by
     * reference in isDefault.
     */
    public static Service defaultService;

    public final PremiumContentHelper premiumHelper = new PremiumContentHelper();

    /**
     * Ordering key for compareTo: a lower position sorts first.
     */
    public int position;

    public Template template;

    public int id;

    /**
     * Starts as "" rather than null, so lookups such as findBySlug can call equalsIgnoreCase on it
     * safely.
     */
    public String code = "";

    public String slug = "";

    public String title;

    public String subtitle;

    public List<Channel> channels = new ArrayList<>();

    /**
     * Toggled by ServiceBuilder.withFeature.
     */
    public final EnumSet<Feature> features = EnumSet.noneOf(Feature.class);

    public boolean visible = false;
    public Uri logoUri;
    public Uri logoBigUri;
    public boolean breakvertisingEnabled;
    public String promoUrl;
    public Uri purchaseButtonImageUri;
    public Uri purchaseButtonDeepLinkUri;

    /**
     * A null argument means defaultService; if defaultService is also null, this throws
     * NullPointerException, as the other ...Of helpers do.
     */
    public static Template templateOf(Service service) {
        return (service == null ? defaultService : service).template;
    }

    public static String slugOf(Service service) {
        return (service == null ? defaultService : service).slug;
    }

    public static String codeOf(Service service) {
        return (service == null ? defaultService : service).code;
    }

    public static String titleOf(Service service) {
        return (service == null ? defaultService : service).title;
    }

    /**
     * Compares references, not equals. A null argument always counts as default, including when
     * defaultService itself is null.
     */
    public static boolean isDefault(Service service) {
        return defaultService == (service == null ? defaultService : service);
    }

    /**
     * The loop variable reads the parameter, which shadows the static field. Only codes with no
     * stored theme are added, so existing entries are never replaced: putting {a: T2} while a maps
     * to T1 keeps T1.
     */
    public static void putThemes(Map<String, Theme> themes) {
        for (String code : themes.keySet()) {
            Theme theme = themes.get(code);
            if (Service.themes.get(code) == null) {
                Service.themes.put(code, theme);
            }
        }
    }

    public static Theme themeOf(Service service) {
        // Uses Theme.DEFAULT_THEME when no theme is stored for the service's code.
        Theme theme = themes.get((service == null ? defaultService : service).code);
        return theme == null ? Theme.DEFAULT_THEME : theme;
    }

    /**
     * Returns null when the resolved service has no channels; otherwise it returns the code of
     * channel 0.
     */
    public static String channelCodeOf(Service service) {
        return ((service == null ? defaultService : service).getFirstChannel()) != null ?
               (service == null ? defaultService : service).getFirstChannel().code :
               null;
    }

    public static String channelNameOf(Service service) {
        return ((service == null ? defaultService : service).getFirstChannel()) != null ?
               (service == null ? defaultService : service).getFirstChannel().name :
               null;
    }

    /**
     * Same rule as putThemes: existing keys keep their stored value.
     */
    public static void putOperatorsChannels(Map<String, OperatorsChannels> operatorsChannels) {
        for (String key : operatorsChannels.keySet()) {
            OperatorsChannels operatorsChannelsValue = operatorsChannels.get(key);
            if (Service.operatorsChannels.get(key) == null) {
                Service.operatorsChannels.put(key, operatorsChannelsValue);
            }
        }
    }

    /**
     * Linear scan that returns the first match in registration order, or null.
     */
    public static Service findById(int id) {
        for (Service service : services) {
            if (service.id == id) {
                return service;
            }
        }
        return null;
    }

    /**
     * Matches ignoring case; a null slug matches nothing, since equalsIgnoreCase(null) is false.
     */
    public static Service findBySlug(String slug) {
        for (Service service : services) {
            if (service.slug.equalsIgnoreCase(slug)) {
                return service;
            }
        }
        return null;
    }

    /**
     * Find a service knowing the channel it has.
     *
     * @param shortcode string representing the channel
     * @return service or null
     */
    public static Service findByChannelCode(String shortcode) {
        // Skips null channel entries and returns the first registered service that owns a matching
        // code, ignoring case.
        for (Service service : services) {
            for (Channel channel : service.channels) {
                if (channel != null && channel.code.equalsIgnoreCase(shortcode)) {
                    return service;
                }
            }
        }
        return null;
    }

    /**
     * Returns the registered services accepted by the predicate.
     */
    public static Service[] findAll(Predicate<Service> predicate) {
        // Keeps registration order; returns an empty array, never null, when nothing matches.
        ArrayList<Service> list = new ArrayList<>(services.size());
        for (Service service : services) {
            if (predicate.test(service)) {
                list.add(service);
            }
        }
        return list.toArray(new Service[list.size()]);
    }

    /**
     * Refuses a service with no template by returning false. Otherwise it returns true whether or
     * not the service was new, so true does not mean the set grew.
     */
    public static boolean register(Service service) {
        if (service.template == null) {
            return false;
        }
        synchronized (services) {
            if (services.add(service)) {
                services.size();
            }
            return true;
        }
    }

    /**
     * Returns true at the first offer that is inside its publication window and has at least one
     * purchase method.
     */
    public final boolean hasPurchasableOffer() {
        for (Offer offer : premiumHelper.offers) {
            // The use case is fetched once per offer and supplies the context and config used
            // below.
            IsOfferPurchasableUseCase useCase = (IsOfferPurchasableUseCase) SubscriptionUseCases.INSTANCE.isOfferPurchasableUseCase().getValue();
            Context context = useCase.getContext();
            ConfigStore config = useCase.getConfig();
            long now = Clock.now();
            // The offer must be within its availability window
            boolean available;
            // A window of start 100 and end 200 is available at 150 but not at 250; a null end
            // means the window never closes.
            if (offer.getPublicationDateStart() <= now) {
                Long endDate = offer.getPublicationDateEnd();
                available = endDate == null || endDate >= now;
            } else {
                available = false;
            }
            if (available) {
                long versionCode = AppVersionInfo.getVersionCode(context);
                HashSet<PurchaseMethod> purchaseMethods = new HashSet<>();
                Pair inAppPsp = PlayerUtils.INSTANCE.findInAppPsp(offer, config);
                // IN_APP counts only when an in-app Psp is found with a non-empty code and an
                // appMinVersion no higher than the installed version code.
                if (inAppPsp != null && !TextUtils.isEmpty(((Offer.Variant.Psp) inAppPsp.getSecond()).getCode())
                        && ((Offer.Variant.Psp) inAppPsp.getSecond()).getAppMinVersion() <= versionCode) {
                    purchaseMethods.add(PurchaseMethod.IN_APP);
                }
                Pair couponPsp = PlayerUtils.INSTANCE.findPspFromConfig(offer, config);
                // COUPON needs only a Psp found from the config whose appMinVersion is no higher
                // than the version code.
                if (couponPsp != null && ((Offer.Variant.Psp) couponPsp.getSecond()).getAppMinVersion() <= versionCode) {
                    purchaseMethods.add(PurchaseMethod.COUPON);
                }
                if (!purchaseMethods.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Subtracts positions: 2 against 5 gives -3, so 2 sorts first. A non-Service argument throws
     * ClassCastException.
     */
    @Override
    public final int compareTo(Object another) {
        return position - ((Service) another).position;
    }

    @Override
    public final String toString() {
        return "Service{" +
               "mId=" + id +
               ", mTitle='" + title + '\'' +
               ", mCode='" + code + '\'' +
               ", mCodeUrl='" + slug + '\'' +
               '}';
    }

    /**
     * Returns null for an empty channel list, which the channel helpers above rely on.
     */
    public final Channel getFirstChannel() {
        return channels.isEmpty() ? null : channels.get(0);
    }

    /**
     * Accepts a service whose template is in the given set; the set is stored as passed.
     */
    public static final class TemplatePredicate
        implements Predicate<Service> {
        public final EnumSet<Template> templates;

        public TemplatePredicate(EnumSet<Template> templates) {
            this.templates = templates;
        }

        @Override
        public final boolean test(Service service) {
            return templates.contains(service.template);
        }
    }

    /**
     * Equality and hashCode use only number, so two channels with different codes but the same
     * number are equal.
     */
    public static final class Channel implements Comparable {
        public String code;
        public String name;
        public String label;
        public int number;

        @Override
        public final int compareTo(Object another) {
            // All channels compare as equal
            return 0;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Channel)) {
                return false;
            }

            Service.Channel channel = (Service.Channel) o;
            return number == channel.number;
        }

        @Override
        public final int hashCode() {
            return number;
        }
    }

    /**
     * Each builder wraps one new Service; withFeature adds or removes a feature and returns the
     * builder for chaining.
     */
    public static final class ServiceBuilder {
        // A new service object
        public final Service service = new Service();

        public final ServiceBuilder withFeature(Feature feature, boolean enabled) {
            if (enabled) {
                service.features.add(feature);
            } else {
                service.features.remove(feature);
            }
            return this;
        }
    }

    /**
     * No other field is written; on read, every field comes from the registered instance with this
     * id.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Here we assume that services are well known objects !
        dest.writeInt(id);
    }

    /**
     * Consistent with equals, since both use only id.
     */
    @Override
    public final int hashCode() {
        return id;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a Service.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Service service = (Service) o;
        return id == service.id;
    }

    /**
     * A null service uses defaultService's slug. For example, slug "abc", a size whose getSize()
     * is 24 and color false give images/services/abc/logo_24_white.png.
     */
    public static String logoPathOf(Service serviceJson, BundlePath.LogoSize logoSize, boolean color) {
        String slug = Service.slugOf(serviceJson);
        return "images/services/" + slug + "/logo_" + logoSize.getSize() + '_' + (color ? "color" : "white") + ".png";
    }

    public static String logoBigPathOf(Service serviceJson) {
        String slug = Service.slugOf(serviceJson);
        return "images/services/" + slug + "/logo_big.png";
    }

    /**
     * Uses the default service's jingle path when the given service's path is not in the bundle
     * entries. A null service already resolves to defaultService's slug through slugOf, so it
     * skips that check.
     */
    public static String bundlePathOf(Service serviceJson) {
        String jinglePath = BundlePath.INSTANCE.getJingleImagePath(Service.slugOf(serviceJson));

        if (serviceJson != null && !BundleProvider.bundleSource.entries.containsKey(jinglePath)) {
            jinglePath = BundlePath.INSTANCE.getJingleImagePath(Service.slugOf(defaultService));
        }
        return jinglePath;
    }

    /**
     * Always builds the S24 logo size; a null service is handed to the builder as is.
     */
    public static Drawable createLogoDrawable(Context context, Service service) {
        BundleDrawable.ServiceBuilder drawableBuilder = new BundleDrawable.ServiceBuilder(context);
        drawableBuilder.service = service;
        drawableBuilder.logoSize = BundlePath.LogoSize.S24;
        return drawableBuilder.createDrawable();
    }

    @Override
    public final List<Offer> getOffers() {
        return premiumHelper.getOffers();
    }

    @Override
    public final boolean hasProducts() {
        return premiumHelper.hasProducts();
    }

    @Override
    public final List<Product> getProducts() {
        return premiumHelper.getProducts();
    }

    @Override
    public final boolean isAccessible() {
        return premiumHelper.isAccessible();
    }

    @Override
    public final boolean hasPurchasedProduct() {
        return premiumHelper.hasPurchasedProduct();
    }

    public enum Feature {
        MEA,
        AD_SKIN,
        EMC,
        LIVE,
        REPLAY;
    }

    /**
     * value is each template's lowercase string form.
     */
    public enum Template {
        GENERIC("generic"),
        BROADCAST("broadcast"),
        DIGITAL("digital"),
        LIVE("live"),
        PARKING("parking"),
        RADIO("radio");

        public final String value;

        Template(String value) {
            this.value = value;
        }
    }
}
