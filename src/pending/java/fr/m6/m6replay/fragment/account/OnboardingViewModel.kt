/*
 * Loads the onboarding page list once per view model, on a background executor started at
 * construction, by parsing the bundled JSON config with OnboardingParser, and publishes it through
 * pageItems. Any exception while downloading or parsing gives an empty list, so observers always
 * receive exactly one value.
 */
package fr.m6.m6replay.fragment.account

import android.app.Application
import android.content.Context
import android.os.AsyncTask
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.m6.m6replay.fragment.account.parser.OnboardingParser
import fr.m6.m6replay.media.downloadAndParse
import fr.m6.m6replay.model.OnboardingPageItem
import fr.m6.m6replay.provider.BundleProvider

class OnboardingViewModel(application: Application) : AndroidViewModel(application) {

    private val pageItemsLiveData = MutableLiveData<List<OnboardingPageItem>>()
    val pageItems: LiveData<List<OnboardingPageItem>> = pageItemsLiveData

    init {
        val context: Context = getApplication()

        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            val pageItems = try {
                context.downloadAndParse(
                    BundleProvider.makeUri(ONBOARDING_CONFIG_FILE_PATH),
                    OnboardingParser()
                )
            } catch (e: Exception) {
                emptyList<OnboardingPageItem>()
            }
            // postValue is used because this runs off the main thread.
            pageItemsLiveData.postValue(pageItems)
        }
    }

    companion object {
        const val ONBOARDING_CONFIG_FILE_PATH = "json/onboarding.json"
    }
}
