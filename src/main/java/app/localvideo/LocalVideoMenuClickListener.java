package app.localvideo;

import android.view.MenuItem;

import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel;

import g20.l_2;

import java.util.ArrayList;

public final class LocalVideoMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final LocalVideoListFragment owner;

    public LocalVideoMenuClickListener(LocalVideoListFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Emits one DeleteVideos event carrying the a field of every video in the current list.
     * Outside the Content state nothing is emitted. It returns true in both cases, so the click
     * always counts as handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        LocalVideoListFragment fragment = this.owner;
        LocalVideoListViewModel model = fragment.getViewModel();
        Object state = model.state.d();
        LocalVideoListViewModel.State.Content content;
        if (state instanceof LocalVideoListViewModel.State.Content) {
            content = (LocalVideoListViewModel.State.Content) state;
        } else {
            content = null;
        }
        if (content != null) {
            d20.c_2<LocalVideoListViewModel.Event> events = model.events;
            Iterable videos = content.videos;
            ArrayList<String> list = new ArrayList<>(l_2.t(videos, 10));
            for (a7.c_2 video : (Iterable<a7.c_2>) videos) {
                list.add(video.a);
            }
            events.f(new LocalVideoListViewModel.Event.DeleteVideos(list));
        }
        return true;
    }
}
