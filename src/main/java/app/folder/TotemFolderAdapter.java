/*
 * Shows a folder's programs as totem tiles, one for each program index up to getTotalCount, then
 * an optional more row and an ad footer. The footer position comes from getDisplayAdPosition,
 * which getItemViewType, getSpanSize and isEnabled all consult; every other position maps to a
 * program index through getDataPosition. Tile clicks reach the listener through
 * TotemProgramClickListener, and the more row calls expand through TotemMoreClickListener.
 */
package app.folder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.ItemWrapper;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.ProgramView;
import fr.evradex.app.R;
import android.view.LayoutInflater;

public final class TotemFolderAdapter extends ProgramListAdapter<RecyclerView.ViewHolder> {
    private static final int VIEWTYPE_TOTEM = 1;
    private static final int VIEWTYPE_MORE = 2;
    private static final int VIEWTYPE_FOOTER = 3;

    public TotemFolderAdapter(Context context, Service service, ProgramListener<Program> listener) {
        super(context, service, 0, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Resources resources;
        int topPadding, itemPadding, bottomPadding;
        switch (viewType) {
            case VIEWTYPE_FOOTER:
                // The footer holder wraps the footer decorator's view with margins taken from
                // dimension resources and uses the footer helper's item width and height.
                resources = context.getResources();
                bottomPadding = resources.getDimensionPixelSize(R.dimen.home_tablet_recycler_view_bottom_padding_negative);
                itemPadding = resources.getDimensionPixelSize(R.dimen.home_recycler_view_item_padding);
                topPadding = resources.getDimensionPixelSize(R.dimen.home_tablet_recycler_view_top_padding_negative);
                return new ItemWrapper.MarginWrapperHolder(footerHelper.decorator.getView(), new Rect(0, topPadding, itemPadding, bottomPadding), footerHelper.itemWidth, footerHelper.itemHeight);
            case VIEWTYPE_MORE:
                return new TotemMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_more_item, parent, false));
            case VIEWTYPE_TOTEM:
                return new TotemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_program_totem_item, parent, false));
            default:
                return null;
        }
    }

    @Override
    public int getSpanSize() {
        return getDisplayAdPosition();
    }

    @Override
    public boolean isEnabled() {
        return getDisplayAdPosition() < this.itemList.size();
    }

    @Override
    public int getItemCount() {
        // Counts every program index up to getTotalCount, loaded or not, plus one more row when
        // hasFolderItems is true and one footer when hasFooter is true.
        return getTotalCount() + (this.hasFolderItems() ? 1 : 0) + (this.hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first; after it, data positions below the total are tiles and the
        // one past them is the more row.
        if (hasFooter() && position == getDisplayAdPosition()) {
            return VIEWTYPE_FOOTER;
        }

        return getDataPosition(position) < getTotalCount() ? VIEWTYPE_TOTEM : VIEWTYPE_MORE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (height > 0) {
            switch (getItemViewType(position)) {
                case VIEWTYPE_TOTEM:
                    TotemViewHolder totemViewHolder = (TotemViewHolder) holder;
                    // The width keeps a 500:1234 ratio to the adapter height, so 617px high gives
                    // 250px wide.
                    int width = (int) (this.height * 500.0F / 1234.0F);
                    int p = getDataPosition(position);
                    Program program = getItem(p);
                    if (height > 0) {
                        ViewGroup.LayoutParams layoutParams = totemViewHolder.program.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = this.height;
                        totemViewHolder.program.setLayoutParams(layoutParams);
                        totemViewHolder.program.setProgram(program);
                        totemViewHolder.program.setImageRole(Image.Role.TOTEM);
                        totemViewHolder.program.bind(width, shouldShowAd(p, program));
                    }
                    // The click listener is attached even when no layout was applied, and it reads
                    // the adapter's listener only when clicked.
                    totemViewHolder.program.setOnClickListener(new TotemProgramClickListener(this, position, program));
                    break;
                case VIEWTYPE_MORE:
                    ((TotemMoreViewHolder) holder).more.setText(this.folder != null ? this.folder.programKey : "");
                    ((TotemMoreViewHolder) holder).more.setOnClickListener(new TotemMoreClickListener(this));
                    break;
                case VIEWTYPE_FOOTER:
                    ItemWrapper.MarginWrapperHolder wrapperHolder = (ItemWrapper.MarginWrapperHolder) holder;
                    ensureFooterReady();
                default:
                    break;
            }
        }
    }

    public static final class TotemViewHolder extends RecyclerView.ViewHolder {
        public ProgramView program;

        public TotemViewHolder(View itemView) {
            super(itemView);
            program = itemView.findViewById(R.id.program);
        }
    }

    public static final class TotemMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView more;

        public TotemMoreViewHolder(View itemView) {
            super(itemView);
            more = itemView.findViewById(R.id.more);
        }
    }
}
