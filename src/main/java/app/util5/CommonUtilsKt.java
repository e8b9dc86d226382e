/*
 * Gathers stand-alone static helpers. They turn RxJava sources into LiveData, map network and data
 * models into domain objects (offers, contracts, download states, cast dialog actions), handle
 * ASCII strings and little-endian bytes, and build Android intents, broadcasts and date formats.
 * The methods keep no state of their own, except that loadServices writes to the shared Service
 * registry under a lock on Service.services. toCastabilityNavigation turns a target into a
 * CastDialogAction, and dispatchCastabilityNavigation later turns that action into exactly one
 * callback. toSubscribableOffers feeds each offer through toSubscribableOffer once for every
 * subscription method it finds.
 */
package app.util5;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import app.cast6.CastDialogAction;
import app.callbacks4.SwitchingConsumer;
import app.config.ConfigStore;
import dispatch5.CompositeCallback;
import app.folder2.ChannelOrderComparator;
import app.folder2.ServiceFirstComparator;
import app.helpers2.LiveDataConsumer;
import app.parser.RootServiceParser;
import app.parser.ServiceListParser;
import app.util2.PlayerUtils;

import cast.dialog.CastDialogCallbacks;

import com.obnomex.component.layout.model.Image;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.layout.model.navigation.NavigationGroup;
import com.obnomex.component.layout.model.player.Asset;
import com.obnomex.component.layout.model.player.Chapter;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.google.PlayServicesUtils;
import com.lorrovia.sdk.ixrarex.sdk.entity.FeedbackResult;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Triple;

import fr.m6.m6replay.component.service.data.ServiceServer;
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableLayoutContent;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.status.model.UsersDownloadStatus;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.offer.model.OfferPageContent;
import fr.m6.m6replay.feature.premium.data.subscription.model.Product;
import fr.m6.m6replay.feature.premium.domain.offer.model.Extra;
import fr.m6.m6replay.feature.premium.domain.offer.model.Feature;
import fr.m6.m6replay.feature.premium.domain.offer.model.Price;
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.premium.domain.subscription.model.ReplacedBy;
import fr.m6.m6replay.feature.premium.domain.subscription.model.SubscriptionContract;
import fr.m6.m6replay.model.OperatorsChannels;
import fr.m6.m6replay.model.Service;
import fr.evradex.app.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import kotlin.text.StringsKt;

import playercontrol.ChapterControlContent;

import toothpick.Toothpick;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class CommonUtilsKt {
    /**
     * Platform attribute ids come first, then the app's own attribute ids. Any styled-attribute
     * result read with this array holds its values at these same positions, so reordering entries
     * shifts which index holds which value.
     */
    public static final int[] recyclerViewAttrs = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};

    /**
     * Creates a fresh MutableLiveData and subscribes the Single with a success consumer and an
     * error consumer that both receive that LiveData. The subscription is added to the given
     * CompositeDisposable, so clearing or disposing that container ends it. The LiveData stays
     * empty until the Single completes.
     */
    public static final LiveData subscribeToLiveData(
            Single single,
            CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(single, "<this>");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        MutableLiveData mutableLiveData = new MutableLiveData();
        // Under the RxJava Single two-argument subscribe contract, the first consumer handles the
        // success value and the second handles the error.
        compositeDisposable.add(single.subscribe(new CompositeCallback(mutableLiveData, 2), new SwitchingConsumer(mutableLiveData, 3)));
        return mutableLiveData;
    }

    /**
     * Checks specific lock subclasses before the generic Target.Lock branch, because that branch
     * unwraps the lock and recurses on its inner target. If it were moved higher, for example, a
     * GeolocationLock would no longer map to Close. A target that is neither a play, premium nor
     * lock target falls through to ShowNonDisplayable.
     */
    public static final CastDialogAction toCastabilityNavigation(
            Target target,
            DisplayableLayoutContent content) {
        Intrinsics.checkNotNullParameter(target, "<this>");
        if (target instanceof Target.App.Play) {
            return new CastDialogAction.ShowDialogContent(content);
        }
        if (target instanceof Target.App.Premium) {
            return new CastDialogAction.ShowTarget(target);
        }
        if (target instanceof Target.Lock.ParentalCodeLock) {
            return new CastDialogAction.ShowLayoutWithTarget(content, ((Target.Lock.ParentalCodeLock) target).getOriginalTarget());
        }
        if (target instanceof Target.Lock.NorreMexLock) {
            return CastDialogAction.Dismiss.INSTANCE;
        }
        if (target instanceof Target.Lock.GeolocationLock) {
            return CastDialogAction.Close.INSTANCE;
        }
        if (target instanceof Target.Lock.LiveLock) {
            return new CastDialogAction.ShowLayout(content);
        }
        if (target instanceof Target.Lock.ContentRatingLock) {
            Target.Lock.ContentRatingLock lock = (Target.Lock.ContentRatingLock) target;
            // Passes only the lock attributes' from and until titles, not the layout content, so
            // the dialog shows a time window.
            return new CastDialogAction.ShowTimeRange(lock.getAttributes().getFromTitle(), lock.getAttributes().getUntilTitle());
        }
        if (target instanceof Target.Lock.ContentRatingAdvisoryLock) {
            return new CastDialogAction.ShowLayoutWithTargetAlt(content, ((Target.Lock.ContentRatingAdvisoryLock) target).getOriginalTarget());
        }
        if (target instanceof Target.Lock.RequireAuthLock) {
            // Replaces the lock's inner target with a layout target built from the content's
            // section, entity type and entity id, so content must be non-null on this path.
            return new CastDialogAction.ShowTarget(((Target.Lock.RequireAuthLock) target).copy(new Target.Layout(content.getSection(), content.getEntityType(), content.getEntityId())));
        }
        if (target instanceof Target.Lock.RequireAdvertisingConsentLock) {
            return new CastDialogAction.ShowLayoutWithTargetAndGo(content, ((Target.Lock.RequireAdvertisingConsentLock) target).getOriginalTarget());
        }
        if (target instanceof Target.Lock) {
            // Recursion goes one lock level deeper on each call and stops once the inner target is
            // not a lock.
            return toCastabilityNavigation(((Target.Lock) target).getTarget(), content);
        }
        return new CastDialogAction.ShowNonDisplayable(content);
    }

    /**
     * Converts chapter timecodes from seconds into milliseconds. For example, tcStart 90 and tcEnd
     * 120 give a range of 90000 to 120000.
     */
    public static final ChapterControlContent toChapterRange(Chapter chapter) {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        return new ChapterControlContent(timeUnit.toMillis(chapter.getTcStart()), timeUnit.toMillis(chapter.getTcEnd()));
    }

    /**
     * Scans for the first uppercase ASCII letter. If there is none, it returns the same String
     * instance and copies nothing. Otherwise it copies the characters once and lowercases every A
     * to Z from that point on. Non-ASCII letters such as accented capitals stay unchanged. For
     * example, "abC1" becomes "abc1" with the copy starting at index 2.
     */
    public static String toLowerCaseAscii(String text) {
        char charAt;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            charAt = text.charAt(i);
            if ((charAt >= 'A' && charAt <= 'Z' ? 1 : 0) != 0) {
                char[] charArray = text.toCharArray();
                // Starts at i, because the outer scan already proved that every earlier character
                // needs no change.
                for (int j = i; j < length; j++) {
                    char c = charArray[j];
                    if ((c >= 'A' && c <= 'Z' ? 1 : 0) != 0) {
                        // Flip the ASCII case bit
                        charArray[j] = (char) (c ^ ' ');
                    }
                }
                return String.valueOf(charArray);
            }
        }
        return text;
    }

    /**
     * The Triple carries the offer, the chosen variant and the subscription method, in that order.
     * The codes and price come from the variant, the descriptive fields from the offer, and the
     * method is stored as given.
     */
    public static final SubscribableOffer toSubscribableOffer(
            Triple offerVariantMethod,
            OfferPageContent content) {
        Iterable list;
        Extra extra;
        String string;
        String offerCode = ((Offer) offerVariantMethod.getFirst()).getCode();
        Offer.Variant variant = (Offer.Variant) offerVariantMethod.getSecond();
        String code = variant.getId();
        BigDecimal bigDecimal = variant.getRecurringPrice();
        String currency = variant.getCurrency();
        String period = variant.getAccessPeriod();
        Price price = null;
        boolean isCurrencyEmpty = true;
        // A price is built only when both a recurring amount and a non-empty currency exist. For
        // example, an amount of 9.99 with currency "" leaves price null, just as a null amount
        // does.
        if (bigDecimal != null) {
            if (currency != null && currency.length() != 0) {
                isCurrencyEmpty = false;
            }
            if (!isCurrencyEmpty) {
                price = new Price(bigDecimal, currency, period);
            }
        }
        Offer offer2 = (Offer) offerVariantMethod.getFirst();
        String label = offer2.getLabel();
        String title = offer2.getTitle();
        String name = offer2.getName();
        list = offer2.getFeatures();
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Sizes the list from the collection size when it is known, otherwise from 10, and keeps
        // only each feature's title.
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Offer.Feature feature = (Offer.Feature) iterator.next();
            Intrinsics.checkNotNullParameter(feature, "<this>");
            String featureTitle = feature.getTitle();
            arrayList.add(new Feature(featureTitle));
        }
        Offer offer3 = (Offer) offerVariantMethod.getFirst();
        List<Product> products = offer3.getProducts();
        long itemKey = offer3.getPublicationDateStart();
        Long date = offer3.getPublicationDateEnd();
        SubscriptionMethod subscriptionMethod = (SubscriptionMethod) offerVariantMethod.getThird();
        Image image = offer3.getImage();
        Offer.Extra extra2 = offer3.getExtra();
        // Copies each extra field one by one into the domain Extra, keeping the argument order the
        // constructor expects. A missing extra block gives a null extra rather than an empty one.
        if (extra2 != null) {
            String logoPath = extra2.getLogoPath();
            String posterKey = extra2.getPosterKey();
            String appPremiumLogoPath = extra2.getAppPremiumLogoPath();
            String key = extra2.getOfferPremiumLogoPath();
            Offer.Extra.Theme resourceKey = extra2.getTheme();
            List mosaicImageKeys = extra2.getMosaicImageKeys();
            List sponsorLogoPathList = extra2.getSponsorLogoPathList();
            OperatorsChannels requestKey = extra2.getOperatorsChannels();
            List<Integer> geolocAreas = extra2.getGeolocAreas();
            String id = extra2.getDefaultCallbackUrl();
            String claimTitle = extra2.getClaimTitle();
            String lockedItemMessageProduct = extra2.getClaimDescription();
            String lockedItemMessage = extra2.getIncitementTitle();
            String incitementDescription = extra2.getIncitementDescription();
            String offerPremiumLogoPath = extra2.getLockedContentTitle();
            String scheme = extra2.getLockedTitle();
            String authority = extra2.getLockedTitleProgram();
            String host = extra2.getLockedAccessLoggedInMessage();
            String basePath = extra2.getLockedAccessLoggedOutMessage();
            String lockedMessageEvent = extra2.getLockedAccessSsoLoginMessage();
            String lockedWroteTranscription = extra2.getLockedProvidersText();
            String lockedPreviewTranscription = extra2.getLockedProvidersLink();
            String lockedPlaceHolder = extra2.getLockedTermsText();
            String lockedWroteText = extra2.getLockedTermsLink();
            String lockedWroteExtensiveTranscription = extra2.getLockedItemTextEngagement();
            String lockedPreviewText = extra2.getUnlockedWelcomeMessage();
            String lockedPlaceHolder2 = extra2.getUnlockedAccessLoggedInMessage();
            string = lockedPlaceHolder2;
            extra = new Extra(logoPath, posterKey, appPremiumLogoPath, key, resourceKey, mosaicImageKeys, sponsorLogoPathList, requestKey, geolocAreas, id, claimTitle, lockedItemMessageProduct, lockedItemMessage, incitementDescription, offerPremiumLogoPath, scheme, authority, host, basePath, lockedMessageEvent, lockedWroteTranscription, lockedPreviewTranscription, lockedPlaceHolder, lockedWroteText, lockedWroteExtensiveTranscription, lockedPreviewText, string, extra2.getUnlockedAccessLoggedOutMessage(), extra2.getUnlockedShortDescription(), extra2.getUnlockedSettingsDescription());
        } else {
            extra = null;
        }
        return new SubscribableOffer(offerCode, code, price, label, title, name, arrayList, products, itemKey, date, subscriptionMethod, image, extra, content);
    }

    /**
     * Expands each offer into one or two subscribable entries, or into a single NotSubscribable
     * fallback. Entries keep the order of the input offers, and within one offer a store-billing
     * entry comes before a coupon entry.
     */
    public static final List<SubscribableOffer> toSubscribableOffers(
            List<Offer> list,
            ConfigStore config,
            boolean isBillingAvailable,
            Map<String, OfferPageContent> offerPageContents) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(offerPageContents, "offerPageContents");
        ArrayList result = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Offer offer = (Offer) iterator.next();
            Intrinsics.checkNotNullParameter(offer, "<this>");
            ArrayList arrayList = new ArrayList();
            // Can be null when the map has no entry for this offer code; the null is passed on
            // unchanged.
            OfferPageContent offerPageContent = offerPageContents.get(offer.getCode());
            Pair inAppPsp = PlayerUtils.INSTANCE.findInAppPsp(offer, config);
            // The in-app store method is added only when billing is available and a store PSP
            // matches the config. The PSP lookup itself still runs, because its result also picks
            // the fallback reason below.
            if (isBillingAvailable && inAppPsp != null) {
                Offer.Variant variant = (Offer.Variant) inAppPsp.getFirst();
                Offer.Variant.Psp psp = (Offer.Variant.Psp) inAppPsp.getSecond();
                String pspCode = psp.getCode();
                String pspType = psp.getType();
                // A missing PSP type is stored as an empty string, because the method objects take
                // a type string.
                if (pspType == null) {
                    pspType = "";
                }
                SubscriptionMethod.StoreBilling billing = new SubscriptionMethod.StoreBilling(pspCode, pspType, variant.getStoreCode(), null, variant.isRecurring(), psp.getProductId(), null);
                arrayList.add(toSubscribableOffer(new Triple<>(offer, variant, billing), offerPageContent));
            }
            Pair couponPsp = PlayerUtils.INSTANCE.findPspFromConfig(offer, config);
            if (couponPsp != null) {
                Offer.Variant variant2 = (Offer.Variant) couponPsp.getFirst();
                Offer.Variant.Psp psp2 = (Offer.Variant.Psp) couponPsp.getSecond();
                String couponCode = psp2.getCode();
                String couponType = psp2.getType();
                if (couponType == null) {
                    couponType = "";
                }
                SubscriptionMethod.Coupon coupon = new SubscriptionMethod.Coupon(couponCode, couponType, variant2.getStoreCode());
                arrayList.add(toSubscribableOffer(new Triple<>(offer, variant2, coupon), offerPageContent));
            }
            // This is reached only when neither method applied, so every offer yields at least one
            // entry.
            if (arrayList.isEmpty()) {
                // BILLING_SERVICES_UNAVAILABLE is chosen only when billing is off but an in-app
                // PSP exists. Every other empty case gives NO_SUPPORTED_PSP. For example, billing
                // off with a store PSP found gives the billing reason, while billing on with no
                // PSP at all gives NO_SUPPORTED_PSP.
                SubscriptionMethod.NotSubscribable.Reason reason = (isBillingAvailable || inAppPsp == null) ? SubscriptionMethod.NotSubscribable.Reason.NO_SUPPORTED_PSP : SubscriptionMethod.NotSubscribable.Reason.BILLING_SERVICES_UNAVAILABLE;
                // Uses the offer's first variant. Kotlin's first throws NoSuchElementException
                // when the offer has no variants.
                arrayList.add(toSubscribableOffer(new Triple<>(offer, CollectionsKt.first(offer.getVariants()), new SubscriptionMethod.NotSubscribable(reason)), offerPageContent));
            }
            CollectionsKt.addAll(result, arrayList);
        }
        return result;
    }

    /**
     * Copies the data-layer contract field by field into the domain contract. The nested
     * replacement info is rebuilt only when present and otherwise stays null.
     */
    public static final SubscriptionContract toSubscriptionContract(
            fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract contract) {
        Intrinsics.checkNotNullParameter(contract, "<this>");
        fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract.ReplacedBy replacedBy = contract.getReplacedBy();
        return new SubscriptionContract(contract.getContractId(), contract.getStoreCode(), contract.getVariantId(), contract.getStartDate(), contract.getEndDate(), contract.getDueDate(), contract.getNextBillingDate(), contract.isRecurring(), contract.isActive(), replacedBy != null ? new ReplacedBy(replacedBy.getOfferName(), replacedBy.getContractId()) : null);
    }

    /**
     * Mirrors toLowerCaseAscii for the other direction. It returns the same instance when no a to
     * z letter occurs, and otherwise uppercases ASCII letters from the first lowercase one on. For
     * example, "AbC" becomes "ABC".
     */
    public static String toUpperCaseAscii(String text) {
        char charAt;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            charAt = text.charAt(i);
            if ((charAt >= 'a' && charAt <= 'z' ? 1 : 0) != 0) {
                char[] charArray = text.toCharArray();
                for (int j = i; j < length; j++) {
                    char c = charArray[j];
                    if ((c >= 'a' && c <= 'z' ? 1 : 0) != 0) {
                        // Flip the ASCII case bit
                        charArray[j] = (char) (c ^ ' ');
                    }
                }
                return String.valueOf(charArray);
            }
        }
        return text;
    }

    /**
     * Collapses the download manager's detailed states into three user-facing ones. Idle,
     * downloading, paused and queued all count as DOWNLOADING, Ready counts as DOWNLOADED, and the
     * not-downloaded, stopped, downloaded and error states count as DELETED.
     */
    public static final UsersDownloadStatus toUsersDownloadStatus(DownloadManager.Status status) {
        UsersDownloadStatus downloadStatus;
        if (Intrinsics.areEqual(status, DownloadManager.Status.Idle.INSTANCE) ? true : status instanceof DownloadManager.Status.Downloading ? true : status instanceof DownloadManager.Status.Paused ? true : status instanceof DownloadManager.Status.Queued) {
            downloadStatus = UsersDownloadStatus.DOWNLOADING;
        } else if (status instanceof DownloadManager.Status.Ready) {
            downloadStatus = UsersDownloadStatus.DOWNLOADED;
        } else {
            if (!(Intrinsics.areEqual(status, DownloadManager.Status.NotDownloaded.INSTANCE) ? true : Intrinsics.areEqual(status, DownloadManager.Status.Stopped.INSTANCE) ? true : Intrinsics.areEqual(status, DownloadManager.Status.Downloaded.INSTANCE) ? true : status instanceof DownloadManager.Status.Error)) {
                // Reached only by a status outside every listed case, including null.
                throw new NoWhenBranchMatchedException();
            }
            downloadStatus = UsersDownloadStatus.DELETED;
        }
        return downloadStatus;
    }

    public static float dpToPx(Context context, int dp) {
        // For example, at density 2.0, 16 dp gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Compares two sequences for equality while ignoring the case of ASCII letters only. The
     * identity check lets the same instance pass at once, and a length mismatch fails before any
     * characters are read.
     */
    public static boolean equalsIgnoreCaseAscii(CharSequence cs1, CharSequence cs2) {
        int length = cs1.length();
        if (cs1 == cs2) {
            return true;
        }
        if (length != cs2.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char charAt = cs1.charAt(i);
            char charAt2 = cs2.charAt(i);
            if (charAt != charAt2) {
                // Lower-cased offset from 'a'; only letters fall below 26
                char c = (char) ((charAt | ' ') - 'a');
                // Different characters still match only when both are the same letter. For
                // example, 'A' and 'a' both give 0. '@' and '`' differ from each other, but '@'
                // gives 65535, so they do not match.
                if (c >= 26 || c != (char) ((charAt2 | ' ') - 'a')) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Chooses a store link for the app. A configured Airship app store URI is used first. Without
     * one, platform value 1 yields an amzn scheme URI built from the package name, and any other
     * value yields the Play Store web details page.
     */
    public static android.content.Intent createStoreOrWebIntent(Context context, int platform, AirshipConfigOptions airshipConfigOptions) {
        if (airshipConfigOptions.appStoreUri != null) {
            Intent intent = new Intent("android.intent.action.VIEW", airshipConfigOptions.appStoreUri);
            // A configured URI takes priority over the package-based URIs. The Play Store package
            // is pinned only for Play Store links, and only when the Play Store app is installed.
            if (airshipConfigOptions.appStoreUri.toString().startsWith("https://play.google.com/store") && PlayServicesUtils.isGooglePlayStoreAvailable(context.getApplicationContext())) {
                intent.setPackage("com.android.vending");
            }
            return intent;
        } else {
            String packageName = context.getPackageName();
            if (platform == 1) {
                return new Intent("android.intent.action.VIEW", Uri.parse("amzn://apps/android?p=" + packageName));
            } else {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (PlayServicesUtils.isGooglePlayStoreAvailable(context.getApplicationContext())) {
                    intent.setPackage("com.android.vending");
                }
                return intent;
            }
        }
    }

    public static final String toAssetKey(Asset asset) {
        Intrinsics.checkNotNullParameter(asset, "<this>");
        // Joins provider, format and container with underscores. For example, provider "p", format
        // "hls" and container "ts" give "p_hls_ts".
        return asset.getProvider() + "_" + asset.getFormat() + "_" + asset.getContainer();
    }

    /**
     * Formats an epoch-millisecond value with the offset the system zone has at call time, not the
     * offset in force at that instant. For example, 0 ms at offset +01:00 gives
     * "1970-01-01T01:00:00+01:00".
     */
    public static String formatIsoDate(long millisecond) {
        ZoneOffset offset = OffsetDateTime.now().getOffset();
        Intrinsics.checkNotNullExpressionValue(offset, "now().offset");
        String formatted = Instant.ofEpochMilli(millisecond).atOffset(offset).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        Intrinsics.checkNotNullExpressionValue(formatted, "ofEpochMilli(millisecond\u2026ter.ISO_OFFSET_DATE_TIME)");
        return formatted;
    }

    public static Point getRealScreenSize(Context context) {
        // "window" is the platform's window service name.
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        // getRealSize reports the full display size, including areas that system bars can cover.
        defaultDisplay.getRealSize(point);
        return point;
    }

    /**
     * Concatenates every group's entries in group order into one new list. Empty groups add
     * nothing, and an empty input gives an empty list.
     */
    public static final List flattenNavigationGroups(List<NavigationGroup> list) {
        ArrayList entries = new ArrayList();
        Iterator<NavigationGroup> iterator = list.iterator();
        while (iterator.hasNext()) {
            CollectionsKt.addAll(entries, iterator.next().getEntries());
        }
        return entries;
    }

    /**
     * A null service or a generic-template service sorts by channel order alone. Any other service
     * first sorts by the service-first comparator and uses channel order only to break ties.
     */
    public static <T> Comparator<T> serviceComparator(Service service) {
        ChannelOrderComparator channelOrderComparator = new ChannelOrderComparator();
        if (service == null || Service.templateOf(service) == Service.Template.GENERIC) {
            return channelOrderComparator;
        }
        return ComparisonsKt.then(new ServiceFirstComparator(service), channelOrderComparator);
    }

    /**
     * Returns the first direct child TextView whose text matches. TextUtils.equals treats two null
     * texts as equal, and null comes back when no child matches. Only direct children are
     * searched, not nested views.
     */
    public static TextView findToolbarTextView(Toolbar toolbar, CharSequence charSequence) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if (TextUtils.equals(textView.getText(), charSequence)) {
                    return textView;
                }
            }
        }
        return null;
    }

    /**
     * Takes the java.text.DateFormat style numbers, 0 for FULL through 3 for SHORT, and builds
     * fixed US English patterns. For example, (2, 3) gives "MMM d, yyyy h:mm a". Any other style
     * number throws IllegalArgumentException.
     */
    public static DateFormat createDateTimeFormat(int dateStyle, int timeStyle) {
        StringBuilder sb = new StringBuilder();
        String datePattern;
        if (dateStyle != 0) {
            if (dateStyle == 1) {
                datePattern = "MMMM d, yyyy";
            } else if (dateStyle == 2) {
                datePattern = "MMM d, yyyy";
            } else if (dateStyle == 3) {
                datePattern = "M/d/yy";
            } else {
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
            }
        } else {
            datePattern = "EEEE, MMMM d, yyyy";
        }
        sb.append(datePattern);
        sb.append(" ");
        String timePattern;
        // FULL and LONG share one time pattern, and only these two include the zone name.
        if (timeStyle == 0 || timeStyle == 1) {
            timePattern = "h:mm:ss a z";
        } else if (timeStyle == 2) {
            timePattern = "h:mm:ss a";
        } else if (timeStyle == 3) {
            timePattern = "h:mm a";
        } else {
            throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        sb.append(timePattern);
        return new SimpleDateFormat(sb.toString(), Locale.US);
    }

    /**
     * Fetches the root service and then the service list, blocking the calling thread on each
     * request until it finishes. The results are registered in Service's shared registry. Any
     * exception during either step returns false. A root service registered before a later failure
     * stays registered.
     */
    public static boolean loadServices(Context context) {
        ServiceServer serviceServer = Toothpick.openScope(context.getApplicationContext()).getInstance(ServiceServer.class);
        try {
            Service shared = (Service) serviceServer.mapResponse(serviceServer.getService()
                    .fetchService(serviceServer.getAppId(), serviceServer.getCustomerParameter()), new RootServiceParser()).blockingGet();
            LinkedHashSet<Service> services = Service.services;
            // Registration and the default-service assignment happen under the same lock that
            // guards Service.services. Readers that synchronize on that set therefore never see
            // the root registered without the default also set.
            synchronized (services) {
                Service.register(shared);
                Service.defaultService = shared;
            }
            Iterable iterable = (List) serviceServer.mapResponse(serviceServer.getService()
                    .fetchServices(serviceServer.getAppId(), serviceServer.getCustomerParameter()), new ServiceListParser()).blockingGet();
            synchronized (services) {
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Service listedService = (Service) iterator.next();
                    // Null entries from the parsed list are skipped instead of registered.
                    if (listedService != null) {
                        Service.register(listedService);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * All is never empty. The code-based variants are empty exactly when their code list is empty.
     * Any other subtype throws.
     */
    public static final boolean isRequestedOffersEmpty(RequestedOffers requestedOffers) {
        Intrinsics.checkNotNullParameter(requestedOffers, "<this>");
        boolean isEmpty;
        if (Intrinsics.areEqual(requestedOffers, RequestedOffers.All.INSTANCE)) {
            isEmpty = false;
        } else if (requestedOffers instanceof RequestedOffers.WithCodes) {
            isEmpty = ((RequestedOffers.WithCodes) requestedOffers).getCodes().isEmpty();
        } else if (requestedOffers instanceof RequestedOffers.WithProductCodes) {
            isEmpty = ((RequestedOffers.WithProductCodes) requestedOffers).getCodes().isEmpty();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return isEmpty;
    }

    /**
     * Returns false for a null URI or when no activity can handle the view intent. Other
     * exceptions from startActivity are not caught.
     */
    public static boolean openUri(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (uri.getScheme() == null && !uri.toString().isEmpty()) {
            uri = Uri.parse(String.format("http://%s", uri.toString()));
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            if (!(context instanceof Activity)) {
                // Needed outside an activity context
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
        }
        return false;
    }

    public static final String withTrailingSlash(String baseUrl) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        // An empty base stays empty instead of becoming "/". For example, "a" becomes "a/" while
        // "a/" is returned as is.
        if ((baseUrl.length() > 0) && !StringsKt.endsWith(baseUrl, '/', false)) {
            return baseUrl + "/";
        }
        return baseUrl;
    }

    /**
     * Sends the result through LocalBroadcastManager, so only receivers registered in this process
     * get it. The first form type uses the closeForm action and the second uses closeCampaign.
     * Each action stores the result under its own extra key, and receivers must read the matching
     * key.
     */
    public static final void sendFeedbackResult(Context context, app.feedback.FormType formType, FeedbackResult feedbackResult) {
        Intrinsics.checkNotNullParameter(formType, "formType");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent;
        int ordinal = formType.ordinal();
        if (ordinal == 0) {
            intent = new Intent("com.lorrovia.closeForm");
            intent.putExtra("feedbackResult", feedbackResult);
        } else if (ordinal == 1) {
            intent = new Intent("com.lorrovia.closeCampaign");
            intent.putExtra("feedbackResultCampaign", feedbackResult);
        } else {
            // Reached for any form type whose ordinal is neither 0 nor 1.
            throw new NoWhenBranchMatchedException();
        }
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Broadcasts the entries string in-process under the entries action with the feedbackEntries
     * extra.
     */
    public static final void sendFeedbackEntries(Context context, String entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("com.lorrovia.entries");
        intent.putExtra("feedbackEntries", entries);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Hands each action type to exactly one callback method, unwrapping the fields it carries. An
     * action matching none of the listed types triggers no callback.
     */
    public static final void dispatchCastabilityNavigation(CastDialogCallbacks castDialogCallbacks, CastDialogAction castDialogAction) {
        Intrinsics.checkNotNullParameter(castDialogAction, "castabilityLayoutNavigation");
        if (castDialogAction instanceof CastDialogAction.ShowLayout) {
            CastDialogAction.ShowLayout showLayout = (CastDialogAction.ShowLayout) castDialogAction;
            castDialogCallbacks.showCastableContent(showLayout.getLayoutContent());
            return;
        }
        if (castDialogAction instanceof CastDialogAction.ShowNonDisplayable) {
            CastDialogAction.ShowNonDisplayable showNonDisplayable = (CastDialogAction.ShowNonDisplayable) castDialogAction;
            castDialogCallbacks.showContent(showNonDisplayable.getContent());
            return;
        }
        if (castDialogAction instanceof CastDialogAction.ShowLayoutWithTarget) {
            CastDialogAction.ShowLayoutWithTarget showLayoutWithTarget = (CastDialogAction.ShowLayoutWithTarget) castDialogAction;
            castDialogCallbacks.showLayoutTarget(showLayoutWithTarget.getLayoutContent(), showLayoutWithTarget.getOriginalTarget());
            return;
        }
        if (castDialogAction instanceof CastDialogAction.ShowLayoutWithTargetAndGo) {
            CastDialogAction.ShowLayoutWithTargetAndGo showLayoutWithTargetAndGo = (CastDialogAction.ShowLayoutWithTargetAndGo) castDialogAction;
            castDialogCallbacks.showLayoutContentFor(showLayoutWithTargetAndGo.getLayoutContent(), showLayoutWithTargetAndGo.getOriginalTarget());
            return;
        }
        if (castDialogAction instanceof CastDialogAction.ShowTimeRange) {
            CastDialogAction.ShowTimeRange showTimeRange = (CastDialogAction.ShowTimeRange) castDialogAction;
            castDialogCallbacks.showStatus(showTimeRange.getFromTitle(), showTimeRange.getUntilTitle());
            return;
        }
        if (castDialogAction instanceof CastDialogAction.ShowLayoutWithTargetAlt) {
            CastDialogAction.ShowLayoutWithTargetAlt showLayoutWithTargetAlt = (CastDialogAction.ShowLayoutWithTargetAlt) castDialogAction;
            castDialogCallbacks.showLayoutContent(showLayoutWithTargetAlt.getLayoutContent(), showLayoutWithTargetAlt.getOriginalTarget());
            return;
        }
        if (castDialogAction instanceof CastDialogAction.ShowTarget) {
            CastDialogAction.ShowTarget showTarget = (CastDialogAction.ShowTarget) castDialogAction;
            castDialogCallbacks.navigateToTarget(showTarget.getTarget());
        }
        else if (castDialogAction instanceof CastDialogAction.ShowDialogContent) {
            CastDialogAction.ShowDialogContent showDialogContent = (CastDialogAction.ShowDialogContent) castDialogAction;
            castDialogCallbacks.retryWithContent(showDialogContent.getContent());
        }
        else if (castDialogAction instanceof CastDialogAction.ShowDialogWithContent) {
            CastDialogAction.ShowDialogWithContent showDialogWithContent = (CastDialogAction.ShowDialogWithContent) castDialogAction;
            castDialogCallbacks.showLiveContent(showDialogWithContent.getContent());
        }
        else if (castDialogAction instanceof CastDialogAction.Dismiss) {
            castDialogCallbacks.showEmptyState();
        }
        else if (castDialogAction instanceof CastDialogAction.Close) {
            castDialogCallbacks.showProgress();
        }
    }

    /**
     * Unless keepSourceScheduler is true, emissions move onto the Android main thread before they
     * reach the consumer. The same flag is also passed to LiveDataConsumer. The subscription is
     * owned by the given CompositeDisposable.
     */
    public static final LiveData observeToLiveData(
            Observable observable,
            CompositeDisposable compositeDisposable,
            boolean keepSourceScheduler) {
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        MutableLiveData liveData = new MutableLiveData();
        Observable source = !keepSourceScheduler ? observable.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()) : observable;
        LiveDataConsumer liveDataConsumer = new LiveDataConsumer(keepSourceScheduler, liveData);
        Objects.requireNonNull(liveDataConsumer, "onNext is null");
        // Only an onNext consumer is given. Under RxJava's contract, an upstream error then goes
        // to the global error handler rather than to the LiveData.
        io.reactivex.rxjava3.disposables.Disposable observer = source.subscribe(liveDataConsumer);
        compositeDisposable.add(observer);
        return liveData;
    }

    // Little-endian unsigned 16-bit read
    public static int readUInt16LE(byte[] bytes, int offset) {
        // Byte offset is the low byte and offset + 1 is the high byte, each masked to 0 to 255.
        // For example, {0x34, 0x12} reads as 0x1234. The caller must keep offset + 1 within the
        // array.
        return ((bytes[offset + 1] & 255) << 8) | (bytes[offset] & 255);
    }

    // Little-endian unsigned 32-bit read
    public static long readUInt32LE(byte[] bytes, int offset) {
        // Combines two 16-bit halves in int arithmetic. A high half of 0x8000 or more makes the
        // int negative, and the mask after widening to long restores the unsigned value. For
        // example, bytes 01 00 00 80 give 2147483649.
        return ((readUInt16LE(bytes, offset + 2) << 16) | readUInt16LE(bytes, offset)) & 4294967295L;
    }

    public static final Object resolveLazyValue(Lazy lazy) {
        // Calling getValue runs the initializer on first use and returns the cached result
        // afterwards.
        return lazy.getValue();
    }

    public static float distance(float x0, float y0, float x1, float y1) {
        // Math.hypot avoids overflow in squaring large differences. For example, (0,0) to (3,4)
        // gives 5.
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    public static final long parseIsoDateToMillis(String date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Inverse of formatIsoDate. The input must carry an offset, otherwise
        // DateTimeParseException is thrown. For example, "1970-01-01T01:00:00+01:00" gives 0.
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(date, Instant::from).toEpochMilli();
    }

    public static final boolean isTabletDevice(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Masking screenLayout leaves only the screen size class bits.
        int typeIndex = context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        // Screen size classes 3 (large) and 4 (xlarge) count as tablets.
        return typeIndex == 4 || typeIndex == 3;
    }

    public static float lerp(float start, float stop, float fraction) {
        // The fraction is not clamped, so values outside 0 to 1 extrapolate. For example, start 0,
        // stop 8 and fraction 0.25 give 2, while fraction 1.5 gives 12.
        return (fraction * stop) + ((1.0f - fraction) * start);
    }

    public static final boolean isMutatingMethod(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        // The match is case-sensitive, so only exact "GET" and "HEAD" count as non-mutating. For
        // example, "get" counts as mutating.
        return !(Intrinsics.areEqual(method, "GET") || Intrinsics.areEqual(method, "HEAD"));
    }

    public static void setViewModelStoreOwner(View view, ViewModelStoreOwner viewModelStoreOwner) {
        // Stores the owner as a view tag under the view-tree ViewModelStoreOwner id, so lookups
        // that read that tag from this view find it.
        view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
    }

}
