package fr.m6.m6replay.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.LiveItem;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;

/**
 * Events raised by folder content in the home. BaseHomeServiceFragment implements this interface
 * and forwards each call to its parent fragment, or else its target fragment, dropping it when
 * neither implements it. Every event therefore needs an implementer up the fragment chain to reach
 * the home screen. When changing a signature, every forwarding override must change with it.
 */
public interface HomeCallbacks
{
    /**
     * Notified when a highlight is selected
     *
     * @param highlightView   Highlight view
     * @param folderPosition  Position of the highlight's folder in the folder list
     * @param highlight       The highlight clicked
     */
    void onHighlightSelected(View highlightView, int folderPosition, Highlight highlight);

    /**
     * Notified when user selects the replay history "show all" button
     */
    void onHistoryShowAllSelected();

    /**
     * Notified when a program is selected
     *
     * @param programView  Program view
     * @param program      Program selected
     */
    void onProgramSelected(View programView, Program program);

    /**
     * Notified when a media is selected
     *
     * @param mediaView Media view
     * @param program   Program selected
     * @param media     Media selected
     */
    void onMediaSelected(View mediaView, Program program, Media media);

    /**
     * Notified when a replay history item is selected
     *
     * @param mediaView Media view
     * @param program   Program selected
     * @param media     Media selected
     */
    void onMediaHistorySelected(View mediaView, Program program, Media media);

    /**
     * Notified when a live is selected
     *
     * @param liveItemView  LiveItem view
     * @param service       Service of which we selected the live
     * @param liveItem      Live selected
     */
    void onLiveSelected(View liveItemView, Service service, LiveItem liveItem);

    /**
     * Notified when the scroll state of a folder recycler view changes.
     *
     * @param recyclerView      The recycler view
     * @param newState          New scroll state, based on {@link RecyclerView}'s SCROLL_STATE_*
     * @param startVisible      Start visible position
     * @param endVisible        End visible position
     */
    void onScrollStateChanged(RecyclerView recyclerView, int newState, int startVisible, int endVisible);

    /**
     * Notified when a folder recycler view scrolls
     * @param recyclerView The recycler view
     * @param dx horizontally scrolled position
     * @param dy vertically scrolled position
     * @param totalScrolledX total horizontal scrolled positions
     * @param totalScrolledY total vertical scrolled positions
     */
    void onScrolled(RecyclerView recyclerView, int dx, int dy, int totalScrolledX, int totalScrolledY);
}
