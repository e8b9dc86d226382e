package app.helpers2;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Hands each item of an Observable to a LiveData, for CommonUtilsKt.observeToLiveData. When the
 * source keeps its own scheduler the item may arrive off the main thread, so it is posted;
 * otherwise it arrives on the main thread and is set at once.
 */
public final class LiveDataConsumer implements Consumer<Object> {
    private final boolean post;
    private final MutableLiveData<Object> liveData;

    public LiveDataConsumer(boolean post, MutableLiveData<Object> liveData) {
        this.post = post;
        this.liveData = liveData;
    }

    @Override
    public void accept(Object value) {
        if (post) {
            liveData.postValue(value);
        } else {
            liveData.setValue(value);
        }
    }
}
