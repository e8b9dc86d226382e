/*
 * Full-screen folder picker that reveals itself from the close button with a circular animation,
 * lists a service's folders in a vertical RecyclerView, and animates a selection change before
 * handing the chosen folder on and closing. Arguments are read in onCreate, and the views and show
 * animation are built in onCreateView. View references and running animators live in one Views
 * holder that onDestroyView cancels and nulls, so the callbacks check it for null. The stored show
 * and dismiss AnimatorSets each stop the other from starting, and the listener classes clear them
 * when they end.
 */
package fr.m6.m6replay.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.FolderCarouselAdapter;
import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.tornado.widget.HeaderLogoImageView;
import fr.evradex.app.R;
import androidx.core.graphics.ColorUtils;
import app.loading.CrossDrawable;
import app.loading.OverScrollIndicator;
import tagging.TaggingPlanSet;
import app.ui2.FloatSetterProperty;
import app.ui2.IntSetterProperty;
import app.ui2.PlayerListenerStub;
import app.util2.AnimationProperties;

import java.util.ArrayList;

public class FolderListDialogFragment extends CallbackDialogFragment implements FolderCarouselAdapter.FolderSelectionListener {
    /**
     * Null before onCreateView and after onDestroyView; every animation callback tests it before
     * touching a view.
     */
    public Views mViews;

    /**
     * Host told when the view is ready and when the exit animation ends; each caller checks it for
     * null.
     */
    public FolderListCallbacks mCallback;

    /**
     * Button whose alpha the show and dismiss animations drive, and whose visibility their
     * listeners switch.
     */
    public ButtonTarget mButtonTarget;

    public Theme mTheme;

    public Service mService;

    public ArrayList<Folder> mFolders;

    /**
     * Id of the folder that is selected when the dialog opens; it is handed to the adapter.
     */
    public long mSelectedId;

    public boolean mUseServiceLogo;

    /**
     * Receives the service and chosen folder once the selection animation ends uncancelled.
     */
    public FolderSelectionListener mListener;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present; a missing selected id reads as 0, and a missing logo flag
        // as false.
        mService = getArguments().getParcelable("ARG_SERVICE");
        mTheme = Service.themeOf(mService);
        mFolders = getArguments().getParcelableArrayList("ARG_FOLDERS");
        mSelectedId = getArguments().getLong("ARG_SELECTED_ID");
        mUseServiceLogo = getArguments().getBoolean("ARG_USE_SERVICE_LOGO", false);
        // The three host components are looked up once, here, and kept in fields.
        mListener = getComponent(FolderSelectionListener.class);
        mCallback = getComponent(FolderListCallbacks.class);
        mButtonTarget = getComponent(ButtonTarget.class);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.folder_list_dialog_fragment, container, false);
        mViews = new Views();
        mViews.logo = view.findViewById(R.id.logo_6play);
        mViews.recycledView = view.findViewById(R.id.recycler_view);
        mViews.closeImage = view.findViewById(R.id.close_image);

        // Prepare drawables
        mViews.logoDrawable = new CrossDrawable(getActivity());

        // Apply drawable
        mViews.closeImage.setImageDrawable(mViews.logoDrawable);

        // The show animation ends on this same colour, and a restored view, which skips that
        // animation, keeps it from the start.
        view.setBackgroundColor(getAnimationColor());

        // Shows either the service logo loaded from its bundle path at size S24, or the header
        // logo tinted with the theme start colour.
        if (mUseServiceLogo) {
            BundleDrawable.Builder builder = new BundleDrawable.Builder(getContext());
            builder.path = Service.logoPathOf(mService, BundlePath.LogoSize.S24, false);
            mViews.logo.setImageDrawable(builder.build());
        } else {
            mViews.logo.setStartColor(mTheme.getStartColor());
        }
        // This fragment is the adapter's selection listener, so item taps come back to
        // onFolderSelected.
        mViews.adapter = new FolderCarouselAdapter(getActivity(), mService, mFolders, mSelectedId, this);
        mViews.layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mViews.recycledView.setLayoutManager(mViews.layoutManager);
        mViews.recycledView.setAdapter(mViews.adapter);

        mViews.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is reported before dismiss, which ignores the call while a show or
                // dismiss animation is stored.
                TaggingPlanSet.INSTANCE.reportCloseClick();
                dismiss();
            }
        });
        // The reveal runs only on first creation; a fragment recreated from saved state shows its
        // view without it.
        if (savedInstanceState == null) {
            // Waiting for the first pre-draw means the close button is laid out, so its hit rect
            // has real coordinates.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (mViews != null) {
                        // Removed on the first pass so the animation is built only once.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);

                        // Skipped when a dismiss already started before the first draw.
                        if (mViews.showAnimator == null && mViews.dismissAnimator == null &&
                                mViews != null) {
                            // Prepare circular animation
                            Rect hitRect = new Rect();
                            mViews.closeImage.getHitRect(hitRect);

                            // The circle is centred on the close button and grows from half its
                            // width to the larger centre coordinate; a centre at (900, 60) with
                            // width 96 grows from 48 to 900.
                            Animator showCircleAnimator = ViewAnimationUtils.createCircularReveal(getView(),
                                    hitRect.centerX(), hitRect.centerY(),
                                    hitRect.width() / 2,
                                    Math.max(hitRect.centerX(), hitRect.centerY()))
                                    .setDuration(350);

                            // Morph close icon
                            Animator showToArrowAnimator = ObjectAnimator.ofFloat(mViews.logoDrawable,
                                    OverScrollIndicator.OVER_SCROLL_DOWN, 0f, 1f).setDuration(280);

                            // Change background color
                            ObjectAnimator colorAnimator = ObjectAnimator.ofArgb(getView(),
                                    AnimationProperties.backgroundColorProperty, mTheme.getBackgroundColor(), getAnimationColor())
                                    .setDuration(105);

                            // The button alpha goes from 1 to 0 in 1 ms after a 24 ms delay, so it
                            // vanishes just as the reveal begins, while the background fades over
                            // 105 ms from the theme colour to the animation colour.
                            Animator showButtonAnimator = ObjectAnimator
                                    .ofFloat(mButtonTarget, ButtonTarget.BUTTON_ALPHA, 1, 0).setDuration(1);

                            showButtonAnimator.setStartDelay(24);

                            mViews.showAnimator = new AnimatorSet();
                            // The set passes this interpolator to all four child animators.
                            mViews.showAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
                            mViews.showAnimator.playTogether(showCircleAnimator, showToArrowAnimator,
                                    colorAnimator, showButtonAnimator);
                            // The listener clears showAnimator at the end, which unblocks dismiss.
                            mViews.showAnimator.addListener(new EnterAnimationListener(FolderListDialogFragment.this));
                            mViews.showAnimator.start();
                        }
                    }

                    // Returning false skips this one frame, so drawing resumes on the next pass
                    // with the animation already started.
                    return false;
                }
            });
        }

        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TaggingPlanSet.INSTANCE.reportFolderListShown(mService);
        // Only a non-negative adapter position is scrolled to.
        if (mViews != null && mViews.adapter.selectedPosition > -1) {
            int selectedIndex = mViews.adapter.selectedPosition;
            // Scroll to selected item
            if (mViews != null) {
                RecyclerView recyclerView = mViews.recycledView;
                LinearLayoutManager pager = mViews.layoutManager;
                // scrollToPosition brings the item into the layout so that, on the next pre-draw,
                // ScrollToPositionListener can measure its holder and centre it.
                recyclerView.scrollToPosition(selectedIndex);
                recyclerView.getViewTreeObserver().addOnPreDrawListener(
                        new ScrollToPositionListener(FolderListDialogFragment.this, recyclerView,
                                selectedIndex, pager));
            }
        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mCallback != null) {
            // Hosts hear of the view only after the activity is created, once the views and
            // listeners above are in place.
            mCallback.onViewReady();
        }
    }

    public final int getAnimationColor() {
        // The theme background with its alpha forced to 250 of 255; an opaque 0xFF202020 becomes
        // 0xFA202020.
        return ColorUtils.setAlphaComponent(mTheme.getBackgroundColor(), 250);
    }

    @Override
    public final void onFolderSelected(int position, Folder folder) {
        if (mViews != null) {
            // The adapter's current highlight is the start of the transition, and the tapped
            // position is its end.
            int selectedPosition = mViews.adapter.selectedPosition;

            // Check if item was changed
            if (selectedPosition != position && (mViews == null || mViews.animator == null) &&
                    mViews != null) {
                if (mViews.animator != null) {
                    mViews.animator.cancel();
                }

                // Animate selection change
                mViews.animator = ValueAnimator.ofFloat(0f, 0.5f, 0.75f, 1f, 1f);
                // The keyframes are evenly spaced, so the value reaches 1 three quarters of the
                // way through the progress and holds there; each update goes to
                // adapter.animateTransition.
                mViews.animator.addUpdateListener(new FolderRevealUpdateListener(FolderListDialogFragment.this,
                        selectedPosition, position));
                mViews.animator.setDuration(250);
                // The end listener commits the new selection, reports the folder and dismisses; a
                // further tap while this animator is stored does nothing.
                mViews.animator.addListener(new FolderSelectAnimationListener(FolderListDialogFragment.this,
                        position));
                mViews.animator.start();
            }
        }
    }

    /**
     * Replaces the immediate close with a reverse animation that runs only when views exist, and
     * ExitAnimationListener removes the fragment when it ends, so the removal waits for the
     * animation.
     */
    @Override
    public final void dismiss() {
        // Don't dismiss while showing or already dismissing
        if ((mViews == null || (mViews.showAnimator == null && mViews.dismissAnimator == null)) &&
                mViews != null) {
            // Prepare circular animation
            Rect hitRect = new Rect();
            mViews.closeImage.getHitRect(hitRect);

            // Reverse of the show reveal: the circle shrinks from the larger centre coordinate
            // back to half the close button's width.
            Animator circleAnimator = ViewAnimationUtils.createCircularReveal(getView(),
                    hitRect.centerX(), hitRect.centerY(),
                    Math.max(hitRect.centerX(), hitRect.centerY()),
                    hitRect.width() / 2)
                    .setDuration(350);

            // Morph close icon
            Animator arrowToShow = ObjectAnimator.ofFloat(mViews.logoDrawable,
                    OverScrollIndicator.OVER_SCROLL_DOWN, 1f, 0f)
                    .setDuration(280);
            // Delays stagger the parts inside the 350 ms circle: the icon morph runs from 70 to
            // 350 ms, the colour from 245 to 350 ms, and the button returns at 298 ms.
            arrowToShow.setStartDelay(70);

            // Change background color
            ObjectAnimator colorAnimator = ObjectAnimator.ofArgb(getView(),
                    AnimationProperties.backgroundColorProperty, getAnimationColor(), mTheme.getBackgroundColor())
                    .setDuration(105);
            colorAnimator.setStartDelay(245);

            Animator showButtonAnimator = ObjectAnimator
                    .ofFloat(mButtonTarget, ButtonTarget.BUTTON_ALPHA, 0, 1).setDuration(1);
            showButtonAnimator.setStartDelay(298);

            mViews.dismissAnimator = new AnimatorSet();
            mViews.dismissAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
            mViews.dismissAnimator.playTogether(circleAnimator, arrowToShow, colorAnimator,
                    showButtonAnimator);
            // The exit listener clears dismissAnimator, reports onClosed and removes the fragment
            // unless the animation was cancelled.
            mViews.dismissAnimator.addListener(new ExitAnimationListener(FolderListDialogFragment.this));

            mViews.dismissAnimator.start();
        }
    }

    @Override
    public final void removeFromManager() {
        // The base removal also sends onFinished to the parent or target listener.
        super.removeFromManager();
    }

    @Override
    public final boolean onBackPressed() {
        // Reported before the base handler, which calls this class's animated dismiss and returns
        // true.
        TaggingPlanSet.INSTANCE.reportCloseClick();
        return super.onBackPressed();
    }

    @Override
    public final void onDestroyView() {
        // Cancel animators if necessary
        if (mViews != null) {
            // cancel also fires the listeners' end callbacks, and those run here while mViews is
            // still set, before it is nulled.
            if (mViews.showAnimator != null) {
                mViews.showAnimator.cancel();
            }
            if (mViews.dismissAnimator != null) {
                mViews.dismissAnimator.cancel();
            }
        }
        // Null marks the view as gone for the animation and scroll callbacks.
        mViews = null;
        super.onDestroyView();
    }

    /**
     * The hardware layer is held only while an animation runs; nothing happens when the view is
     * already gone.
     */
    public static void enableHardwareLayer(FolderListDialogFragment holder) {
        View view = holder.getView();
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public static void disableHardwareLayer(FolderListDialogFragment holder) {
        View view = holder.getView();
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Grouping the views and animators here means one null check covers them all.
     */
    public static final class Views {
        public HeaderLogoImageView logo;
        public RecyclerView recycledView;
        public LinearLayoutManager layoutManager;
        public ImageView closeImage;
        public CrossDrawable logoDrawable;
        /**
         * Each one is set from its start until its end listener clears it; dismiss and the
         * pre-draw reveal test both.
         */
        public AnimatorSet showAnimator;
        public AnimatorSet dismissAnimator;
        public FolderCarouselAdapter adapter;
        /**
         * The selection-change animator, cleared by FolderSelectAnimationListener only when it
         * ends uncancelled.
         */
        public ValueAnimator animator;
    }

    public interface ButtonTarget {
        /**
         * Write-only animation properties: a set is forwarded to the interface setter and a get
         * returns 0, so the animators in this class give both the start and the end value.
         */
        Property<ButtonTarget, Integer> BUTTON_COLOR = PlayerListenerStub.asIntProperty((IntSetterProperty) new IntSetterProperty<ButtonTarget>("buttonColor") {
            @Override
            public void apply(ButtonTarget object, int color) {
                object.setButtonColor(color);
            }

            @SuppressWarnings("UnusedDeclaration")
            @Override
            public Integer get(ButtonTarget object) {
                return 0;
            }
        });

        Property<ButtonTarget, Float> BUTTON_ALPHA = PlayerListenerStub.asProperty((FloatSetterProperty) new FloatSetterProperty<ButtonTarget>("buttonAlpha") {
            @Override
            public void apply(ButtonTarget object, float progress) {
                object.setButtonAlpha(progress);
            }

            @Override
            public Float get(ButtonTarget object) {
                return 0f;
            }
        });

        void setButtonAlpha(float progress);

        @UiThread
        void setButtonColor(@ColorInt int color);

        void setVisibility2(int visibility);
    }

    public interface FolderSelectionListener {
        void onFolderChosen(Service service, Folder folder);
    }

    /**
     * onViewReady comes from onActivityCreated, and onClosed from the end of the dismiss
     * animation.
     */
    public interface FolderListCallbacks {
        void onViewReady();

        void onClosed();
    }
}
