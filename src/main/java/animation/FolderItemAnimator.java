package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the program folder lists. Before a folder expands, ProgramListAdapter records
 * here how the new rows come in (mode 2 on tablets, 0 on phones) and the last row shown before
 * them (position); the folder fragments hand it out as their paging state.
 */
public class FolderItemAnimator extends DefaultItemAnimator {
    public int mode;
    public int position;
}
