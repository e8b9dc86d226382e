/*
 * Drives a vertical carousel of folders in which the selected item is enlarged and tinted with its
 * folder colors, while items above it shift up and items below it shift down. The adapter keeps
 * only visible folders and records two maps between indexes in the caller's full list and adapter
 * positions, so callers work in folder indexes while views use positions. onBindViewHolder draws
 * the resting state from selectedPosition. animateTransition blends scale, tint and vertical
 * offset between two folder indexes as a fraction goes from 0 to 1. Every per-view helper accepts
 * a null view, so positions with no view on screen are skipped.
 */
package app.browse;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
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
import fr.m6.m6replay.helper.image.ImageRequest;
import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter;
import app.policy.DeviceInfo;
import app.util.DimenUtils;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.helper.image.Format;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.widget.RingImageView;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the list of visible folders, each item showing the folder title and its ring image.
 */
public final class FolderCarouselAdapter extends AbstractRecyclerViewAdapter {

    /**
     * Offsets for items above (negative) and below (positive) the selected one; both come from the
     * same dimension call, so they are equal in size and opposite in sign.
     */
    public float offsetUp;
    public float offsetDown;
    /**
     * Grey used for the titles and rings of unselected items, and as the start color of the text
     * and ring blends.
     */
    public int textColor;
    /**
     * Multiply tint for unselected backgrounds and the start color of the background blend; set by
     * initColors.
     */
    public int defaultTint;
    public int horizontalPadding;
    /**
     * Adapter position of the selection among visible items; when it is NO_POSITION, every item is
     * bound with the downward offset.
     */
    public int selectedPosition;
    public int verticalPadding;
    /**
     * Compared with folder ids in onBindViewHolder to choose the full-scale item, separately from
     * selectedPosition, which drives colors and offsets.
     */
    public long selectedFolderId;
    public FolderSelectionListener listener;
    public Theme theme;
    /**
     * Shared evaluator that blends two packed ARGB colors channel by channel for all tint helpers.
     */
    public ArgbEvaluator colorEvaluator;
    /**
     * Index in the list passed to setItems mapped to the adapter position of that folder; hidden
     * folders have no entry, and both maps are rebuilt by filterVisible.
     */
    public HashMap<Integer, Integer> folderToPosition = new HashMap<>();
    /**
     * Reverse of folderToPosition: adapter position mapped to the index in the unfiltered list.
     */
    public HashMap<Integer, Integer> positionToFolder = new HashMap<>();

    public interface FolderSelectionListener {
        void onFolderSelected(int folderIndex, Folder folder);
    }

    /**
     * View holder for a folder item.
     */
    public static final class FolderViewHolder extends RecyclerView.ViewHolder {

        public RingImageView ringImage;
        public TextView titleText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            ringImage = itemView.findViewById(R.id.image);
            titleText = itemView.findViewById(R.id.text);
        }
    }

    /**
     * setItems must run before findPositionById, because the lookup scans the filtered items.
     * initColors must run after theme is set, because on tablets defaultTint reads
     * theme.getBackgroundColor().
     */
    public FolderCarouselAdapter(Context context, Service service, List<Folder> folders, long selectedFolderId, FolderSelectionListener listener) {
        super(context, service);
        setItems(folders);
        theme = Service.themeOf(service);
        initColors();
        this.selectedFolderId = selectedFolderId;
        // Depends on the filtered items, so a hidden or absent id leaves the selection at
        // NO_POSITION.
        this.selectedPosition = findPositionById(selectedFolderId);
        verticalPadding = (int) DimenUtils.applyDimension(this.mContext, 1, 5);
        horizontalPadding = (int) DimenUtils.applyDimension(this.mContext, 1, 10);
        offsetUp = -DimenUtils.applyDimension(this.mContext, 1, 15);
        offsetDown = DimenUtils.applyDimension(this.mContext, 1, 15);
        colorEvaluator = new ArgbEvaluator();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout, so viewType is ignored.
        return new FolderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.folder_list_item, parent, false));
    }

    /**
     * Maps the selected adapter position back to an index in the unfiltered list; gives
     * NO_POSITION when nothing is selected.
     */
    public int getSelectedFolderIndex() {
        return getFolderIndex(selectedPosition);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List folders) {
        mItems = filterVisible(folders);
        notifyDataSetChanged();
    }

    /**
     * Returns the item at position to the unselected look (scale 1, default background tint, grey
     * text and ring) at the given offset; animateTransition uses it on the neighbours just outside
     * the moving range.
     */
    public void resetItemView(LinearLayoutManager layoutManager, int position, float translationY) {
        View itemView = layoutManager.findViewByPosition(position);
        setItemScale(itemView, 0);
        tintBackground(itemView, position, 0);
        tintText(itemView != null ? itemView.findViewById(R.id.text) : null, position, 0);
        tintRing(itemView != null ? itemView.findViewById(R.id.image) : null, position, 0);
        setItemTranslationY(itemView, translationY);
    }

    /**
     * Gives NO_POSITION for hidden or unknown folder indexes.
     */
    public int getPosition(int folderIndex) {
        Integer val = folderToPosition.get(folderIndex);
        return val != null ? val : RecyclerView.NO_POSITION;
    }

    public int getFolderIndex(int position) {
        Integer val = positionToFolder.get(position);
        return val != null ? val : RecyclerView.NO_POSITION;
    }

    /**
     * Linear scan over visible items that returns the first position whose folder id equals id.
     */
    public int findPositionById(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Keeps visible folders in their order. Example: [A visible, B hidden, C visible] gives [A,
     * C], folderToPosition {0→0, 2→1} and positionToFolder {0→0, 1→2}; a null list clears the maps
     * and returns null.
     */
    public List<Folder> filterVisible(List<Folder> folders) {
        // Cleared first so entries from an earlier list do not survive into a shorter or
        // differently filtered one.
        folderToPosition.clear();
        positionToFolder.clear();
        if (folders != null) {
            List<Folder> visibleFolders = new ArrayList<>();
            for (int i = 0; i < folders.size(); i++) {
                Folder folder = folders.get(i);
                if (folder.isVisible()) {
                    // The size before the add is the position this folder is about to take.
                    folderToPosition.put(i, visibleFolders.size());
                    positionToFolder.put(visibleFolders.size(), i);
                    visibleFolders.add(folder);
                }
            }
            return visibleFolders;
        }
        return null;
    }

    /**
     * Fraction 0 is the selection at oldFolderIndex and fraction 1 is the selection at
     * newFolderIndex; both unfiltered indexes are mapped through getPosition. The old item shrinks
     * and turns grey, the new one grows and takes its folder colors, and the items between them
     * slide from one side of the selection to the other.
     */
    public void animateTransition(LinearLayoutManager layoutManager, int oldFolderIndex, int newFolderIndex, float fraction) {
        int oldPos = getPosition(oldFolderIndex);
        int newPos = getPosition(newFolderIndex);
        // Example: old 2 and new 5 give down true, topPos 2, bottomPos 5, topOffset offsetUp and
        // bottomOffset offsetDown.
        boolean down = oldPos < newPos;
        int topPos = down ? oldPos : newPos;
        int bottomPos = down ? newPos : oldPos;
        float topOffset = down ? offsetUp : offsetDown;
        float bottomOffset = down ? offsetDown : offsetUp;

        //reset the items just outside the animated range
        resetItemView(layoutManager, topPos - 1, offsetUp);
        // A neighbour can be -1 or past the last position; findViewByPosition then returns no view
        // and each helper skips it.
        resetItemView(layoutManager, bottomPos + 1, offsetDown);

        //animate old and new selected items
        View oldSelectedItem = layoutManager.findViewByPosition(oldPos);
        View newSelectedItem = layoutManager.findViewByPosition(newPos);
        // Scale runs from 1 at fraction 0 to 1.5 at fraction 1 for the incoming item, and the
        // reverse for the outgoing one.
        setItemScale(oldSelectedItem, 1 - fraction);
        setItemScale(newSelectedItem, fraction);
        tintBackground(oldSelectedItem, oldPos, 1 - fraction);
        tintBackground(newSelectedItem, newPos, fraction);
        tintText(oldSelectedItem != null ? oldSelectedItem.findViewById(R.id.text) : null, oldPos, 1 - fraction);
        tintText(newSelectedItem != null ? newSelectedItem.findViewById(R.id.text) : null, newPos, fraction);
        tintRing(oldSelectedItem != null ? oldSelectedItem.findViewById(R.id.image) : null, oldPos, 1 - fraction);
        tintRing(newSelectedItem != null ? newSelectedItem.findViewById(R.id.image) : null, newPos, fraction);

        //animate top and bottom positions
        float topTranslationY = topOffset * fraction;
        // Going down from 2 to 5: at fraction 0 the old item sits at 0, the new item at offsetDown
        // and items 3 and 4 at offsetDown; at fraction 1 they sit at offsetUp, 0 and offsetUp.
        // Going up swaps the two offsets, so the motion is mirrored.
        float bottomTranslationY = bottomOffset * (1 - fraction);
        setItemTranslationY(oldSelectedItem, topTranslationY);
        setItemTranslationY(newSelectedItem, bottomTranslationY);
        // One of the two terms is 0 at each end, so the middle items move linearly from
        // bottomOffset to topOffset.
        float translationY = topTranslationY + bottomTranslationY;
        for (int i = topPos + 1; i < bottomPos; i++) {
            setItemTranslationY(layoutManager.findViewByPosition(i), translationY);
        }
    }

    /**
     * Blends from defaultTint toward the folder's getNumber() value; mutate() gives this view its
     * own drawable state, so the filter does not reach other views that share the drawable.
     */
    public void tintBackground(View item, int position, float fraction) {
        if (item != null) {
            int backgroundColor = (int) colorEvaluator.evaluate(fraction, defaultTint, ((Folder) getItem(position)).getNumber());
            item.getBackground().mutate().setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Blends the ring from textColor at fraction 0 to getFolderColor at 1; a view that is not a
     * RingImageView, or is null, is ignored.
     */
    public void tintRing(View item, int position, float fraction) {
        if (item instanceof RingImageView) {
            int ringColor = (int) colorEvaluator.evaluate(fraction, textColor, getFolderColor(position));
            ((RingImageView) item).setRingColor(ringColor);
        }
    }

    /**
     * The same blend as tintRing, applied to the title; the local variable shadows the field,
     * which is read through this.
     */
    public void tintText(View item, int position, float fraction) {
        if (item instanceof TextView) {
            int textColor = (int) colorEvaluator.evaluate(fraction, this.textColor, getFolderColor(position));
            ((TextView) item).setTextColor(textColor);
        }
    }

    public void setItemTranslationY(View item, float translationY) {
        if (item != null) {
            item.setTranslationY(translationY);
        }
    }

    /**
     * Scales both axes by 1 + 0.5 * fraction, e.g. 1.25 at fraction 0.5. The pivot is the vertical
     * center; on tablets it is also the left edge, so items grow to the right, while phones scale
     * around the horizontal center.
     */
    public void setItemScale(final View item, float fraction) {
        if (item != null) {
            final float scale = 1 + 0.5f * fraction;
            if (!item.isLaidOut()) {
                // Wait for the layout so that the pivot uses the real size of the view
                item.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed on its first call, so the pivot and scale are applied once.
                        item.getViewTreeObserver().removeOnPreDrawListener(this);
                        final float px = DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? 0f : item.getWidth() / 2f;
                        final float py = item.getHeight() / 2f;
                        item.setPivotX(px);
                        item.setPivotY(py);
                        item.setScaleX(scale);
                        item.setScaleY(scale);
                        // Returning false cancels this draw pass, so the next frame draws with the
                        // new scale.
                        return false;
                    }
                });
            } else {
                final float px = DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? 0f : item.getWidth() / 2f;
                final float py = item.getHeight() / 2f;
                item.setPivotX(px);
                item.setPivotY(py);
                item.setScaleX(scale);
                item.setScaleY(scale);
            }
        }
    }

    /**
     * On tablets, unselected backgrounds are multiplied by the theme background; on phones the
     * tint is transparent.
     */
    public void initColors() {
        defaultTint = DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? theme.getBackgroundColor() : Color.TRANSPARENT;
        textColor = Color.rgb(200, 200, 200);
    }

    /**
     * Color of the selected title and ring, read from the folder's getPosition() value.
     */
    public int getFolderColor(int position) {
        return ((Folder) getItem(position)).getPosition();
    }

    /**
     * Positions outside the visible items give Long.MIN_VALUE.
     */
    @Override
    public long getItemId(int position) {
        if (position >= 0 && position < getItemCount()) {
            return ((Folder) getItem(position)).getFolderId();
        }
        return Long.MIN_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        Folder currentItem = (Folder) getItem(position);
        // Scale follows the folder id, while the colors and offset below follow selectedPosition.
        boolean isSelected = currentItem.getFolderId() == selectedFolderId;

        String itemTitle = currentItem.getTitle();
        TextView itemTitleView = holder.titleText;
        if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            // Wrap long titles on word boundaries
            int maxLineLength = 14;
            // Only titles longer than 14 characters that contain a space are rewrapped. Example:
            // "The Best Of Summer Nights" becomes "The Best Of" and "Summer Nights", because
            // adding "Summer" would take the line from 11 to 18.
            if (!TextUtils.isEmpty(itemTitle) && itemTitle.length() > maxLineLength) {
                String[] words = itemTitle.split(" ");
                if (words.length > 1) {
                    int lineLen = 0;
                    StringBuilder builder = new StringBuilder();
                    for (String word : words) {
                        // A break goes in when the word plus its space would pass 14 and the line
                        // is not already longer than 14; the first word gets no break.
                        if (lineLen <= maxLineLength && (lineLen + word.length() + 1) > maxLineLength) {
                            if (builder.length() > 0) {
                                builder.append('\n');
                                lineLen = 0;
                            }
                            builder.append(word);
                            lineLen += word.length();
                        } else {
                            if (builder.length() > 0) {
                                builder.append(' ');
                                lineLen += 1;
                            }
                            builder.append(word);
                            lineLen += word.length();
                        }
                    }
                    itemTitle = builder.toString();
                }
            }
        }
        itemTitleView.setText(itemTitle);
        // The selected item gets its folder colors and the others get grey and defaultTint,
        // matching the fraction 1 and 0 ends of animateTransition.
        itemTitleView.setTextColor(selectedPosition == position ? getFolderColor(position) : textColor);
        holder.itemView.getBackground().mutate().setColorFilter(selectedPosition == position ? ((Folder) getItem(position)).getNumber() : defaultTint, PorterDuff.Mode.MULTIPLY);
        holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        holder.itemView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // Scale 1.5 for the selected folder id, 1 otherwise.
        setItemScale(holder.itemView, isSelected ? 1f : 0f);
        // Matches the end state of animateTransition for the current selection.
        if (position < selectedPosition) {
            holder.itemView.setTranslationY(offsetUp);
        } else if (position > selectedPosition) {
            holder.itemView.setTranslationY(offsetDown);
        } else {
            holder.itemView.setTranslationY(0);
        }

        int imgWidth = 0;
        int imgHeight = 0;
        if (holder.ringImage != null) {
            if (currentItem.getMainImage() != null) {
                holder.ringImage.setVisibility(View.VISIBLE);
                holder.ringImage.setRingColor(selectedPosition == position ? getFolderColor(position) : textColor);
                // The image size is the ring view's layout size minus the ring on both sides, e.g.
                // 100 px with a 4 px ring gives 92 px.
                imgWidth = holder.ringImage.getLayoutParams().width - (int) (holder.ringImage.getRingThickness() * 2);
                imgHeight = holder.ringImage.getLayoutParams().height - (int) (holder.ringImage.getRingThickness() * 2);
                Image image = currentItem.getMainImage();
                Uri uri;
                if (image != null) {
                    // A WEBP URL sized for the inner area with Fit.MAX; Picasso also resizes the
                    // result to that size.
                    ImageRequest uriBuilder = ImageRequest.from(image.url);
                    uriBuilder.width = imgWidth;
                    uriBuilder.height = imgHeight;
                    uriBuilder.fit = Fit.MAX;
                    uriBuilder.format = Format.WEBP;
                    uri = uriBuilder.toUri();
                } else {
                    uri = null;
                }
                Picasso imageLoader = Picasso.get();
                RequestCreator request = imageLoader.load(uri);
                request.resize(imgWidth, imgHeight);
                request.into(holder.ringImage, null);
            } else {
                // Hidden and cleared so a recycled holder does not keep a previous folder's image.
                holder.ringImage.setVisibility(View.GONE);
                holder.ringImage.setImageResource(0);
            }
        }
        // A new listener on each bind captures this holder and folder.
        holder.itemView.setOnClickListener(new FolderClickListener(this, holder, currentItem));
    }
}
