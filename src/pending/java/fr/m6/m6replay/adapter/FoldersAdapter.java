/*
 * Shows the folders marked as menu entries in a RecyclerView, with the selected folder enlarged,
 * colored and centered, while the others are shrunk, grayed and pushed up or down. makeItems
 * filters the input list and records a two-way mapping between each kept folder's index in the
 * input list and its adapter position, so callers work in input indices and the adapter works in
 * positions. The selection is kept both as a folder id and as a position, and the position is
 * recomputed from the id whenever the items change. onBindViewHolder paints the resting state,
 * while onFolderChanging blends the looks of two folders by a percentage during a scroll, using
 * the same scale, color and translation helpers.
 */
package fr.m6.m6replay.adapter;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.helper.image.Format;
import fr.m6.m6replay.helper.image.ImageUri;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.widget.RingImageView;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoldersAdapter extends AbstractRecyclerViewAdapter {
    /**
     * Both maps are rebuilt together by makeItems: this one maps an input-list index to a filtered
     * position and the next maps the reverse, and only folders that passed the filter have
     * entries.
     */
    public Map<Integer, Integer> mIndexToPosition = new HashMap<>();
    public Map<Integer, Integer> mPositionToIndex = new HashMap<>();
    /**
     * Vertical offsets of 15dp up (negative) and 15dp down, applied to items above and below the
     * selected one.
     */
    public float mUpTranslationY;
    public float mDownTranslationY;
    /**
     * Position in the filtered list, or -1 when no item has mSelectedId; the constructor and
     * setItems keep it in step with mSelectedId.
     */
    public int mSelectedPosition;
    public long mSelectedId;
    public int mPadding;
    public int mHorizontalPadding;
    public ArgbEvaluator mEvaluator;
    public Listener mListener;
    public Theme mTheme;
    public int mUnselectedTextColor;
    public int mUnselectedBgColor;

    public interface Listener {
        void onFolderItemClicked(View view, int position, Folder folder);
    }

    /**
     * Items must be built before the selected position is looked up, and mTheme must be set before
     * updateColors, which reads its C2 color on tablets.
     */
    public FoldersAdapter(Context context, Service service, List<Folder> folderList, long selectedFolderId, Listener listener) {
        super(context, service);

        mItems = makeItems(folderList);
        mObservable.notifyChanged();
        mTheme = Service.themeOf(service);

        updateColors();
        mSelectedId = selectedFolderId;
        mSelectedPosition = getPositionFromId(mSelectedId);
        // Dip values are converted to pixels with the display density; on a 3x screen, for
        // example, 5dp gives 15px and the 15dp offsets give 45px.
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, mContext.getResources().getDisplayMetrics());
        mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, mContext.getResources().getDisplayMetrics());
        mUpTranslationY = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, mContext.getResources().getDisplayMetrics());
        mDownTranslationY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, mContext.getResources().getDisplayMetrics());
        mEvaluator = new ArgbEvaluator();
        mListener = listener;
    }

    /**
     * Returns -1 for an index whose folder was filtered out or that is out of range; with input
     * [menu A, non-menu B, menu C], index 1 gives -1 and index 2 gives 1.
     */
    public final int getAdapterPositionFromDataIndex(int index) {
        Integer position = mIndexToPosition.get(index);
        return position != null ? position : -1;
    }

    public final int getDataIndexFromAdapterPosition(int position) {
        Integer index = mPositionToIndex.get(position);
        return index != null ? index : -1;
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions yield Long.MIN_VALUE instead of throwing.
        if (position >= 0 && position < getItemCount()) {
            return mItems.get(position).getId();
        }

        return Long.MIN_VALUE;
    }

    /**
     * Linear scan over the filtered items that returns the first position whose folder id equals
     * id, or -1.
     */
    public final int getPositionFromId(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the selected folder's index in the unfiltered list rather than its adapter position,
     * or -1 when nothing is selected.
     */
    public int getSelectedPosition() {
        return getDataIndexFromAdapterPosition(mSelectedPosition);
    }

    /**
     * The selected position uses its own folder's text color, and every other position gets the
     * shared light gray.
     */
    public final int getTextColor(int position) {
        if (mSelectedPosition == position) {
            return (mItems.get(position)).getTextColor();
        }
        return mUnselectedTextColor;
    }

    /**
     * Filters the list.
     */
    public final List<Folder> makeItems(List<Folder> folders) {
        // Only folders whose isMenu() is true are kept, in their original order; clearing the maps
        // first means a null list leaves no stale mappings and yields null items.
        mIndexToPosition.clear();
        mPositionToIndex.clear();

        if (folders != null) {
            List<Folder> source = new ArrayList<>();
            for (int i = 0; i < folders.size(); i++) {
                Folder folder = folders.get(i);
                if (folder.isMenu()) {
                    // source.size() before the add is the position this folder will take; the
                    // third input folder kept as the second item, for example, maps 2 to 1 and 1
                    // to 2.
                    mIndexToPosition.put(i, source.size());
                    mPositionToIndex.put(source.size(), i);
                    source.add(folder);
                }
            }

            return source;
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Folder folder = mItems.get(position);

        // Enlargement is decided here by id, while colors and offsets below compare positions;
        // setItems keeps the two in step.
        boolean isVisible = folder.getId() == mSelectedId;

        String title = folder.getDisplayName();
        // On phones, titles over 14 characters that contain spaces are rewrapped greedily. Words
        // are joined with spaces while the line stays within 14 characters, counting the space,
        // and otherwise a newline starts the next line; "Les series du moment" becomes "Les series
        // du" (13) and "moment", because 13 + 1 + 6 exceeds 14.
        if (!AppManager.SingletonHolder.sInstance.isTablet() && !TextUtils.isEmpty(title) && title.length() > 14) {
            String[] titleParts = title.split(" ");
            if (titleParts.length > 1) {
                StringBuilder titleBuilder = new StringBuilder();
                int titleLength = 0;
                for (String titlePart : titleParts) {
                    if (titleLength > 14 || titleLength + 1 + titlePart.length() <= 14) {
                        if (titleBuilder.length() > 0) {
                            titleBuilder.append(' ');
                            ++titleLength;
                        }
                        titleBuilder.append(titlePart);
                        titleLength += titlePart.length();
                    } else {
                        if (titleBuilder.length() > 0) {
                            titleBuilder.append('\n');
                            titleLength = 0;
                        }
                        titleBuilder.append(titlePart);
                        titleLength += titlePart.length();
                    }
                }
                title = titleBuilder.toString();
            }
        }
        viewHolder.textView.setText(title);
        viewHolder.textView.setTextColor(getTextColor(position));
        // mutate() gives this item its own drawable state, so the filter does not reach other
        // views sharing the same background; MULTIPLY tints it with the selected folder's color or
        // with the unselected color.
        viewHolder.itemView.getBackground().mutate()
                .setColorFilter(mSelectedPosition == position ? (mItems.get(position)).getBgColor() : mUnselectedBgColor, PorterDuff.Mode.MULTIPLY);
        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f);

        viewHolder.itemView.setPadding(mHorizontalPadding, mPadding, mHorizontalPadding, mPadding);
        // setScale turns 1 into a factor of 1.5 for the selected folder, and 0 leaves other items
        // at normal size.
        setScale(viewHolder.itemView, isVisible ? 1f : 0f);

        // Resting layout: items before the selected one sit 15dp up, items after it sit 15dp down,
        // and the selected item is not offset.
        if (position < mSelectedPosition) {
            viewHolder.itemView.setTranslationY(mUpTranslationY);
        } else if (position > mSelectedPosition) {
            viewHolder.itemView.setTranslationY(mDownTranslationY);
        } else {
            viewHolder.itemView.setTranslationY(0f);
        }

        if (viewHolder.imageView != null) {
            if (folder.getMainImage() != null) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setRingColor(getTextColor(position));
                // The requested size is the view's layout size minus the ring on both sides; a
                // 100px wide view with a 4px ring asks for 92px.
                int width = viewHolder.imageView.getLayoutParams().width - (int) (viewHolder.imageView.getRingThickness() * 2);
                int height = viewHolder.imageView.getLayoutParams().height - (int) (viewHolder.imageView.getRingThickness() * 2);

                // Compute image URI
                Image mainImage = folder.getMainImage();
                Uri imageUri;
                if (mainImage != null) {
                    // The URI asks the image service for a WebP image fitted within width by
                    // height, and Picasso then resizes to the same size.
                    ImageUri imageUriBuilder = ImageUri.key(mainImage.mKey);
                    imageUriBuilder.width = width;
                    imageUriBuilder.height = height;
                    imageUriBuilder.fit = Fit.MAX;
                    imageUriBuilder.format = Format.WEBP;
                    imageUri = imageUriBuilder.toUri();
                } else {
                    imageUri = null;
                }

                RequestCreator creator = Picasso.get().load(imageUri);
                creator.resize(width, height);
                creator.into(viewHolder.imageView, null);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
                // Resource 0 clears any image left over from the recycled view's previous folder.
                viewHolder.imageView.setImageResource(0);
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read through getAdapterPosition at click time rather than
                    // captured at bind time, and the listener receives it as an index in the
                    // unfiltered list.
                    mListener.onFolderItemClicked(v, getDataIndexFromAdapterPosition(viewHolder.getAdapterPosition()), folder);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(mContext).inflate(R.layout.folder_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Update current display when scrolling.
     */
    public void onFolderChanging(LinearLayoutManager linearLayoutManager, int index1, int index2, float percentage) {
        // Compute positions
        int position1 = getAdapterPositionFromDataIndex(index1);
        int position2 = getAdapterPositionFromDataIndex(index2);
        // index1 and index2 are unfiltered-list indices of the folder being left and the folder
        // being reached. percentage runs from 0, where index1 looks selected, to 1, where index2
        // does. upView and downView below are the views at position1 and position2, whichever of
        // the two is higher.
        boolean goToDown = position1 < position2;
        int minPosition = goToDown ? position1 : position2;
        int maxPosition = goToDown ? position2 : position1;

        // Translation of list items
        float topTranslationY = mUpTranslationY;
        float bottomTranslationY = mDownTranslationY;
        // Moving down, the left folder ends shifted up and the reached folder starts shifted down;
        // moving up swaps these two offsets.
        float upTranslationY = goToDown ? topTranslationY : bottomTranslationY;
        float downTranslationY = goToDown ? bottomTranslationY : topTranslationY;

        // Clear outers views
        clearView(linearLayoutManager, minPosition - 1, topTranslationY);
        // The neighbours just outside the range are reset to the unselected look at their resting
        // offsets; positions without an attached view give null, which the helpers skip.
        clearView(linearLayoutManager, maxPosition + 1, bottomTranslationY);

        // Update top views
        View upView = linearLayoutManager.findViewByPosition(position1);
        View downView = linearLayoutManager.findViewByPosition(position2);
        // With percentage 0.25, the view at position1 scales to 1 + 0.75 * 0.5 = 1.375 and the
        // view at position2 scales to 1.125, and the colors blend in the same proportions.
        setScale(upView, 1 - percentage);
        setScale(downView, percentage);
        setBackground(upView, position1, 1 - percentage);
        setBackground(downView, position2, percentage);
        setTextColor(upView != null ? upView.findViewById(R.id.text) : null, position1, 1 - percentage);
        setTextColor(downView != null ? downView.findViewById(R.id.text) : null, position2, percentage);
        setRingColor(upView != null ? upView.findViewById(R.id.image) : null, position1, 1 - percentage);
        setRingColor(downView != null ? downView.findViewById(R.id.image) : null, position2, percentage);

        // Update translation
        float upCurrentTranslationY = upTranslationY * percentage;
        if (upView != null) {
            upView.setTranslationY(upCurrentTranslationY);
        }
        float downCurrentTranslationY = downTranslationY * (1 - percentage);
        if (downView != null) {
            downView.setTranslationY(downCurrentTranslationY);
        }

        // Update middle views
        float betweenTranslationY = upCurrentTranslationY + downCurrentTranslationY;
        for (int i = minPosition + 1; i < maxPosition; ++i) {
            View view = linearLayoutManager.findViewByPosition(i);
            if (view != null) {
                view.setTranslationY(betweenTranslationY);
            }
        }
    }

    /**
     * Shows the item at position as fully unselected, with normal scale, unselected colors and the
     * given offset; each step tolerates a null view from the layout manager.
     */
    public final void clearView(LinearLayoutManager linearLayoutManager, int position, float translateY) {
        View view = linearLayoutManager.findViewByPosition(position);
        setScale(view, 0);
        setBackground(view, position, 0f);
        setTextColor(view != null ? view.findViewById(R.id.text) : null, position, 0f);
        setRingColor(view != null ? view.findViewById(R.id.image) : null, position, 0f);
        if (view != null) {
            view.setTranslationY(translateY);
        }
    }

    public final void setScale(View view, float scale) {
        if (view != null) {
            // The scale argument runs from 0 to 1 and maps to a factor from 1 to 1.5; 0.5, for
            // example, gives 1.25.
            final float finalScale = 1f + (scale * 0.5f);
            if (view.isLaidOut()) {
                // Phones scale around the center, while tablets pin the pivot to the left edge so
                // the item grows rightward.
                float pivotX = AppManager.SingletonHolder.sInstance.isTablet() ? 0 : view.getWidth() / 2f;
                float pivotY = view.getHeight() / 2f;

                view.setPivotX(pivotX);
                view.setPivotY(pivotY);
                view.setScaleX(finalScale);
                view.setScaleY(finalScale);
            } else {
                // Apply the scale once the view has been measured
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        float pivotX = AppManager.SingletonHolder.sInstance.isTablet() ? 0 : view.getWidth() / 2f;
                        float pivotY = view.getHeight() / 2f;

                        view.setPivotX(pivotX);
                        view.setPivotY(pivotY);
                        view.setScaleX(finalScale);
                        view.setScaleY(finalScale);
                        return false;
                    }
                });
            }
        }
    }

    public final void setBackground(View view, int position, float percentage) {
        if (view != null) {
            // ArgbEvaluator blends channel by channel from the unselected color at 0 to the
            // folder's own background color at 1; mItems.get is reached only when a view exists.
            int colorFilter = (int) mEvaluator.evaluate(percentage, mUnselectedBgColor, (mItems.get(position)).getBgColor());
            view.getBackground().mutate().setColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY);
        }
    }

    public final void setTextColor(View view, int position, float percentage) {
        // The instanceof check also rejects null, so callers can pass findViewById results
        // directly.
        if (view instanceof TextView) {
            int textColor = (int) mEvaluator.evaluate(percentage, mUnselectedTextColor, (mItems.get(position)).getTextColor());
            ((TextView) view).setTextColor(textColor);
        }
    }

    public final void setRingColor(View view, int position, float percentage) {
        // The ring blends between the same colors as the text, so the two stay matched throughout
        // a scroll.
        if (view instanceof RingImageView) {
            int ringColor = (int) mEvaluator.evaluate(percentage, mUnselectedTextColor, (mItems.get(position)).getTextColor());
            ((RingImageView) view).setRingColor(ringColor);
        }
    }

    @Override
    public void setItems(List items) {
        // Positions can shift after filtering, so the selected position is found again from the
        // stored id and becomes -1 if that folder is gone.
        mItems = makeItems(items);
        mSelectedPosition = getPositionFromId(mSelectedId);
        mObservable.notifyChanged();
    }

    public final void updateColors() {
        // Unselected items take the theme's C2 color on tablets and are transparent on phones; the
        // unselected text is a fixed light gray.
        mUnselectedBgColor = AppManager.SingletonHolder.sInstance.isTablet() ? mTheme.mC2Color : Color.TRANSPARENT;
        mUnselectedTextColor = Color.rgb(200, 200, 200);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RingImageView imageView;
        public TextView textView;

        public ViewHolder(View convertView) {
            super(convertView);

            // imageView is null when the inflated layout has no view with that id, and
            // onBindViewHolder checks for this.
            imageView = (RingImageView) convertView.findViewById(R.id.image);
            textView = (TextView) convertView.findViewById(R.id.text);
        }

    }
}
