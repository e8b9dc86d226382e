package app.observer;

import java.util.ArrayList;
import java.util.List;

import presenter.holder.PresenterObserver;

/**
 * What a presenter fragment creates and keeps in its PresenterHolder. Observers hear when the
 * presenter is closed.
 */
public abstract class Presenter {

    private final List<PresenterObserver> observers = new ArrayList<>();

    public void addObserver(PresenterObserver observer) {
        observers.add(observer);
    }

    /**
     * Tells the observers, in the order they were added, that the presenter is done.
     */
    public void onClose() {
        for (PresenterObserver observer : new ArrayList<>(observers)) {
            observer.onClose();
        }
    }
}
