/*
 * Downloads the themes JSON from the bundle content URI, parses it and stores the resulting map on
 * Service. Success and permission for children both equal whether parsing returned a value.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import fr.m6.m6replay.media.downloadAndParse
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.Theme
import fr.m6.m6replay.parser.ServicesThemesParser
import fr.m6.m6replay.provider.BundleProvider
import io.reactivex.Single

/**
 * Themes update task, will download and parse themes and add them to [Service]
 */
class ThemesTask(val context: Context) : SplashTask {

    override fun execute(): Single<SplashTaskResult> =
        Single.fromCallable {
            try {
                var result = false
                val combinedThemes = downloadAndParse(context, BundleProvider.buildContentUri("json/themes.json"), ServicesThemesParser())
                // A null parse result leaves Service untouched and reports failure.
                if (combinedThemes != null) {
                    result = true
                    Service.putThemes(combinedThemes as Map<String, Theme>)
                }
                return@fromCallable result
            } catch (e: Exception) {
                // Reported as not completed
            }
            // This line is reached only after an exception, which is swallowed and turned into a
            // failed result.
            return@fromCallable false
        }.map { result ->
            SplashTaskResult(succeeded = result, canExecuteChildrenTasks = result)
        }
}
