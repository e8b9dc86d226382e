package app.session.events;

import app.paging.Page;
import app.paging.PageCollector;

/**
 * Appends the given page to the controller's collector and notifies the listeners of count and
 * loaded item changes; without a page only the controller's state is updated.
 */
public final class StateUpdateTask implements Runnable {

    public final PagingController.Owner owner;
    public final Page request;

    public StateUpdateTask(PagingController.Owner owner, Page request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        // Without a page, the state becomes 2 instead of 0, the collector is left alone and no
        // listener is notified.
        if (request != null) {
            PagingController.setState(owner.controller, 0);

            // Retrieve the number of loaded items before the update
            PageCollector collectorBefore = (PageCollector) owner.controller.collector;
            // The old count and hasMore are captured before appending, so they can be compared
            // afterwards.
            int loadedCountOld = collectorBefore.loadedCount;
            boolean hasMoreOld = collectorBefore.hasMore();

            // Append the new request data and compute the new state
            int approximateCount = ((PageCollector) owner.controller.collector).appendPage(request).added;

            // The count of items the page added is reported as the approximate count; zero
            // or below is not reported.
            if (approximateCount > 0) {
                // Send notifications to the listeners about the update in the computed count
                for (SessionListener listener : owner.controller.listeners) {
                    listener.onSessionCountChanged(approximateCount);
                }
            }

            // Retrieve the number of loaded items after the update
            PageCollector collectorAfter = (PageCollector) owner.controller.collector;
            int loadedCountNew = collectorAfter.loadedCount;

            // Listeners hear about loaded items only when the count actually changed.
            if (loadedCountOld != loadedCountNew) {
                boolean hasMoreNew = collectorAfter.hasMore();
                // Send notifications to the listeners about the update in the number of loaded items
                for (SessionListener listener : owner.controller.listeners) {
                    listener.onStateChanged(loadedCountOld, loadedCountNew, hasMoreOld, hasMoreNew);
                }
            }
        } else {
            PagingController.setState(owner.controller, 2);
        }

        // Clear the pending update
        owner.controller.pendingUpdate = null;
    }

}
