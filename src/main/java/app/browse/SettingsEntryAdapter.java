/*
 * List adapter for settings entry titles that reuses row views through a holder kept in each
 * view's tag. On tablets, the row at selectedPosition shows its arrow and white text, while every
 * other row hides the arrow and uses grey text. On other devices, visibility and colour are left
 * as the layout sets them. Each new holder also gives its title a drop shadow sized in dp.
 */
package app.browse;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.policy.DeviceInfo;
import app.util.DimenUtils;
import com.sollevia.common.adapter.AbstractAdapter;
import fr.evradex.app.R;

import java.util.List;

public final class SettingsEntryAdapter extends AbstractAdapter<String> {
    public final static int defaultPosition = 0;
    /**
     * A value of -1 matches no row, so on tablets no entry is highlighted until a position is
     * assigned.
     */
    public int selectedPosition = -1;

    public SettingsEntryAdapter(Context context, List<String> objects) {
        super(context);
        mItems = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsEntryHolder holder;
        View view = convertView;
        // A new row is inflated and tagged with its holder only when there is no view to recycle;
        // a recycled view supplies its holder from the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.settings_entry, parent, false);
            holder = new SettingsEntryHolder(view);
            view.setTag(holder);
        } else {
            holder = (SettingsEntryHolder) view.getTag();
        }

        String title = getItem(position);
        holder.title.setText(title);
        // Both branches of the check set the arrow and colour, so a recycled tablet row never
        // keeps the highlight of its previous position.
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            holder.arrow.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            holder.title.setTextColor(position == selectedPosition ? Color.WHITE : Color.parseColor("#888888"));
        }

        return view;
    }

    public final class SettingsEntryHolder {
        public TextView title;
        public View arrow;

        public SettingsEntryHolder(View view) {
            title = view.findViewById(R.id.text);
            arrow = view.findViewById(R.id.arrow);

            int position = defaultPosition;
            // The shadow has a 3dp radius, no horizontal offset, a 1dp downward offset and a
            // translucent black colour, each converted from dp to pixels for the current context.
            title.setShadowLayer(DimenUtils.applyDimension(mContext, TypedValue.COMPLEX_UNIT_DIP, 3f), DimenUtils.applyDimension(mContext, TypedValue.COMPLEX_UNIT_DIP, 0f), DimenUtils.applyDimension(mContext, TypedValue.COMPLEX_UNIT_DIP, 1f), Color.parseColor("#99000000"));
        }
    }
}
