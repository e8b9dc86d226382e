/*
 * Loads the operators-channels JSON bundled with the app during splash and registers the parsed
 * map on Service.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import fr.m6.m6replay.media.downloadAndParse
import fr.m6.m6replay.model.OperatorsChannels
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.parser.OperatorsChannelsParser
import fr.m6.m6replay.provider.BundleProvider
import io.reactivex.Single

class OperatorsChannelsTask(
    private val context: Context,
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        return Single.fromCallable {
            val isSuccess = try {
                // The file is read through a content URI built by BundleProvider and parsed with
                // OperatorsChannelsParser, and a null result skips registration.
                val opChannTask = downloadAndParse(
                    /* context = */ context,
                    /* uri = */ BundleProvider.buildContentUri("json/operators_channels.json"),
                    /* parser = */ OperatorsChannelsParser()
                )

                // Register the parsed operators channels on the Service class
                if (opChannTask != null) {
                    // Generic types are erased at runtime, so this cast checks only that the value
                    // is a Map, not its key or value types.
                    Service.putOperatorsChannels(opChannTask as Map<String, OperatorsChannels>)
                }

                true
            } catch (e: Exception) {
                // Failures are ignored, the task still succeeds
                true
            }

            // Whatever happened above, succeeded ends up true and child tasks may run, so this
            // task never holds back the splash flow.
            SplashTaskResult(
                succeeded = isSuccess,
                canExecuteChildrenTasks = true,
            )
        }
    }
}
