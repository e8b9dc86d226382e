/*
 * Serves as a Player callback that passes on an event time and an item selection, and as a
 * combining function that picks the item to show from a tick and the current item list. The
 * combining path shares an ObjectHolder with its caller: it reads the current VideoItem from it
 * and replaces it when a later live item is found, so successive calls continue from the last
 * choice.
 */
package app.player5;

import com.obnomex.component.layout.model.ClassicItem;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.VideoItem;

import fr.m6.m6replay.media.usecase.GetCurrentLiveVideoItemUseCase;
import app.function.ThrowingBiFunction;
import kotlin.jvm.internal.Intrinsics;
import mediautil.AuthModule;
import ranges.TimeRange;
import refs.ObjectHolder;
import selection.ItemSelection;
import app.util3.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class LiveItemSelectionAction implements AuthModule.AuthCallback, ThrowingBiFunction {
    public final Object first;
    public final Object second;

    @Override
    public final void invoke(Object obj) {
        Player.EventTime eventTime = (Player.EventTime) this.first;
        ItemSelection selection = (ItemSelection) this.second;
        Player player = (Player) obj;
        player.onLiveItemSelected(eventTime, selection);
        int indexOfFirst = selection.firstIndex;
        player.onLiveItemsUpdated();
    }

    @Override
    public final Object apply2(Object tickObject, Object itemsObject) {
        ObjectHolder currentVideoItemRef = (ObjectHolder) this.first;
        GetCurrentLiveVideoItemUseCase useCase = (GetCurrentLiveVideoItemUseCase) this.second;
        Long tick = (Long) tickObject;
        List items = (List) itemsObject;
        Intrinsics.checkNotNullParameter(currentVideoItemRef, "$currentVideoItem");
        Intrinsics.checkNotNullParameter(useCase, "this$0");

        TimeRange liveRange = ViewUtils.getLiveRange((VideoItem) currentVideoItemRef.value);
        // Without a live range, the end counts as Long.MAX_VALUE and the current item is kept.
        long millis = liveRange != null ? liveRange.end : Long.MAX_VALUE;
        Intrinsics.checkNotNullExpressionValue(tick, "tick");
        Item item;
        // The range end is compared directly with tick, so both must use the same unit; e.g. an
        // end of 1000 and a tick of 1001 treat the live as over.
        if (millis < tick) {
            Intrinsics.checkNotNullExpressionValue(items, "items");
            // indexOf gives -1 when the item is absent, so the index checked is then 0.
            int nextIndex = items.indexOf((VideoItem) currentVideoItemRef.value) + 1;
            // The live has ended: prefer the classic item that follows it.
            if (nextIndex >= items.size() || !((item = (Item) items.get(nextIndex)) instanceof ClassicItem)) {
                item = null;
            }
            // A following classic item is returned without updating the holder.
            if (item != null) {
                return item;
            }
            long timestamp = tick;
            ArrayList videoItems = new ArrayList<>();
            for (Object element : items) {
                if (element instanceof VideoItem) {
                    videoItems.add(element);
                }
            }
            // Otherwise only the VideoItems are searched for one that is live at the tick, and a
            // match also becomes the new current item.
            item = ViewUtils.findLiveItem(videoItems, timestamp);
            if (item != null) {
                currentVideoItemRef.value = item;
                return item;
            }
        }
        // When the live is still running or no later item is found, the holder's current value is
        // returned, and it may be null.
        item = (Item) currentVideoItemRef.value;
        return item;
    }

    public LiveItemSelectionAction(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
