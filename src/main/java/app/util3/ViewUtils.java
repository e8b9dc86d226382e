/*
 * Static helpers for views, time text, layouts and bytes. setTouchDelegates grows the touch areas
 * of target views to a minimum size through expandRect, and hands the work to a layout listener
 * while the parent is not yet laid out. getPlayerVideoItems and getBlockItems both start from
 * findPlayerBlock. findLiveItem uses getLiveRange to pick the item on air at a given time. Other
 * members format clock times and durations, compare aspect ratios, convert between bytes and hex,
 * and build short fade and slide animations.
 */
package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.BlockContent;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.VideoItem;
import com.obnomex.component.layout.model.player.Live;
import com.google.android.exoplayer2.upstream.DataSource;

import fr.evradex.app.R;

import androidx.core.view.animation.PathInterpolatorCompat;
import app.asset.AppUiUtils;
import kotlin.collections.EmptyList;
import app.collections.JvmFlags;
import kotlin.collections.CollectionsKt;
import app.config.ConfigStore;
import kotlin.ranges.LongRange;
import kotlin.jvm.internal.Intrinsics;
import app.touch.TouchDelegateGroup;
import app.touch.TouchDelegateLayoutListener;
import androidx.core.view.ViewCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class ViewUtils {
    public static final ViewUtils INSTANCE = new ViewUtils();

    public static final void setTouchDelegates(View view, View... targetViews) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        // The group is created before the layout check so the deferred path can hand the same
        // group to the listener.
        TouchDelegateGroup touchDelegateComposite = new TouchDelegateGroup(view);

        // 48 is the minimum touchable size in dp
        if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested()) {
            view.addOnLayoutChangeListener(new TouchDelegateLayoutListener(
                    48,
                    view,
                    touchDelegateComposite,
                    targetViews
            ));

            return;
        }

        Resources resources = view.getResources();

        Intrinsics.checkNotNullExpressionValue(resources, "resources");

        // The 48 dp minimum becomes pixels through the view's own resources, so the size follows
        // screen density.
        int targetSizePx = AppUiUtils.dpToPx(48, resources);

        touchDelegateComposite.delegates.clear();

        for (View targetView : targetViews) {
            Rect rect = new Rect();

            // getHitRect gives the target's bounds in its parent's coordinates, the space a
            // TouchDelegate on the parent works in.
            targetView.getHitRect(rect);

            expandRect(rect, targetSizePx);

            TouchDelegate touchDelegate = new TouchDelegate(rect, targetView);

            touchDelegateComposite.delegates.add(touchDelegate);
        }

        // The parent's touch delegate becomes the group, which holds one TouchDelegate per target.
        view.setTouchDelegate(touchDelegateComposite);
    }

    /**
     * Grows the rect around its centre on each axis shorter than minSize and leaves longer axes
     * alone. Integer halving can end one pixel short: height 20 with minSize 48 adds 14 on each
     * side to reach 48, but height 21 adds 13 on each side to reach 47.
     */
    public static final void expandRect(Rect rect, int minSize) {
        int height = rect.height();

        if (minSize > height) {
            int extraHeight = (minSize - height) / 2;
            rect.top -= extraHeight;
            rect.bottom += extraHeight;
        }

        int width = rect.width();

        if (minSize > width) {
            int extraWidth = (minSize - width) / 2;
            rect.left -= extraWidth;
            rect.right += extraWidth;
        }
    }


    /**
     * Hours and minutes come from a GregorianCalendar in the default time zone, in 24-hour form,
     * so 21:05 local time gives "21:05".
     */
    public static String formatClock(long timeMillis) {
        Calendar date = new GregorianCalendar();

        date.setTimeInMillis(timeMillis);

        return String.format(
                Locale.getDefault(),
                "%02d:%02d",
                date.get(Calendar.HOUR_OF_DAY),
                date.get(Calendar.MINUTE)
        );
    }

    /**
     * Each unit is the total minus the larger units already taken. For 3,725,000 ms that is 1
     * hour, 62 − 60 = 2 minutes and 3725 − 3600 − 120 = 5 seconds, giving "1:02:05". Under an hour
     * the hour part is left out, so 65,000 ms gives "01:05".
     */
    public static String formatHms(long durationMs) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        long hours = timeUnit.toHours(durationMs);

        long minutes = timeUnit.toMinutes(durationMs) - TimeUnit.HOURS.toMinutes(hours);

        long seconds = timeUnit.toSeconds(durationMs)
                - TimeUnit.HOURS.toSeconds(hours)
                - TimeUnit.MINUTES.toSeconds(minutes);

        StringBuilder sb = new StringBuilder();

        if (hours > 0) {
            sb.append(hours);
            sb.append(':');
        }

        sb.append(String.format(Locale.US, "%02d", minutes));
        sb.append(':');
        sb.append(String.format(Locale.US, "%02d", seconds));

        return sb.toString();
    }

    public static String formatDuration(Context context, long durationMs) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs);

        // Only durations above 60 minutes use the hours form, so exactly 60 minutes falls to the
        // minutes form; for 125 minutes the resource gets 2 and 5.
        if (minutes > 60) {
            long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
            long remainingMinutes = minutes % 60;

            return context.getString(R.string.time_durationHoursMinutes_text, hours, remainingMinutes);
        }

        if (minutes > 0) {
            return context.getString(R.string.time_durationMinutes_text, minutes);
        }

        // Durations under one minute are shown in whole seconds, so 0 ms gives 0 seconds.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs);

        return context.getString(R.string.time_durationSeconds_text, seconds);
    }

    /**
     * Each width-to-height ratio is rounded to three decimals, and the two must differ by at most
     * 0.01; 16:9 gives 1.778, and 1.77 passes with a gap of 0.008.
     */
    public static boolean sameAspectRatio(RectF first, RectF second) {
        return Math.abs(roundTo(first.width() / first.height(), 3)
                        - roundTo(second.width() / second.height(), 3)) <= 0.01f;
    }

    /**
     * Scales by 10^digits, rounds to the nearest integer and scales back in float, so 1.77777 with
     * 3 digits gives 1778 / 1000 = 1.778.
     */
    public static float roundTo(float value, int digits) {
        float pow = (float) Math.pow(10.0d, digits);

        return ((float) Math.round(value * pow)) / pow;
    }

    /**
     * Returns only the store's ready state.
     */
    public static final boolean isLive(ConfigStore configStore) {
        Intrinsics.checkNotNullParameter(configStore, "<this>");
        return configStore.isReady();
    }

    /**
     * Keeps just the VideoItem entries of the player block's items, in a new list. With no player
     * block, no content or no items, it returns Kotlin's shared empty list.
     */
    public static List getPlayerVideoItems(Layout layout) {
        Block playerBlock = findPlayerBlock(layout);

        List list;

        if (playerBlock != null) {
            BlockContent blockContent = playerBlock.getContent();

            if (blockContent != null) {
                Iterable<?> blockItems = blockContent.getItems();

                if (blockItems != null) {
                    List videoItems = new ArrayList();

                    for (Object blockItem : blockItems) {
                        if (blockItem instanceof VideoItem) {
                            videoItems.add(blockItem);
                        }
                    }

                    return videoItems;
                }
            }
        }

        list = EmptyList.INSTANCE;

        return list;
    }

    /**
     * Unlike getPlayerVideoItems, returns the player block's item list itself, unfiltered and not
     * copied, or the shared empty list.
     */
    public static List getBlockItems(Layout layout) {
        Intrinsics.checkNotNullParameter(layout, "<this>");

        List blockItems;

        Block playerBlock = findPlayerBlock(layout);

        if (playerBlock != null) {
            BlockContent blockContent = playerBlock.getContent();

            if (blockContent != null) {
                blockItems = blockContent.getItems();
                if (blockItems != null) {
                    return blockItems;
                }
            }
        }

        blockItems = EmptyList.INSTANCE;

        return blockItems;
    }

    /**
     * Scans blocks in order and returns the first whose content template id equals "Player".
     * Blocks without content count as no match, and null means none matched.
     */
    public static Block findPlayerBlock(Layout layout) {
        Block found;

        Iterator<Block> iterator = layout.getBlocks().iterator();

        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            Block block = iterator.next();

            String contentTemplateId = null;

            BlockContent blockContent = block.getContent();

            if (blockContent != null) {
                contentTemplateId = blockContent.getContentTemplateId();
            }

            if (Intrinsics.areEqual(contentTemplateId, "Player")) {
                found = block;
                break;
            }
        }

        return found;
    }

    /**
     * Keeps the items whose live range contains timeMs, both ends included. It then returns the
     * one with the greatest live start timestamp, or null when none is on air. timeMs must be in
     * milliseconds, since getLiveRange builds its range in milliseconds.
     */
    public static final VideoItem findLiveItem(List<VideoItem> list, long timeMs) {
        List<VideoItem> liveItems = new ArrayList<>();

        for (VideoItem videoItem : list) {

            boolean isOnAir = true;

            LongRange liveRange = getLiveRange(videoItem);

            if (liveRange == null || liveRange.getFirst() > timeMs || timeMs > liveRange.getLast()) {
                isOnAir = false;
            }

            if (isOnAir) {
                liveItems.add(videoItem);
            }
        }

        // among the items on air, keep the one that started last
        Iterator<VideoItem> iterator = liveItems.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        VideoItem latest = iterator.next();
        if (!iterator.hasNext()) {
            return latest;
        }
        // Every kept item had a non-null live, since getLiveRange returns null otherwise, so this
        // check passes.
        Live live = latest.getVideo().getProgress().getLive();
        Intrinsics.checkNotNull(live);
        // Start timestamps are compared raw, in their own unit, which is the same for every item.
        long latestStart = live.getStartTimestamp();
        do {
            VideoItem candidate = iterator.next();
            Live candidateLive = candidate.getVideo().getProgress().getLive();
            Intrinsics.checkNotNull(candidateLive);
            long candidateStart = candidateLive.getStartTimestamp();
            // The strict comparison keeps the earlier item in list order when two start at the
            // same moment.
            if (latestStart < candidateStart) {
                latest = candidate;
                latestStart = candidateStart;
            }
        } while (iterator.hasNext());
        return latest;
    }

    /**
     * Builds an inclusive millisecond range from the live's start and end timestamps in seconds,
     * or returns null when the item has no live. For example, start 100 and end 160 give
     * 100,000..159,999, since one is taken off the end.
     */
    public static final LongRange getLiveRange(VideoItem videoItem) {
        Intrinsics.checkNotNullParameter(videoItem, "<this>");
        LongRange timeRange = null;

        Live live = videoItem.getVideo().getProgress().getLive();
        if (live != null) {
            long startMs = TimeUnit.SECONDS.toMillis(live.getStartTimestamp());
            Long endTimestamp = live.getEndTimestamp();
            // a live without an end runs until Long.MAX_VALUE
            long endMs = TimeUnit.SECONDS.toMillis(endTimestamp != null ? endTimestamp.longValue() : Long.MAX_VALUE);
            // TimeUnit conversion saturates at Long.MIN_VALUE for very negative ends. That case
            // yields the empty range instead of letting endMs - 1 wrap around.
            if (endMs <= Long.MIN_VALUE) {
                LongRange.Companion companion = LongRange.Companion;
                timeRange = companion.getEMPTY();
            } else {
                timeRange = new LongRange(startMs, endMs - 1);
            }
        }
        return timeRange;
    }

    /**
     * Returns a Set unchanged, and any Collection unchanged when source is a Collection with fewer
     * than two elements. Otherwise a Collection is copied to a mutable list only when
     * JvmFlags.enabled is set and it is an ArrayList of more than two elements. A plain Iterable
     * is always copied, to a mutable or read-only list depending on the same flag.
     */
    public static Collection mergeCollections(Iterable iterable, Iterable source) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        Intrinsics.checkNotNullParameter(source, "source");

        if (iterable instanceof Set) {
            return (Collection) iterable;
        }

        if (iterable instanceof Collection) {
            if ((source instanceof Collection) && ((Collection) source).size() < 2) {
                return (Collection) iterable;
            }

            Collection collection = (Collection) iterable;

            return (JvmFlags.enabled && collection.size() > 2 && (collection instanceof ArrayList)) ? CollectionsKt.toMutableList(iterable) : collection;
        }

        return JvmFlags.enabled ? CollectionsKt.toMutableList(iterable) : CollectionsKt.toList(iterable);
    }

    /**
     * Writes two lower-case hex digits per byte, high nibble first. Masking with 0xFF turns
     * negative bytes into 128 to 255, so bytes 15 and -96 give "0fa0".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (byte b : bytes) {
            int value = b & 0xFF;
            sb.append("0123456789abcdef".charAt(value / 16));
            sb.append("0123456789abcdef".charAt(value % 16));
        }

        return sb.toString();
    }

    /**
     * Reads two digits per byte, high digit first, in either letter case, so "0fA0" gives 15 and
     * -96 (160 cast to byte). Odd lengths and non-hex characters throw, and an empty string gives
     * an empty array.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }

        byte[] bytes = new byte[hex.length() / 2];

        for (int index = 0; index < bytes.length; index++) {
            int highDigit = Character.digit(hex.charAt(index * 2), 16);
            int lowDigit = Character.digit(hex.charAt((index * 2) + 1), 16);

            if (highDigit == -1 || lowDigit == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }

            bytes[index] = (byte) ((highDigit * 16) + lowDigit);
        }

        return bytes;
    }

    /**
     * Ignores null and swallows an IOException from close; other exceptions still propagate.
     */
    public static void closeQuietly(DataSource closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * A 200 ms alpha change from fromAlpha to toAlpha along a cubic path curve.
     */
    public static final Animation fadeAnimation(float fromAlpha, float toAlpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 1.0f, 1.0f));
        alphaAnimation.setDuration(200);
        return alphaAnimation;
    }

    public static final Animation slideFadeAnimation(float fromYDelta, float toYDelta, long startOffset) {
        // Type 1 is Animation.RELATIVE_TO_SELF, so the y deltas are fractions of the view's own
        // height and x stays fixed.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, fromYDelta, 1, toYDelta);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(200);
        translateAnimation.setStartOffset(startOffset);
        AlphaAnimation alphaAnimation = new AlphaAnimation(toYDelta, fromYDelta);
        alphaAnimation.setInterpolator(PathInterpolatorCompat.create(0.0f, 0.0f, 0.4f, 1.0f));
        alphaAnimation.setDuration(200);
        alphaAnimation.setStartOffset(startOffset);
        // Passing false lets each child keep its own interpolator; both children share the same
        // duration and start offset.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * Returns true when any block's template id equals "SideGlass"; an empty block list returns
     * false at once.
     */
    public static final boolean hasSideGlass(Layout layout) {
        Intrinsics.checkNotNullParameter(layout, "<this>");
        List<Block> blocks = layout.getBlocks();
        if ((blocks instanceof Collection) && blocks.isEmpty()) {
            return false;
        }
        Iterator<Block> iterator = blocks.iterator();
        do {
            if (!iterator.hasNext()) {
                return false;
            }
        } while (!Intrinsics.areEqual(iterator.next().getBlockTemplateId(), "SideGlass"));
        return true;
    }

    /**
     * Passes a non-null value through unchanged and throws NullPointerException with a fixed
     * message for null.
     */
    public static Object checkProvided(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
