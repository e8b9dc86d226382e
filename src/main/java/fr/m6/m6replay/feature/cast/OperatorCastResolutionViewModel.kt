/*
 * Relays the operator detector's status stream into LiveData on the main thread for the fragment
 * to observe. The subscription starts at construction and is disposed in onCleared.
 */
package fr.m6.m6replay.feature.cast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.feature.operator.OperatorDetector
import fr.m6.m6replay.feature.operator.OperatorDetectorStatus
import io.reactivex.android.schedulers.AndroidSchedulers

class OperatorCastResolutionViewModel(val operatorDetector: OperatorDetector) :
    ViewModel() {
    private val _operatorDetectorStatus: MutableLiveData<OperatorDetectorStatus> = MutableLiveData()
    val operatorDetectorStatus: LiveData<OperatorDetectorStatus> get() = _operatorDetectorStatus

    /**
     * Statuses emitted before any observer attaches are held as the latest LiveData value.
     */
    private val disposable = operatorDetector
        .status
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { _operatorDetectorStatus.value = it }

    override fun onCleared() {
        disposable.dispose()
    }
}
