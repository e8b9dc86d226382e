/*
 * Routes LiveData values to one of four UI handlers, chosen by the integer kind fixed at
 * construction. The kind decides both how the target is cast and how the value is read. Kind 0
 * acts on navigation events for the main activity, 1 renders the user state into the profile
 * header, 2 renders parental control states, and any other kind renders a profile list result.
 * Target and value are cast without checks, so a kind that does not match its target throws
 * ClassCastException on the first change. Most branches skip the work when the target's views or
 * binding are null.
 */
package app.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.picture.PictureRequest;
import app.picture.PictureLoader;

import fr.m6.m6replay.viewmodel.Event;

import androidx.loader.app.LoaderManager;

import app.util4.ThemeUtils;

import app.asset.AppUiUtils;
import fr.m6.m6replay.helper.image.ImageLoader;
import tagging.TaggingPlanSet;
import app.policy.DeviceInfo;
import app.support.AppHelpers;
import app.form2.CommonUtils;
import action.CallToActionUtils;
import app.ui3.ProfileFragment;
import app.platform.Result2;
import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel;
import fr.m6.m6replay.feature.parentalcontrol.presentation.ParentalControlViewModel;
import fr.m6.m6replay.feature.settings.profiles.presentation.list.ProfileListFragment;
import fr.m6.m6replay.fragment.ProgramFragment;
import fr.m6.m6replay.fragment.ConfigurableFragment;
import fr.m6.m6replay.fragment.EditTextDialogFragment;
import fr.m6.m6replay.fragment.MediaItemFragment;
import fr.m6.m6replay.fragment.LiveFragment;
import fr.m6.m6replay.manager.AccountRestriction;
import fr.m6.m6replay.media.PendingData;
import fr.m6.m6replay.media.PendingLive;
import fr.m6.m6replay.media.PendingMedia;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.model.Service;
import fr.evradex.app.R;

import navigation.Navigation;
import navigation.CastDialogNavigation;
import navigation.FullScreenPlayerNavigation;
import navigation.LiveFragmentNavigation;
import navigation.AccountFragmentNavigation;
import navigation.PremiumFragmentNavigation;
import navigation.ProgramFragmentNavigation;
import navigation.VideoCompleteProfileDialogNavigation;
import navigation.VideoLoginDialogNavigation;

import parentalcontrol.ParentalControlFragment;

import java.util.List;

/**
 * Observer that hands each value to one of several screens, chosen by kind.
 */
public final class ObserverDispatcher<T> implements Observer<T> {

    /**
     * Picks the branch in onChanged; it never changes, so one instance serves one target type.
     */
    public final int kind;
    /**
     * Kept as Object and cast to the type its kind expects each time a value arrives.
     */
    public final Object target;

    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each case casts once, then tests subtypes with an instanceof chain; a value whose subtype
     * matches no branch is silently ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onChanged(T value) {

        switch (kind) {

            case 0: {

                MainActivity mainActivity = (MainActivity) target;
                Event<? extends Navigation> event = (Event<? extends Navigation>) value;

                // A null result means there is nothing to act on, and the case ends without
                // navigating.
                Navigation navigation = event.getContentIfNotHandled();

                if (navigation != null) {
                    if (navigation instanceof ProgramFragmentNavigation) {

                        // The pending media supplies the program id compared against the screen
                        // now in front.
                        PendingMedia pendingMedia = ((ProgramFragmentNavigation) navigation).getPendingMedia();

                        // Reuse the program screen if it already shows this program
                        Fragment fragment = mainActivity.getCurrentFragment();
                        if (fragment instanceof ProgramFragment) {
                            // For the same program, the pending media plays in place and the
                            // method returns, so no duplicate screen is stacked. For a different
                            // program or another screen, control falls through to a replacement.
                            if (((ProgramFragment) fragment).programId == pendingMedia.getProgramId()) {
                                ((ProgramFragment) fragment).playPendingMedia(pendingMedia);
                                return;
                            }
                        }

                        // The new screen receives both the program id and the pending media as
                        // arguments under fixed keys.
                        fragment = new ProgramFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("ARG_PROGRAM", pendingMedia.getProgramId());
                        bundle.putParcelable("ARG_PENDING_MEDIA", pendingMedia);
                        fragment.setArguments(bundle);
                        mainActivity.replaceFragment(fragment, true, null);
                    }

                    else if (navigation instanceof CastDialogNavigation) {

                        // Only media and live pending data get a dialog; any other PendingData
                        // subtype shows nothing.
                        PendingData pendingData = ((CastDialogNavigation) navigation).getPendingData();

                        if (pendingData instanceof PendingMedia) {
                            PendingMedia pendingMedia = (PendingMedia) pendingData;
                            AppUiUtils.showMediaDialog(mainActivity.getSupportFragmentManager(), pendingMedia.getMedia(), pendingMedia.getMediaId());
                        }

                        else if (pendingData instanceof PendingLive) {
                            PendingLive pendingLive = (PendingLive) pendingData;
                            AppUiUtils.showServiceDialog(mainActivity.getSupportFragmentManager(), pendingLive.getService());
                        }
                    }

                    else if (navigation instanceof VideoLoginDialogNavigation) {

                        // The login and complete-profile branches differ only in message and
                        // positive label. Both pass the callback URI as dialog extras and share
                        // the tag TAG_ACCOUNT_VIDEO_DIALOG.
                        Uri callbackUri = ((VideoLoginDialogNavigation) navigation).getCallback();

                        final Bundle bundle = new Bundle();
                        bundle.putParcelable("ARG_CALLBACK_URI", callbackUri);

                        EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder();
                        // The message resource is formatted with the app display name as its
                        // single argument.
                        builder.setMessage(mainActivity.getString(R.string.account_dialogVideoLogin_message, mainActivity.getString(R.string.all_appDisplayName)));
                        builder.setPositiveRes(R.string.account_dialogLogin_action);
                        builder.setNegativeRes(R.string.all_cancel);
                        builder.setExtras(bundle);
                        builder.build().show(mainActivity.getSupportFragmentManager(), "TAG_ACCOUNT_VIDEO_DIALOG");
                    }

                    else if (navigation instanceof VideoCompleteProfileDialogNavigation) {

                        Uri callbackUri = ((VideoCompleteProfileDialogNavigation) navigation).getCallback();

                        final Bundle bundle = new Bundle();
                        bundle.putParcelable("ARG_CALLBACK_URI", callbackUri);

                        EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder();
                        builder.setMessage(mainActivity.getString(R.string.account_dialogVideoCompleteProfile_message, mainActivity.getString(R.string.all_appDisplayName)));
                        builder.setPositiveRes(R.string.account_dialogCompleteProfile_action);
                        builder.setNegativeRes(R.string.all_cancel);
                        builder.setExtras(bundle);
                        builder.build().show(mainActivity.getSupportFragmentManager(), "TAG_ACCOUNT_VIDEO_DIALOG");
                    }

                    else if (navigation instanceof AccountFragmentNavigation) {
                        AccountFragmentNavigation accountNavigation = (AccountFragmentNavigation) navigation;
                        // The origin here is the constant VIDEO_PLAY, unlike the APP_OPENING
                        // origin that RestrictionRunnable uses.
                        mainActivity.showLoginRestriction(accountNavigation.getRestriction(), AccountRestriction.Origin.VIDEO_PLAY, accountNavigation.getCallback());
                    }

                    else if (navigation instanceof PremiumFragmentNavigation) {
                        PendingData pendingMedia = ((PremiumFragmentNavigation) navigation).getPendingData();
                        // Premium navigation opens no screen directly. The pending data is turned
                        // into a deep link with the activity's creator and passed to
                        // DeepLinkHandler.
                        Uri deepLink = pendingMedia.createDeepLink(mainActivity.mDeepLinkCreator);
                        DeepLinkHandler.launch(mainActivity, deepLink);
                    }

                    else if (navigation instanceof LiveFragmentNavigation) {

                        PendingLive pendingLive = ((LiveFragmentNavigation) navigation).getPendingLive();

                        // A live screen already in front is updated in place instead of being
                        // replaced.
                        Fragment fragment = mainActivity.getCurrentFragment();
                        if (fragment instanceof LiveFragment) {

                            LiveFragment liveFragment = (LiveFragment) fragment;

                            Service service = pendingLive.getService();
                            // The service is shown at once only when the programs map is loaded
                            // and contains it. Otherwise the request is stored in pendingLive and
                            // loading is started.
                            if (liveFragment.programsByService != null && liveFragment.programsByService.containsKey(service)) {
                                // If the map holds the service but the view holder is null,
                                // nothing happens and the request is not stored either.
                                if (liveFragment.viewHolder2 != null) {
                                    TaggingPlanSet analytics = TaggingPlanSet.INSTANCE;
                                    analytics.setCurrentService(pendingLive.getService());
                                    analytics.trackView();
                                    // Phones scroll the recycler back to its top, reset the
                                    // tracked scroll offset and call refreshOffset. Tablets only
                                    // scroll their scroll view to the origin.
                                    if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                                        liveFragment.viewHolder2.recyclerView.scrollToPosition(0);
                                        liveFragment.viewHolder2.scrollOffset = 0;
                                        liveFragment.refreshOffset();
                                    }
                                    else {
                                        liveFragment.viewHolder2.scrollView.scrollTo(0, 0);
                                    }
                                    // The pending live becomes a media item shown in the side
                                    // view, anchored at the fragment's anchor view.
                                    MediaItem mediaItem = AppHelpers.INSTANCE.toMediaItem(pendingLive);
                                    liveFragment.showSideView(mediaItem, liveFragment.getAnchorView());
                                }
                            }

                            // Wait for loading
                            else {
                                liveFragment.pendingLive = pendingLive;
                                // Loader 0 is created only if absent, so repeated requests while
                                // loading just overwrite pendingLive.
                                if (LoaderManager.getInstance(liveFragment).getLoader(0) == null) {
                                    LoaderManager.getInstance(liveFragment).initLoader(0, null, liveFragment.new LiveLoaderCallbacks());
                                }
                            }
                        }
                        else {
                            // Any other current screen is replaced by a new LiveFragment carrying
                            // the pending live as its argument.
                            fragment = new LiveFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("ARG_PENDING_LIVE", pendingLive);
                            fragment.setArguments(bundle);
                            mainActivity.replaceFragment(fragment, true, null);
                        }
                    }

                    else if (navigation instanceof FullScreenPlayerNavigation) {

                        PendingData pendingMedia = ((FullScreenPlayerNavigation) navigation).getPendingData();
                        MediaItem mediaItem = AppHelpers.INSTANCE.toMediaItem(pendingMedia);

                        // A media item screen already in front is given the item to play or defer.
                        // Otherwise a new one is built from the same item and replaces the current
                        // screen.
                        Fragment fragment = mainActivity.getCurrentFragment();
                        if (fragment instanceof MediaItemFragment) {
                            ((MediaItemFragment) fragment).playOrDefer(mediaItem);
                        }
                        else {
                            fragment = MediaItemFragment.MediaItemFragmentFactory.newInstance(mediaItem);
                            mainActivity.replaceFragment(fragment, true, null);
                        }
                    }
                }

                break;
            }

            case 1: {

                ProfileFragment profileFragment = (ProfileFragment) target;

                // The username goes to the cover title on every update; the picture depends on the
                // Image subtype.
                ProfileViewModel.UserState state = ((ProfileViewModel.UserState) value);
                ProfileFragment.ProfileHeaderViews views = profileFragment.getViews();

                if (views != null) {

                    views.getCoverView().setTitle(state.getUsername());

                    ProfileViewModel.Image image = state.getImage();
                    // An empty state (logged out) hides the header's picture; a later image shows it again.
                    views.getHeaderImageView().setVisibility(View.VISIBLE);
                    // ExternalKey and Url both load one picture into both the cover image and the
                    // header image. Url gives each view its own circle-cropped request.
                    if (image instanceof ProfileViewModel.Image.ExternalKey) {
                        ImageLoader.load(views.getCoverView().getImageView(), ((ProfileViewModel.Image.ExternalKey) state.getImage()).getKey(), null, 0, null);
                        ImageLoader.load(views.getHeaderImageView(), ((ProfileViewModel.Image.ExternalKey) state.getImage()).getKey(), null, 0, null);
                    }
                    else if (image instanceof ProfileViewModel.Image.Url) {
                        String url = ((ProfileViewModel.Image.Url) image).getUrl();
                        PictureRequest request = PictureLoader.getInstance().load(url);
                        request.circleCrop = true;
                        request.apply();
                        request.into(views.getCoverView().getImageView(), null);

                        PictureRequest request2 = PictureLoader.getInstance().load(url);
                        request2.circleCrop = true;
                        request2.apply();
                        request2.into(views.getHeaderImageView(), null);
                    }
                    else if (image instanceof ProfileViewModel.Image.Attr) {

                        // Attr carries a theme attribute id, which is resolved against the
                        // fragment's context into a drawable. That drawable is set on both views
                        // with a null description.
                        int resId = ((ProfileViewModel.Image.Attr) image).getResId();
                        ProfileFragment.ProfileHeaderViews holder = profileFragment.getViews();

                        if (holder != null) {
                            Context context = profileFragment.requireContext();
                            Drawable drawable = ThemeUtils.resolveAttributeDrawableDefault(context, resId);
                            CommonUtils.setImageWithDescription(holder.getCoverView().getImageView(), drawable, null);
                            CommonUtils.setImageWithDescription(holder.getHeaderImageView(), drawable, null);
                        }
                    }
                    else if (image == null) {
                        // INVISIBLE rather than GONE keeps the header image's layout space.
                        views.getHeaderImageView().setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }

            case 2: {

                ParentalControlFragment fragment = (ParentalControlFragment) target;
                ParentalControlViewModel.State state = (ParentalControlViewModel.State) value;

                // The animator's child 0 is the loading screen and child 2 the error screen;
                // content states are shown through showInfo instead.
                if (state instanceof ParentalControlViewModel.State.Loading) {
                    ParentalControlFragment.ParentalControlViewBinding binding = fragment.getBinding();
                    ViewAnimator animator = binding != null ? binding.getViewAnimator() : null;
                    if (animator != null) {
                        animator.setDisplayedChild(0);
                    }

                }
                else if (state instanceof ParentalControlViewModel.State.Content2.Restricted) {
                    ParentalControlViewModel.State.Content2.Restricted restricted = ((ParentalControlViewModel.State.Content2.Restricted) state);
                    // Restricted is the only content state that passes a message; Unrestricted and
                    // Info pass null in that slot.
                    fragment.showInfo(restricted.getMessageResId(), restricted.getTitle(), restricted.getMessage(), restricted.getDescription());
                }

                else if (state instanceof ParentalControlViewModel.State.Content2.Unrestricted) {
                    ParentalControlViewModel.State.Content2.Unrestricted unrestricted = ((ParentalControlViewModel.State.Content2.Unrestricted) state);
                    fragment.showInfo(unrestricted.getMessageResId(), unrestricted.getTitle(), null, unrestricted.getDescription());
                }

                else if (state instanceof ParentalControlViewModel.State.Content2.Info) {
                    ParentalControlViewModel.State.Content2.Info info = (ParentalControlViewModel.State.Content2.Info) state;
                    fragment.showInfo(info.getMessageResId(), info.getTitle(), null, info.getDescription());
                }

                else if (state instanceof ParentalControlViewModel.State.Error) {

                    // Without a binding the error is dropped; with one, child 2 is shown and its
                    // text set.
                    String errorMessage = ((ParentalControlViewModel.State.Error) state).getErrorMessage();
                    ParentalControlFragment.ParentalControlViewBinding binding = fragment.getBinding();
                    if (binding != null) {
                        binding.getViewAnimator().setDisplayedChild(2);
                        binding.getErrorView().setText(errorMessage);
                    }
                }
                break;
            }

            default: {

                ProfileListFragment fragment = (ProfileListFragment) target;
                // Any kind other than 0, 1 or 2 lands here, so the target must be a
                // ProfileListFragment and the value a Result2.
                Result2 result = (Result2) value;

                // On the animator, child 0 is loading, child 2 the failure message and child 1 the
                // list.
                if (result instanceof Result2.Loading) {
                    ProfileListFragment.ViewHolder viewHolder = fragment.getViewHolder();
                    ViewAnimator animator = viewHolder != null ? viewHolder.getAnimator() : null;
                    if (animator != null) {
                        animator.setDisplayedChild(0);
                    }
                }
                else if (result instanceof Result2.Failure) {
                    Throwable throwable = ((Result2.Failure) result).getThrowable();

                    ProfileListFragment.ViewHolder viewHolder = fragment.getViewHolder();
                    if (viewHolder != null) {
                        viewHolder.getAnimator().setDisplayedChild(2);
                        // A failure with no throwable, or with a null message, passes null as the
                        // text.
                        CallToActionUtils.setTextOrGoneIfEmpty(viewHolder.getEmptyView(), throwable != null ? throwable.getMessage() : null);
                    }
                }
                else if (result instanceof Result2.Success) {
                    // The success value is treated as a raw List and submitted to the adapter
                    // unchanged.
                    List list = (List) ((Result2.Success) result).getValue();

                    ProfileListFragment.ViewHolder viewHolder = fragment.getViewHolder();
                    if (viewHolder != null) {
                        viewHolder.getAnimator().setDisplayedChild(1);
                        viewHolder.getAdapter().submitList(list);
                    }
                }
            }
        }
    }
}
