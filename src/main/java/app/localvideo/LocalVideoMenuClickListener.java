package app.localvideo;

import android.view.MenuItem;

import app.content.CatalogContent;
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel;


import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class LocalVideoMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final LocalVideoListFragment owner;

    public LocalVideoMenuClickListener(LocalVideoListFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Sends one DeleteLocalVideos action carrying the id of every video in the current list.
     * Outside the Content state nothing is emitted. It returns true in both cases, so the click
     * always counts as handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        LocalVideoListFragment fragment = this.owner;
        LocalVideoListViewModel model = fragment.getViewModel();
        Object state = model.getState().getValue();
        LocalVideoListViewModel.ViewState.Content content;
        if (state instanceof LocalVideoListViewModel.ViewState.Content) {
            content = (LocalVideoListViewModel.ViewState.Content) state;
        } else {
            content = null;
        }
        if (content != null) {
            androidx.core.util.Consumer<LocalVideoListViewModel.Action> actions = model.getActions();
            Iterable videos = content.getVideos();
            ArrayList<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(videos, 10));
            for (CatalogContent video : (Iterable<CatalogContent>) videos) {
                list.add(video.getId());
            }
            actions.accept(new LocalVideoListViewModel.Action.DeleteLocalVideos(list));
        }
        return true;
    }
}
