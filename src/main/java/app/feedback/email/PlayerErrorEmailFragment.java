/*
 * Handles the buttons of the player error dialogs, telling them apart by fragment tag, and shares
 * its state with PlayerErrorContactManager's single instance. Positive, negative and cancel all
 * clear the pending contact. The neutral button on the request dialog opens a prefill dialog with
 * a text field. The neutral button on that dialog resets the error count, stores the freeze time,
 * hides the contact and starts an email intent built from the typed text and the pending media
 * item. On the thank-you dialog, the neutral button only clears the pending contact.
 */
package app.feedback.email;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;

import app.data.Clock;
import fr.m6.m6replay.fragment.ConfigurableFragment;
import fr.m6.m6replay.fragment.EditTextDialogFragment;
import fr.m6.m6replay.media.item.AbstractClipsMediaItem;
import fr.m6.m6replay.media.item.LiveLayoutMediaItem;
import fr.m6.m6replay.media.item.LiveMediaItem;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.media.item.ReplayLayoutMediaItem;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.LiveUnit;
import fr.evradex.app.R;

import java.util.Objects;

public class PlayerErrorEmailFragment extends ConfigurableFragment {
    public static final int VALUE = 0;

    @Override
    public final void notifyPositive() {
        // Once pending is null, a later neutral press on the prefill dialog sends nothing.
        PlayerErrorContactManager.SingletonHolder.INSTANCE.pending = null;
    }

    @Override
    public final void notifyNegative() {
        PlayerErrorContactManager.SingletonHolder.INSTANCE.pending = null;
    }

    @Override
    public final void notifyCancelled() {
        PlayerErrorContactManager.SingletonHolder.INSTANCE.pending = null;
    }

    @Override
    public final void notifyNeutral() {
        char c;
        String tag = getTag();
        Objects.requireNonNull(tag);
        // The tag's hash narrows the choice and equals confirms it. A null tag throws, and any
        // unknown tag ends as 65535 and does nothing.
        int hashCode = tag.hashCode();
        if (hashCode != -2018876349) {
            if (hashCode != -604522452) {
                if (hashCode == -450104377 && tag.equals("TAG_VIDEO_ERROR_EMAIL_THANK")) {
                    c = 2;
                } else {
                    c = 65535;
                }
            } else if (tag.equals("TAG_VIDEO_ERROR_EMAIL_REQUEST")) {
                c = 1;
            } else {
                c = 65535;
            }
        } else if (tag.equals("TAG_VIDEO_ERROR_EMAIL_PREFILL")) {
            c = 0;
        } else {
            c = 65535;
        }
        Intent intent = null;
        if (c != 0) {
            if (c == 1) {
                FragmentManager fragmentManager = getFragmentManager();
                // The builder is given this class, so the prefill dialog's button callbacks come
                // back to this fragment type, where the PREFILL tag selects the send branch.
                PrefillEmailDialogFragment builder = new PrefillEmailDialogFragment();
                builder.setTitleRes(R.string.player_dialogPrefillEmail_title);
                builder.setMessageRes(R.string.player_dialogPrefillEmail_message);
                builder.setPositiveRes(R.string.player_dialogPrefillEmailSend_action);
                builder.enableEditText();
                builder.build().show(fragmentManager, "TAG_VIDEO_ERROR_EMAIL_PREFILL");
            } else if (c == 2) {
                PlayerErrorContactManager.SingletonHolder.INSTANCE.pending = null;
            }
        } else {
            PlayerErrorContactManager manager = PlayerErrorContactManager.SingletonHolder.INSTANCE;
            String inputText = getInputText();
            PlayerErrorContactManager.PendingContact pending = manager.pending;
            // Without a pending contact, for example after a cancel has cleared it, the typed text
            // is dropped.
            if (pending != null) {
                // After this reset, shouldShowContact needs the threshold number of errors again,
                // on top of the freeze written below.
                manager.errorCount = 0;
                pending.sent = true;
                // The pending activity serves as the context for both the preferences and the key
                // string.
                Context context = pending.activity;
                long now = Clock.now();
                // Freeze further contact proposals from now on
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putLong(context.getString(R.string.video_error_timestamp_freeze_key), now).apply();
                manager.setContactVisible(false);
                // pending is read again after setContactVisible has run the listeners.
                PlayerErrorContactManager.PendingContact current = manager.pending;
                if (current != null) {
                    MediaItem mediaItem = current.mediaItem;
                    // The kind of email follows the media item type. Clip items pass their
                    // mediaUnit and live items their service and liveUnit, while the two layout
                    // types pass nulls. Any other type leaves intent null.
                    if (mediaItem instanceof AbstractClipsMediaItem) {
                        intent = ReplayVideoRatingEmail.Companion.create(current.activity, inputText, ((AbstractClipsMediaItem) mediaItem).mediaUnit, current.title).createEmailIntent();
                    } else if (mediaItem instanceof ReplayLayoutMediaItem) {
                        intent = ReplayVideoRatingEmail.Companion.create(current.activity, inputText, null, current.title).createEmailIntent();
                    } else if (mediaItem instanceof LiveMediaItem) {
                        LiveMediaItem liveMediaItem = (LiveMediaItem) mediaItem;
                        LiveUnit liveUnit = liveMediaItem.liveUnit;
                        Service service = liveMediaItem.service;
                        intent = LiveVideoRatingEmail.Companion.create(current.activity, inputText, service, liveUnit, current.title).createEmailIntent();
                    } else if (mediaItem instanceof LiveLayoutMediaItem) {
                        intent = LiveVideoRatingEmail.Companion.create(current.activity, inputText, null, null, current.title).createEmailIntent();
                    }
                }
                manager.pending.activity.startActivity(intent);
            }
        }
    }

    /**
     * A builder for an EditTextDialogFragment whose callbacks target PlayerErrorEmailFragment.
     */
    public static final class PrefillEmailDialogFragment extends EditTextDialogFragment.Builder<PlayerErrorEmailFragment> {
        public PrefillEmailDialogFragment() {
            super(PlayerErrorEmailFragment.class);
        }
    }
}
