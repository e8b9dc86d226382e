/*
 * Shows device details and two device-wide settings: the model, the Widevine level or an error
 * reason, a limit-Widevine switch and a download-network switch. Dependencies are injected in
 * onCreate. The view is built and bound in onCreateView. onViewCreated then hides the download row
 * unless download-to-go is enabled. The view holder lives only between onCreateView and
 * onDestroyView, and the toolbar options come from the arguments set by newInstance.
 */
package fr.m6.m6replay.feature.devicesettings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.obnomex.utils.toothpick.openFragmentScope
import fr.m6.m6replay.util.WidevineDrmUtils
import download.state.DownloadManager2
import fr.m6.m6replay.feature.offline.IsDownloadToGoEnabledUseCase
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.tornado.molecule.ExtendedSwitch
import fr.evradex.app.R
import javax.inject.Inject
import app.settings.SettingsSwitchListener
import app.settings.VideoDownloaderSwitchListener
import toothpick.Toothpick
import app.ui2.ToolbarHelper

internal class DeviceSettingsFragment : ThemedFragment() {

    /**
     * Looks up every bound view once per inflated layout, so the binding code doesn't repeat
     * findViewById.
     */
    class ViewHolder(rootView: View) {
        val toolbar: Toolbar = rootView.findViewById(R.id.toolbar_deviceSettings)
        val deviceModelText: TextView = rootView.findViewById(R.id.textView_deviceSettings_deviceModel_text)
        val widevineLevelText: TextView = rootView.findViewById(R.id.textView_deviceSettings_widevineLevel_text)
        val limitWidevineSwitch: ExtendedSwitch = rootView.findViewById(R.id.switch_deviceSettings_limitWidevineL3)
        val downloadNetworkSeparator: View = rootView.findViewById(R.id.separator_downloadNetwork)
        val downloadNetworkSwitch: ExtendedSwitch = rootView.findViewById(R.id.switch_deviceSettings_downloadNetwork)
    }

    @Inject
    lateinit var videoDownloader: DownloadManager2
    @Inject
    lateinit var deviceSettingsPreferencesManager: DeviceSettingsPreferencesManager
    @Inject
    lateinit var isDownloadToGoEnabledUseCase: IsDownloadToGoEnabledUseCase

    /**
     * Read lazily on first use in onCreateView; requireArguments throws if the fragment was built
     * without an arguments bundle, and a missing key gives false.
     */
    private val showBackButton: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_BACK_BUTTON_ARG, false)
    }
    private val showToolbar: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_TOOLBAR_ARG, false)
    }
    /**
     * Non-null only while the view exists; cleared in onDestroyView so the fragment doesn't keep a
     * destroyed view hierarchy.
     */
    private var views: ViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run here, before onCreateView reads the injected managers.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.device_settings_fragment, container, false)
        val views = ViewHolder(rootView)

        ToolbarHelper.bindActivity(views.toolbar, requireActivity(),
            getString(R.string.deviceSettings_title),
            null,
            showBackButton = showBackButton,
            visible = showToolbar)

        views.deviceModelText.text = Build.MODEL

        // On success the row shows the reported level; on failure it shows the error reason text
        // instead.
        views.widevineLevelText.text = when (val identity = WidevineDrmUtils.getInfo()) {
            is WidevineDrmUtils.Result.Success -> {
                identity.level
            }
            is WidevineDrmUtils.Result.Error -> {
                identity.reason
            }
        }
        // Starts from the stored preference, which defaults to false; the listener handles later
        // clicks.
        views.limitWidevineSwitch.isChecked = deviceSettingsPreferencesManager.isLimitWidevineL3
        views.limitWidevineSwitch.setOnSwitchClickListener(SettingsSwitchListener(this, 0))

        // On when downloads may use any network (the downloader's setting), off when they wait for Wi-Fi.
        views.downloadNetworkSwitch.isChecked = videoDownloader.isEnabled()
        views.downloadNetworkSwitch.setOnSwitchClickListener(VideoDownloaderSwitchListener(this))

        // Stored only after every binding is done, so onViewCreated sees a fully set-up holder.
        this.views = views
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Checked each time the view is created, so the row follows the current state; the
        // separator and the switch are shown or hidden together.
        val isDownloadToGoAvailable = isDownloadToGoEnabledUseCase.execute()
        views?.downloadNetworkSeparator?.visibility = if (isDownloadToGoAvailable) View.VISIBLE else View.GONE
        views?.downloadNetworkSwitch?.visibility = if (isDownloadToGoAvailable) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // The reference is dropped before the base class tears the view down.
        views = null
        super.onDestroyView()
    }

    companion object {
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"
        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"

        /**
         * Always sets the arguments bundle that the lazy toolbar flags read, so this is the way to
         * create the fragment.
         */
        fun newInstance(showBackButton: Boolean, showToolbar: Boolean): DeviceSettingsFragment {
            val args = Bundle().apply {
                putBoolean(SHOW_BACK_BUTTON_ARG, showBackButton)
                putBoolean(SHOW_TOOLBAR_ARG, showToolbar)
            }
            return DeviceSettingsFragment().apply {
                arguments = args
            }
        }
    }
}
