package app.util5

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Subscribes to this Observable and mirrors its items in a LiveData (see
 * CommonUtilsKt.observeToLiveData). The subscription joins [compositeDisposable], so clearing it
 * stops the updates. Unless [keepSourceScheduler] is set, items are observed on the main thread.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.observeToLiveData(
    compositeDisposable: CompositeDisposable,
    keepSourceScheduler: Boolean
): MutableLiveData<T> =
    CommonUtilsKt.observeToLiveData(this, compositeDisposable, keepSourceScheduler) as MutableLiveData<T>

/**
 * The same for the view models still on RxJava 2.
 */
fun <T> io.reactivex.Observable<T>.observeToLiveData(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    keepSourceScheduler: Boolean
): MutableLiveData<T> {
    val liveData = MutableLiveData<T>()
    val source = if (keepSourceScheduler) this else observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    compositeDisposable.add(source.subscribe { value ->
        if (keepSourceScheduler) liveData.postValue(value) else liveData.setValue(value)
    })
    return liveData
}

/**
 * [observeToLiveData] called with the Observable as its first argument.
 */
@JvmName("observeToLiveDataOf")
fun <T : Any> observeToLiveData(
    observable: Observable<T>,
    compositeDisposable: CompositeDisposable,
    keepSourceScheduler: Boolean
): MutableLiveData<T> = observable.observeToLiveData(compositeDisposable, keepSourceScheduler)
