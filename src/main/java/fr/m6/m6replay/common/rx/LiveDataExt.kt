package fr.m6.m6replay.common.rx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Exposes a state stream as LiveData: each item is posted to it (so the stream may emit on any
 * thread). The subscription is added to compositeDisposable, which the owner clears.
 */
fun <T : Any> Observable<T>.subscribeToLiveData(compositeDisposable: CompositeDisposable): LiveData<T> {
    val liveData = MutableLiveData<T>()
    compositeDisposable.add(subscribe { liveData.postValue(it) })
    return liveData
}
