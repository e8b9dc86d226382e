/*
 * Turns app and replay listener callbacks into Firebase Analytics events, with analytics
 * collection kept in step with the device's analytics consent. Most callbacks build a fixed or
 * formatted event name and send it through logEvent right away. That method adds the "FA_" prefix,
 * strips disallowed characters and swallows any logging failure. Tags from onTagsTracked and from
 * a deep link's "from" parameter are not sent at once. They are queued in the shared pendingTags
 * list and sent together, in the order they were added, the next time onPlaybackPaused runs.
 */
package fr.m6.m6replay.analytics.firebase;

import android.content.Context;
import android.net.Uri;

import com.obnomex.component.layout.model.Bag;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.m6.m6replay.analytics.model.AuthenticationMethod;

import app.consent.device.DeviceConsentStore;

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.media.ad.AdType;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.account.Interest;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.util.Origin;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import javax.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.listener.NoOpReplayListener;

import app.policy.DeviceInfo;

import account.GigyaUserInfo;

@Singleton
public class FATaggingPlan extends NoOpReplayListener {

    /**
     * Shared queue. It is filled by onTagsTracked and onDeepLinkMatched and emptied only by
     * onPlaybackPaused.
     */
    public final PendingTags pendingTags = new PendingTags();

    /**
     * Each Firebase call runs FirebaseAnalytics.getInstance on this context, including the consent
     * observer's calls.
     */
    public final Context context;

    public FATaggingPlan(Context context, DeviceConsentStore consentManager) {
        this.context = context;

        // Collection starts off and stays off until the consent stream emits, so nothing is
        // collected before consent is known.
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false);

        // Analytics collection follows the user's consent
        consentManager.getDeviceConsentObservable().map(deviceConsent -> deviceConsent.findConsent(ConsentDetails.ConsentType.ANALYTICS)).subscribe(new Observer() {
            @Override
            public final void onNext(Object value) {
                // The observer is raw, so each mapped value arrives as Object and must be cast
                // back to the ConsentDetails produced by the map step. Every emission overrides
                // the previous setting, so a later withdrawal turns collection off again.
                ConsentDetails consentDetails = (ConsentDetails) value;
                FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(consentDetails.getConsent());
            }

            @Override
            public final void onError(Throwable error) {
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
            }
        });
    }

    @Override
    public final void onFullscreenChanged(boolean isFullscreen) {
        // Locale.US keeps the name stable whatever the device locale; for example, true gives
        // "Player_FullScreen_On", which logEvent sends as "FA_Player_FullScreen_On".
        logEvent(String.format(Locale.US, "Player_FullScreen_%s", isFullscreen ? "On" : "Off"));
    }

    @Override
    public final void onMediaSelected(Service service, Media media) {
        logEvent(String.format(Locale.US, "%s_Ma_Selection_EpisodeSuivi", Service.titleOf(service)));
    }

    @Override
    public final void onMediaRemoved(Service service, Media media) {
        logEvent(String.format(Locale.US, "%s_Ma_Selection_EpisodeRecommande", Service.titleOf(service)));
    }

    @Override
    public final void onServiceOpened(Service service) {
        logEvent(String.format(Locale.US, "%s_Home_Page", Service.titleOf(service)));
    }

    @Override
    public final void onServiceUnsubscribed(Service service) {
        logEvent(String.format(Locale.US, "%s_Ma_Selection_RepriseLectureVoirTous", Service.titleOf(service)));
    }

    @Override
    public final void onSearchHistoryShown() {
        logEvent("Page_Recherche");
    }

    @Override
    public final void onItemHidden(String widgetId, String itemId, Bag bag, Long position) {
        logEvent("Player_Clic_VideoSuivante");
    }

    @Override
    public final void onProgramViewed(Service service, Program program) {
        logEvent(String.format(Locale.US, "%s_Ma_Selection_ProgrammeRecommande", Service.titleOf(service)));
    }

    @Override
    public final void onOfferSelected(SubscribableOffer offer, String placement) {
        // Delegating means a selected offer and a cancelled offer both produce the same
        // "%s_freemium_Abonnementok" event.
        onOfferCancelled(offer, placement);
    }

    @Override
    public final void onOfferCancelled(SubscribableOffer offer, String placement) {
        logEvent(String.format(Locale.US, "%s_freemium_Abonnementok", offer.getName()));
    }

    @Override
    public final void onHighlightSelected(int index, Highlight highlight) {
        // The index is zero-based but the event number is one-based, so the first highlight (index
        // 0) ends in "_Home_MEA_1".
        logEvent(String.format(Locale.US, "%s_Home_MEA_%d", Service.titleOf(highlight.mainService), index + 1));
    }

    @Override
    public final void onReplayCompleted() {
        logEvent("Player_JouerLeGenerique");
    }

    @Override
    public final void onReplayStarted() {
        logEvent("Player_Clic_VideoSuivante");
    }

    @Override
    public final void onProgramRemoved(Service service, Program program) {
        logEvent(String.format(Locale.US, "%s_Ma_Selection_ProgrammeSuivi", Service.titleOf(service)));
    }

    @Override
    public final void onProgramFavoriteToggled(Program program) {
        logEvent("Programme_Selection_Ajout");
    }

    @Override
    public final void onFolderRemoved(Folder folder) {
        // The middle part depends on the device type: on a tablet a folder with key "accueil"
        // gives "<title>_navRubrique_Accueil", otherwise "<title>_Floattingbutton_Accueil".
        logEvent(String.format(Locale.US, "%s_%s_%s"
                , Service.titleOf(folder.getService())
                , DeviceInfo.DefaultHolder.DEFAULT.isTablet()
                ? "navRubrique" : "Floattingbutton"
                , folderLabel(folder)));
    }

    @Override
    public final void onProgramDownloaded(Program program) {
        logEvent("Programme_TouteActualiteProgramme");
    }

    @Override
    public final void onProgramSelected(Service service, Program program) {
        logEvent(String.format(Locale.US, "%s_Rubrique_Navigation_Choix_Programme", Service.titleOf(service)));
    }

    @Override
    public final void onScreenShown() {
        logEvent("Player_PlayScreen");
    }

    @Override
    public final void onCastStarted() {
        logEvent("6play_Home_Toolbar_Profil");
    }

    @Override
    public final void onCastEnded() {
        logEvent("Player_PlayToolbar");
    }

    @Override
    public final void onInterestSelected(Interest interest) {
        logEvent("Profil_Ma_Selection_Suppression");
    }

    @Override
    public final void onInterestRemoved(Interest interest) {
        logEvent("Profil_Ma_Selection_Ajout");
    }

    @Override
    public final void onSearchOpened() {
        logEvent("Player_PauseToolbar");
    }

    @Override
    public final void onProgramShared(Program program) {
        logEvent("Programme_Player");
    }

    @Override
    public final void onProgramPageRecommendedProgramClicked(Program program) {
        logEvent("Programme_VousAimerezAussi");
    }

    @Override
    public final void onFolderSelected(Service service, Folder folder) {
        logEvent(String.format(Locale.US, "%s_Rubrique_%s", Service.titleOf(service), folder.getTitle()));
    }

    @Override
    public final void onProgramPlaybackEnded(Program program) {
        logEvent("Programme");
    }

    @Override
    public final void onItemFavorited(String widgetId, String itemId, Bag bag, Long position) {
        logEvent("Player_Autoplay_VideoSuivante");
    }

    @Override
    public final void onFolderOpened() {
        logEvent("6play_Home_Toolbar_Recherche");
    }

    @Override
    public final void onStop() {
        logEvent("Player_Partage_Toolbar");
    }

    @Override
    public final void onError() {
        logEvent("Page_Inscription");
    }

    @Override
    public final void onSeekStarted() {
        logEvent("Player_Infos");
    }

    @Override
    public final void onAdReplay() {
        logEvent("Page_Inscription_Connectez_vous");
    }

    @Override
    public final void onItemShared(String widgetId, String itemId, Bag bag) {
        logEvent("Player_JouerLeGenerique");
    }

    @Override
    public final void onFolderAdded(Service service, Folder folder) {
        logEvent(String.format(Locale.US, "%s_Overscroll_%s", Service.titleOf(service), folderLabel(folder)));
    }

    @Override
    public final void onDestroy() {
        logEvent("Profil_Paramètres");
    }

    @Override
    public final void onMediaAddedToList(Service service, Media media) {
        logEvent(String.format(Locale.US, "%s_Ma_Selection_RepriseLectureChoixEpisode", Service.titleOf(service)));
    }

    @Override
    public final void onReplayPrepared(Service service, MediaUnit unit, boolean isPlayCommand) {
        logEvent("Play_Video");
    }

    @Override
    public final void onServiceShared(Service service) {
        logEvent(String.format(Locale.US, "%s_Home_Direct", Service.titleOf(service)));
    }

    @Override
    public final void onOfferViewed(SubscribableOffer offer, String placement, Origin origin) {
        logEvent(String.format(Locale.US, "%s_freemium_Abonnement", offer.getName()));
    }

    @Override
    public final void onServiceLoaded(Service service) {
        logEvent(String.format(Locale.US, "6play_Home_Riviere_%s", Service.titleOf(service)));
    }

    @Override
    public final void onPlaybackResumed() {
        logEvent("Profil_Mes_Abonnements");
    }

    @Override
    public final void onItemDismissed(String widgetId, String itemId, Bag bag) {
        logEvent("Player_RecommendationChoixVideo");
    }

    @Override
    public final void onPlaybackPaused() {
        // Each queued tag goes out as its own event, duplicates included, in insertion order.
        for (String tag : pendingTags.delegate) {
            logEvent(tag);
        }
        // Clearing only after the loop avoids changing the list while it is being iterated.
        // Clearing it means each tag is sent only once; a second pause with nothing queued logs
        // nothing.
        pendingTags.delegate.clear();
    }

    @Override
    public final void onReplaySeek() {
        logEvent("Player_Autoplay_VideoSuivante");
    }

    @Override
    public final void onResume() {
        logEvent("Profil_Ma_Selection");
    }

    @Override
    public final void onProgramUnselected(Program program) {
        logEvent("Programme_Selection_Suppression");
    }

    @Override
    public final void onAdStarted2() {
        logEvent("Profil_Mes_Informations");
    }

    @Override
    public final void onAdDetail(GigyaUserInfo userInfo, AuthenticationMethod accountType) {
        logEvent("Connexion_Success");
    }

    @Override
    public final void onAdCollapse() {
        logEvent("Page_Connexion_Inscrivez_vous");
    }

    @Override
    public final void onAdUnmute() {
        logEvent("Page_Connexion");
    }

    @Override
    public final void onReplayResumed() {
        logEvent("Player_RecommendationChoixVideo");
    }

    @Override
    public final void onAdStatus(GigyaUserInfo userInfo, AuthenticationMethod accountType) {
        logEvent("Inscription_Success");
    }

    @Override
    public final void onTagsTracked(String... tag) {
        // The tags are only queued here; an empty call adds nothing.
        Collections.addAll(pendingTags.delegate, tag);
    }

    @Override
    public final void onServiceAction(Service category, String section) {
        // Only the exact strings "mosaic" and "totem" are mapped, so "mosaic" gives
        // "<title>_Rubrique_Navigation_Vignettes" and any other section gives "..._Inconnu". The
        // section must be non-null, since equals is called on it.
        logEvent(String.format(
                Locale.US,
                "%s_Rubrique_Navigation_%s",
                Service.titleOf(category),
                section.equals("mosaic")
                        ? "Vignettes"
                        : section.equals("totem")
                                ? "Totems"
                                : "Inconnu"));
    }

    @Override
    public final void onDeepLinkMatched(DeepLinkMatcher.DeepLink deepLink, boolean normalized) {
        Uri uri = deepLink.originalUri;
        // A deep link without an original URI, or without a "from" parameter, queues nothing.
        String fromValue = uri != null ? uri.getQueryParameter("from") : null;
        if (fromValue != null) {
            // Splitting on commas queues one tag per segment. For example, "from=a,,b" queues "a",
            // "" and "b", and the empty one is later logged as just "FA_". Trailing empty segments
            // are dropped by String.split.
            String[] segmentValues = fromValue.split(",");
            Collections.addAll(pendingTags.delegate, segmentValues);
        }
    }

    @Override
    public final void onAdCompleted(AdType adType) {
        logEvent("Play_Video_Ad");
    }

    @Override
    public final void onFolderSectionAppropriated() {
        logEvent("Floattingbutton");
    }

    public final String folderLabel(Folder folder) {
        // A switch on a String throws on a null key, so the folder must have a key.
        switch (folder.getKey()) {
            case "direct":
                return "En_Direct";
            case "accueil":
                return "Accueil";
            case "ma-selection":
                return "Ma_Selection";

            default:
                // Unlisted keys fall back to the folder name; for example, a folder named "Series"
                // gives "Rubrique_Series".
                return String.format(Locale.US, "Rubrique_%s", folder.getName());
        }
    }

    /**
     * Every event in this class goes through here. The "FA_" prefix is added before filtering, so
     * the prefix always survives. The default locale does not affect the result, because the
     * pattern formats only a string. For example, "Profil_Paramètres" keeps its accented letter,
     * while "Ma Série!" becomes "FA_MaSérie".
     */
    public final void logEvent(String event) {
        // Keeps only letters, digits and underscores in the event name
        String formattedEvent = String.format(Locale.getDefault(), "FA_%s", event)
                .replaceAll("[^\\p{L}0-9_]", "");
        // Any exception from Firebase is dropped here, so a logging failure never reaches the
        // listener's caller.
        try {
            FirebaseAnalytics.getInstance(context).logEvent(formattedEvent, null);
        } catch (Exception e) {
            //ignore
        }
    }

    /* Tags collected until the next flush in onPlaybackPaused */
    public final class PendingTags {
        /**
         * ArrayList keeps insertion order and allows duplicates, which decides the order and count
         * of events sent on flush.
         */
        public final ArrayList<String> delegate = new ArrayList<>();
    }
}
