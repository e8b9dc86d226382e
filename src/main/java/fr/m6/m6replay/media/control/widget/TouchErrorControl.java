/*
 * Error screen of the player: shows an error code, title, description, background, logo and up to
 * two action buttons, and offers a contact-us link once enough errors have occurred. It shares
 * state with the VideoErrorSingleton instance. setup registers the control as a listener, counts
 * the error, shows any pending thank-you dialog and renders the description, while reset
 * unregisters it and clears every view. The raw description is kept in mOriginalDescription, and
 * updateDescription rebuilds the shown text from it whenever contact visibility changes, either as
 * contact text with a clickable span or as HTML with inner URL spans.
 */
package fr.m6.m6replay.media.control.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import fr.m6.m6replay.fragment.AbstractM6DialogFragment;
import fr.m6.m6replay.helper.InnerURLSpan;
import fr.m6.m6replay.helper.email.video.VideoErrorDialogFragment;
import fr.m6.m6replay.helper.email.video.VideoErrorSingleton;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.control.ErrorControl;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.media.presenter.ActivityPresenter;
import fr.m6.m6replay.widget.AbstractTouchControl;
import fr.evradex.app.R;

public class TouchErrorControl extends AbstractTouchControl implements ErrorControl, VideoErrorSingleton.Listener {

    public TextView mCodeTextView;
    public TextView mTitleTextView;
    public TextView mDescriptionTextView;
    public ImageView mBackground;
    public ImageView mLogo;
    public TextView mButton1ActionTextView;
    public TextView mButton2ActionTextView;
    /**
     * Raw description as passed to setDescription, kept so the displayed text can be rebuilt when
     * contact visibility flips.
     */
    public String mOriginalDescription;

    @Override
    @SuppressLint("InflateParams")
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.player_error_control, null);
    }

    /**
     * Only an ActivityPresenter exposes an activity. Any other presenter yields null, which makes
     * updateDescription skip the contact link.
     */
    public final Activity getActivity() {
        if (mMediaPlayer.getPresenter() instanceof ActivityPresenter) {
            return ((ActivityPresenter) mMediaPlayer.getPresenter()).getActivity();
        } else {
            return null;
        }
    }

    @Override
    public void init(MediaPlayer mediaPayer, MediaPlayerController mediaPlayerController) {
        super.init(mediaPayer, mediaPlayerController);

        View view = mView;
        mContentView = view.findViewById(R.id.content);
        mCodeTextView = (TextView) view.findViewById(R.id.code);
        mTitleTextView = (TextView) view.findViewById(R.id.title);
        mDescriptionTextView = (TextView) view.findViewById(R.id.description);
        // Lets the clickable and URL spans set by updateDescription respond to taps.
        mDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        mButton1ActionTextView = (TextView) view.findViewById(R.id.action_button);
        mButton2ActionTextView = (TextView) view.findViewById(R.id.cancel_action_button);

        mBackground = (ImageView) view.findViewById(R.id.background);
        mLogo = (ImageView) view.findViewById(R.id.logo);

        addFullScreenButton((ImageView) view.findViewById(R.id.fullscreen));

        mEmbeddedIconResId = R.drawable.ico_embed_selector;
        mFullScreenIconResId = R.drawable.ico_fullscreen_selector;

        addUpButton(view.findViewById(R.id.up_button));
    }

    @Override
    public boolean canHideControl() {
        return false;
    }

    @Override
    public boolean canShowControl() {
        return true;
    }

    @Override
    public void onContactVisibilityChanged(boolean showContact) {
        updateDescription(showContact);
    }

    @Override
    public int overrideFullScreenButtonsVisibility(int visibility) {
        // In embedded mode the full-screen buttons are removed from the layout; in full screen the
        // requested visibility passes through unchanged.
        return isFullScreen() ? visibility : View.GONE;
    }

    @Override
    public void reset() {
        cancelScheduleHideControl();

        // Unregistered here so a control that has been reset gets no contact-visibility callbacks;
        // setup adds it back.
        VideoErrorSingleton.SingletonHolder.sInstance.mListeners.remove(this);

        mBackground.setImageDrawable(null);
        setLogo(null);
        setTitle(null);
        mOriginalDescription = null;
        // With the raw description cleared, updateDescription falls to its last branch and empties
        // the text view.
        updateDescription(VideoErrorSingleton.SingletonHolder.sInstance.shouldShowContact(getContext()));
        mButton1ActionTextView.setText(null);
        mButton1ActionTextView.setVisibility(View.GONE);
        mButton2ActionTextView.setText(null);
        mButton2ActionTextView.setVisibility(View.GONE);
        mButton1ActionTextView.setOnClickListener(null);
        // A null action only hides the second button; its text was cleared just above.
        setButton2Action(null);
    }

    @Override
    public void setButton1Action(final Runnable runnable) {
        // A null runnable removes the click listener. Visibility isn't touched here and follows
        // setButton1Text.
        mButton1ActionTextView.setOnClickListener(runnable != null ? view -> runnable.run() : null);
    }

    @Override
    public void setButton1Drawable(int res) {
        // Zero means no icon. Otherwise the drawable goes on the left side at its intrinsic size.
        if (res != 0) {
            mButton1ActionTextView.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(res), null, null, null);
        } else {
            mButton1ActionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void setButton1Text(String text) {
        mButton1ActionTextView.setText(text);
        mButton1ActionTextView.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButton2Action(final Runnable r) {
        if (r != null) {
            // Setting an action makes the button visible and drops its icon, so setButton2Drawable
            // must be called after this, not before. The later of setButton2Text and
            // setButton2Action decides visibility: for example, null text followed by a non-null
            // action leaves the button visible.
            mButton2ActionTextView.setVisibility(View.VISIBLE);
            mButton2ActionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mButton2ActionTextView.setOnClickListener(view -> r.run());
        } else {
            mButton2ActionTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setButton2Drawable(int res) {
        if (res != 0) {
            mButton2ActionTextView.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(res), null, null, null);
        } else {
            mButton2ActionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void setButton2Text(String text) {
        mButton2ActionTextView.setText(text);
        mButton2ActionTextView.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDescription(String description) {
        mOriginalDescription = description;
        // Re-renders at once using the singleton's current contact decision.
        updateDescription(VideoErrorSingleton.SingletonHolder.sInstance.shouldShowContact(getContext()));
    }

    @Override
    public void setErrorCode(String code) {
        mCodeTextView.setText(code);
    }

    @Override
    public void setImageBackground(Drawable drawable) {
        mBackground.setImageDrawable(drawable);
    }

    @Override
    public void setLogo(Drawable drawable) {
        Drawable logoDrawable = mLogo.getDrawable();
        // Stops the outgoing logo's animation before it is replaced. The new logo is started only
        // if it is animatable.
        if (logoDrawable instanceof Animatable) {
            ((Animatable) logoDrawable).stop();
        }
        mLogo.setImageDrawable(drawable);
        if (drawable != null) {
            mLogo.setMinimumHeight(drawable.getMinimumHeight());
            mLogo.setMinimumWidth(drawable.getMinimumWidth());

            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }

    @Override
    public void setTitle(String text) {
        // Null or empty text collapses the title: it is hidden and its text size is set to 0.
        // Otherwise the size comes from the dimension resource, which is already in pixels, hence
        // COMPLEX_UNIT_PX.
        boolean noTitle = TextUtils.isEmpty(text);
        mTitleTextView.setText(text);
        mTitleTextView.setVisibility(noTitle ? View.GONE : View.VISIBLE);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, noTitle ? 0 : getContext().getResources().getDimension(R.dimen.player_error_title_text_size));
    }

    @Override
    public void setTitleVisibility(int visibility) {
        mTitleTextView.setVisibility(visibility);
    }

    @Override
    public void setup() {
        super.setup();

        VideoErrorSingleton videoErrorSingleton = VideoErrorSingleton.SingletonHolder.sInstance;

        // Registering here lets later contact-visibility changes reach onContactVisibilityChanged
        // until reset.
        videoErrorSingleton.mListeners.add(this);

        VideoErrorSingleton.ContactSession session = videoErrorSingleton.mSession;
        if (session != null) {
            // Show the pending thank-you dialog of the contact session
            if (session.shouldShowThankDialog) {
                Context activity = session.activity;
                FragmentManager fm = session.fm;
                // The message embeds the app display name. The dialog receives it, along with the
                // OK button label, through its argument bundle.
                String message = activity.getString(R.string.player_dialogPrefillEmailThankYou_message,
                        activity.getString(R.string.all_appDisplayName));
                Bundle args = new Bundle();
                args.putString("ARGS_MESSAGE", message);
                args.putInt("ARGS_POSITIVE_BUTTON_TEXT_RES_ID", R.string.all_ok);
                VideoErrorDialogFragment fragment;
                try {
                    // Reflection failures while building the fragment are rethrown unchecked.
                    fragment = VideoErrorDialogFragment.class.newInstance();
                    fragment.setArguments(new Bundle(args));
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                fragment.show(fm, "TAG_VIDEO_ERROR_EMAIL_THANK");
            }
        }

        // Count the error unless the contact state is frozen
        if (!videoErrorSingleton.isFreeze(getContext())) {
            // A threshold of zero or less turns counting off. Example: with a threshold of 3 and a
            // count of 2 from earlier errors, this error raises the count to 3, and 3 >= 3 turns
            // the contact option on.
            if (MediaTrackExtKt.sConfig.getInt("nbPlayerErrorBeforeContact") > 0) {
                videoErrorSingleton.mErrorCount++;
                // Show the contact message once the maximal number of errors has been reached
                if (videoErrorSingleton.mErrorCount >= MediaTrackExtKt.sConfig.getInt("nbPlayerErrorBeforeContact")) {
                    videoErrorSingleton.setContactVisibility(true);
                }
            }
        }

        // Rendered after counting, so an error that reaches the threshold already shows the link.
        updateDescription(videoErrorSingleton.shouldShowContact(getContext()));
    }

    public final void updateDescription(boolean contact) {
        Activity activity = getActivity();
        // The contact branch needs a support fragment manager to show dialogs. Without a
        // FragmentActivity it is null and the plain branch is used instead.
        FragmentManager fm = activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
        if (mOriginalDescription != null && contact && fm != null) {
            // In the contact branch the description goes into the contact string as plain text,
            // with no HTML parsing.
            SpannableStringBuilder originDescText = new SpannableStringBuilder(getContext().getString(R.string.player_contactUs_action, mOriginalDescription));
            // The clickable range runs from the description's length plus one to the end of the
            // text. For example, a 5-character description gives a span from 6 to the end.
            originDescText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The activity and fragment manager are looked up again at tap time, since
                    // they may have changed since the text was built.
                    VideoErrorSingleton videoErrorSingleton = VideoErrorSingleton.SingletonHolder.sInstance;
                    Activity errorActivity = TouchErrorControl.this.getActivity();
                    Activity activity = TouchErrorControl.this.getActivity();
                    FragmentManager errorFM = activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
                    MediaItem mediaItem = TouchErrorControl.this.mMediaPlayer.getMediaItem();
                    String description = TouchErrorControl.this.mOriginalDescription;
                    // If both exist, a contact session holding the activity, fragment manager,
                    // media item and description is stored first, and setup later reads it to show
                    // the thank-you dialog. Otherwise any stored session is dropped.
                    if (errorActivity != null && errorFM != null) {
                        videoErrorSingleton.mSession = new VideoErrorSingleton.ContactSession(errorActivity,
                                errorFM, mediaItem, description);
                        AbstractM6DialogFragment.Builder<VideoErrorDialogFragment> builder = new VideoErrorDialogFragment.Builder();
                        builder.title(R.string.player_dialogError_title);
                        builder.message(errorActivity.getString(R.string.player_dialogError_message,
                                errorActivity.getString(R.string.all_appDisplayName)));
                        builder.positiveButtonText(errorActivity.getString(R.string.player_dialogErrorRatingEmail_action,
                                errorActivity.getString(R.string.all_appDisplayName)));
                        builder.negativeButtonText(R.string.player_dialogErrorRatingCancel_action);
                        builder.create().show(errorFM, "TAG_VIDEO_ERROR_EMAIL_REQUEST");
                    } else {
                        videoErrorSingleton.mSession = null;
                    }
                }
            }, mOriginalDescription.length() + 1, originDescText.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDescriptionTextView.setText(originDescText, TextView.BufferType.SPANNABLE);
            mDescriptionTextView.setMinLines(0);
        } else if (!TextUtils.isEmpty(mOriginalDescription)) {
            // Plain branch: a non-empty description is parsed as legacy HTML.
            Spanned desc = HtmlCompat.fromHtml(mOriginalDescription, HtmlCompat.FROM_HTML_MODE_LEGACY);
            if (desc instanceof Spannable) {
                Spannable spannableDesc = (Spannable) desc;
                // Each URLSpan is replaced by an InnerURLSpan over the same range with the same
                // flags. The spans are collected into an array first, so removing them doesn't
                // disturb the loop.
                for (URLSpan urlSpan : spannableDesc.getSpans(0, spannableDesc.length(), URLSpan.class)) {
                    spannableDesc.setSpan(new InnerURLSpan(urlSpan.getURL()),
                            spannableDesc.getSpanStart(urlSpan),
                            spannableDesc.getSpanEnd(urlSpan),
                            spannableDesc.getSpanFlags(urlSpan));
                    spannableDesc.removeSpan(urlSpan);
                }
            }
            mDescriptionTextView.setText(desc);
            // Set again so the new link spans respond to taps.
            mDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // A null description, or an empty one outside the contact branch, clears the text.
            mDescriptionTextView.setText(null);
        }
        mDescriptionTextView.setMinLines(0);
    }
}
