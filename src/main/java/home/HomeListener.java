/*
 * Callback contract for home screen events: header and page scrolls of a RecyclerView; clicks on
 * highlights, program info, program media, play and services; and a retry request. Each click
 * passes the clicked view along with its model.
 */
package home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;

import app.tv.ProgramItem;

public interface HomeListener {
    /**
     * The old and new scroll values are passed together, so an implementer can compute the scroll
     * delta itself.
     */
    public void onHeaderScrolled(RecyclerView recyclerView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    public void onHighlightClick(View view, int position, Highlight highlight);

    public void onPageScrolled(RecyclerView recyclerView, int position, int offset, int state);

    public void onProgramInfoClick(View view, Program program);

    public void onProgramMediaClick(View view, Program program, Media media);

    public void onProgramPlayClick(View view, Program program, Media media);

    public void onRetry();

    public void onServiceClick(View view, Service service, ProgramItem item);
}
