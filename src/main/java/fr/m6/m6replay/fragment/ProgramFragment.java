/*
 * Runs a program page: a parallax header with the program image, service logo, live and connect
 * buttons, a title with clickable info and subscribe icons, and a vertical stack of rows
 * (promoters, links, one paged media row per sub-category, an optional connect zone and related
 * programs). Without a restored program, loader 0 fetches it by id. A restored program is bound at
 * once, and loader 1 fetches the media map unless mediaSources is already held. Loader results are
 * posted to the view as runnables rather than applied inside the callback. Player status changes
 * go through onStatusChanged, which picks the playlist row shown under the header and marks the
 * playing item in each media row, while scroll and overscroll drive header translation, toolbar
 * alpha and a stretch-and-tint effect. Every view reference sits in the ProgramViews holder, which
 * onDestroyView nulls, so most methods check it before touching views.
 */
package fr.m6.m6replay.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Property;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.drawable.RoundButtonDrawable;
import fr.m6.m6replay.feature.cast.widget.CastButton;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaRouterViewModel;
import fr.m6.m6replay.media.PendingMedia;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.media.item.ReplayMediaItem;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.PremiumContent;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.util.Origin;
import fr.m6.m6replay.widget.LiveProgressBar;
import fr.m6.m6replay.widget.SponsorView;
import fr.m6.m6replay.widget.overscroll.OverScrollable;
import fr.m6.m6replay.widget.overscroll.VerticalOverScrollView;

import fr.evradex.app.R;

import app.account.AccountRepository;
import app.browse.ChapterAdapter;
import app.browse.ClipAdapter;
import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter;
import app.browse.PagingMediaAdapter;
import app.browse.ProgramLinkAdapter;
import app.browse.ProgramMediaAdapter;
import fr.m6.m6replay.adapter.BasePlaylistAdapter;
import app.browse.PromoterAdapter;
import app.browse.RelatedProgramAdapter;
import app.presentation.LoadableView;
import app.presentation.Placeholder;
import app.presentation.PlayerHolder;
import app.presentation.AnalyticsHolder;
import app.presentation.Releasable;
import app.presentation.ProfileHolder;
import fr.m6.m6replay.animation.SimpleAnimatorListener;
import app.data.Clock;
import app.data.ContentCache;
import app.data.RemoteConfig;
import connect.PlaceholderController;
import app.policy.DeviceInfo;
import fr.m6.m6replay.helper.image.ImageRequest;
import com.squareup.picasso.Picasso;
import app.replay.loader.ConfigLoader;
import app.replay.loader.MediaLoader;
import app.replay.loader.ProgramPlaylistsLoader;
import app.replay.loader.ProgramRecommendationsLoader;
import app.deeplink2.PremiumUriFactory;
import app.deeplink2.UriOpener;
import app.overlay.ActivityOverlayController;
import app.paging.Page;
import app.paging.PageCollector;
import app.session.events.PagingController;
import app.session.events.Token;
import promoter.PromoterAdProvider;
import app.ui2.PlayerListenerStub;
import app.ui2.FloatSetterProperty;
import app.ui2.IntSetterProperty;
import fr.m6.m6replay.media.helper.ClipControlBroadcastReceiver;
import com.sollevia.common.widget.ObservableScrollableWidget.OnScrollChangedListener;
import app.player.view.CachedImageSpan;
import sponsor.SponsorAdProvider;
import app.folder2.ExternalUrlHandler;
import app.folder2.GridSpacingDecoration;
import app.form2.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import toothpick.Toothpick;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.WindowInsetsCompat;

public class ProgramFragment extends AbstractEmbeddedPlayerFragment implements CallbackDialogFragment.DismissListener,
        RelatedProgramAdapter.ProgramSelectListener, ProgramLinkAdapter.LinkListener, EditTextDialogFragment.Listener {
    /**
     * Animatable wrapper around a view's bottom edge. apply writes through setBottom and get reads
     * getBottom, so onOverScrollEnd can animate the image container and the shadow back to the
     * bottoms recorded when the overscroll began.
     */
    public static final Property<View, Integer> BOTTOM_PROPERTY = PlayerListenerStub.asIntProperty(new IntSetterProperty("bottom") {
        @Override
        public final void apply(Object object, int value) {
            ((View) object).setBottom(value);
        }

        @Override
        public final Object get(Object object) {
            return ((View) object).getBottom();
        }
    });
    /**
     * Lets an ObjectAnimator drive ProgramOverScrollListener.applyImageTranslation. Reading
     * returns the last applied imageYTranslation, so an animation starts from the offset the image
     * currently has rather than from zero.
     */
    public static final Property<ProgramOverScrollListener, Float> IMAGE_Y_TRANSLATE_PROPERTY = PlayerListenerStub.asProperty(new FloatSetterProperty("imageYMatrixTranslate") {
        @Override
        public final void apply(Object object, float value) {
            ((ProgramOverScrollListener) object).applyImageTranslation(value);
        }

        @Override
        public final Object get(Object object) {
            return ((ProgramOverScrollListener) object).imageYTranslation;
        }
    });
    /**
     * Lets an animator drive applyColorFilter. get returns lastColorFilterValue, the value the
     * image filter was last built for, so the animation starts from the tint currently shown.
     */
    public static final Property<ProgramOverScrollListener, Integer> IMAGE_COLOR_FILTER_PROPERTY = PlayerListenerStub.asIntProperty(new IntSetterProperty("imageColorFilterValue") {
        @Override
        public final void apply(Object object, int value) {
            ((ProgramOverScrollListener) object).applyColorFilter(value);
        }

        @Override
        public final Object get(Object object) {
            return ((ProgramOverScrollListener) object).lastColorFilterValue;
        }
    });
    /**
     * Holder of every view reference. It is null before onCreateView and after onDestroyView,
     * which is why nearly every method and deferred listener checks it first.
     */
    public ProgramViews views;
    /**
     * Read from the ARG_PROGRAM argument in onCreate. It is used to start the program loader and
     * is compared with the remote connectAppExternPid setting to decide on the connect button.
     */
    public long programId;
    /**
     * Media waiting to be opened, read from ARG_PENDING_MEDIA in onCreate. It is cleared, together
     * with that argument, once it is played, so a recreated fragment does not open it a second
     * time.
     */
    public PendingMedia pendingMedia;
    /**
     * Loaded or restored program; null until loader 0 delivers it. It is saved under ARG_PROGRAM
     * in onSaveInstanceState and read back in onCreate, so a recreated fragment skips the program
     * load.
     */
    public Program program;
    /**
     * Media pages keyed by sub-category id. Besides the program's own ids, buildSubCategories
     * looks up -1, -2 and -4 for the built-in rows. A row is built only for a key present here
     * whose page is non-empty.
     */
    public HashMap<Long, Page<Media>> mediaSources;
    /**
     * Paging controllers for the media rows currently built, whose tasks are cancelled in onDestroyView.
     */
    public HashSet<PagingController> activeTasks;
    /**
     * One adapter per media row, cleared and refilled by buildSubCategories. onStatusChanged walks
     * this list to move the playing mark in each row.
     */
    public ArrayList<ProgramMediaAdapter> mediaAdapters;
    /**
     * Playlist adapter used when the playing clip has playlist chapters. Tapping an item
     * broadcasts a seek to that chapter's start.
     */
    public ChapterAdapter clipAdapter;
    /**
     * Playlist adapter used when the playing media is a playlist. Tapping an item moves the player
     * to that index.
     */
    public ClipAdapter mediaAdapter;
    /**
     * Adapter of the promoters list. It is created in onViewCreated on tablets and in
     * buildSubCategories on phones; loadSponsorAds reads its item size.
     */
    public PromoterAdapter promotersAdapter;
    /**
     * Live airing of this program. When it is set, updateLiveInfo shows the live block and the
     * live button, and otherwise shows the next broadcast date.
     */
    public TvProgram liveProgram;
    /**
     * Running bounce-back animation started by onOverScrollEnd, or null. onOverScrollStart does
     * not record new bottoms while it runs, and onDestroyView cancels it.
     */
    public Animator overScrollAnimator;
    /**
     * Taken from the activity's ViewModelProvider in onCreate, so the instance is scoped to the
     * activity rather than to this fragment. playMedia sends every media request through it.
     */
    public MediaRouterViewModel mediaRouterViewModel;
    public PremiumUriFactory mDeepLinkCreator;
    public AccountRepository mGigyaManager;
    public UriOpener mUriLauncher;
    /**
     * Formats the next broadcast time as weekday, day, abbreviated month, a quoted literal and
     * hours:minutes in the default locale. SimpleDateFormat is not thread-safe; both formats are
     * used only from updateLiveInfo.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE dd MMM '\u00e0' HH:mm", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Details flag requested through openProgramPage before the program was loaded; null means no
     * request is waiting.
     */
    public Boolean pendingShowDetails = null;
    /**
     * External-link handlers keyed by dialog tag, so the dialog callbacks can find, and then drop,
     * the handler belonging to the dialog that answered.
     */
    public HashMap dialogs = new HashMap<>();
    /**
     * Registered in onStart and unregistered in onStop. Its mRegistered flag guards the unregister
     * so a receiver that never registered is not removed.
     */
    public ClipControlBroadcastReceiver chapterChangeReceiver = new ClipControlBroadcastReceiver() {};
    public BroadcastReceiver subscribeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Refreshes only when the broadcast program equals the shown one, since the subscribe
            // icon in the title depends on ContentCache.isSubscribed for this program.
            Program changedProgram = (Program) intent.getParcelableExtra("EXTRA_PROGRAM");
            if (changedProgram != null && changedProgram.equals(ProgramFragment.this.program)) {
                ProgramFragment.this.updateTitle();
            }
        }
    };
    /**
     * Registered with ContentCache in onStart. It redraws the title on any cache change without
     * checking which program changed.
     */
    public BroadcastReceiver programChangeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ProgramFragment.this.updateTitle();
        }
    };
    /**
     * Callbacks for loader 2, which playPendingMedia starts to turn a pending media id into a
     * Media.
     */
    public LoaderManager.LoaderCallbacks mediaLoaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        public final void onLoadFinished(Loader loader, Object data) {
            Media media = (Media) data;
            // Destroying the finished loader means a later playPendingMedia call builds a fresh
            // loader through initLoader instead of being handed this old result again. A null
            // result leaves pendingMedia waiting.
            LoaderManager.getInstance(ProgramFragment.this).destroyLoader(loader.getId());
            if (media != null) {
                // Applying the media is posted to the view so it runs after this callback returns.
                // getView is dereferenced, so the view must still exist when the load finishes.
                ProgramFragment.this.getView().post(new MediaSetupRunnable(ProgramFragment.this, media));
            }
        }

        @Override
        public final void onLoaderReset(Loader loader) {}

        @Override
        public final Loader onCreateLoader(int id, Bundle args) {
            // The media id comes from the ARG_MEDIA_ID entry that playPendingMedia puts in the
            // loader arguments.
            return new MediaLoader(ProgramFragment.this.getContext(), args.getString("ARG_MEDIA_ID"));
        }
    };
    /**
     * Shared by every media row adapter. Clicks go through playMedia so a pending media keeps the
     * origin, premium content and time code it arrived with.
     */
    public ProgramMediaAdapter.MediaSelectionListener mediaClickListener = new ProgramMediaAdapter.MediaSelectionListener() {
        @Override
        public final void onMediaClick(Media media) {
            ProgramFragment.playMedia(ProgramFragment.this, media);
        }
    };
    public BasePlaylistAdapter.Listener chapterClickListener = new BasePlaylistAdapter.Listener() {
        @Override
        public final void onItemClick(View view, int position, Object item) {
            Clip.Chapter chapter = (Clip.Chapter) item;
            Context context = ProgramFragment.this.getContext();
            // Only the chapter start time is sent, and the tapped position is ignored. The
            // broadcast goes through LocalBroadcastManager, so only receivers in this process see
            // it.
            long startTime = chapter.startTime;
            // Asks the player to seek to the start of the chapter
            Intent intent = new Intent("ACTION_CLIP_SEEK");
            intent.putExtra("EXTRA_SEEK_POSITION", startTime);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    };
    public BasePlaylistAdapter.Listener clipClickListener = new BasePlaylistAdapter.Listener() {
        @Override
        public final void onItemClick(View view, int position, Object item) {
            Clip clip = (Clip) item;
            // The adapter position is used directly as the player's playlist index, so the item
            // order in mediaAdapter must match the player's item order; onStatusChanged reads the
            // same index back through getCurrentIndex.
            ProgramFragment.this.getMediaPlayer().setCurrentIndex(position);
        }
    };
    /**
     * Callbacks for loaders 0, 1 and 3. Each keeps a reference to this fragment so it can destroy
     * its loader and post the result to the view.
     */
    public ProgramLoaderCallbacks programLoaderCallbacks = new ProgramLoaderCallbacks(this);
    public ServiceMapLoaderCallbacks mediaMapLoaderCallbacks = new ServiceMapLoaderCallbacks(this);
    public ProgramListLoaderCallbacks listLoaderCallbacks = new ProgramListLoaderCallbacks(this);

    /**
     * Opens a clicked media. When it is the pending media, the pending request is rebuilt with the
     * resolved Media filled in, keeping its uri, origin, premium content, program id and time
     * code, and handed to handlePendingData. Any other media is opened fresh with the PROGRAM_PAGE
     * origin and no time code. In both cases the pending media and its argument are then cleared.
     */
    public static void playMedia(ProgramFragment fragment, Media media) {
        PendingMedia pending = fragment.pendingMedia;
        // Matching is by id, comparing the pending media id with the clicked media's mediaKey.
        if (pending != null && pending.getMediaId().equals(media.mediaKey)) {
            PendingMedia current = fragment.pendingMedia;
            Uri uri = current.getUri();
            Origin origin = current.getOrigin();
            PremiumContent premiumContent = current.getPremiumContent();
            long programId = current.getProgramId();
            String mediaId = current.getMediaId();
            Long timeCode = current.getTimeCode();
            PendingMedia resolved = new PendingMedia(uri, origin, media, premiumContent, programId, mediaId, timeCode);
            fragment.mediaRouterViewModel.handlePendingData(resolved);
        } else {
            MediaRouterViewModel model = fragment.mediaRouterViewModel;
            Origin origin = Origin.PROGRAM_PAGE;
            long programId = media.getProgramId();
            String mediaId = media.mediaKey;
            model.openMedia(origin, programId, mediaId, media, null, null);
        }
        // Removing the argument keeps onCreate from reading the same pending media again if the
        // fragment is recreated.
        fragment.pendingMedia = null;
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            arguments.remove("ARG_PENDING_MEDIA");
        }
    }

    /**
     * Slides the cast button sideways with scroll. The translation is one third of scrollY plus a
     * negative offset equal to the service logo width minus its left padding, capped at 0.
     * Example: logo width 120 and padding 20 give -100; scrollY 150 gives -50, and from scrollY
     * 300 on it stays at 0. While the playback overlay is attached the translation is 0.
     */
    public final void updateCastButtonTranslation(int scrollY) {
        if (this.views != null) {
            MediaPlayer player = getMediaPlayer();
            float translation = 0.0f;
            // The playback tracker is cast to ActivityOverlayController, so any tracker set on the
            // player must be of that type.
            if (player == null || getMediaPlayer().getPlaybackTracker() == null
                    || !((ActivityOverlayController) getMediaPlayer().getPlaybackTracker()).isAttached()) {
                ProgramViews programViews = this.views;
                int logoOffset;
                if (programViews != null) {
                    View serviceLogo = programViews.serviceLogo;
                    logoOffset = -(serviceLogo.getWidth() - serviceLogo.getPaddingLeft());
                } else {
                    logoOffset = 0;
                }
                translation = Math.min(scrollY * 0.33333334f + logoOffset, 0.0f);
            }
            this.views.castButton.setTranslationX(translation);
        }
    }

    /**
     * Moves the selection mark of the current playlist adapter to pos, where -1 clears it. Both
     * the old and the new rows are notified so each rebinds with the right state, and the list
     * scrolls only when pos falls inside the adapter's item range.
     */
    public final void selectSubCategoryItem(int pos) {
        ProgramViews programViews = this.views;
        if (programViews != null) {
            BasePlaylistAdapter adapter = programViews.playlistAdapter;
            if (adapter != null) {
                int lastPlayingPosition = adapter.mSelectedPosition;
                if (lastPlayingPosition != -1) {
                    adapter.notifyItemChanged(lastPlayingPosition);
                }
                adapter.mSelectedPosition = pos;
                if (pos != -1) {
                    adapter.notifyItemChanged(pos);
                }
                if (pos >= 0 && pos < this.views.playlistAdapter.getItemCount()) {
                    this.views.playlistClips.smoothScrollToPosition(pos);
                }
            }
        }
    }

    /**
     * Rebuilds the title as upper-cased text followed by two clickable icons. Each icon sits on
     * the last no-break space just appended, with one span drawing the image and another handling
     * taps. The first icon opens program info; the second shows added or add according to
     * ContentCache.isSubscribed.
     */
    public final void updateTitle() {
        Program currentProgram = this.program;
        if (currentProgram != null) {
            String title = currentProgram.title;
            if (this.views != null) {
                // Upper-casing uses the default locale, so case mapping follows the device
                // language.
                SpannableStringBuilder titleText = new SpannableStringBuilder(title.toUpperCase(Locale.getDefault()));
                titleText.append("  \u00a0");
                // The flag is exclusive-exclusive, so text appended afterwards does not extend the
                // span.
                titleText.setSpan(new CachedImageSpan(getContext(), R.drawable.ico_program_info), titleText.length() - 1, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleText.setSpan(new ProgramInfoLinkSpan(this), titleText.length() - 1, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleText.append("\u00a0\u00a0\u00a0");
                int icon = ContentCache.isSubscribed(this.program) ? R.drawable.ico_program_added : R.drawable.ico_program_add;
                titleText.setSpan(new CachedImageSpan(getContext(), icon), titleText.length() - 1, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleText.setSpan(new ProgramInfoSpan(this), titleText.length() - 1, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleText.append(' ');
                // LinkMovementMethod makes the click spans react to touches. A zero highlight
                // color keeps a tapped icon from being tinted, and clearing the transformation
                // method shows the spannable as it was built.
                this.views.programTitle.setMovementMethod(LinkMovementMethod.getInstance());
                this.views.programTitle.setHighlightColor(0);
                this.views.programTitle.setTransformationMethod(null);
                this.views.programTitle.setText(titleText, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Fills the header from program: toolbar title, image, title spans, live block and service
     * logo, then the sponsor area. It does nothing until both views and program exist, so it can
     * run on either side of the program load.
     */
    public final void bindProgram() {
        if (this.views != null) {
            Program currentProgram = this.program;
            if (currentProgram != null) {
                String title = currentProgram.title;
                this.mViewHolder.title.setText(title);
                // updateImage may defer itself until the image view has a width.
                updateImage();
                updateTitle();
                updateLiveInfo();
                Service defaultService = this.program.getMainService();
                if (defaultService != null) {
                    ImageView serviceLogo = this.views.serviceLogo;
                    BundleDrawable.Builder builder = new BundleDrawable.Builder(requireContext());
                    builder.path = Service.logoPathOf(defaultService, BundlePath.LogoSize.S24, true);
                    serviceLogo.setImageDrawable(builder.build());
                    // The cast button offset depends on the logo width, which is known only after
                    // layout, so it is recomputed on the first pre-draw and the listener removes
                    // itself.
                    this.views.serviceLogo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public final boolean onPreDraw() {
                            ProgramViews programViews = ProgramFragment.this.views;
                            if (programViews != null) {
                                programViews.serviceLogo.getViewTreeObserver().removeOnPreDrawListener(this);
                                ProgramFragment fragment = ProgramFragment.this;
                                fragment.updateCastButtonTranslation(fragment.views.scrollView.getScrollY());
                            }
                            return true;
                        }
                    });
                    // The content description names the service so screen readers announce the
                    // logo.
                    this.views.serviceLogo.setContentDescription(getString(R.string.program_serviceLogo_cd,
                            Service.titleOf(defaultService)));
                }
                if (this.views != null) {
                    Program sponsoredProgram = this.program;
                    if (sponsoredProgram != null) {
                        Service sponsorService = sponsoredProgram.getMainService();
                        // Falls back to a sponsor ad when the sponsor view has nothing to show for the service
                        if (sponsorService == null || !this.views.sponsorView.bindService(sponsorService, true)) {
                            // The provider is read from ProfileHolder's store; nothing is loaded
                            // while the store holds no value.
                            SponsorAdProvider provider = (SponsorAdProvider) ProfileHolder.INSTANCE.getStore().getCurrentValue();
                            if (provider != null) {
                                requireContext();
                                this.mGigyaManager.getAccount();
                                provider.create().load();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onOverlayReady() {
        // getScrollRange returns the current scrollY, so the page scrolls back to the top only
        // when it is not already there.
        if (getScrollRange() != 0) {
            ProgramViews programViews = this.views;
            if (programViews != null) {
                programViews.scrollView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public final int getColor() {
        // Black while a child fragment tagged TAG_PROGRAM_INFO exists, otherwise the default
        // theme's primary color; getStatusBarColor applies the same test.
        return getChildFragmentManager().findFragmentByTag("TAG_PROGRAM_INFO") != null ? Color.BLACK : Theme.DEFAULT_THEME.getPrimaryColor();
    }

    /**
     * On phones, the header takes the anchor view's height while visible and wraps its content
     * otherwise. headerInfo is hidden while visible. The two overscroll switches flip together:
     * while visible the platform overscroll effect runs and the custom stretch is off, and when
     * hidden it is the reverse.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        refreshOffset();
        if (this.views == null) {
            return;
        }
        if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            this.views.headerLayout.getLayoutParams().height = visible ? getAnchorView().getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        this.views.headerInfo.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            ProgramViews programViews = this.views;
            if (programViews != null) {
                programViews.scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                this.views.scrollView.setOverScrollEnabled(false);
            }
        } else {
            ProgramViews programViews = this.views;
            if (programViews != null) {
                programViews.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                this.views.scrollView.setOverScrollEnabled(true);
            }
        }
    }

    @Override
    public final int getTopMargin() {
        View toolbar = getToolbar();
        if (toolbar != null && DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            return toolbar.getHeight() + ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin;
        }
        return 0;
    }

    /**
     * Toolbar alpha for a scroll offset. It fades in over one toolbar height, starting at delta =
     * header height minus twice the toolbar height. Example: header 600 and toolbar 100 give delta
     * 400; offset 450 gives 0.5, 500 and above give 1, and below 400 gives 0. On tablets with the
     * overlay attached it is always 1, and it is 0 while sizes are still zero or the views are
     * gone.
     */
    @Override
    public final float getAlphaForOffset(int value) {
        ProgramViews programViews = this.views;
        float opaque = 1.0f;
        if (programViews != null) {
            if (DeviceInfo.DefaultHolder.DEFAULT.isTablet() && getMediaPlayer() != null && getMediaPlayer().getPlaybackTracker() != null
                    && ((ActivityOverlayController) getMediaPlayer().getPlaybackTracker()).isAttached()) {
                return opaque;
            }
            if (getToolbar() != null && getToolbar().getHeight() > 0 && this.views.headerLayout.getHeight() > 0) {
                int delta = this.views.headerLayout.getHeight() - getToolbar().getHeight() * 2;
                if (value >= delta) {
                    // The result is clamped to 0..1, so offsets past the fade range stay fully
                    // opaque.
                    return Math.max(0.0f, Math.min(1.0f, (float) (value - delta) / getToolbar().getHeight()));
                }
            }
        }
        return 0.0f;
    }

    /**
     * Drops the handler stored under the answering dialog's tag; the handler itself is not called
     * for this answer.
     */
    @Override
    public final void onPositive(androidx.fragment.app.DialogFragment fragment, Bundle args) {
        if ((ExternalUrlHandler) this.dialogs.get(fragment.getTag()) != null) {
            this.dialogs.remove(fragment.getTag());
        }
    }

    @Override
    public final int getStatusBarColor() {
        return getChildFragmentManager().findFragmentByTag("TAG_PROGRAM_INFO") != null ? Color.BLACK : super.getStatusBarColor();
    }

    @Override
    public final void applyWindowInsets(WindowInsetsCompat insets) {
        ((ViewGroup.MarginLayoutParams) this.mViewHolder.toolbar.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop();
        ((ViewGroup.MarginLayoutParams) this.views.serviceLogo.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop();
    }

    /**
     * Refreshes the playlist row and the playing marks from the player's current item, and
     * continues only for statuses with ordinal 0, 2 or 4. A playlist media selects mediaAdapter
     * with the player's current index. A single clip with playlist chapters selects clipAdapter
     * with no selection, and anything else selects none. The chosen adapter gets the program and
     * media unit and the playlist row is attached; without one the row is removed. Each media row
     * then marks the item whose mediaKey matches.
     */
    @Override
    public final void onStatusChanged(MediaPlayer.Status status) {
        int ordinal = status.ordinal();
        if (ordinal != 0 && ordinal != 2 && ordinal != 4) {
            return;
        }
        MediaPlayer player = getMediaPlayer();
        String mediaId = null;
        MediaItem mediaItem;
        if (player != null) {
            mediaItem = player.getMediaItem();
        } else {
            mediaItem = null;
        }
        MediaUnit mediaUnit;
        BasePlaylistAdapter selectedAdapter;
        int mediaPosition;
        if (mediaItem != null) {
            MediaPlayer currentPlayer = getMediaPlayer();
            MediaItem currentItem;
            if (currentPlayer != null) {
                currentItem = currentPlayer.getMediaItem();
            } else {
                currentItem = null;
            }
            // Only a ReplayMediaItem carries a media unit, so other item types end with no
            // playlist adapter.
            if (currentItem instanceof ReplayMediaItem) {
                mediaUnit = ((ReplayMediaItem) currentItem).mediaUnit;
            } else {
                mediaUnit = null;
            }
            if (mediaUnit != null) {
                Media media = mediaUnit.media;
                Clip clip = mediaUnit.clip;
                if (media.isPlaylist()) {
                    selectedAdapter = this.mediaAdapter;
                    mediaPosition = mediaItem.getCurrentIndex();
                } else {
                    if (clip != null && clip.hasPlaylistChapters()) {
                        selectedAdapter = this.clipAdapter;
                    } else {
                        selectedAdapter = null;
                    }
                    mediaPosition = -1;
                }
            } else {
                selectedAdapter = null;
                mediaPosition = -1;
            }
        } else {
            mediaUnit = null;
            selectedAdapter = null;
            mediaPosition = -1;
        }
        // On tablets playlistAdapter is not reassigned here and keeps its previous value for the
        // steps below.
        if (this.views != null && !DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            ProgramViews programViews = this.views;
            programViews.playlistAdapter = selectedAdapter;
            programViews.playlistClips.setAdapter(selectedAdapter);
        }
        ProgramViews programViews = this.views;
        if (programViews != null) {
            BasePlaylistAdapter playlistAdapter = programViews.playlistAdapter;
            if (playlistAdapter != null) {
                playlistAdapter.setData(this.program, mediaUnit);
                selectSubCategoryItem(mediaPosition);
                ProgramViews currentViews = this.views;
                // A null parent means the row was removed earlier; index 1 places it right after
                // the first child of contentLayout.
                if (currentViews != null && currentViews.playlistClipsLayout.getParent() == null) {
                    ProgramViews layoutViews = this.views;
                    layoutViews.contentLayout.addView(layoutViews.playlistClipsLayout, 1);
                }
            } else {
                removePlaylistClipsLayout();
            }
        }
        if (mediaUnit != null) {
            mediaId = mediaUnit.media.mediaKey;
        }
        // Linear search per row that stops at the first matching key, so a media listed twice in a
        // row is marked only at its first position. Both the old and the new playing positions are
        // notified so each rebinds.
        for (ProgramMediaAdapter adapter : this.mediaAdapters) {
            int selectedMediaPosition = -1;
            if (mediaId != null) {
                for (int j = 0; j < adapter.getMediaCount(); j++) {
                    if (adapter.getItem(j).mediaKey.equals(mediaId)) {
                        selectedMediaPosition = j;
                        break;
                    }
                }
            }
            int lastPlayingPosition = adapter.playingPosition;
            if (lastPlayingPosition != -1) {
                adapter.notifyItemChanged(lastPlayingPosition);
            }
            adapter.playingPosition = selectedMediaPosition;
            if (selectedMediaPosition != -1) {
                adapter.notifyItemChanged(selectedMediaPosition);
            }
        }
    }

    @Override
    public final void onNegative(androidx.fragment.app.DialogFragment fragment, Bundle args) {
        if ((ExternalUrlHandler) this.dialogs.get(fragment.getTag()) != null) {
            this.dialogs.remove(fragment.getTag());
        }
    }

    /**
     * Parallax on scroll: the image container and service logo move up at one third of the offset,
     * the shadow at full speed. Example: offset 300 moves the image and logo by -100 and the
     * shadow by -300. The cast button is then updated with the same offset.
     */
    @Override
    public final void applyScrollOffset(int offset) {
        super.applyScrollOffset(offset);
        ProgramViews programViews = this.views;
        if (programViews == null) {
            return;
        }
        View imageContainer = programViews.imageContainer;
        float shadowTranslation = -offset;
        float parallaxTranslation = 0.33333334f * shadowTranslation;
        imageContainer.setTranslationY(parallaxTranslation);
        this.views.serviceLogo.setTranslationY(parallaxTranslation);
        this.views.shadow.setTranslationY(shadowTranslation);
        updateCastButtonTranslation(offset);
    }

    /**
     * Chooses the loading step from what is already held. Without a program, loader 0 fetches it
     * by id. With a restored program it binds at once and either builds the rows from mediaSources
     * or starts loader 1 for them. restartLoader drops any earlier loader with the same id, so
     * each call makes a fresh request.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.program == null) {
            Bundle args = new Bundle();
            args.putLong("ARG_PROGRAM", this.programId);
            LoaderManager.getInstance(this).restartLoader(0, args, this.programLoaderCallbacks);
        } else {
            bindProgram();
            if (this.mediaSources != null) {
                buildSubCategories();
            } else {
                Bundle args = new Bundle();
                args.putParcelable("ARG_PROGRAM", this.program);
                LoaderManager.getInstance(this).restartLoader(1, args, this.mediaMapLoaderCallbacks);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first, before anything reads the injected collaborators.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));
        // The factory comes from the fragment's scope; requireActivity as the owner gives the
        // activity-scoped view model instance.
        ViewModelProvider.Factory factory = (ViewModelProvider.Factory) ((Function0<?>) ScopeExt.scopedInjectedFactoryProducer(this)).invoke();
        this.mediaRouterViewModel = new ViewModelProvider(requireActivity(), factory).get(MediaRouterViewModel.class);
        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // bundle holding ARG_PROGRAM.
        this.programId = getArguments().getLong("ARG_PROGRAM");
        this.pendingMedia = (PendingMedia) getArguments().getParcelable("ARG_PENDING_MEDIA");
        this.activeTasks = new HashSet<>();
        this.mediaAdapters = new ArrayList<>();
        // The two playlist adapters are created here rather than in onCreateView, so they survive
        // view recreation. Their item size combines the media item width with the playlist clip
        // height.
        ChapterAdapter chapterAdapter = new ChapterAdapter(getActivity(), Theme.DEFAULT_THEME);
        this.clipAdapter = chapterAdapter;
        chapterAdapter.mListener = this.chapterClickListener;
        chapterAdapter.setItemSize(getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_width),
                getResources().getDimensionPixelSize(R.dimen.program_playlist_clip_item_height));
        ClipAdapter playlistClipAdapter = new ClipAdapter(getActivity(), Theme.DEFAULT_THEME);
        this.mediaAdapter = playlistClipAdapter;
        playlistClipAdapter.mListener = this.clipClickListener;
        playlistClipAdapter.setItemSize(getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_width),
                getResources().getDimensionPixelSize(R.dimen.program_playlist_clip_item_height));
        // Only the program is restored from saved state; pendingMedia comes from the arguments,
        // and mediaSources is loaded again.
        if (savedInstanceState != null) {
            this.program = (Program) savedInstanceState.getParcelable("ARG_PROGRAM");
        }
    }

    /**
     * Lets the superclass inflate the layout, then caches each child view in a new ProgramViews.
     * The connect button drawable uses LARGE size on tablets and NORMAL otherwise; updateLiveInfo
     * sets the live button drawable separately.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View anchorView = super.onCreateView(inflater, container, savedInstanceState);
        this.views = new ProgramViews();
        this.views.serviceLogo = (ImageView) anchorView.findViewById(R.id.service_logo);
        this.views.imageContainer = anchorView.findViewById(R.id.image_container);
        this.views.programImage = (ImageView) anchorView.findViewById(R.id.program_image);
        this.views.shadow = anchorView.findViewById(R.id.shadow);
        this.views.scrollView = (VerticalOverScrollView) anchorView.findViewById(R.id.scrollview);
        this.views.contentLayout = (ViewGroup) anchorView.findViewById(R.id.content);
        this.views.headerLayout = (ViewGroup) anchorView.findViewById(R.id.header);
        this.views.liveButtons = anchorView.findViewById(R.id.live_buttons);
        this.views.headerInfo = anchorView.findViewById(R.id.header_info);
        this.views.programTitle = (TextView) anchorView.findViewById(R.id.program_title);
        this.views.dateText = (TextView) anchorView.findViewById(R.id.date);
        this.views.subCategoriesLayout = (ViewGroup) anchorView.findViewById(R.id.subcategories);
        this.views.liveInfo = anchorView.findViewById(R.id.live_info);
        this.views.liveTitle = (TextView) anchorView.findViewById(R.id.live_title);
        this.views.liveStart = (TextView) anchorView.findViewById(R.id.live_start);
        this.views.liveEnd = (TextView) anchorView.findViewById(R.id.live_end);
        this.views.liveProgress = (LiveProgressBar) anchorView.findViewById(R.id.live_progress_bar);
        this.views.liveButton = (ImageView) anchorView.findViewById(R.id.live_button);
        this.views.connectButton = (ImageView) anchorView.findViewById(R.id.connect_button);
        this.views.playlistClipsLayout = anchorView.findViewById(R.id.playlist_clips_layout);
        this.views.playlistClips = (RecyclerView) anchorView.findViewById(R.id.playlist_clips);
        this.views.sponsorView = (SponsorView) anchorView.findViewById(R.id.sponsor_view);
        this.views.adExpandView = (FrameLayout) anchorView.findViewById(R.id.ad_expand_view);
        this.views.castButton = (CastButton) anchorView.findViewById(R.id.cast_button);
        RoundButtonDrawable.Size size;
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            size = RoundButtonDrawable.Size.LARGE;
        } else {
            size = RoundButtonDrawable.Size.NORMAL;
        }
        ImageView connectButton = this.views.connectButton;
        Context context = requireContext();
        RoundButtonDrawable.Companion companion = RoundButtonDrawable.Companion;
        int connectIcon = size.getConnectIconRes();
        String title = context.getString(R.string.program_connectButton_title);
        connectButton.setImageDrawable(companion.create(context, size, connectIcon, title));
        return anchorView;
    }

    /**
     * Tears down before views is nulled: paging tasks are cancelled, loaders 0, 1 and 3 are
     * destroyed, the overscroll animation is cancelled and the connect view released. Nulling
     * views last lets the steps above still reach it, and afterwards the view checks elsewhere
     * make late callbacks return.
     */
    @Override
    public final void onDestroyView() {
        for (PagingController pagingController : this.activeTasks) {
            AsyncTask task = pagingController.task;
            if (task != null) {
                task.cancel(true);
            }
        }
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.destroyLoader(0);
        loaderManager.destroyLoader(1);
        loaderManager.destroyLoader(3);
        Animator animator = this.overScrollAnimator;
        if (animator != null) {
            animator.cancel();
        }
        ProgramViews programViews = this.views;
        if (programViews != null) {
            Releasable connectView = programViews.connectView;
            if (connectView != null) {
                connectView.release();
            }
        }
        this.views = null;
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The program is saved so onCreate can restore it and onActivityCreated can skip loader 0.
        outState.putParcelable("ARG_PROGRAM", this.program);
    }

    @Override
    public final void onStart() {
        // Registers the three receivers; onStop undoes each one, so they react only while the
        // fragment is started.
        super.onStart();
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(this.subscribeReceiver, new IntentFilter("ACTION_SUBSCRIBE_CHANGED"));
        ContentCache.registerCacheReceiver(getActivity(), this.programChangeReceiver);
        this.chapterChangeReceiver.registerReceiver(getContext());
    }

    @Override
    public final void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(this.subscribeReceiver);
        ContentCache.unregisterCacheReceiver(getActivity(), this.programChangeReceiver);
        ClipControlBroadcastReceiver receiver = this.chapterChangeReceiver;
        Context context = getContext();
        if (receiver.mRegistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver.mRegistered = false;
        }
    }

    /**
     * Styles and wires the views once they exist: theme colors, sponsor view, header placement,
     * live progress range, button clicks, scroll and overscroll listeners, the playlist list and,
     * on tablets, the promoters grid. Sizes that depend on the laid-out width are set in a
     * one-shot pre-draw listener. The playlist row starts detached until onStatusChanged decides
     * to show it.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mutate gives this view its own drawable state, so the multiply filter does not tint
        // other users of the same drawable resource.
        this.views.shadow.getBackground().mutate().setColorFilter(Theme.DEFAULT_THEME.getBackgroundColor(), PorterDuff.Mode.MULTIPLY);
        View headerInfo = this.views.headerInfo;
        DeviceInfo deviceInfo = DeviceInfo.DefaultHolder.DEFAULT;
        headerInfo.setBackgroundColor(deviceInfo.isTablet() ? 0 : Theme.DEFAULT_THEME.getBackgroundColor());
        this.views.subCategoriesLayout.setBackgroundColor(Theme.DEFAULT_THEME.getBackgroundColor());
        this.views.sponsorView.setListener(new SponsorViewListener(this));
        int sponsorHeight = getResources().getDimensionPixelSize(R.dimen.sponsor_height);
        this.views.sponsorView.getLayoutParams().height = sponsorHeight;
        this.views.sponsorView.setBackgroundMode(0);
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) this.views.headerInfo.getLayoutParams();
        if (deviceInfo.isTablet()) {
            // Rule 12 is ALIGN_PARENT_BOTTOM and rule 10 is ALIGN_PARENT_TOP; -1 sets a rule and 0
            // clears it. Tablets pin headerInfo to the bottom, phones to the top.
            headerLayoutParams.addRule(12, -1);
            headerLayoutParams.addRule(10, 0);
        } else {
            headerLayoutParams.addRule(10, -1);
            headerLayoutParams.addRule(12, 0);
        }
        // A range of 10000 gives fine progress steps; updateLiveInfo scales its elapsed fraction
        // by getMax.
        this.views.liveProgress.setMax(10000);
        this.views.liveProgress.setProgressDrawable(R.drawable.bg_live_progressbar_light);
        this.views.liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ProgramFragment fragment = ProgramFragment.this;
                // Without a live program the click does nothing; with one it opens the deep link
                // for the live program's service.
                if (fragment.liveProgram != null) {
                    Context context = fragment.getContext();
                    ProgramFragment currentFragment = ProgramFragment.this;
                    DeepLinkHandler.launch(context, currentFragment.mDeepLinkCreator.serviceUri(currentFragment.liveProgram.service, Origin.PROGRAM_PAGE));
                }
            }
        });
        this.views.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The remote setting is read on every click. Its default of -1 keeps this branch
                // off when the setting is absent, unless programId is -1 too.
                if (ProgramFragment.this.programId == RemoteConfig.getInstance().getIntOrDefault("connectAppExternPid", -1)) {
                    Context context = ProgramFragment.this.getContext();
                    ExternalUrlHandler externalUrlHandler = new ExternalUrlHandler(context);
                    // The handler gets both the external deep link and a store URL as its
                    // fallback.
                    externalUrlHandler.url = RemoteConfig.getInstance().getString("connectAppExternDeeplink");
                    externalUrlHandler.fallbackUrl = RemoteConfig.getInstance().getString("connectAppExternUrlStore");
                    Context launchContext = ProgramFragment.this.getContext();
                    ProgramFragment fragment = ProgramFragment.this;
                    externalUrlHandler.openUrl(launchContext, fragment.mUriLauncher, fragment.getChildFragmentManager(),
                            "TAG_CONNECT_EXTERNAL_CONFIRMATION");
                    // Stored under the same tag the confirmation dialog uses, so onPositive,
                    // onNegative and onNeutral can find it.
                    ProgramFragment.this.dialogs.put("TAG_CONNECT_EXTERNAL_CONFIRMATION", externalUrlHandler);
                } else {
                    TvProgram currentLiveProgram = ProgramFragment.this.liveProgram;
                }
            }
        });
        this.views.scrollView.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public final void onScrollChanged(int scrollX, int y, int oldScrollX, int oldScrollY) {
                // Every scroll change drives applyScrollOffset with the new vertical position.
                ProgramFragment.this.applyScrollOffset(y);
            }
        });
        this.views.scrollView.setDragFactor(0.5f);
        // Disables the bottom overscroll and ends it if it is the one in progress
        VerticalOverScrollView scrollView = this.views.scrollView;
        scrollView.enabledDirections[2] = false;
        if (scrollView.scrollDirection == 2) {
            scrollView.resetOverScroll(false);
        }
        this.views.scrollView.setOverScrollListener(new ProgramOverScrollListener());
        // Horizontal list for the playlist row with 8 dp spacing between items.
        this.views.playlistClips.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        int clipsSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
        this.views.playlistClips.addItemDecoration(new GridSpacingDecoration(0, clipsSpacing, false, false));
        // Tablets show promoters as a two-row horizontal grid; phones build a promoters row in
        // buildSubCategories instead.
        if (deviceInfo.isTablet()) {
            this.views.promotersLayout = view.findViewById(R.id.promoters);
            this.views.promotersList = (RecyclerView) view.findViewById(R.id.promoters_recyclerview);
            this.views.promotersList.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
            this.views.promotersList.addItemDecoration(new GridSpacingDecoration(0, new GridLayoutManager.DefaultSpanSizeLookup(), 2, clipsSpacing, false, false));
            this.promotersAdapter = new PromoterAdapter(getActivity());
            // Item width is a third of the media item width less two spacings, at an 85:45 ratio,
            // and the list fits a two-by-two block. Example: item width 300 and spacing 8 give
            // 94.67 by 50.12, so the list is 197 wide and 108 high.
            float width = (getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_width)
                    - clipsSpacing * 2) / 3.0f;
            float height = width / 85.0f * 45.0f;
            float spacing = clipsSpacing;
            int listWidth = Math.round(width * 2.0f + spacing);
            int listHeight = Math.round(2.0f * height + spacing);
            this.promotersAdapter.setItemSize(Math.round(width), Math.round(height));
            this.views.promotersList.getLayoutParams().width = listWidth;
            this.views.promotersList.getLayoutParams().height = listHeight;
            View promotersList = this.views.promotersList;
            // Setting the same params object again makes the view take the new width and height.
            promotersList.setLayoutParams(promotersList.getLayoutParams());
            this.views.promotersList.setAdapter(this.promotersAdapter);
        }
        // Sizes the header once the root view has a width. The listener stays registered until
        // then and removes itself on the first pass with a width; returning true lets each frame
        // draw.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                if (ProgramFragment.this.views != null && view.getWidth() != 0) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    int containerWidth = view.getWidth();
                    ViewGroup.LayoutParams headerLayoutParams = ProgramFragment.this.views.headerLayout.getLayoutParams();
                    ViewGroup.LayoutParams imageContainerLayoutParams = ProgramFragment.this.views.imageContainer.getLayoutParams();
                    ViewGroup.LayoutParams buttonLayoutParams = ProgramFragment.this.views.liveButtons.getLayoutParams();
                    int headerHeight;
                    int imageHeight;
                    // Tablet example: header = top margin + player height, say 80 + 620 = 700. In
                    // a 1600 by 1200 view the sub-category area gets a minimum height of 500, and
                    // the overscroll limit is min(1200, 1600 * 9 / 16 = 900) - 700 = 200.
                    if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                        int playerHeight = ProgramFragment.this.getPlayerHeight();
                        headerHeight = ProgramFragment.this.getTopMargin() + playerHeight;
                        buttonLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        ProgramFragment.this.views.subCategoriesLayout.setMinimumHeight(view.getHeight() - headerHeight);
                        int maxHeight = Math.min(view.getHeight(), containerWidth * 9 / 16);
                        ProgramFragment.this.views.scrollView.setMaxOverScrollValue(maxHeight - headerHeight);
                        imageHeight = headerHeight;
                    } else {
                        // On phones the image takes the player height and headerInfo sits just
                        // below it. The overscroll limit is the scroll view height minus the image
                        // and headerInfo heights.
                        imageHeight = ProgramFragment.this.getPlayerHeight();
                        ViewGroup.MarginLayoutParams headerInfoLayoutParams = (ViewGroup.MarginLayoutParams) ProgramFragment.this.views.headerInfo.getLayoutParams();
                        headerInfoLayoutParams.topMargin = imageHeight;
                        buttonLayoutParams.height = imageHeight;
                        ProgramFragment.this.views.headerInfo.setLayoutParams(headerInfoLayoutParams);
                        int maxOverScroll = ProgramFragment.this.views.scrollView.getHeight() - imageHeight - ProgramFragment.this.views.headerInfo.getHeight();
                        ProgramFragment.this.views.scrollView.setMaxOverScrollValue(maxOverScroll);
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
                        headerHeight = -2;
                    }
                    headerLayoutParams.width = containerWidth;
                    headerLayoutParams.height = headerHeight;
                    imageContainerLayoutParams.height = imageHeight;
                    ProgramFragment.this.views.headerLayout.setLayoutParams(headerLayoutParams);
                    ProgramFragment.this.views.imageContainer.setLayoutParams(imageContainerLayoutParams);
                    ProgramFragment.this.views.liveButtons.setLayoutParams(buttonLayoutParams);
                    // requestLayout applies the new params to the whole page.
                    view.requestLayout();
                }
                return true;
            }
        });
        // The playlist row starts detached; onStatusChanged inserts it when a playlist adapter
        // applies.
        removePlaylistClipsLayout();
    }

    /**
     * With a program loaded, the request goes straight to MainActivity and any stored request is
     * cleared; otherwise the requested flag waits in pendingShowDetails.
     */
    public final void openProgramPage(boolean showDetails) {
        if (this.program != null) {
            this.pendingShowDetails = null;
            ((MainActivity) requireActivity()).updateSubscription(this.program, showDetails, false);
        } else {
            this.pendingShowDetails = showDetails;
        }
    }

    /**
     * Builds the links row from the shared sub-category layout with a fixed link item height.
     * program.extra is read without a null check, so callers must ensure it exists.
     */
    public final View createLinksView(LayoutInflater inflater) {
        View container = inflater.inflate(R.layout.program_subcategory, this.views.subCategoriesLayout, false);
        TextView title = (TextView) container.findViewById(R.id.subcategory_title);
        RecyclerView recyclerView = (RecyclerView) container.findViewById(R.id.subcategory_recyclerview);
        recyclerView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.program_subcategory_link_item_height);
        title.setText(getString(R.string.program_links_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new GridSpacingDecoration(0, spacing, false, false));
        ArrayList links = this.program.extra.links;
        recyclerView.setAdapter(new ProgramLinkAdapter(getActivity(), links, this));
        return container;
    }

    /**
     * Rebuilds every row below the header from program and mediaSources, and does nothing until
     * views, mediaSources and program all exist. The order is: promoters (phones only), top links,
     * one paged row per non-empty sub-category with an optional connect zone after the second, a
     * no-media placeholder, bottom links and related programs. Margins are then evened out and the
     * playing marks reapplied.
     */
    public final void buildSubCategories() {
        ProgramViews programViews = this.views;
        if (programViews != null && this.mediaSources != null && this.program != null) {
            // Starting from an empty layout and cancelling the old paging tasks lets the method
            // run again without leaving page loads feeding rows that were removed.
            programViews.subCategoriesLayout.removeAllViews();
            this.views.subCategoriesLayout.setLayoutTransition(new ChildFilteredLayoutTransition());
            for (PagingController oldController : this.activeTasks) {
                AsyncTask oldTask = oldController.task;
                if (oldTask != null) {
                    oldTask.cancel(true);
                }
            }
            this.activeTasks.clear();
            this.mediaAdapters.clear();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            boolean displayLinksTop = this.program.linksPosition == Program.LinksPosition.TOP;
            // On phones the promoters row is inflated as the first row and kept GONE; tablets
            // reuse the grid from onViewCreated. Either way the sponsor ads are requested.
            if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                ProgramViews promoterViews = this.views;
                promoterViews.promotersLayout = inflater.inflate(R.layout.program_subcategory, promoterViews.subCategoriesLayout, false);
                TextView title = (TextView) this.views.promotersLayout.findViewById(R.id.subcategory_title);
                ProgramViews listViews = this.views;
                listViews.promotersList = (RecyclerView) listViews.promotersLayout.findViewById(R.id.subcategory_recyclerview);
                title.setText(R.string.program_promoters_title);
                this.views.promotersList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                int clipsSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
                this.views.promotersList.addItemDecoration(new GridSpacingDecoration(0, clipsSpacing, false, false));
                this.promotersAdapter = new PromoterAdapter(getActivity());
                float width = (getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_width)
                        - clipsSpacing * 2) / 3.0f;
                float height = width / 85.0f * 45.0f;
                this.promotersAdapter.setItemSize(Math.round(width), Math.round(height));
                // The phone row is a single line, so the list height is one item height: with item
                // width 300 and spacing 8 that is round(50.12) = 50.
                this.views.promotersList.getLayoutParams().height = Math.round(height);
                this.views.promotersList.setAdapter(this.promotersAdapter);
                this.views.promotersLayout.setVisibility(View.GONE);
                loadSponsorAds();
                addSubCategoryView(this.views.promotersLayout);
            } else {
                loadSponsorAds();
            }
            Program.Extra linksExtra = this.program.extra;
            // Links come first only when the program's linksPosition is TOP; otherwise the same
            // row is added after the media rows.
            if (linksExtra != null && !linksExtra.links.isEmpty() && displayLinksTop) {
                addSubCategoryView(createLinksView(inflater));
            }
            // The program's own sub-categories come first in their listed order, kept only when
            // mediaSources has them, followed by the built-in rows -1, -2 and -4 in that order
            // when present.
            ArrayList<Program.Extra.SubCategory> subCategories = new ArrayList<>();
            Program.Extra subCategoriesExtra = this.program.extra;
            if (subCategoriesExtra != null && !subCategoriesExtra.subCategories.isEmpty()) {
                for (Program.Extra.SubCategory subCategory : this.program.extra.subCategories) {
                    if (this.mediaSources.containsKey(subCategory.subCategoryId)) {
                        subCategories.add(subCategory);
                    }
                }
            }
            if (this.mediaSources.containsKey(-1L)) {
                String title = getString(R.string.program_videosLong_title);
                subCategories.add(new Program.Extra.SubCategory(-1L, title, 1));
            }
            if (this.mediaSources.containsKey(-2L)) {
                String title = getString(R.string.program_videosPlaylist_title);
                subCategories.add(new Program.Extra.SubCategory(-2L, title, 2));
            }
            if (this.mediaSources.containsKey(-4L)) {
                String title = getString(R.string.program_videosOthers_title);
                subCategories.add(new Program.Extra.SubCategory(-4L, title, Integer.MAX_VALUE));
            }
            // Counts rows with a non-null, non-empty page; the connect zone test and the no-media
            // placeholder both depend on this count.
            int countNotEmpty = 0;
            for (int i = 0; i < subCategories.size(); i++) {
                Page<Media> videos = this.mediaSources.get(subCategories.get(i).subCategoryId);
                if (videos != null && !videos.isEmpty()) {
                    countNotEmpty++;
                }
            }
            boolean displayConnectZone;
            // The connect zone needs at least two non-empty rows and a first or second label in
            // extra. Example: three non-empty rows with a firstLabel put the zone after the second
            // row.
            if (2 <= countNotEmpty) {
                Program.Extra separatorExtra = this.program.extra;
                displayConnectZone = separatorExtra != null && (separatorExtra.firstLabel != null || separatorExtra.secondLabel != null);
            } else {
                displayConnectZone = false;
            }
            int countAdded = 0;
            for (Program.Extra.SubCategory subCategory : subCategories) {
                Page<Media> videos = this.mediaSources.get(subCategory.subCategoryId);
                if (videos != null && !videos.isEmpty()) {
                    countAdded++;
                    View container = inflater.inflate(R.layout.program_subcategory, this.views.subCategoriesLayout, false);
                    TextView title = (TextView) container.findViewById(R.id.subcategory_title);
                    RecyclerView recyclerView = (RecyclerView) container.findViewById(R.id.subcategory_recyclerview);
                    title.setText(subCategory.subCategoryTitle);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
                    recyclerView.addItemDecoration(new GridSpacingDecoration(0, spacing, false, false));
                    // Each row pages through its own PageCollector seeded with the loaded page.
                    // The controller goes into activeTasks so its task can be cancelled on rebuild
                    // or destroy, and the MediaIdArgs token carries the sub-category id.
                    PageCollector collector = new PageCollector<>(videos);
                    long subCategoryId = subCategory.subCategoryId;
                    MediaIdArgs args = new MediaIdArgs(subCategoryId);
                    PagingController controller = new PagingController<>(collector, args);
                    ProgramMediaAdapter adapter = new PagingMediaAdapter(getActivity(), controller, null);
                    Theme theme = Theme.DEFAULT_THEME;
                    // Every row adapter shares the program and mediaClickListener, so clicks in
                    // any row go through playMedia.
                    adapter.program = this.program;
                    adapter.listener = this.mediaClickListener;
                    this.activeTasks.add(controller);
                    this.mediaAdapters.add(adapter);
                    recyclerView.setAdapter(adapter);
                    addSubCategoryView(container);
                    // The connect zone goes right after the second non-empty sub-category
                    if (countAdded == 2 && displayConnectZone) {
                        ProgramViews connectViews = this.views;
                        Context context = getContext();
                        connectViews.connectContainer = new FrameLayout(context);
                        View connectContainer = this.views.connectContainer;
                        // The zone stays hidden after being added; it fills the height on
                        // tablets and wraps its content on phones.
                        int containerHeight = DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                        connectContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight));
                        this.views.connectContainer.setVisibility(View.GONE);
                        addSubCategoryView(this.views.connectContainer);
                        ProgramViews currentViews = this.views;
                        if (currentViews != null) {
                            // attachConnectView needs the scroll view laid out; with no width yet,
                            // the attach waits for a pre-draw listener.
                            if (currentViews.scrollView.getWidth() > 0) {
                                attachConnectView();
                            } else {
                                this.views.scrollView.getViewTreeObserver().addOnPreDrawListener(new WidthReadyPreDrawListener(this));
                            }
                        }
                    }
                }
            }
            // With no non-empty row, a single placeholder of fixed height takes the rows' place.
            if (countNotEmpty == 0) {
                View container = inflater.inflate(R.layout.program_no_medias_view, this.views.subCategoriesLayout, false);
                container.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.program_subcategory_no_media_height);
                addSubCategoryView(container);
            }
            Program.Extra bottomLinksExtra = this.program.extra;
            if (bottomLinksExtra != null && !bottomLinksExtra.links.isEmpty() && !displayLinksTop) {
                addSubCategoryView(createLinksView(inflater));
            }
            Program.Extra relatedExtra = this.program.extra;
            // Related programs open through onProgramSelected via the RecommendationListener
            // passed to the adapter.
            if (relatedExtra != null && !relatedExtra.programs.isEmpty()) {
                View container = inflater.inflate(R.layout.program_subcategory, this.views.subCategoriesLayout, false);
                TextView title = (TextView) container.findViewById(R.id.subcategory_title);
                RecyclerView recyclerView = (RecyclerView) container.findViewById(R.id.subcategory_recyclerview);
                recyclerView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_image_height);
                title.setText(getString(R.string.program_relatedPrograms_title));
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
                recyclerView.addItemDecoration(new GridSpacingDecoration(0, spacing, false, false));
                ArrayList relatedPrograms = this.program.extra.programs;
                RecommendationListener recommendationListener = new RecommendationListener(this);
                recyclerView.setAdapter(new RelatedProgramAdapter(getActivity(), relatedPrograms, recommendationListener));
                addSubCategoryView(container);
            }
            // The first visible child gets no top margin and every other child gets the vertical
            // padding. Example: a GONE promoters row followed by rows A and B gives
            // firstVisibleIndex 1, so A gets 0 while the promoters row and B get the padding.
            if (this.views != null) {
                int betweenMargin = getResources().getDimensionPixelSize(R.dimen.program_details_vertical_padding);
                int firstVisibleIndex = -1;
                for (int i = 0; i < this.views.subCategoriesLayout.getChildCount(); i++) {
                    View child = this.views.subCategoriesLayout.getChildAt(i);
                    if (firstVisibleIndex < 0 && child.getVisibility() == 0) {
                        firstVisibleIndex = i;
                    }
                    ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).topMargin = i == firstVisibleIndex ? 0
                            : betweenMargin;
                }
                this.views.subCategoriesLayout.requestLayout();
            }
            // The rows were recreated, so the playlist and playing marks are applied again;
            // STOPPED stands in for the status when there is no player.
            onStatusChanged(getMediaPlayer() != null ? getMediaPlayer().getStatus() : MediaPlayer.Status.STOPPED);
        }
    }

    @Override
    public final void onProgramSelected(Program program) {
        // Opens the selected program through a deep link built from its id with a fixed tracking
        // label.
        DeepLinkHandler.launch(getContext(), this.mDeepLinkCreator.clipUri(program.programId, "Reco_VousAimerezAussi"));
    }

    /**
     * Detaches the playlist row only when contentLayout is its parent, so calling it twice, or
     * while the row is elsewhere, does nothing.
     */
    public final void removePlaylistClipsLayout() {
        ProgramViews programViews = this.views;
        if (programViews != null) {
            ViewParent parent = programViews.playlistClipsLayout.getParent();
            ProgramViews currentViews = this.views;
            ViewGroup contentLayout = currentViews.contentLayout;
            if (parent == contentLayout) {
                contentLayout.removeView(currentViews.playlistClipsLayout);
            }
        }
    }

    @Override
    public final void onNeutral(androidx.fragment.app.DialogFragment fragment, Bundle args) {
        // Unlike the positive and negative answers, the neutral answer is forwarded to the handler
        // before the entry is dropped.
        ExternalUrlHandler externalUrlHandler = (ExternalUrlHandler) this.dialogs.get(fragment.getTag());
        if (externalUrlHandler != null) {
            externalUrlHandler.onNeutral(fragment, args);
            this.dialogs.remove(fragment.getTag());
        }
    }

    /**
     * Puts the placeholder view into the connect container and shows it, but only once the
     * controller reports its placeholder ready; otherwise the container stays empty.
     */
    public final void attachConnectView() {
        if (this.views != null && this.program != null) {
            PlaceholderController controller = PlayerHolder.INSTANCE.resolveController();
            if (controller != null && controller.isPlaceholderReady()) {
                ProgramViews programViews = this.views;
                requireContext();
                this.mGigyaManager.getAccount();
                programViews.connectView = controller.getPlaceholder();
                ProgramViews containerViews = this.views;
                containerViews.connectContainer.addView(containerViews.connectView.getView());
                Placeholder placeholder = this.views.connectView;
                new Point(this.views.adExpandView.getWidth(), DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? this.views.adExpandView.getHeight() : -2);
                placeholder.show();
            }
        }
    }

    /**
     * Loads the program's main image sized to the image view's width. If the view has no width
     * yet, a pre-draw listener waits for one, removes itself and calls this method again.
     */
    public final void updateImage() {
        ProgramViews programViews = this.views;
        if (programViews != null && this.program != null) {
            if (programViews.programImage.getWidth() > 0) {
                Image mainImage = this.program.getMainImage();
                String imageUrl;
                if (mainImage != null) {
                    // The request asks for the view's width with MAX fit and quality 80; without a
                    // main image the URL passed to Picasso is null.
                    ImageRequest request = ImageRequest.create(mainImage.url);
                    request.width = this.views.programImage.getWidth();
                    request.fit = Fit.MAX;
                    request.setQuality(80);
                    imageUrl = request.toString();
                } else {
                    imageUrl = null;
                }
                Picasso.get().load(imageUrl).into(this.views.programImage, null);
            } else {
                this.views.programImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public final boolean onPreDraw() {
                        ProgramViews currentViews = ProgramFragment.this.views;
                        if (currentViews != null && currentViews.programImage.getWidth() > 0) {
                            ProgramFragment.this.views.programImage.getViewTreeObserver().removeOnPreDrawListener(this);
                            ProgramFragment.this.updateImage();
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Requests four promoter ads from the provider in AnalyticsHolder's store, skipping each one
     * while the store is empty. promotersAdapter must already exist, since its item size is read.
     */
    public final void loadSponsorAds() {
        if (this.program != null) {
            for (int i = 1; i <= 4; i++) {
                PromoterAdProvider provider = (PromoterAdProvider) AnalyticsHolder.INSTANCE.getStore().getCurrentValue();
                if (provider != null) {
                    requireContext();
                    this.mGigyaManager.getAccount();
                    LoadableView loadableView = provider.create();
                    AbstractRecyclerViewAdapter sizedAdapter = this.promotersAdapter;
                    new Point(sizedAdapter.mItemWidth, sizedAdapter.mItemHeight);
                    loadableView.load();
                }
            }
        }
    }

    /**
     * Plays a pending media once its Media is known: clears the pending state and its argument,
     * shows the side view with a ReplayMediaItem carrying the time code and origin, and scrolls to
     * the top when the player should show. Otherwise it keeps the request and starts loader 2 to
     * resolve the id.
     */
    public final void playPendingMedia(PendingMedia media) {
        Media resolvedMedia = media.getMedia();
        if (resolvedMedia != null) {
            this.pendingMedia = null;
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.remove("ARG_PENDING_MEDIA");
            }
            Long timeCode = media.getTimeCode();
            Origin origin = media.getOrigin();
            showSideView(new ReplayMediaItem(resolvedMedia, false, timeCode, origin), getAnchorView());
            if (shouldShowPlayer()) {
                ProgramViews programViews = this.views;
                if (programViews != null) {
                    programViews.scrollView.scrollTo(0, 0);
                }
            }
        } else {
            this.pendingMedia = media;
            String mediaId = media.getMediaId();
            Bundle args = new Bundle();
            args.putString("ARG_MEDIA_ID", mediaId);
            // initLoader reuses a loader already running under id 2; mediaLoaderCallbacks destroys
            // it once it finishes.
            LoaderManager.getInstance(this).initLoader(2, args, this.mediaLoaderCallbacks);
        }
    }

    /**
     * With a live program, shows the live title, elapsed progress, start and end times, the live
     * button and possibly the connect button. Without one, it hides those and shows the next
     * broadcast, or hides the date when there is none.
     */
    public final void updateLiveInfo() {
        ProgramViews programViews = this.views;
        if (programViews != null && this.program != null) {
            TvProgram currentLiveProgram = this.liveProgram;
            if (currentLiveProgram != null) {
                programViews.dateText.setVisibility(View.GONE);
                this.views.liveInfo.setVisibility(View.VISIBLE);
                this.views.liveTitle.setText(getString(R.string.program_live_title, Service.titleOf(this.liveProgram.service)));
                this.views.liveProgress.setThemeColor(Service.themeOf(this.liveProgram.service).getAccentColor());
                long now = Clock.now();
                TvProgram live = this.liveProgram;
                long startTime = live.startTime;
                // Elapsed fraction of the airing scaled to the progress maximum. Example: start
                // 20:00, end 21:00 and now 20:15 give 0.25 of 10000, which is 2500.
                int progress = (int) ((float) (now - startTime) / (live.endTime - startTime) * this.views.liveProgress.getMax());
                this.views.liveProgress.setProgress(progress);
                this.views.liveStart.setText(this.timeFormat.format(Long.valueOf(this.liveProgram.startTime)));
                this.views.liveEnd.setText(this.timeFormat.format(Long.valueOf(this.liveProgram.endTime)));
                this.views.liveButton.setVisibility(View.VISIBLE);
                // The connect button shows only when programId equals connectAppExternPid and both
                // the deep link and the store URL settings are non-empty.
                boolean showConnectButton = !(this.programId != RemoteConfig.getInstance().getIntOrDefault("connectAppExternPid", -1)
                        || TextUtils.isEmpty(RemoteConfig.getInstance().getString("connectAppExternDeeplink"))
                        || TextUtils.isEmpty(RemoteConfig.getInstance().getString("connectAppExternUrlStore")));
                this.views.connectButton.setVisibility(showConnectButton ? View.VISIBLE : View.GONE);
                this.views.liveButton.setVisibility(View.VISIBLE);
                ImageView liveButton = this.views.liveButton;
                if (this.program != null) {
                    // Tablets use LARGE; phones use MEDIUM when the connect button is also shown,
                    // otherwise NORMAL.
                    RoundButtonDrawable.Size size;
                    if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                        size = RoundButtonDrawable.Size.LARGE;
                    } else if (showConnectButton) {
                        size = RoundButtonDrawable.Size.MEDIUM;
                    } else {
                        size = RoundButtonDrawable.Size.NORMAL;
                    }
                    TvProgram buttonProgram = this.liveProgram;
                    RoundButtonDrawable drawable;
                    // A live program that is not accessible gets the locked icon; every other case
                    // gets the live icon with the same title.
                    if (buttonProgram != null && !buttonProgram.premiumHelper.isAccessible()) {
                        Context context = requireContext();
                        RoundButtonDrawable.Companion companion = RoundButtonDrawable.Companion;
                        int lockedIcon = size.getLockedIconRes();
                        String title = context.getString(R.string.program_liveButton_title);
                        drawable = companion.create(context, size, lockedIcon, title);
                    } else {
                        Context context = requireContext();
                        RoundButtonDrawable.Companion companion = RoundButtonDrawable.Companion;
                        int liveIcon = size.getLiveIconRes();
                        String title = context.getString(R.string.program_liveButton_title);
                        drawable = companion.create(context, size, liveIcon, title);
                    }
                    liveButton.setImageDrawable(drawable);
                }
            } else {
                programViews.liveInfo.setVisibility(View.GONE);
                this.views.liveButton.setVisibility(View.GONE);
                this.views.connectButton.setVisibility(View.GONE);
                Program.Extra.Broadcast firstBroadcast = this.program.getFirstBroadcast();
                if (firstBroadcast != null) {
                    String date = getString(R.string.program_nextBroadcast_message,
                            this.dateFormat.format(Long.valueOf(firstBroadcast.startTime)), Service.titleOf(firstBroadcast.service));
                    // Only the first character is upper-cased, so the formatted message must be
                    // non-empty.
                    String capitalizedDate = Character.toUpperCase(date.charAt(0)) + date.substring(1);
                    this.views.dateText.setText(capitalizedDate);
                } else {
                    this.views.dateText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onFinished() {
        // Dialog completion refreshes the theme.
        updateTheme();
    }

    @Override
    public final void onCancelled(androidx.fragment.app.DialogFragment fragment) {}

    @Override
    public final int getLayoutResId() {
        return R.layout.program_fragment;
    }

    @Override
    public final int getScrollRange() {
        // Returns the current vertical scroll position, or 0 when the views are gone.
        ProgramViews programViews = this.views;
        return programViews != null ? programViews.scrollView.getScrollY() : 0;
    }

    public final void onDismiss() {}

    /**
     * Appends to subCategoriesLayout, so the call order in buildSubCategories is the display
     * order.
     */
    public final void addSubCategoryView(View subCategoryView) {
        this.views.subCategoriesLayout.addView(subCategoryView);
    }

    /**
     * Layout transition for the rows that animates only children listed in
     * ProgramViews.visibleViews. Each child is removed from that set before its change is passed
     * on, so one entry allows one animated change and later changes of that child are not
     * animated.
     */
    public final class ChildFilteredLayoutTransition extends LayoutTransition {
        public ChildFilteredLayoutTransition() {
            // Type 2 is LayoutTransition.APPEARING, so added children appear without their own
            // appear animation.
            disableTransitionType(2);
        }

        public final void removeFromTransition(View view) {
            ProgramViews programViews = ProgramFragment.this.views;
            if (programViews != null) {
                programViews.visibleViews.remove(view);
            }
        }

        @Override
        public final void addChild(ViewGroup parent, View child) {
            // Untracked children skip the transition entirely; the parent still adds, shows, hides
            // or removes them.
            if (isChildTracked(child)) {
                removeFromTransition(child);
                super.addChild(parent, child);
            }
        }

        public final boolean isChildTracked(View view) {
            ProgramViews programViews = ProgramFragment.this.views;
            return programViews != null && programViews.visibleViews.contains(view);
        }

        @Override
        public final void hideChild(ViewGroup parent, View child, int newVisibility) {
            if (isChildTracked(child)) {
                removeFromTransition(child);
                super.hideChild(parent, child, newVisibility);
            }
        }

        @Override
        public final void removeChild(ViewGroup parent, View child) {
            if (isChildTracked(child)) {
                removeFromTransition(child);
                super.removeChild(parent, child);
            }
        }

        @Override
        public final void showChild(ViewGroup parent, View child, int oldVisibility) {
            if (isChildTracked(child)) {
                removeFromTransition(child);
                super.showChild(parent, child, oldVisibility);
            }
        }

        @Override
        public final void hideChild(ViewGroup parent, View child) {
            if (isChildTracked(child)) {
                removeFromTransition(child);
                super.hideChild(parent, child);
            }
        }

        @Override
        public final void showChild(ViewGroup parent, View child) {
            if (isChildTracked(child)) {
                removeFromTransition(child);
                super.showChild(parent, child);
            }
        }
    }

    /**
     * Stretches and tints the header while the page is pulled past its top. Start records the
     * bottoms, change moves them and fades the overlay views, and end restores everything either
     * at once or through an animator kept in overScrollAnimator.
     */
    public final class ProgramOverScrollListener implements OverScrollable.OverScrollListener {
        /**
         * Last value given to applyColorFilter, used to skip rebuilding the same filter.
         */
        public int lastColorFilterValue;
        /**
         * Vertical offset already applied to the image matrix; applyImageTranslation adds only the
         * difference from it.
         */
        public float imageYTranslation;
        /**
         * Despite its name, this holds the image container's bottom as recorded when the
         * overscroll began.
         */
        public int initialHeaderBottom = 0;
        public int initialImageBottom = 0;
        public int initialShadowBottom = 0;

        @Override
        public final void onOverScrollStart(OverScrollable source, int direction) {
            ProgramFragment fragment = ProgramFragment.this;
            if (fragment.views != null) {
                Animator animator = fragment.overScrollAnimator;
                if (animator == null || !animator.isRunning()) {
                    // Bottoms are not recorded while the bounce-back runs, since those would be
                    // mid-animation values instead of the resting ones.
                    initialHeaderBottom = ProgramFragment.this.views.imageContainer.getBottom();
                    initialImageBottom = ProgramFragment.this.views.programImage.getBottom();
                    initialShadowBottom = ProgramFragment.this.views.shadow.getBottom();
                }
            }
        }

        @Override
        public final void onOverScrollChanged(OverScrollable source, int direction, float delta) {
            if (ProgramFragment.this.views != null) {
                DeviceInfo deviceInfo = DeviceInfo.DefaultHolder.DEFAULT;
                float maxOverScroll;
                if (deviceInfo.isTablet()) {
                    // Tablets fade over the scroll view's overscroll limit, phones over a fixed
                    // 100 dp.
                    maxOverScroll = ProgramFragment.this.views.scrollView.getMaxOverScrollValue();
                } else {
                    maxOverScroll = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f,
                            ProgramFragment.this.getResources().getDisplayMetrics());
                }
                // Alpha reaches 0 at half the limit. Example: a 300 px limit and delta 75 give 1 -
                // 150 / 300 = 0.5; delta 150 and above gives 0.
                float alpha = Math.max(0.0f, 1.0f - delta * 2.0f / maxOverScroll);
                ProgramFragment.this.views.liveButtons.setAlpha(alpha);
                ProgramFragment.this.views.serviceLogo.setAlpha(alpha);
                if (deviceInfo.isTablet()) {
                    ProgramFragment.this.views.headerInfo.setAlpha(alpha);
                }
                View imageContainer = ProgramFragment.this.views.imageContainer;
                int headerBottom = initialHeaderBottom;
                int offset = (int) delta;
                // Image container, image and shadow all grow by the same delta from the bottoms
                // recorded at the start.
                imageContainer.setBottom(headerBottom + offset);
                ProgramFragment.this.views.programImage.setBottom(initialImageBottom + offset);
                ProgramFragment.this.views.shadow.setBottom(initialShadowBottom + offset);
                // Tint value from 0 to 25 in proportion to the pull, capped at the limit. Example:
                // delta 75 with a 300 px limit gives 6.25, truncated to 6.
                applyColorFilter((int) (Math.min(delta, maxOverScroll) / maxOverScroll * 25.0f));
                if (deviceInfo.isTablet()) {
                    // Tablets shift the image matrix by half the delta; phones scale the image
                    // from its top edge instead. Example: image bottom 600 and delta 60 give scale
                    // 660 / 600 = 1.1.
                    applyImageTranslation(delta / 2.0f);
                } else {
                    float imageBottom = initialImageBottom;
                    float scale = (delta + imageBottom) / imageBottom;
                    ProgramFragment.this.views.programImage.setScaleX(scale);
                    ProgramFragment.this.views.programImage.setScaleY(scale);
                    ProgramFragment.this.views.programImage.setPivotY(0.0f);
                }
            }
        }

        /**
         * Puts every effect back to rest: full alpha, no translation, unit scale, recorded bottoms
         * and no color filter.
         */
        public final void resetOverScroll() {
            ProgramViews programViews = ProgramFragment.this.views;
            if (programViews != null) {
                programViews.liveButtons.setAlpha(1.0f);
                ProgramFragment.this.views.serviceLogo.setAlpha(1.0f);
                ProgramFragment.this.views.headerInfo.setAlpha(1.0f);
                applyImageTranslation(0.0f);
                ProgramFragment.this.views.programImage.setScaleX(1.0f);
                ProgramFragment.this.views.programImage.setScaleY(1.0f);
                ProgramFragment.this.views.imageContainer.setBottom(initialHeaderBottom);
                ProgramFragment.this.views.programImage.setBottom(initialImageBottom);
                ProgramFragment.this.views.shadow.setBottom(initialShadowBottom);
                ProgramFragment.this.views.programImage.setColorFilter(null);
            }
        }

        /**
         * Builds a color matrix from value and sets it on the image. Steps are chained with
         * postConcat, so each matrix applies after the ones before it.
         */
        public final void applyColorFilter(int value) {
            ProgramViews programViews = ProgramFragment.this.views;
            // Identical values return early, so repeated calls with the same tint do not rebuild
            // the filter.
            if (programViews != null && value != lastColorFilterValue) {
                lastColorFilterValue = value;
                ImageView image = programViews.programImage;
                ColorMatrix matrix = new ColorMatrix();
                // Hue and saturation stay neutral, only the overscroll value is applied
                float neutralAdjustment = 0;
                float hue = CommonUtils.clamp(neutralAdjustment, 180.0f) / 180.0f * 3.1415927f;
                if (hue != 0.0f) {
                    double radians = hue;
                    float cos = (float) Math.cos(radians);
                    float sin = (float) Math.sin(radians);
                    float[] values = new float[25];
                    values[0] = sin * -0.213f + (0.787f * cos + 0.213f);
                    float greenBase = cos * -0.715f + 0.715f;
                    values[1] = -0.715f * sin + greenBase;
                    float blueBase = -0.072f * cos + 0.072f;
                    values[2] = sin * 0.928f + blueBase;
                    values[3] = 0.0f;
                    values[4] = 0.0f;
                    float redBase = -0.213f * cos + 0.213f;
                    values[5] = 0.143f * sin + redBase;
                    values[6] = 0.14f * sin + (0.28500003f * cos + 0.715f);
                    values[7] = -0.283f * sin + blueBase;
                    values[8] = 0.0f;
                    values[9] = 0.0f;
                    values[10] = -0.787f * sin + redBase;
                    values[11] = 0.715f * sin + greenBase;
                    values[12] = sin * 0.072f + (cos * 0.928f + 0.072f);
                    values[13] = 0.0f;
                    values[14] = 0.0f;
                    values[15] = 0.0f;
                    values[16] = 0.0f;
                    values[17] = 0.0f;
                    values[18] = 1.0f;
                    values[19] = 0.0f;
                    values[20] = 0.0f;
                    values[21] = 0.0f;
                    values[22] = 0.0f;
                    values[23] = 0.0f;
                    values[24] = 1.0f;
                    matrix.postConcat(new ColorMatrix(values));
                }
                float adjustment = value;
                // Contrast uses the value clamped to 100. A table step s gives scale = 127s + 127,
                // factor scale / 127 on each channel and a shift of (127 - scale) / 2. Example: s
                // = 0.1 gives scale 139.7, factor 1.1 and shift -6.35.
                int contrast = (int) CommonUtils.clamp(adjustment, 100.0f);
                if (contrast != 0) {
                    float scale;
                    if (contrast < 0) {
                        scale = contrast / 100 * 127 + 127;
                    } else {
                        float fraction = contrast % 1;
                        float step;
                        if (fraction == 0.0f) {
                            step = (float) CommonUtils.STEPS[contrast];
                        } else {
                            double[] steps = CommonUtils.STEPS;
                            int index = contrast;
                            float lower = (1.0f - fraction) * (float) steps[index];
                            step = (float) steps[index + 1] * fraction + lower;
                        }
                        scale = step * 127.0f + 127.0f;
                    }
                    float[] values = new float[25];
                    float factor = scale / 127.0f;
                    values[0] = factor;
                    values[1] = 0.0f;
                    values[2] = 0.0f;
                    values[3] = 0.0f;
                    float shift = (127.0f - scale) * 0.5f;
                    values[4] = shift;
                    values[5] = 0.0f;
                    values[6] = factor;
                    values[7] = 0.0f;
                    values[8] = 0.0f;
                    values[9] = shift;
                    values[10] = 0.0f;
                    values[11] = 0.0f;
                    values[12] = factor;
                    values[13] = 0.0f;
                    values[14] = shift;
                    values[15] = 0.0f;
                    values[16] = 0.0f;
                    values[17] = 0.0f;
                    values[18] = 1.0f;
                    values[19] = 0.0f;
                    values[20] = 0.0f;
                    values[21] = 0.0f;
                    values[22] = 0.0f;
                    values[23] = 0.0f;
                    values[24] = 1.0f;
                    matrix.postConcat(new ColorMatrix(values));
                }
                // Brightness adds the clamped value to each color channel's offset, on the 0 to
                // 255 scale. Example: value 6 raises red, green and blue by 6.
                float brightness = CommonUtils.clamp(adjustment, 100.0f);
                if (brightness != 0.0f) {
                    float[] values = {1.0f, 0.0f, 0.0f, 0.0f, brightness, 0.0f, 1.0f, 0.0f, 0.0f, brightness, 0.0f, 0.0f, 1.0f, 0.0f, brightness,
                            0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
                    matrix.postConcat(new ColorMatrix(values));
                }
                float saturation = CommonUtils.clamp(neutralAdjustment, 100.0f);
                if (saturation != 0.0f) {
                    float level = (saturation > 0.0f ? saturation * 3.0f : saturation) / 100.0f + 1.0f;
                    float[] values = new float[25];
                    float inverse = 1.0f - level;
                    float red = 0.3086f * inverse;
                    values[0] = red + level;
                    float green = 0.6094f * inverse;
                    values[1] = green;
                    float blue = inverse * 0.082f;
                    values[2] = blue;
                    values[3] = 0.0f;
                    values[4] = 0.0f;
                    values[5] = red;
                    values[6] = green + level;
                    values[7] = blue;
                    values[8] = 0.0f;
                    values[9] = 0.0f;
                    values[10] = red;
                    values[11] = green;
                    values[12] = blue + level;
                    values[13] = 0.0f;
                    values[14] = 0.0f;
                    values[15] = 0.0f;
                    values[16] = 0.0f;
                    values[17] = 0.0f;
                    values[18] = 1.0f;
                    values[19] = 0.0f;
                    values[20] = 0.0f;
                    values[21] = 0.0f;
                    values[22] = 0.0f;
                    values[23] = 0.0f;
                    values[24] = 1.0f;
                    matrix.postConcat(new ColorMatrix(values));
                }
                // Value 0 still sets a filter, one whose matrix leaves colors unchanged; only
                // resetOverScroll clears the filter.
                image.setColorFilter(new ColorMatrixColorFilter(matrix));
            }
        }

        /**
         * Applies only the change since the last call to the image matrix, then redraws. Example:
         * going from 10 to 25 posts a translation of 15; equal values or missing views do nothing.
         */
        public final void applyImageTranslation(float translate) {
            ProgramViews programViews = ProgramFragment.this.views;
            if (programViews != null && translate != this.imageYTranslation) {
                programViews.programImage.getImageMatrix().postTranslate(0.0f, translate - this.imageYTranslation);
                ProgramFragment.this.views.programImage.invalidate();
                this.imageYTranslation = translate;
            }
        }

        /**
         * Restores the header after a pull. When animated, one AnimatorSet over the scroll view's
         * animation duration brings back alpha, scale, the container and shadow bottoms, the image
         * translation and the tint; otherwise resetOverScroll runs at once. It always returns
         * true.
         */
        @Override
        public final boolean onOverScrollEnd(OverScrollable source, int direction, boolean animate) {
            if (ProgramFragment.this.views != null) {
                if (animate) {
                    AnimatorSet animatorSet = new AnimatorSet().setDuration(ProgramFragment.this.views.scrollView.getAnimationDuration());
                    AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(ProgramFragment.this.views.liveButtons, View.ALPHA,
                            new float[]{1.0f}))
                            .with(ObjectAnimator.ofFloat(ProgramFragment.this.views.serviceLogo, View.ALPHA, new float[]{1.0f}))
                            .with(ObjectAnimator.ofFloat(ProgramFragment.this.views.headerInfo, View.ALPHA, new float[]{1.0f}))
                            .with(ObjectAnimator.ofPropertyValuesHolder(ProgramFragment.this.views.programImage,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f)));
                    View imageContainer = ProgramFragment.this.views.imageContainer;
                    Property<View, Integer> bottomProperty = ProgramFragment.BOTTOM_PROPERTY;
                    // The tint animates to 1, not 0; the end listener then clears the filter
                    // entirely through resetOverScroll.
                    builder.with(ObjectAnimator.ofInt(imageContainer, bottomProperty, new int[]{initialHeaderBottom}))
                            .with(ObjectAnimator.ofInt(ProgramFragment.this.views.shadow, bottomProperty, new int[]{initialShadowBottom}))
                            .with(ObjectAnimator.ofPropertyValuesHolder(this,
                            PropertyValuesHolder.ofFloat(ProgramFragment.IMAGE_Y_TRANSLATE_PROPERTY, 0.0f),
                            PropertyValuesHolder.ofInt(ProgramFragment.IMAGE_COLOR_FILTER_PROPERTY, 1)));
                    animatorSet.addListener(new SimpleAnimatorListener() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            // The field is cleared on every end. The final reset runs only when
                            // the canceled flag is unset, and onAnimationStart clears that flag.
                            ProgramFragment.this.overScrollAnimator = null;
                            if (!canceled) {
                                ProgramOverScrollListener.this.resetOverScroll();
                            }
                        }

                        @Override
                        public final void onAnimationStart(Animator animation) {
                            canceled = false;
                        }
                    });
                    // Kept in the field so onOverScrollStart can see it running and onDestroyView
                    // can cancel it.
                    ProgramFragment.this.overScrollAnimator = animatorSet;
                    animatorSet.start();
                } else {
                    resetOverScroll();
                }
            }
            return true;
        }
    }

    /**
     * Paging token carrying the sub-category id of the row it belongs to.
     */
    public final class MediaIdArgs implements Token<Media> {
        public long subCategoryId;

        public MediaIdArgs(long subCategoryId) {
            this.subCategoryId = subCategoryId;
        }
    }

    /**
     * Lets the sponsor view reach this page, whose bottom paddings it adjusts when it shows or
     * hides.
     */
    public static final class SponsorViewListener implements SponsorView.SponsorListener {
        public final ProgramFragment fragment;

        public SponsorViewListener(ProgramFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Plain holder of the page's views plus the playlist adapter and connect placeholder in use.
     * It lives from onCreateView to onDestroyView.
     */
    public static final class ProgramViews {
        public RecyclerView promotersList;
        public SponsorView sponsorView;
        public CastButton castButton;
        public ImageView serviceLogo;
        public View imageContainer;
        public ImageView programImage;
        public View shadow;
        public VerticalOverScrollView scrollView;
        public ViewGroup contentLayout;
        public ViewGroup headerLayout;
        public View liveButtons;
        public View headerInfo;
        public TextView programTitle;
        public TextView dateText;
        public ViewGroup subCategoriesLayout;
        public View liveInfo;
        public TextView liveTitle;
        public TextView liveStart;
        public TextView liveEnd;
        public LiveProgressBar liveProgress;
        public ImageView liveButton;
        public ImageView connectButton;
        public View playlistClipsLayout;
        public RecyclerView playlistClips;
        public BasePlaylistAdapter playlistAdapter;
        public FrameLayout connectContainer;
        public Placeholder connectView;
        public FrameLayout adExpandView;
        public View promotersLayout;
        /**
         * Children that ChildFilteredLayoutTransition may animate once each.
         */
        public HashSet<View> visibleViews = new HashSet<>();
    }

    /**
     * Loader 0 callbacks: build the loader from ARG_PROGRAM, destroy it when done and post the
     * program to the view.
     */
    public static final class ProgramLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        public final ProgramFragment fragment;

        @Override
        public final void onLoadFinished(Loader loader, Object data) {
            Program program = (Program) data;
            LoaderManager.getInstance(this.fragment).destroyLoader(0);
            // getView is dereferenced, so the view must still exist; onDestroyView destroys this
            // loader before the view goes.
            this.fragment.getView().post(new ProgramLoadRunnable(this, program));
        }

        @Override
        public final Loader onCreateLoader(int id, Bundle args) {
            long programId = args.getLong("ARG_PROGRAM");
            // The result is cast to Program in onLoadFinished, so this loader must deliver one.
            return new ProgramRecommendationsLoader(this.fragment.getActivity(), programId);
        }

        public ProgramLoaderCallbacks(ProgramFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onLoaderReset(Loader loader) {}
    }

    /**
     * Loader 1 callbacks: load the media map for the program in the arguments, destroy the loader
     * and post the map to the view.
     */
    public static final class ServiceMapLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        public final ProgramFragment fragment;

        @Override
        public final void onLoadFinished(Loader loader, Object data) {
            Map mediaSources = (Map) data;
            LoaderManager.getInstance(this.fragment).destroyLoader(1);
            this.fragment.getView().post(new ProgramMapRunnable(this, mediaSources));
        }

        @Override
        public final Loader onCreateLoader(int id, Bundle args) {
            Program program = (Program) args.getParcelable("ARG_PROGRAM");
            // Uses the code of Service.defaultService, not the program's own main service.
            return new ProgramPlaylistsLoader(this.fragment.getActivity(), Service.codeOf(Service.defaultService), program);
        }

        public ServiceMapLoaderCallbacks(ProgramFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onLoaderReset(Loader loader) {}
    }

    /**
     * Loader 3 callbacks: deliver a list that is posted to the view for matching once the loader
     * is destroyed.
     */
    public static final class ProgramListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        public final ProgramFragment fragment;

        @Override
        public final void onLoadFinished(Loader loader, Object data) {
            List tvPrograms = (List) data;
            LoaderManager.getInstance(this.fragment).destroyLoader(3);
            this.fragment.getView().post(new TvProgramMatchRunnable(this, tvPrograms));
        }

        public ProgramListLoaderCallbacks(ProgramFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onLoaderReset(Loader loader) {}

        @Override
        public final Loader onCreateLoader(int id, Bundle args) {
            return new ConfigLoader(this.fragment.getActivity());
        }
    }
}
