/*
 * Forwards app activity to Airship: screen views for service, live, folder, program and profile
 * pages, "media_played" custom events for live and replay playback, and the contact's identity and
 * attributes. The constructor starts Airship and then subscribes to two streams: personalization
 * consent, which switches the enabled privacy features and re-identifies the session user, and the
 * section code flow, which is written to the contact as "profile_id". The listener callbacks reach
 * Airship through UAirship.shared(), so they rely on the constructor having run takeOff first, and
 * the five user callbacks all go through updateUser.
 */
package fr.m6.m6replay.analytics.airship;

import android.content.Context;

import account.GigyaUserInfo;

import fr.m6.m6replay.analytics.model.AuthenticationMethod;

import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.urbanairship.Autopilot;
import com.urbanairship.PrivacyManager;
import com.urbanairship.UAirship;
import com.urbanairship.analytics.CustomEvent;
import com.urbanairship.channel.AttributeEditor;
import com.urbanairship.contacts.Contact;

import app.consent.device.DeviceConsentStore;

import app.policy.DeviceInfo;

import io.reactivex.rxjava3.disposables.Disposable;

import fr.m6.m6replay.util.StringUtilsKt;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;

import java.util.Locale;

import io.reactivex.rxjava3.core.Observer;

import app.navigation.model.SectionCodeSource;

import app.session.SessionSource;

import app.listener.NoOpReplayListener;

public class AirshipTaggingPlan extends NoOpReplayListener {
    /**
     * Read at event time by onLiveStarted and onReplayPrepared for the profile_id property, and
     * streamed in the constructor to the contact attribute.
     */
    public final SectionCodeSource sectionCodeSource;
    /**
     * Used only in the consent subscriber, to fetch the current user each time a consent value
     * arrives.
     */
    public final SessionSource sessionSource;

    public AirshipTaggingPlan(Context context,
                              DeviceConsentStore consentManager,
                              SectionCodeSource sectionCodeSource,
                              SessionSource sessionSource) {
        // Keep this first: every later step, in the constructor and in the callbacks, goes through
        // UAirship.shared().
        Autopilot.automaticTakeOff(context.getApplicationContext());

        // Contacts are enabled at start-up; the first consent emission then replaces the whole
        // enabled set through setEnabledFeatures, and the set used when consent is refused leaves
        // contacts out.
        UAirship.shared().getPrivacyManager().enable(PrivacyManager.FEATURE_CONTACTS);

        this.sectionCodeSource = sectionCodeSource;
        this.sessionSource = sessionSource;

        // Each device-consent emission is narrowed to its PERSONALIZATION entry; onNext then casts
        // the value back to ConsentDetails because the Observer is raw.
        consentManager.getDeviceConsentObservable().map(deviceConsent -> deviceConsent.findConsent(ConsentDetails.ConsentType.PERSONALIZATION))
                .subscribe(new Observer() {
                    @Override
                    public final void onNext(Object value) {
                        boolean isAllowed = ((ConsentDetails) value).getConsent();

                        // Full feature set with consent, a reduced one without
                        if (isAllowed) {
                            UAirship.shared().getPrivacyManager().setEnabledFeatures(PrivacyManager.FEATURE_ALL);
                        } else {
                            UAirship.shared().getPrivacyManager().setEnabledFeatures(PrivacyManager.FEATURE_MESSAGE_CENTER, PrivacyManager.FEATURE_IN_APP_AUTOMATION);
                        }

                        GigyaUserInfo userInfo = AirshipTaggingPlan.this.sessionSource.currentUserInfo();

                        // Identity is pushed only when consent is granted and a session user
                        // exists; when consent is refused the contact is neither identified nor
                        // reset here.
                        if (isAllowed && userInfo != null) {
                            updateUser(userInfo);
                        }
                    }

                    @Override
                    public final void onError(Throwable error) {}

                    @Override
                    public final void onComplete() {}

                    @Override
                    public final void onSubscribe(Disposable disposable) {}
                });

        // Every section code emitted is copied to the contact's profile_id attribute, whatever the
        // consent state.
        sectionCodeSource.getSectionCodeFlow()
                .subscribe(new Observer() {
                    @Override
                    public final void onNext(Object value) {
                        String profileId = (String) value;
                        if (profileId.equals("")) {
                            profileId = "";
                        }

                        // Attribute edits are batched and sent only when apply() is called.
                        AttributeEditor tagEditor = UAirship.shared().getContact().editAttributes();
                        tagEditor.setAttribute("profile_id", profileId);
                        tagEditor.apply();
                    }

                    @Override
                    public final void onError(Throwable error) {}

                    @Override
                    public final void onComplete() {}

                    @Override
                    public final void onSubscribe(Disposable disposable) {}
                });
    }

    @Override
    public final void onServiceOpened(Service service) {
        // A service whose code is "abc" gives the screen name "page_service_abc".
        UAirship.shared().getAnalytics().trackScreen(String.format(Locale.getDefault(), "page_service_%s", Service.codeOf(service)));
    }

    @Override
    public final void onServiceShared(Service service) {
        // Tracks "page_live_" plus the service code, the same key that onServiceOpened uses.
        UAirship.shared().getAnalytics().trackScreen(String.format(Locale.getDefault(), "page_live_%s", Service.codeOf(service)));
    }

    @Override
    public final void onFolderSelected(Service service, Folder folder) {
        // Keyed by the folder key alone; the service argument is not used.
        UAirship.shared().getAnalytics().trackScreen(String.format(Locale.getDefault(), "page_folder_%s", folder.getKey()));
    }

    @Override
    public final void onProgramPlaybackEnded(Program program) {
        // String.format renders a null subtitle as "null", giving "page_program_null".
        UAirship.shared().getAnalytics().trackScreen(String.format(Locale.getDefault(), "page_program_%s", program.subtitle));
    }

    @Override
    public final void onAdStarted2() {
        UAirship.shared().getAnalytics().trackScreen("page_profile");
    }

    /**
     * This and the next four callbacks only refresh the contact from the given user; the
     * AuthenticationMethod arguments are not used.
     */
    @Override
    public final void onAdBreakStart(GigyaUserInfo user) {
        updateUser(user);
    }

    @Override
    public final void onAdClick(GigyaUserInfo user) {
        updateUser(user);
    }

    @Override
    public final void onAdStatus(GigyaUserInfo user, AuthenticationMethod channelType) {
        updateUser(user);
    }

    @Override
    public final void onAdTrack(GigyaUserInfo user) {
        updateUser(user);
    }

    @Override
    public final void onAdDetail(GigyaUserInfo user, AuthenticationMethod channelType) {
        updateUser(user);
    }

    /**
     * Live playback: missing programme fields fall back to empty strings, and clip id and format
     * are passed as null.
     */
    @Override
    public final void onLiveStarted(Service service, TvProgram tvProgram) {
        String programName = "";
        if (tvProgram.program != null && tvProgram.program.title != null) {
            programName = StringUtilsKt.slugify(tvProgram.program.title, "_");
        }

        String clipName = "";
        if (tvProgram.slug != null) {
            clipName = StringUtilsKt.slugify(tvProgram.slug, "_");
        }

        String programId = "";
        if (tvProgram.program != null) {
            programId = String.valueOf(tvProgram.program.programId);
        }

        // The section code is read synchronously when the event fires, separately from the
        // constructor's subscription.
        String profileId = sectionCodeSource.getSectionCode();
        if (profileId.equals("")) {
            profileId = "";
        }

        String channelName = "";
        // Both the service and its channel name are checked before slugify is called, so neither
        // is passed as null.
        if (tvProgram.service != null && Service.channelNameOf(tvProgram.service) != null) {
            channelName = StringUtilsKt.slugify(Service.channelNameOf(tvProgram.service), "_");
        }

        CustomEvent event = buildMediaPlayedEvent(programName,
                clipName,
                programId,
                null,
                profileId,
                channelName,
                null);
        event.track();
    }

    @Override
    public final void onReplayPrepared(Service service, MediaUnit media, boolean autoplay) {
        // Stays null when media or its clip is missing, in which case nothing is tracked.
        CustomEvent event = null;

        if (media != null && media.clip != null) {
            Clip clip = media.clip;

            String programName = "";
            if (clip.program != null && clip.program.title != null) {
                programName = StringUtilsKt.slugify(clip.program.title, "_");
            }

            String clipName = "";
            if (clip.description != null) {
                clipName = StringUtilsKt.slugify(clip.description, "_");
            }

            String programId = "";
            if (clip.program != null) {
                programId = String.valueOf(clip.program.programId);
            }

            // Unlike the live path, the replay event always carries a clip id.
            String clipId = String.valueOf(clip.mediaId);

            String profileId = sectionCodeSource.getSectionCode();
            if (profileId.equals("")) {
                profileId = "";
            }

            String channelName = "";
            // The channel comes from the program's main service, with each link checked for null
            // before slugify.
            if (clip.program != null && clip.program.getMainService() != null && Service.channelNameOf(clip.program.getMainService()) != null) {
                channelName = StringUtilsKt.slugify(Service.channelNameOf(clip.program.getMainService()), "_");
            }

            // The format is the clip type code, or an empty string when the clip has no type.
            event = buildMediaPlayedEvent(programName,
                    clipName,
                    programId,
                    clipId,
                    profileId,
                    channelName,
                    clip.type != null ? clip.type.code : "");
        }

        if (event != null) {
            event.track();
        }
    }

    /**
     * Builds but does not send the "media_played" event; callers call track() on the result.
     * Properties use the keys shown, including "chaine" for the channel.
     */
    public final CustomEvent buildMediaPlayedEvent(String program, String clip, String programId, String clipId, String profileId, String channel, String format) {
        CustomEvent.Builder builder = new CustomEvent.Builder("media_played");

        builder.addProperty("chaine", channel);
        builder.addProperty("format", format);
        builder.addProperty("program", program);
        builder.addProperty("program_id", programId);
        builder.addProperty("clip", clip);
        builder.addProperty("clip_id", clipId);

        String device = "";
        // The device label comes from the enum ordinal: 0 mobile, 1 tablet, 2 tv; any other
        // ordinal leaves it empty, and reordering the enum's constants would change the labels
        // sent.
        switch (DeviceInfo.DefaultHolder.DEFAULT.deviceType.ordinal()) {
            case 0:
                device = "mobile";
                break;
            case 1:
                device = "tablet";
                break;
            case 2:
                device = "tv";
                break;
        }
        builder.addProperty("device", device);

        builder.addProperty("profile_id", profileId);
        builder.addProperty("OS", "Android");

        return builder.build();
    }

    /**
     * With a uid, the contact is identified by it and the uid is also stored as the idgigya
     * attribute; with a null uid the contact is reset instead.
     */
    public final void updateUser(GigyaUserInfo user) {
        String userId = user.getUid();

        Contact namedUser = UAirship.shared().getContact();
        if (userId != null) {
            namedUser.identify(userId);

            AttributeEditor tagEditor = UAirship.shared().getContact().editAttributes();
            tagEditor.setAttribute("idgigya", userId);
            tagEditor.apply();
        } else {
            namedUser.reset();
        }
    }
}
