/*
 * Connects a floating image button to deep links and lets a folder list drive how it looks. A tap
 * on the button launches a random-play link, and a folder item click launches that folder's link
 * for its service. The AnimationCallback methods apply alpha, tint and visibility to the button.
 * Alpha and visibility change on the button and its image view together, while the tint goes on
 * the button background only.
 */
package fr.m6.m6replay.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.deeplink.SingletonDeepLinkCreator;
import fr.m6.m6replay.drawable.MenuArrowDrawable;
import fr.m6.m6replay.fragment.FolderListFragment;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;

/**
 * Floating button which displays a menu containing {@link fr.m6.m6replay.model.folder.Folder}
 * of a service.
 */
public class FoldersFloatingButtonHelper implements FolderListFragment.ItemClickListener,
        FolderListFragment.AnimationCallback {

    /**
     * Implement this interface to control this class
     */
    public interface Callbacks {
    }

    public Context mContext;
    public Callbacks mCallbacks;

    public ImageButton mButtonView;
    public ImageView mButtonImageView;
    public MenuArrowDrawable mButtonDrawable;

    /**
     * Binds the helper to the given floating button views.
     */
    public FoldersFloatingButtonHelper(Context context,
                                       Callbacks callbacks,
                                       ImageButton buttonView,
                                       ImageView buttonImageView,
                                       MenuArrowDrawable buttonDrawable) {
        mContext = context;
        mCallbacks = callbacks;

        mButtonView = buttonView;
        mButtonImageView = buttonImageView;
        mButtonDrawable = buttonDrawable;
        // The drawable is shown through the separate image view, not set on the button itself.
        mButtonImageView.setImageDrawable(mButtonDrawable);

        mButtonView.setOnClickListener(view -> {
            // Each click builds a fresh link from the shared creator singleton.
            DeepLinkHandler.launchUri(mContext, SingletonDeepLinkCreator.instance.createPlayRandomLink());
        });
    }

    /**
     * FolderListFragment.ItemClickListener implementation
     */
    @Override
    public void onFolderItemClicked(Service service, Folder folder) {
        // The link is built only from the service and the folder's code.
        DeepLinkHandler.launchUri(mContext, SingletonDeepLinkCreator.instance.createFolderLink(service, folder.getCode()));
    }

    /**
     * FolderListFragment.AnimationCallback implementation
     */
    @Override
    public void setButtonAlpha(float alpha) {
        // Both views get the same alpha, so the icon fades together with its background.
        mButtonView.setAlpha(alpha);
        mButtonImageView.setAlpha(alpha);
    }

    @Override
    public void setButtonColor(int color) {
        // ColorStateList.valueOf yields one color for every state, so the tint stays the same on
        // press.
        ViewCompat.setBackgroundTintList(mButtonView, ColorStateList.valueOf(color));
    }

    @Override
    public void setButtonVisibility(int visibility) {
        // Both views are updated so the icon never shows without its button.
        mButtonView.setVisibility(visibility);
        mButtonImageView.setVisibility(visibility);
    }

}
