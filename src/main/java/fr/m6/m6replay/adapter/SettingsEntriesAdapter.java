/*
 * Binds a list of strings to settings rows in a list view, reusing each inflated row through a
 * holder kept in the view's tag. On tablets the row at mSelectedPosition is highlighted with its
 * arrow visible and white text, while every other row hides the arrow and uses grey text. On
 * phones arrow and text colour are left as the layout defines them.
 */
package fr.m6.m6replay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollevia.common.adapter.AbstractAdapter;

import fr.m6.m6replay.manager.AppManager;
import fr.evradex.app.R;

import java.util.List;

public class SettingsEntriesAdapter extends AbstractAdapter<String> {
    /**
     * Starts at -1, which matches no position, so no tablet row is highlighted until a caller sets
     * it.
     */
    public int mSelectedPosition = -1;

    public class Holder {
        public View arrowView;
        public TextView textView;

        public Holder(View view) {
            this.textView = (TextView) view.findViewById(R.id.text);
            this.arrowView = view.findViewById(R.id.arrow);
            // Shadow radius 3dp, x offset 0 and y offset 1dp are converted to pixels with the
            // display metrics, so the shadow scales with density; at density 2 the radius is 6px
            // and the y offset 2px.
            this.textView.setShadowLayer(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, SettingsEntriesAdapter.this.mContext.getResources().getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, SettingsEntriesAdapter.this.mContext.getResources().getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, SettingsEntriesAdapter.this.mContext.getResources().getDisplayMetrics()), Color.parseColor("#99000000"));
        }
    }

    public SettingsEntriesAdapter(Context context, List<String> list) {
        super(context);
        mItems = list;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when there is no recycled view; the holder stored as tag lets
        // later binds skip the view lookups.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.settings_entry, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView.setText((CharSequence) this.mItems.get(position));
        // Highlighting is tablet only, so phone rows never change arrow visibility or text colour
        // here.
        if (AppManager.SingletonHolder.sInstance.isTablet()) {
            int i;
            View view = holder.arrowView;
            // 0 is View.VISIBLE and 8 is View.GONE, so only the selected row shows its arrow.
            if (position == this.mSelectedPosition) {
                i = 0;
            } else {
                i = 8;
            }
            view.setVisibility(i);
            holder.textView.setTextColor(position == this.mSelectedPosition ? Color.WHITE : Color.parseColor("#888888"));
        }
        return convertView;
    }
}
