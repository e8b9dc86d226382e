package firebaseid

import com.google.firebase.installations.FirebaseInstallations
import com.obnomex.plugin.installationid.domain.InstallationIdException
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * Asks Firebase Installations for the installation id on each subscription. A failed task, or one
 * that gives no id, ends in an InstallationIdException.
 */
internal object FirebaseInstallationIdFunction : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            val installationId = if (task.isSuccessful) task.result else null
            if (!installationId.isNullOrEmpty()) {
                emitter.onSuccess(installationId)
            } else {
                emitter.onError(InstallationIdException(task.exception ?: IllegalStateException("No installation id")))
            }
        }
    }
}
