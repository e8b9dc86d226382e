/*
 * Player error screen. bindPlayer looks up the child views under rootView.
 * onErrorControlContentDisplay clears everything through release, then fills in the background
 * color, logo, title, message, two action buttons and the error code. The message is kept in
 * contactEmail and rendered by updateDescription, either as a tappable contact prompt or as HTML
 * with internal link spans. hideControls registers with the shared PlayerErrorContactManager,
 * counts the error toward a configured threshold and shows a thank-you dialog once a pending
 * contact is sent; release unregisters and clears the views.
 */
package fr.m6.m6replay.media.control.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.player.ads.QueueController;
import fr.m6.m6replay.media.MediaTrackExtKt;
import app.ui.listeners2.DispatchingClickListener;
import app.feedback.email.PlayerErrorContactManager;
import app.feedback.email.PlayerErrorEmailFragment;
import app.ui.listeners.ViewClickListener;
import app.overlay.ActivityOverlayController;
import app.overlay.FullscreenOverlay;
import app.player.view2.ControlListener;
import app.player.view.BaseItemPresenter;

import fr.m6.m6replay.fragment.EditTextDialogFragment;
import fr.m6.m6replay.helper.InnerURLSpan;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.item.MediaItem;
import fr.evradex.app.R;

import navigation.NavigationTarget;
import playercontrol.ErrorControlContent;

public class LegacyTouchErrorControl extends BaseItemPresenter implements ControlListener, PlayerErrorContactManager.ContactVisibilityListener {

    public TextView actionButton;

    public TextView cancelButton;

    public TextView descriptionView;

    public ImageView backgroundView;

    public TextView titleView;

    public ImageView logoView;

    public TextView codeView;

    /**
     * Holds the message text of the displayed ErrorControlContent; it is null after release.
     */
    public String contactEmail;

    @Override
    public final void onErrorControlContentDisplay(final ErrorControlContent errorControlContent) {
        // Resets the views and unregisters from the contact manager first, so nothing from a
        // previous error remains.
        release();

        final ColorDrawable backgroundDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.color_player_error));
        backgroundView.setImageDrawable(backgroundDrawable);
        setLogo(errorControlContent.getLegacyIconDrawable());
        setTitle(errorControlContent.getTitle());
        contactEmail = errorControlContent.getMessage();

        PlayerErrorContactManager contactManager = PlayerErrorContactManager.SingletonHolder.INSTANCE;
        // Whether the contact prompt appears is decided by the shared manager, not by the error
        // content.
        updateDescription(contactManager.shouldShowContact(getContext()));
        setActionButton(errorControlContent.getButton1Action());
        setCancelButton(errorControlContent.getButton2Action());

        String code = errorControlContent.getCode();
        codeView.setText(code);
    }

    @Override
    public final void onContactVisibilityChanged(boolean visible) {
        updateDescription(visible);
    }

    /**
     * Picks one of three renderings. The contact prompt is used when there is a message, hasAction
     * is true and a FragmentManager is found. Otherwise a non-empty message is parsed as HTML.
     * Otherwise the text is cleared. A null message therefore always clears the text, whatever
     * hasAction is.
     */
    public final void updateDescription(boolean hasAction) {
        if (contactEmail != null && hasAction && findFragmentManager() != null) {
            final Context context = getContext();
            String description = context.getString(R.string.player_contactUs_action, contactEmail);
            SpannableStringBuilder linkBuilder = new SpannableStringBuilder(description);
            // The clickable range starts contactEmail.length() + 1 characters in and runs to the
            // end, so the formatted string must begin with the message plus one separator.
            // Example: a 20-character message in a 45-character string makes characters 21 to 44
            // the link.
            linkBuilder.setSpan(new ClickableSpan() {
                @Override
                public final void onClick(View widget) {
                    // The activity, FragmentManager, media item and message are all read when the
                    // link is tapped, not when the text was built.
                    PlayerErrorContactManager contactManager = PlayerErrorContactManager.SingletonHolder.INSTANCE;
                    // Get current activity
                    FullscreenOverlay overlay = mediaPlayer.getPlaybackTracker();
                    Activity activity = (overlay != null) ? ((ActivityOverlayController) overlay).activity : null;
                    final FragmentManager fm = findFragmentManager();
                    final MediaItem mediaItem = mediaPlayer.getMediaItem();
                    final String email = contactEmail;

                    // Stores the pending contact in the manager before the request dialog is
                    // shown. If either lookup fails, the pending contact is cleared and no dialog
                    // appears.
                    if (activity != null && fm != null) {
                        contactManager.pending = new PlayerErrorContactManager.PendingContact(activity, fm, mediaItem, email);
                        EditTextDialogFragment.Builder<PlayerErrorEmailFragment> requestDialogBuilder = new PlayerErrorEmailFragment.PrefillEmailDialogFragment();
                        requestDialogBuilder.setTitleRes(R.string.player_dialogError_title);
                        requestDialogBuilder.setMessage(activity.getString(R.string.player_dialogError_message,
                                activity.getString(R.string.all_appDisplayName)));
                        requestDialogBuilder.setPositive(activity.getString(R.string.player_dialogErrorRatingEmail_action,
                                activity.getString(R.string.all_appDisplayName)));
                        requestDialogBuilder.setNegativeRes(R.string.player_dialogErrorRatingCancel_action);
                        requestDialogBuilder.build().show(fm, "TAG_VIDEO_ERROR_EMAIL_REQUEST");
                    } else {
                        contactManager.pending = null;
                    }
                }
            }, contactEmail.length() + 1, linkBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionView.setText(linkBuilder, TextView.BufferType.SPANNABLE);
        } else if (!TextUtils.isEmpty(contactEmail)) {
            // Legacy HTML mode turns the message markup into spans.
            CharSequence message = HtmlCompat.fromHtml(contactEmail, HtmlCompat.FROM_HTML_MODE_LEGACY);
            // Replace the URL spans with InnerURLSpan
            if (message instanceof Spannable) {
                Spannable sp = (Spannable) message;
                URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);

                // Each URLSpan is swapped for an InnerURLSpan with the same start, end and flags.
                for (URLSpan span : spans) {
                    InnerURLSpan newSpan = new InnerURLSpan(span.getURL());

                    sp.setSpan(newSpan, sp.getSpanStart(span), sp.getSpanEnd(span), sp.getSpanFlags(span));

                    sp.removeSpan(span);
                }
            }
            descriptionView.setText(message);
            // Without LinkMovementMethod the spans would render but would not respond to taps.
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            descriptionView.setText(null);
        }
        descriptionView.setMinLines(0);
    }

    /**
     * Returns null when no overlay is set or when its activity is not a FragmentActivity. A
     * non-null overlay must be an ActivityOverlayController, or the cast throws.
     */
    public final FragmentManager findFragmentManager() {
        FullscreenOverlay overlay = mediaPlayer.getPlaybackTracker();
        final Activity activity = (overlay != null) ? ((ActivityOverlayController) overlay).activity : null;
        FragmentManager fm = (activity instanceof FragmentActivity) ? ((FragmentActivity) activity).getSupportFragmentManager() : null;

        return fm;
    }

    /**
     * contactEmail is cleared before updateDescription, so the description always ends empty. The
     * buttons get an Action with null fields rather than null, because the setters ignore a null
     * action and would keep the old labels and listeners.
     */
    @Override
    public final void release() {
        cancelHide();
        PlayerErrorContactManager contactManager = PlayerErrorContactManager.SingletonHolder.INSTANCE;
        contactManager.listeners.remove(this);
        backgroundView.setImageDrawable(null);
        setLogo(null);
        setTitle(null);
        contactEmail = null;
        updateDescription(contactManager.shouldShowContact(getContext()));
        setActionButton(new ErrorControlContent.Action(null, null));
        setCancelButton(new ErrorControlContent.Action(null, null));
    }

    public final void setLogo(final Drawable drawable) {
        // The old drawable's animation is stopped before it is replaced.
        final Drawable oldDrawable = logoView.getDrawable();

        if (oldDrawable instanceof Animatable) {
            ((Animatable) oldDrawable).stop();
        }

        logoView.setImageDrawable(drawable);

        if (drawable != null) {
            // The minimum size follows the new drawable; a null drawable keeps the previous
            // minimums.
            logoView.setMinimumHeight(drawable.getMinimumHeight());
            logoView.setMinimumWidth(drawable.getMinimumWidth());

            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }

    /**
     * A null action leaves the button untouched. Otherwise the final visibility depends only on
     * the action's runnable. With a runnable the button is VISIBLE, has no compound drawable and
     * gets a click listener; without one it is GONE, so the label-based visibility is always
     * overridden.
     */
    public final void setActionButton(final ErrorControlContent.Action action) {
        if (action != null) {
            String label = action.getText();
            actionButton.setText(label);
            actionButton.setVisibility(label == null ? View.GONE : View.VISIBLE);
            actionButton.setCompoundDrawablesWithIntrinsicBounds(action.getDrawable(), null, null, null);
            if (action.getActionRunnable() == null) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                actionButton.setOnClickListener(new DispatchingClickListener(action, 9));
            }
        }
    }

    /**
     * Follows the same rules as setActionButton, but clicks go through a ViewClickListener.
     */
    public final void setCancelButton(final ErrorControlContent.Action action) {
        if (action != null) {
            String label = action.getText();
            cancelButton.setText(label);
            cancelButton.setVisibility(label == null ? View.GONE : View.VISIBLE);
            cancelButton.setCompoundDrawablesWithIntrinsicBounds(action.getDrawable(), null, null, null);
            if (action.getActionRunnable() == null) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                cancelButton.setOnClickListener(new ViewClickListener(action, 5));
            }
        }
    }

    public final void setTitle(final String title) {
        boolean isEmpty = TextUtils.isEmpty(title);
        titleView.setText(title);
        titleView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // getDimension returns pixels, hence COMPLEX_UNIT_PX; an empty title also gets size 0 as
        // well as GONE.
        float fontSize = isEmpty ? 0 : getContext().getResources().getDimension(R.dimen.player_error_title_text_size);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    @Override
    public final void bindPlayer(final MediaPlayer player, final NavigationTarget target) {
        super.bindPlayer(player, target);
        // Every child is read from rootView after super.bindPlayer, so rootView must already hold
        // the inflated player_error_control layout; the movement method makes description links
        // tappable.
        final View view = rootView;
        contentView = view.findViewById(R.id.content);
        codeView = (TextView) view.findViewById(R.id.code);
        titleView = (TextView) view.findViewById(R.id.title);
        descriptionView = (TextView) view.findViewById(R.id.description);
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        actionButton = (TextView) view.findViewById(R.id.action_button);
        cancelButton = (TextView) view.findViewById(R.id.cancel_action_button);
        backgroundView = (ImageView) view.findViewById(R.id.background);
        logoView = (ImageView) view.findViewById(R.id.logo);
        addImageView((ImageView) view.findViewById(R.id.fullscreen));
        activeImageRes = R.drawable.ico_embed_selector;
        inactiveImageRes = R.drawable.ico_fullscreen_selector;
        bindUpButton(view.findViewById(R.id.up_button));
    }

    @Override
    public final boolean isTouchDisabled() {
        return false;
    }

    @Override
    public final boolean isSurfaceVisible() {
        return true;
    }

    @Override
    @SuppressLint("InflateParams")
    public final View createView(final Context context) {
        // The layout is inflated with no parent, so the root's layout params are not resolved
        // here, which is why the lint warning is suppressed.
        return LayoutInflater.from(context).inflate(R.layout.player_error_control, null);
    }

    @Override
    public final void hideControls() {
        super.hideControls();

        PlayerErrorContactManager contactManager = PlayerErrorContactManager.SingletonHolder.INSTANCE;

        // Registers for onContactVisibilityChanged; release removes this control again.
        contactManager.listeners.add(this);

        PlayerErrorContactManager.PendingContact pending = contactManager.pending;

        // Once the pending contact is marked sent, a thank-you dialog is shown, using the activity
        // saved with it for strings and the current FragmentManager.
        if (pending != null && pending.sent) {
            Context context = pending.activity;
            FragmentManager fm = findFragmentManager();
            EditTextDialogFragment.Builder<PlayerErrorEmailFragment> thankDialogBuilder = new PlayerErrorEmailFragment.PrefillEmailDialogFragment();
            thankDialogBuilder.setMessage(context.getString(R.string.player_dialogPrefillEmailThankYou_message,
                    context.getString(R.string.all_appDisplayName)));
            thankDialogBuilder.setPositiveRes(R.string.all_ok);

            thankDialogBuilder.build().show(fm, "TAG_VIDEO_ERROR_EMAIL_THANK");
        }

        // Counting is skipped when the contact is frozen or the threshold is 0 or less. Example:
        // with nbPlayerErrorBeforeContact 3 and errorCount 2, this call raises the count to 3 and
        // turns the contact on.
        if (!contactManager.isContactFrozen(getContext()) && MediaTrackExtKt.sConfig.getInt("nbPlayerErrorBeforeContact") > 0) {
            // If not frozen and the number of errors before contact is > 0, count this error
            if (++contactManager.errorCount >= MediaTrackExtKt.sConfig.getInt("nbPlayerErrorBeforeContact")) {
                // Enough errors have been shown, show the contact
                contactManager.setContactVisible(true);
            }
        }

        // Refreshes the description so that a contact turned on just above shows at once.
        updateDescription(contactManager.shouldShowContact(getContext()));
    }

    @Override
    public final int getVisibilityWhenShown() {
        // VISIBLE only when isPlaying() returns true, otherwise GONE.
        return isPlaying() ? View.VISIBLE : View.GONE;
    }

    @Override
    public final void setItem(final QueueController queueController) {
    }

    @Override
    public final void onRelease() {
    }
}
