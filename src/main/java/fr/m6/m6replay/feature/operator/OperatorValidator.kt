package fr.m6.m6replay.feature.operator

import androidx.fragment.app.Fragment
import io.reactivex.Single

/**
 * Checks access for one operator. Instances are obtained per ASN from OperatorValidatorFactory.
 */
interface OperatorValidator {

    val name : String

    /**
     * use ONLY when [OperatorValidatorStatus.resolutionCode] is not null
     * @return a fragment to resolve error, else null
     */
    fun getResolutionFragment(resolutionCode: String): Fragment?

    fun validate(isTvBoxDetectable: Boolean): Single<OperatorValidatorStatus>

    fun cleanup()
}
