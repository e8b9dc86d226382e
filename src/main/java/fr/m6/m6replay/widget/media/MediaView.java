/*
 * Builds a media card from a configurable layout that must contain a MediaImage and may contain
 * title, description, air-date, premium, duration and logo views. The constructor reads the layout
 * and display flags from XML attributes. Callers then set content through setContent, setMedia or
 * setProgram, and tune the flags through setters. Nothing is drawn until update(), which picks one
 * overlay state (playing, resume progress, completed, new or none), loads the image through
 * MediaImage.loadImage and fills the optional text views. Content is mirrored into the
 * MediaImage's fields, and previousMedia carries the last shown media between update() calls so
 * the resume animation can continue.
 */
package fr.m6.m6replay.widget.media;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import app.loading.ProgressDrawable;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.m6.m6replay.widget.PremiumIndicator;
import fr.evradex.app.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** A MediaView displays information about a Clip.
 */
public class MediaView extends RelativeLayout {
    public static final Theme DEFAULT_THEME = Theme.DEFAULT_THEME;
    public static final int DEFAULT_LAYOUT_ID = R.layout.media_view_default_item;
    public static final int DEFAULT_TITLE_COLOR = DEFAULT_THEME.getPrimaryColor();

    /**
     * Mirrored into mediaImage by setContent. chapter, then clip, then media is the lookup order
     * in most getters.
     */
    public Media media;
    public Clip clip;
    public Clip.Chapter chapter;
    public Program program;
    /**
     * The media shown by the previous update(). When the same media is shown again, the resume
     * animation starts from the drawable's current progress instead of 0.
     */
    public Media previousMedia;

    /**
     * mediaImage must exist in the layout, since setContent, setProgram, setLayoutId and update
     * use it without checks. The other views are null-checked and may be absent.
     */
    public MediaImage mediaImage;
    public TextView programTitle;
    public View titleContainer;
    public TextView mediaTitle;
    public TextView mediaDescription;
    public TextView mediaBroadcast;
    /**
     * When present, this view replaces the MediaImage's own duration badge, which update() then
     * turns off. The same holds for serviceLogoAlternate and the in-image logo.
     */
    public TextView mediaDurationAlternate;
    public ImageView serviceLogoAlternate;
    public PremiumIndicator premiumIndicator;

    public boolean showAirDate;
    public boolean showDuration;
    public boolean showServiceLogo;
    public boolean showProgramTitle;
    public boolean showPremiumIndicator;
    /**
     * 0 disables both the resume and the completed overlays. 1 shows the progress drawable alone,
     * and 2 shows the resume text with the drawable. Any other non-zero value still computes
     * progress but selects no overlay in the switch.
     */
    public int resumePlaybackMode;
    /**
     * When true, the title colors from the attributes and from applyTheme are never applied.
     */
    public boolean customTitle;
    public boolean isPlaying;
    public boolean isNew;
    public Theme theme;
    /**
     * 0 prefixes the title with the upper-cased program title. The constructor's default is 1.
     */
    public int titleMode;
    public boolean animateResumePlayback;
    /**
     * Any running resume animation is cancelled at the start of each update() before a new one may
     * start.
     */
    public ObjectAnimator animator;
    public ProgressDrawable progressDrawable;

    /**
     * Starts from hard-coded defaults and overrides them from the XML attributes. The getter
     * indexes are positions in the R.styleable.MediaView array, so they must stay in line with
     * that declaration.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int layoutId = DEFAULT_LAYOUT_ID;
        boolean showAirDate = true;
        boolean showProgramTitle = false;
        boolean showServiceLogo = true;
        boolean showDuration = true;
        int resumePlaybackMode = 2;
        ColorStateList titleColor = ColorStateList.valueOf(DEFAULT_TITLE_COLOR);
        int titleBackgroundColor = Color.WHITE;
        int titleMode = 1;
        boolean animateResumePlayback = true;
        boolean showPremiumIndicator = true;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaView, 0, 0);
            try {
                layoutId = typedArray.getResourceId(1, DEFAULT_LAYOUT_ID);
                showAirDate = typedArray.getBoolean(3, true);
                showProgramTitle = typedArray.getBoolean(6, false);
                showServiceLogo = typedArray.getBoolean(7, true);
                showDuration = typedArray.getBoolean(4, true);
                resumePlaybackMode = typedArray.getInt(2, 2);

                // Read first because it decides whether the two color attributes are read at all.
                customTitle = typedArray.getBoolean(11, false);
                if (!customTitle) {
                    if (typedArray.hasValue(8)) {
                        titleBackgroundColor = typedArray.getColor(8, Color.WHITE);
                    }
                    if (typedArray.hasValue(9)) {
                        ColorStateList colorStateList = typedArray.getColorStateList(9);
                        if (colorStateList != null) {
                            titleColor = colorStateList;
                        }
                    }
                }

                titleMode = typedArray.getInt(10, titleMode);
                animateResumePlayback = typedArray.getBoolean(0, animateResumePlayback);
                showPremiumIndicator = typedArray.getBoolean(5, true);
            } finally {
                // In finally, so the TypedArray is recycled even if reading an attribute throws.
                typedArray.recycle();
            }
        }

        // Must run before the setters, because it inflates the views they touch. At this point the
        // theme field is still null, and that null is what it passes to mediaImage.
        setLayoutId(layoutId);
        // Gives mediaImage a real theme after setLayoutId. Its title colors are then overridden
        // below by the attribute values or the defaults (primary color, white) unless customTitle
        // is set.
        applyTheme(DEFAULT_THEME);
        setShowAirDate(showAirDate);
        setShowProgramTitle(showProgramTitle);
        setShowServiceLogo(showServiceLogo);
        setShowDuration(showDuration);
        setResumePlaybackMode(resumePlaybackMode);
        if (!customTitle) {
            setTitleBackgroundColor(titleBackgroundColor);
            setTitleColor(titleColor);
        }
        setTitleMode(titleMode);
        setAnimateResumePlayback(animateResumePlayback);
        setShowPremiumIndicator(showPremiumIndicator);
        progressDrawable = new ProgressDrawable(getContext(), 1f);
    }

    /**
     * Sets the Media on the MediaImage subwidget.
     *
     * @param media the Media displayed in this MediaView.
     */
    public void setMedia(Media media) {
        // Also clears clip and chapter, while the program is kept.
        setContent(media, null, null);
    }

    public void setMediaWithProgram(Media media) {
        setContent(media, null, null);
        // A null media also clears the program.
        setProgram(media != null ? media.program : null);
    }

    public final void setContent(Media newMedia, Clip newClip, Clip.Chapter newChapter) {
        this.media = newMedia;
        this.clip = newClip;
        // Only stores the content; the view changes on the next update().
        this.chapter = newChapter;

        mediaImage.media = newMedia;
        mediaImage.clip = newClip;
        mediaImage.chapter = newChapter;
    }

    public void setProgram(Program program) {
        this.program = program;
        mediaImage.setProgram(program);
    }

    /**
     * Picks the chapter's title, else the clip's description, else the media's description. With
     * no content it returns "".
     */
    private String getTitle() {
        String programTitle = "";

        if (chapter != null) {
            programTitle = chapter.title;
        } else if (clip != null) {
            programTitle = clip.description;
        } else if (media != null) {
            programTitle = media.description;
        }

        return programTitle;
    }

    /**
     * There is no chapter branch here, so a chapter shows its clip's short title.
     */
    private String getDescription() {
        String programDescription = "";

        if (clip != null) {
            programDescription = clip.shortTitle;
        } else if (media != null) {
            programDescription = media.summary;
        }
        return programDescription;
    }

    private long getPlaybackDuration() {
        long duration = 0;
        if (chapter != null) {
            duration = chapter.endTime - chapter.startTime;
        } else if (clip != null) {
            duration = clip.getDuration();
        } else if (media != null) {
            for (int i = 0; i < media.clips.size(); i++) {
                duration += media.clips.get(i).getDuration();
            }
        }

        return duration;
    }

    /**
     * Returns 0 when a clip has no product or when there is no content, which hides the broadcast
     * line in update().
     */
    private long getLastAirDate() {
        long date = 0;
        if (clip != null) {
            if (clip.product != null) {
                date = clip.product.validUntil;
            }
        } else if (media != null) {
            date = media.getMaxProductValue();
        }
        return date;
    }

    /**
     * A set clip decides alone: its program is returned even when null, with no fallback to media
     * or this.program.
     */
    private Program getProgram() {
        Program program = null;
        if (clip != null) {
            program = clip.program;
        } else if (media != null && media.program != null) {
            program = media.program;
        } else if (this.program != null) {
            program = this.program;
        }
        return program;
    }

    /**
     * Same precedence as MediaImage's getRating. Used to check the time restriction in update().
     */
    private ContentRating getRating() {
        ContentRating rating;
        if (clip != null) {
            Clip clip = this.clip;
            rating = clip.contentRating;
        } else if (media != null) {
            rating = media.getContentRating();
        } else {
            rating = M6ContentRatingManager.sInstance.defaultRating;
        }
        return rating;
    }

    private void setLayoutId(int layoutId) {
        // Clears the previous children so a new layout replaces the old one instead of stacking on
        // it.
        removeAllViews();

        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        mediaImage = findViewById(R.id.media_container);
        programTitle = findViewById(R.id.program_title);
        titleContainer = findViewById(R.id.title_container);
        mediaTitle = findViewById(R.id.media_title);
        mediaDescription = findViewById(R.id.media_description);
        mediaBroadcast = findViewById(R.id.media_broadcast);
        mediaDurationAlternate = findViewById(R.id.media_duration_alternate);
        serviceLogoAlternate = findViewById(R.id.media_service_logo_alternate);
        premiumIndicator = findViewById(R.id.media_premium_indicator);
        mediaImage.setTheme(theme);
    }

    /**
     * mediaImage is null-checked here, unlike elsewhere, so a theme can be applied before any
     * layout exists.
     */
    public final void applyTheme(Theme theme) {
        this.theme = theme;

        if (mediaImage != null) {
            mediaImage.setTheme(theme);
        }

        if (!customTitle) {
            setTitleColor(ColorStateList.valueOf(theme.getSecondaryColor()));
            setTitleBackgroundColor(theme.getBackgroundColor());
        }
    }

    /**
     * Without a title container, the whole view takes the color.
     */
    public void setTitleBackgroundColor(int color) {
        if (titleContainer != null) {
            titleContainer.setBackgroundColor(color);
        } else {
            setBackgroundColor(color);
        }
    }

    public void setTitleColor(ColorStateList color) {
        if (mediaBroadcast != null) {
            mediaBroadcast.setTextColor(color);
        }
        if (programTitle != null) {
            programTitle.setTextColor(color);
        }
        if (mediaTitle != null) {
            mediaTitle.setTextColor(color);
        }
        if (mediaDescription != null) {
            mediaDescription.setTextColor(color);
        }
    }

    /**
     * The overlay branches run in priority order: playing, then resume in progress when not
     * time-restricted, then completed, then new, then none. Only the resume branch sets
     * showOverlayDrawable, which later switches both duration views to remaining time.
     */
    public final void update(int maxImageWidth) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        setVisibility(VISIBLE);

        boolean isResumePlaybackEnabled = resumePlaybackMode != 0;
        boolean showOverlayDrawable = false;
        // When restricted, loadImage shows the big brand icon and hides the rating icon; otherwise
        // it does the reverse.
        boolean isRestricted = M6ContentRatingManager.sInstance.isInTimeRestriction(getRating());
        if (isPlaying) {
            mediaImage.showOverlayTextResource(R.string.program_mediaPlaying_text);
            showOverlayDrawable = false;
        } else if (isResumePlaybackEnabled && isPlaybackStarted() && !isRestricted) {
            showOverlayDrawable = true;
            // Turns the 0–100 percentage into the drawable's 0–1 range, e.g. 40 becomes 0.4.
            float progress = getPlaybackPercentage() / 100f;

            if (animateResumePlayback) {
                // sameChapter actually compares media only. Equal media animates from the
                // drawable's current progress, anything else from 0, over 1000 ms.
                boolean sameChapter = media != null && media.equals(previousMedia);

                float startProgress = sameChapter ? progressDrawable.progress : 0;
                animator = ObjectAnimator.ofFloat(progressDrawable, ProgressDrawable.PROGRESS_PROPERTY, startProgress, progress).setDuration(1000);
                animator.start();
            } else {
                progressDrawable.setProgress(progress);
            }

            switch (resumePlaybackMode) {
                case 1:
                    mediaImage.showOverlayDrawable(progressDrawable);
                    break;
                case 2:
                    mediaImage.showResumeOverlay(progressDrawable);
                    break;
            }
        } else if (isResumePlaybackEnabled && isCompleted()) {
            mediaImage.showOverlayTextResource(R.string.media_playbackCompleted_text);
        } else if (isNew) {
            mediaImage.showOverlayTextWithColor(R.string.program_mediaNew_text, ColorUtils.setAlphaComponent(ContextCompat
                    .getColor(getContext(), R.color.account_selection_color), 200), null); // NOT THEME
        } else {
            mediaImage.hideOverlay();
        }

        // The in-image logo and duration show only when the layout has no alternate view for them.
        mediaImage.loadImage(maxImageWidth, showServiceLogo && serviceLogoAlternate == null, showDuration && mediaDurationAlternate == null,
                isRestricted, !isRestricted, showOverlayDrawable);

        if (programTitle != null && showProgramTitle) {
            // Sets null text when there is no program. The view is left untouched when
            // showProgramTitle is false.
            programTitle.setText(getProgram() != null ? getProgram().title : null);
        }

        if (mediaTitle != null) {
            StringBuilder title = new StringBuilder();
            // For example, titleMode 0, program title "foo" and title "bar" give "FOO - bar".
            if (titleMode == 0 && getProgram() != null && getProgram().title != null) {
                title.append(getProgram().title.toUpperCase(Locale.getDefault()));
                title.append(" - ");
            }
            title.append(getTitle());
            mediaTitle.setText(title.toString());
        }

        if (mediaDescription != null) {
            mediaDescription.setText(getDescription());
        }

        if (mediaBroadcast != null) {
            // The long is read as epoch milliseconds by DateFormat.format, with the pattern taken
            // from a string resource. INVISIBLE keeps the line's space in the layout.
            if (showAirDate && getLastAirDate() > 0) {
                mediaBroadcast.setVisibility(VISIBLE);
                SimpleDateFormat dateFormat = new SimpleDateFormat(getContext().getString(R.string.program_mediaBroadcastDate_text), Locale.getDefault());
                mediaBroadcast.setText(dateFormat.format(getLastAirDate()));
            } else {
                mediaBroadcast.setVisibility(INVISIBLE);
            }
        }

        if (premiumIndicator != null) {
            if (showPremiumIndicator) {
                // Only media drives the indicator, so a clip-only binding hides it.
                if (media != null) {
                    premiumIndicator.setServiceStyle(media.getMainService(), media);
                } else {
                    premiumIndicator.setVisibility(GONE);
                }
            } else {
                premiumIndicator.setVisibility(GONE);
            }
        }

        if (mediaDurationAlternate != null) {
            if (showDuration) {
                // Passes showOverlayDrawable as showRemaining, so remaining time appears exactly
                // when the resume overlay was chosen.
                MediaImage.bindDuration(getContext(), media, clip, chapter, mediaDurationAlternate, showOverlayDrawable);
            } else {
                mediaDurationAlternate.setVisibility(GONE);
            }
        }

        if (serviceLogoAlternate != null) {
            // Only the media's service is used here, not the program's as in
            // MediaImage.getService.
            Service service = null;
            if (media != null) {
                service = media.getMainService();
            }
            if (showServiceLogo && service != null) {
                MediaImage.loadServiceLogo(getContext(), service, serviceLogoAlternate);
                serviceLogoAlternate.setVisibility(VISIBLE);
            } else {
                serviceLogoAlternate.setImageDrawable(null);
                serviceLogoAlternate.setVisibility(GONE);
            }
        }

        // Stored after all other work, so the next update() compares against this media.
        previousMedia = media;
    }

    /**
     * The chapter's progress is used only when a clip is also set. With no content it returns 0.
     */
    private int getPlaybackPercentage() {
        int progress = 0;
        if (chapter != null && clip != null) {
            progress = chapter.getChapterProgress(clip);
        } else if (clip != null) {
            progress = clip.getProgressPercent();
        } else if (media != null) {
            progress = media.getWatchedPercent();
        }
        return progress;
    }

    private boolean isPlaybackStarted() {
        if (chapter != null && clip != null) {
            int progress = chapter.getChapterProgress(clip);
            // Exclusive bounds: 5 and 95 are not started, 50 is. A chapter at 95 or above counts
            // as completed instead.
            return progress > 5 && progress < 95;
        } else if (clip != null) {
            return clip.isProgressAllowed();
        } else if (media != null && media.isWatched()) {
            return true;
        }
        return false;
    }

    private boolean isCompleted() {
        if (chapter != null && clip != null) {
            // 95 and above counts as completed, e.g. 95 is complete and 94 is not.
            return chapter.getChapterProgress(clip) >= 95;
        } else if (clip != null) {
            return clip.getProgressPercent() >= 95;
        } else if (media != null) {
            return media.getWatchedPercent() >= 95;
        }
        return false;
    }

    public MediaImage getMediaImage() {
        return mediaImage;
    }

    public Media getMedia() {
        return media;
    }

    public void setResumePlaybackMode(int resumePlaybackMode) {
        // Like the other setters below, this takes effect on the next update().
        this.resumePlaybackMode = resumePlaybackMode;
    }

    public void setShowAirDate(boolean show) {
        this.showAirDate = show;
    }

    public void setShowDuration(boolean show) {
        showDuration = show;
    }

    public void setShowServiceLogo(boolean show) {
        showServiceLogo = show;
    }

    public void setShowProgramTitle(boolean show) {
        showProgramTitle = show;
    }

    public void setTitleMode(int titleMode) {
        this.titleMode = titleMode;
    }

    public void setAnimateResumePlayback(boolean animateResumePlayback) {
        this.animateResumePlayback = animateResumePlayback;
    }

    public void setPlaying(boolean playing) {
        // Takes priority over every other overlay state in update().
        isPlaying = playing;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setCustomOverlay(View view) {
        // update() hides this again whenever it picks a text or image overlay; only the no-overlay
        // branch leaves it visible.
        mediaImage.setCustomOverlay(view);
    }

    public void setShowPremiumIndicator(boolean showPremiumIndicator) {
        this.showPremiumIndicator = showPremiumIndicator;
    }
}
