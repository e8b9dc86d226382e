/*
 * Drives a folder-picker button made of an ImageButton and an ImageView overlay that shows the
 * arrow drawable. The list dialog adjusts it through the ButtonTarget methods and reports the
 * picked folder through FolderSelectionListener, which opens that folder by deep link.
 */
package app.folder2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.deeplink.DeepLinkFactory;
import app.loading.ArrowDrawable;
import app.pairing2.DispatchClickListener;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.fragment.FolderListDialogFragment;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;
import androidx.core.view.ViewCompat;

public final class FolderItemPresenter implements FolderListDialogFragment.FolderSelectionListener, FolderListDialogFragment.ButtonTarget {
    public final Context context;
    public final FolderHost host;
    public final ImageButton imageButton;
    public final ImageView imageView;
    public final ArrowDrawable arrowDrawable;

    public interface FolderHost {
    }

    public FolderItemPresenter(Context context, FolderHost folderHost, ImageButton imageButton, ImageView imageView, ArrowDrawable arrowDrawable) {
        this.context = context;
        this.host = folderHost;
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.arrowDrawable = arrowDrawable;
        imageView.setImageDrawable(arrowDrawable);
        // Clicks are routed through a DispatchClickListener built with this presenter and 7.
        imageButton.setOnClickListener(new DispatchClickListener(this, 7));
    }

    @Override
    public final void setVisibility2(int visibility) {
        // Visibility and alpha go to both views so the button and its overlay stay in step;
        // setButtonColor tints only the button background.
        imageButton.setVisibility(visibility);
        imageView.setVisibility(visibility);
    }

    @Override
    public final void setButtonAlpha(float alpha) {
        imageButton.setAlpha(alpha);
        imageView.setAlpha(alpha);
    }

    @Override
    public final void setButtonColor(int color) {
        ViewCompat.setBackgroundTintList(imageButton, ColorStateList.valueOf(color));
    }

    @Override
    public final void onFolderChosen(Service service, Folder folder) {
        // Builds a folder deep link from the service and the folder's key, then launches it with
        // the presenter's context.
        DeepLinkHandler.launch(this.context, DeepLinkFactory.INSTANCE.createFolderLink(service, folder.getKey()));
    }
}
