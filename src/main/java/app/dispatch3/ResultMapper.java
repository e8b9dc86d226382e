/*
 * Maps RxJava values for billing, media, purchase, splash progress, install referrer and consent
 * flows, using a target captured at construction and a kind that picks the branch. Several
 * branches feed back into Rx: kind 0 yields the CompletableSource a block builds for a
 * BillingManager, kind 1 turns any error into a Single of the fallback list, kind 3 gives a Maybe
 * of a matching purchase, and kind 6 gives a Maybe driven by an install referrer client. The other
 * branches return plain values: an optional LegacyMedia, a splash Update or a rebuilt
 * DeviceConsent.
 */
package app.dispatch3;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.account.GigyaResponse;
import app.callback2.CallbackForwarder;
import app.consent2.StateProvider;
import app.profile.form.ProfileDates;
import app.profile4.ProfileUtils;

import billing.BillingManager;
import billing.store.StorePurchasesResponse;

import com.android.installreferrer.api.InstallReferrerClient;
import com.sollevia.gigya.model.Profile;

import consent4.DeviceConsent;
import consent4.TcStringState;
import consent4.VendorConsentDetails;

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia;
import fr.m6.m6replay.feature.splash.domain.usecase.LoadSplashTasksUseCase;
import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.model.replay.rating.ContentRating;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ResultMapper implements Function {

    // Selects which of the shared function bodies runs in apply().
    public final int kind;

    /**
     * Holds the input for the kind, cast in each branch: a block, fallback list, media optional,
     * SKU string, splash use case, referrer use case or device consent.
     */
    public final Object target;

    public ResultMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(Object source) {
        switch (this.kind) {
            case 0:
                Function1 block = (Function1) this.target;
                BillingManager manager = (BillingManager) source;
                Intrinsics.checkNotNullParameter(block, "$block");
                Intrinsics.checkNotNullExpressionValue(manager, "it");
                return (io.reactivex.rxjava3.core.CompletableSource) block.invoke(manager);
            case 1:
                List fallback = (List) this.target;
                Throwable throwable = (Throwable) source;
                // The error itself is dropped, and every failure resumes with the same fallback
                // list.
                return Single.just(fallback);
            case 2:
                Optional mediaOptional = (Optional) this.target;
                Optional programOptional = (Optional) source;

                Media value = (Media) mediaOptional.orElse(null);
                Program value1 = (Program) programOptional.orElse(null);
                // A LegacyMedia is built only when both the media and the program are present; if
                // either is missing, the result is empty.
                if (value != null && value1 != null) {
                    long programId;
                    String code = value1.subtitle; // ProgramParser reads "code" into subtitle
                    String mediaId = value.mediaKey;
                    Intrinsics.checkNotNullExpressionValue(mediaId, "media.id");
                    List<Offer> offers = value.getOffers();
                    Intrinsics.checkNotNullExpressionValue(offers, "media.offers");
                    List<Clip> clips = value.clips;
                    Intrinsics.checkNotNullExpressionValue(clips, "media.clips");
                    Clip clip = CollectionsKt.firstOrNull(clips);
                    int[] tagsIds = null;
                    // Tag ids come from the first clip only, and are null when there are no clips
                    // or when that clip has no tag array.
                    List<Integer> tagIds = (clip != null) ? (tagsIds = clip.tagIds) != null ? ArraysKt.toList(tagsIds) : null : null;
                    ContentRating rating = value.getContentRating();
                    Intrinsics.checkNotNullExpressionValue(rating, "media.rating");
                    Intrinsics.checkNotNullExpressionValue(code, "program.code");
                    String title = value1.title;
                    Image mainImage = value1.getMainImage();
                    programId = value1.programId;

                    return Optional.of(new LegacyMedia(mediaId, offers, tagIds, rating, programId, code, title, mainImage));
                } else {
                    return Optional.empty();
                }
            case 3:
                // Scans the purchases in order and keeps the first whose SKU equals the target
                // string; areEqual compares without failing on null, so a null SKU matches only a
                // null target.
                Iterator iterator = ((StorePurchasesResponse) source).getResult().iterator();
                Object found = null;
                while (iterator.hasNext()) {
                    Object any = iterator.next();
                    if (Intrinsics.areEqual(((StoreBillingPurchase) any).getSku(), (String) this.target)) {
                        found = any;
                        break;
                    }
                }
                StoreBillingPurchase storePurchase = (StoreBillingPurchase) found;
                // When nothing matches, io.reactivex.rxjava3.core.Maybe.empty() is returned instead of null.
                return  (storePurchase != null) ? Maybe.just(storePurchase) : io.reactivex.rxjava3.core.Maybe.empty();
            case 4:
                LoadSplashTasksUseCase useCase = (LoadSplashTasksUseCase) this.target;
                StateProvider.State state = (StateProvider.State) source;
                Intrinsics.checkNotNullParameter(useCase, "this$0");

                Intrinsics.checkNotNullExpressionValue(state, "result");
                // Progress is the rounded percentage of terminated tasks: 3 of 4 gives 75 and 2 of
                // 3 gives 67. A zero total reports 100 rather than dividing by zero, which would
                // produce a NaN that roundToInt rejects.
                return new LoadSplashTasksUseCase.Update(
                        (state.getTotalTasks() > 0) ? kotlin.math.MathKt.roundToInt((float) state.getTerminatedTasks() / state.getTotalTasks() * 100) : 100,
                        state.getPlayServicesStatusCode(),
                        state.isConsentSet(),
                        state.getShouldAskMandatorilyExplicitIxviZo(),
                        state.getShouldCompleteAccount(),
                        state.getUpdaterContent(),
                        state.getInterstitialContent(),
                        state.getErrorCode()
                );
            case 6:
                GetInstallReferrerUrlUseCase getInstallReferrerUrlUseCase = (GetInstallReferrerUrlUseCase) this.target;
                InstallReferrerClient installReferrerClient = (InstallReferrerClient) source;
                Intrinsics.checkNotNullParameter(getInstallReferrerUrlUseCase, "this$0");

                // Nothing runs until subscription; the emitter work is delegated to a
                // CallbackForwarder built from the client and the use case.
                return io.reactivex.rxjava3.core.Maybe.create(new CallbackForwarder(installReferrerClient, getInstallReferrerUrlUseCase));
            // Kinds 5 and 7 upward land here, keeping the existing consent list and replacing only
            // the vendor consent details built from the encoded string.
            default:
                DeviceConsent deviceConsent = (DeviceConsent)target;
                TcStringState.Present consentString = (TcStringState.Present)source;
                Object DEFAULT_FACTORY = DeviceConsent.Companion;
                List set = deviceConsent.getConsents();
                Intrinsics.checkNotNullExpressionValue(consentString, "consentString");
                VendorConsentDetails vendorConsentDetails = new VendorConsentDetails(consentString);
                return new DeviceConsent(set, vendorConsentDetails);
        }
    }
}
