/*
 * Base fragment for screens that embed the media player above a scrolling page topped by a
 * toolbar. onCreateView fills a ViewHolder. onViewCreated themes the toolbar and sizes the anchor
 * view to a 16:9 player once layout has run. Player callbacks for status, mute and overlay
 * visibility all lead to refreshOffset, which passes the subclass's scroll range to
 * applyScrollOffset; that method shifts the overlay and toolbar up and fades the title, the
 * toolbar background and, on tablets, the status bar. Subclasses supply the layout, scroll range,
 * alpha curve and status hook, and onDestroyView clears the holder so later callbacks do no view
 * work.
 */
package fr.m6.m6replay.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import tagging.TaggingPlanSet;

import app.config.ConfigStore;

import app.policy.DeviceInfo;

import app.resources.IconIds;

import app.util4.ThemeUtils;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter;
import fr.m6.m6replay.media.config.PlayerMode;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.model.Theme;
import fr.evradex.app.R;

import kotlin.text.StringsKt;
import media.player.MediaPlayerFragment;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import toothpick.Scope;
import toothpick.Toothpick;

import app.overlay.OverlayController;
import app.overlay.ActivityOverlayController;
import app.overlay.FullscreenOverlay;
import androidx.core.graphics.ColorUtils;

public abstract class AbstractEmbeddedPlayerFragment extends MediaPlaybackFragment {

    public static final int DEFAULT_FLAG2 = 0;
    /**
     * Filled by injection in onCreate, and shouldShowPlayer reads it, so that method must not run
     * before onCreate.
     */
    public ConfigStore mConfig;

    /**
     * Player mode read from configuration the first time shouldShowPlayer runs on a phone; once
     * set it is never read again.
     */
    public PlayerMode mPlayerMode;

    /**
     * Set in onCreateView and nulled in onDestroyView, so view-touching code checks it first.
     */
    public ViewHolder mViewHolder;

    public static final class ViewHolder {

        public Toolbar toolbar;

        public TextView title;

        /**
         * Placeholder the player overlay follows; its size is set by the pre-draw listener in
         * onViewCreated.
         */
        public View anchor;
    }

    @Override
    public final void onMutedChanged(boolean muted) {
        refreshOffset();
    }

    public abstract int getLayoutResId();

    public int getTopMargin() {
        return 0;
    }

    /**
     * Used as the offset by refreshOffset and getStatusBarColor.
     */
    public abstract int getScrollRange();

    public final void onPlayerStatusChanged(MediaPlayer.Status status) {
        onStatusChanged(status);
        // The subclass hook has already run for every status. Ordinals 1 and 4 refresh the offset,
        // and ordinal 4 also points the overlay back at this fragment's anchor; any other status
        // gets nothing more.
        int ordinal = status.ordinal();
        if (ordinal != 1) {
            if (ordinal == 4) {
                refreshOffset();
                if (getMediaPlayer() != null && getMediaPlayer().getPlaybackTracker() != null) {
                    FullscreenOverlay playbackTracker = getMediaPlayer().getPlaybackTracker();
                    View anchorView = getAnchorView();
                    ((OverlayController) playbackTracker).setAnchorView(anchorView);
                }
            }
            return;
        }
        refreshOffset();
    }

    @Override
    public final void onPlayerReady(MediaPlayer mediaPlayer) {
        super.onPlayerReady(mediaPlayer);
        // Assumes the player is a MediaPlayerFragment; any other implementation throws
        // ClassCastException here.
        MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) mediaPlayer;
        // Replays the current status and overlay attachment, so state the player reached before
        // this fragment was listening still gets applied.
        onPlayerStatusChanged(mediaPlayerFragment.presenter.status);
        FullscreenOverlay playbackTracker = mediaPlayerFragment.presenter.overlay;
        onVisibilityChanged(playbackTracker != null && ((ActivityOverlayController) playbackTracker).isAttached());
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        refreshOffset();
    }

    @Override
    public final int getVideoMode() {
        return DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? 10 : 13;
    }

    @Override
    public final void updateTheme() {
        super.updateTheme();
        // Only tablets tint the status bar here; on phones this method leaves it alone.
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            requireActivity().getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    public int getStatusBarColor() {
        // The alpha scales the primary color's opacity: with the default getAlphaForOffset the
        // result is (int)(1.0*255) = 255, fully opaque.
        return ColorUtils.setAlphaComponent(Theme.DEFAULT_THEME.getPrimaryColor(), (int) (getAlphaForOffset(getScrollRange()) * 255.0f));
    }

    public final View getAnchorView() {
        ViewHolder viewHolder = this.mViewHolder;
        if (viewHolder != null) {
            return viewHolder.anchor;
        }
        return null;
    }

    public final boolean shouldShowPlayer() {
        PlayerMode configuredMode = null;
        // Tablets always report the player as shown, without reading configuration.
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            return true;
        }
        // On phones the mode is resolved once: the configured name is matched against the
        // PlayerMode names ignoring case, so "fixed" matches FIXED, and an unmatched value falls
        // back to FIXED.
        if (this.mPlayerMode == null) {
            String configuredName = this.mConfig.getStringValue("playerMode");
            PlayerMode[] playerModes = PlayerMode.values();
            int length = playerModes.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                PlayerMode playerMode = playerModes[i];
                if (StringsKt.equals(playerMode.name(), configuredName, true)) {
                    configuredMode = playerMode;
                    break;
                }
                i++;
            }
            if (configuredMode == null) {
                configuredMode = PlayerMode.FIXED;
            }
            this.mPlayerMode = configuredMode;
        }
        return this.mPlayerMode.isFramed();
    }

    /**
     * Example: a 1080 px wide phone view gives 1080*9/16 = 607 after integer division; a 2000 px
     * tablet view with a 400 px side view gives (2000-400)*9/16 = 900.
     */
    public final int getPlayerHeight() {
        if (getView() == null) {
            return 0;
        }
        // 16:9 player; on large screens the right side view takes part of the width
        return DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? ((getView().getWidth() - getResources().getDimensionPixelSize(R.dimen.player_right_side_view_width)) * 9) / 16 : (getView().getWidth() * 9) / 16;
    }

    /**
     * By default the title and toolbar stay opaque at every offset. Callers multiply the result by
     * 255, so values outside 0..1 give alphas outside 0..255.
     */
    public float getAlphaForOffset(int offset) {
        return 1.0f;
    }

    public final void refreshOffset() {
        // Passes the whole scroll range as the offset, not a live scroll position.
        applyScrollOffset(getScrollRange());
    }

    public final void showSideView(MediaItem mediaItem, View view) {
        // Without a player there is nothing to load into, so the side view is left untouched too.
        if (getMediaPlayer() == null) {
            return;
        }
        // A supplied view replaces the anchor the overlay follows; a null view keeps the current
        // one.
        if (view != null && getMediaPlayer().getPlaybackTracker() != null) {
            ((OverlayController) getMediaPlayer().getPlaybackTracker()).setAnchorView(view);
        }
        View viewInflate = getLayoutInflater().inflate(R.layout.player_empty_side_view, null, false);
        // Tablets put the placeholder on the right and show it at the same side-view width that
        // getPlayerHeight subtracts. Phones only set it at the bottom, without calling show.
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            getMediaPlayer().getSideViewPresenter().setSideView(SideViewPresenter.Side.RIGHT, viewInflate);
            getMediaPlayer().getSideViewPresenter().show(SideViewPresenter.Side.RIGHT, getResources().getDimensionPixelSize(R.dimen.player_right_side_view_width), false);
        } else {
            getMediaPlayer().getSideViewPresenter().setSideView(SideViewPresenter.Side.BOTTOM, viewInflate);
        }
        // The item loads only after the side view is configured; the tagging call then records
        // that loading started.
        getMediaPlayer().load(mediaItem);
        TaggingPlanSet.INSTANCE.onLoading();
    }

    public final View getToolbar() {
        ViewHolder viewHolder = this.mViewHolder;
        if (viewHolder != null) {
            return viewHolder.toolbar;
        }
        return null;
    }

    public void applyScrollOffset(int offset) {
        // After onDestroyView the holder is null, and the call does nothing.
        if (this.mViewHolder == null) {
            return;
        }
        // The overlay moves only when the player is framed and its overlay is attached. A muted
        // player's overlay stays at 0 while the toolbar still moves up by the offset; in every
        // other case the toolbar returns to 0.
        if (shouldShowPlayer() && getMediaPlayer() != null && getMediaPlayer().getPlaybackTracker() != null && ((ActivityOverlayController) getMediaPlayer().getPlaybackTracker()).isAttached()) {
            ((OverlayController) getMediaPlayer().getPlaybackTracker()).view.setTranslationY(getMediaPlayer().isMuted() ? 0.0f : -offset);
            ((ActivityOverlayController) getMediaPlayer().getPlaybackTracker()).notifyBoundsChanged();
            this.mViewHolder.toolbar.setTranslationY(-offset);
        } else {
            this.mViewHolder.toolbar.setTranslationY(0.0f);
        }
        // Example: an alpha of 0.5 gives (int)(0.5*255) = 127 for the toolbar background and, on
        // tablets, the status bar.
        float alphaForOffset = getAlphaForOffset(offset);
        this.mViewHolder.title.setAlpha(alphaForOffset);
        // mutate() gives this toolbar its own drawable state, so changing the alpha does not alter
        // other drawables loaded from the same resource.
        Drawable drawableMutate = this.mViewHolder.toolbar.getBackground().mutate();
        int alpha = (int) (alphaForOffset * 255.0f);
        drawableMutate.setAlpha(alpha);
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.getWindow().setStatusBarColor(ColorUtils.setAlphaComponent(Theme.DEFAULT_THEME.getPrimaryColor(), alpha));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection here fills mConfig before any view or player callback can reach
        // shouldShowPlayer.
        Scope scope = ScopeExt.openFragmentScope(this);
        Toothpick.inject(this, scope);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The subclass layout must contain toolbar and anchor ids, with toolbar_title inside the
        // toolbar, or later holder use hits null.
        View viewInflate = layoutInflater.inflate(getLayoutResId(), viewGroup, false);
        this.mViewHolder = new ViewHolder();
        this.mViewHolder.toolbar = (Toolbar) viewInflate.findViewById(R.id.toolbar);
        ViewHolder viewHolder = this.mViewHolder;
        viewHolder.title = (TextView) viewHolder.toolbar.findViewById(R.id.toolbar_title);
        this.mViewHolder.anchor = viewInflate.findViewById(R.id.anchor);
        return viewInflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder makes applyScrollOffset and the pre-draw listener skip view work
        // from this point on.
        this.mViewHolder = null;
        if (getMediaPlayer() != null) {
            // The overlay is moved back to its untranslated position before the player is
            // released.
            if (getMediaPlayer().getPlaybackTracker() != null && ((OverlayController) getMediaPlayer().getPlaybackTracker()).view != null) {
                ((OverlayController) getMediaPlayer().getPlaybackTracker()).view.setTranslationY(0.0f);
            }
            getMediaPlayer().release();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The theme is applied again on every resume, so a returning tablet screen gets its status
        // bar color back.
        updateTheme();
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.setBackgroundColor(Theme.DEFAULT_THEME.getBackgroundColor());
        // Setting a background color first guarantees the toolbar has a background drawable for
        // the alpha changes below and in applyScrollOffset.
        this.mViewHolder.toolbar.setBackgroundColor(Theme.DEFAULT_THEME.getPrimaryColor());
        this.mViewHolder.toolbar.setNavigationIcon(ThemeUtils.resolveAttributeDrawable(view.getContext(), IconIds.ic_arrowleftwithbase, new TypedValue()));
        this.mViewHolder.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FragmentActivity activity = AbstractEmbeddedPlayerFragment.this.getActivity();
                // Only MainActivity supports the named back-stack navigation; in any other
                // activity the click does nothing.
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                    // Go back to the checkpoint entry if one is on the back stack, otherwise home
                    boolean hasCheckpoint = false;
                    for (int i = 0; i < supportFragmentManager.getBackStackEntryCount(); i++) {
                        if ("BACK_STACK_STATE_CHECKPOINT".equals(supportFragmentManager.getBackStackEntryAt(i).getName())) {
                            hasCheckpoint = true;
                            break;
                        }
                    }
                    mainActivity.popBackStackTo(hasCheckpoint ? "BACK_STACK_STATE_CHECKPOINT" : "BACK_STACK_STATE_HOME", false);
                }
            }
        });
        // The starting alpha is the value for offset 0, set before any player callback applies the
        // scroll range.
        this.mViewHolder.title.setAlpha(getAlphaForOffset(0));
        this.mViewHolder.toolbar.getBackground().mutate().setAlpha((int) (getAlphaForOffset(0) * 255.0f));
        // Waits for the first pre-draw, when the view has been measured and its width is known,
        // then removes itself so the anchor is sized once.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                // With the holder gone, the listener returns without touching views and stays
                // registered.
                if (AbstractEmbeddedPlayerFragment.this.mViewHolder == null) {
                    return true;
                }
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) AbstractEmbeddedPlayerFragment.this.mViewHolder.anchor.getLayoutParams();
                marginLayoutParams.width = view.getWidth();
                marginLayoutParams.height = AbstractEmbeddedPlayerFragment.this.getPlayerHeight();
                marginLayoutParams.topMargin = AbstractEmbeddedPlayerFragment.this.getTopMargin();
                AbstractEmbeddedPlayerFragment.this.mViewHolder.anchor.setLayoutParams(marginLayoutParams);
                return true;
            }
        });
        // On tablets the top system inset becomes the toolbar's top margin, and the insets are
        // returned unconsumed so other views still receive them.
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            view.setFitsSystemWindows(true);
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                applyWindowInsets(insets);
                return insets;
            });
        }
    }

    /**
     * Runs only from the tablet insets listener and expects mViewHolder to be non-null.
     */
    public void applyWindowInsets(WindowInsetsCompat insets) {
        ((ViewGroup.MarginLayoutParams) this.mViewHolder.toolbar.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop();

    }

    /**
     * Called first for every status in onPlayerStatusChanged, before any offset handling.
     */
    public abstract void onStatusChanged(MediaPlayer.Status status);
}
