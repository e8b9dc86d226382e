/*
 * Runs the video error contact flow as a chain of dialogs, each told apart by its fragment tag,
 * with shared state kept in VideoErrorSingleton. A positive click on the request dialog opens a
 * prefill dialog with a text field. A positive click on the prefill dialog resets the error count,
 * stores a freeze timestamp, hides the contact option and builds an email intent from the
 * session's media item. A positive click on the thank dialog, or any neutral, negative or cancel
 * action, clears the shared session. If no session is set, the prefill step does nothing.
 */
package fr.m6.m6replay.helper.email.video;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;

import fr.m6.m6replay.fragment.AbstractM6DialogFragment;
import fr.m6.m6replay.fragment.M6DialogFragment;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.item.AbstractClipsMediaItem;
import fr.m6.m6replay.media.item.LiveLayoutMediaItem;
import fr.m6.m6replay.media.item.LiveMediaItem;
import fr.m6.m6replay.media.item.ReplayLayoutMediaItem;
import app.playback.content.LiveMediaContent;
import app.playback.content.MediaUnitContent;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.LiveUnit;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.PlayableLiveUnit;
import fr.evradex.app.R;

public class VideoErrorDialogFragment extends M6DialogFragment {
    @Override
    public void onDialogPositiveClick() {
        switch (getTag()) {
            case "TAG_VIDEO_ERROR_EMAIL_REQUEST":
                // The prefill dialog is built from this same class, so its positive click comes
                // back into this method under the prefill tag.
                FragmentManager fm = getFragmentManager();

                // Create a new dialog to ask for a comment
                AbstractM6DialogFragment.Builder<VideoErrorDialogFragment> builder = new VideoErrorDialogFragment.Builder();
                builder.title(R.string.player_dialogPrefillEmail_title);
                builder.message(R.string.player_dialogPrefillEmail_message);
                builder.positiveButtonText(R.string.player_dialogPrefillEmailSend_action);
                // The prefill branch reads the user's comment back through getEditTextContent.
                builder.editText(null);
                VideoErrorDialogFragment videoContactPrefill = builder.create();
                videoContactPrefill.show(fm, "TAG_VIDEO_ERROR_EMAIL_PREFILL");
                break;
            case "TAG_VIDEO_ERROR_EMAIL_PREFILL":
                VideoErrorSingleton singleton = VideoErrorSingleton.SingletonHolder.sInstance;
                String message = getEditTextContent();
                VideoErrorSingleton.ContactSession session = singleton.mSession;
                if (session != null) {
                    // With the count reset, shouldShowContact stays false until
                    // nbPlayerErrorBeforeContact new errors have been counted again.
                    singleton.mErrorCount = 0;
                    session.shouldShowThankDialog = true;
                    // Reserve some quiet time after a contact.
                    Context context = session.activity;
                    // VideoErrorSingleton.isFreeze compares against this stored time, so the
                    // contact option is suppressed for the configured interval after a send.
                    long contactTimestamp = MediaTrackExtKt.currentTimeMillis();
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putLong(context.getString(R.string.video_error_timestamp_freeze_key), contactTimestamp)
                            .apply();
                    // Listeners are notified only if the option was visible, and a listener may
                    // replace or clear mSession, which is why the session is read again below.
                    singleton.setContactVisibility(false);
                    Intent intent = null;
                    // Listeners may have changed the session meanwhile
                    session = singleton.mSession;
                    if (session != null) {
                        // Each media item kind maps to a helper. Clip items and replay layout
                        // items pass a media unit to the replay helper, while live items and live
                        // layout items pass a service and a live unit to the live helper.
                        if (session.mediaItem instanceof AbstractClipsMediaItem) {
                            AbstractClipsMediaItem clipMediaItem = (AbstractClipsMediaItem) session.mediaItem;
                            MediaUnit mediaUnit = clipMediaItem.mediaUnit;
                            VideoReplayErrorEmailHelper contactHelper = VideoReplayErrorEmailHelper.create(session.activity, message, mediaUnit, session.errorMessage);
                            intent = contactHelper.createIntent();
                        } else if (session.mediaItem instanceof ReplayLayoutMediaItem) {
                            ReplayLayoutMediaItem replayMediaItem = (ReplayLayoutMediaItem) session.mediaItem;
                            MediaUnitContent replayContent = replayMediaItem.getReplayContent();
                            // A replay layout item without content still produces an email, with a
                            // null media unit.
                            MediaUnit mediaUnit = replayContent == null ? null : replayContent.getMediaUnit();
                            VideoReplayErrorEmailHelper contactHelper = VideoReplayErrorEmailHelper.create(session.activity, message, mediaUnit, session.errorMessage);
                            intent = contactHelper.createIntent();
                        } else if (session.mediaItem instanceof LiveMediaItem) {
                            LiveMediaItem liveMediaItem = (LiveMediaItem) session.mediaItem;
                            LiveUnit liveUnit = liveMediaItem.liveUnit;
                            Service service = liveMediaItem.service;
                            VideoLiveErrorEmailHelper contactHelper = VideoLiveErrorEmailHelper.create(session.activity, message, service, liveUnit, session.errorMessage);
                            intent = contactHelper.createIntent();
                        } else if (session.mediaItem instanceof LiveLayoutMediaItem) {
                            LiveLayoutMediaItem liveLayoutMediaItem = (LiveLayoutMediaItem) session.mediaItem;
                            LiveMediaContent liveContent = liveLayoutMediaItem.getLiveContent();
                            LiveUnit liveUnit = liveContent != null ? liveContent.getLiveUnit() : null;
                            Service service = liveUnit != null ? liveUnit.getService() : null;
                            // Unlike the other branches, a live layout item without a live unit
                            // yields no intent, so no email is sent.
                            if (liveUnit != null) {
                                VideoLiveErrorEmailHelper contactHelper = VideoLiveErrorEmailHelper.create(session.activity, message, service, liveUnit, session.errorMessage);
                                intent = contactHelper.createIntent();
                            }
                        }
                    }
                    // No activity starts if the media item matches none of the four kinds or a
                    // listener cleared the session.
                    if (intent != null) {
                        singleton.mSession.activity.startActivity(intent);
                    }
                }
                break;
            case "TAG_VIDEO_ERROR_EMAIL_THANK":
                // Clearing the session ends the flow, so a later prefill click finds no session
                // and does nothing.
                VideoErrorSingleton.SingletonHolder.sInstance.mSession = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogNeutralClick() {
        // Any dismissal other than a positive click abandons the contact session.
        VideoErrorSingleton.SingletonHolder.sInstance.mSession = null;
    }

    @Override
    public void onDialogNegativeClick() {
        VideoErrorSingleton.SingletonHolder.sInstance.mSession = null;
    }

    @Override
    public void onDialogCancel() {
        VideoErrorSingleton.SingletonHolder.sInstance.mSession = null;
    }

    /**
     * Binds the generic builder to this class, so created dialogs send their button clicks to the
     * handlers above.
     */
    public static class Builder extends AbstractM6DialogFragment.Builder<VideoErrorDialogFragment> {

        public Builder() {
            super(VideoErrorDialogFragment.class);
        }
    }
}
