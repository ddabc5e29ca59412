/*
 * Shows the download list and, when one is loaded, a native banner ad in a RecyclerView, plus a
 * layout that warns when the network can't be used. onCreate takes its dependencies from the app
 * component and requires the host to be a ProgressActivity. onCreateView builds the views,
 * registers a network callback on API 21+, attaches a ProgressAdapter over the shared `entries`
 * list, then starts loading downloads and the ad. loadDownloads reads the repository on
 * `databaseScheduler` and delivers results on `mainScheduler` to a ListUpdateConsumer. The
 * companion's accessors let the helper classes reach private state.
 */
package app.download2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.DownloadEntry
import app.database.downloads.DownloadsRepository
import app.download.DownloadHandler
import app.preference.AdvancedSettings
import app.util.BrowserUtils
import app.view.SpacingItemDecoration
import com.facebook.ads.NativeBannerAd
import mn.ikhgur.khotoch.R
import mn.ikhgur.khotoch.khotoch.ProgressActivity

class DownloadListFragment : Fragment() {
    lateinit var databaseScheduler: io.reactivex.Scheduler
    lateinit var downloadHandler: DownloadHandler
    lateinit var downloadsRepository: DownloadsRepository
    lateinit var mainScheduler: io.reactivex.Scheduler
    lateinit var userPreferences: AdvancedSettings

    lateinit var recyclerView: RecyclerView
    lateinit var progressAdapter: ProgressAdapter
    private lateinit var activity: ProgressActivity
    lateinit var noWifiLayout: RelativeLayout
    private lateinit var moreActionView: View
    private lateinit var connectivityManager: ConnectivityManager
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Holds DownloadEntry and NativeBannerAd objects side by side. The adapter holds this same
     * instance, so it chooses each row's type from the runtime class of the element.
     */
    val entries = ArrayList<Any>()

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A callback is registered in onCreateView only on API 21+, so unregistering is gated by
        // the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun onResume() {
        super.onResume()

        // The warning stays on unless a network is connected and either the wifi-only preference
        // is off or the network is Wi-Fi. For example, a connected mobile network with wifi-only
        // on keeps `showWarning` true.
        var showWarning = true
        val active = connectivityManager.activeNetworkInfo
        if (active != null && active.isConnected) {
            if (!userPreferences.isWifiOnlyEnabled || active.type == ConnectivityManager.TYPE_WIFI)
                showWarning = false
        }
        setWifiWarning(showWarning)
    }

    /**
     * Ad elements are skipped. Each DownloadEntry is enqueued with the activity and a null
     * listener, and then the list is reloaded from the repository.
     */
    private fun resumeDownloads() {
        for (item in entries) {
            if (item is DownloadEntry) {
                downloadHandler.enqueueDownloadWithListener(activity, item, null)
            }
        }
        loadDownloads()
    }

    private fun addNativeAd() {
        // Does nothing until AdManager holds a loaded ad. With more than three entries the ad goes
        // in at index 2, the third row. Otherwise it is appended: with 3 entries it lands at index
        // 3.
        if (AdManager.getInstance().progressNativeBannerAd == null)
            return

        if (entries.size > 3) {
            entries.add(2, AdManager.getInstance().progressNativeBannerAd!!)
        } else {
            entries.add(AdManager.getInstance().progressNativeBannerAd!!)
        }
    }

    /**
     * A new ad is requested only when none is cached. The listener receives both this fragment and
     * the ad object.
     */
    private fun loadNativeAd() {
        if (AdManager.getInstance().progressNativeBannerAd != null)
            return

        val nativeBannerAd = NativeBannerAd(activity, AdManager.getNativeAdPlacementId())
        nativeBannerAd.setAdListener(NativeAdLoadListener(this, nativeBannerAd))
        nativeBannerAd.loadAd()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_progress, menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        val injector = BrowserUtils.getAppComponentFromFragment(this)
        downloadsRepository = injector.downloadsRepositoryProvider.get()
        downloadHandler = injector.downloadHandlerProvider.get()
        databaseScheduler = injector.databaseSchedulerProvider.get()
        mainScheduler = injector.mainSchedulerProvider.get()
        userPreferences = injector.userPreferencesProvider.get()
        // The cast throws if the host is not a ProgressActivity. Every later use of `activity`
        // depends on it.
        activity = getActivity()!! as ProgressActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.progress, container, false)
        noWifiLayout = view.findViewById(R.id.rl_no_wifi)
        moreActionView = view.findViewById(R.id.v_more)

        // onResume and onDestroyView both read this, so it must be set before they run.
        connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        view.findViewById<ImageView>(R.id.settingsButton).setOnClickListener(NetworkSettingsClickListener(this))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = NetworkStateCallback(this)
            // A request built with the builder's defaults is passed in. NetworkStateCallback gets
            // this fragment.
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        }

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(false)
        recyclerView.addItemDecoration(SpacingItemDecoration(activity, R.dimen.image_list_spacing))

        progressAdapter = ProgressAdapter(activity, entries, downloadHandler)
        recyclerView.adapter = progressAdapter
        loadDownloads()

        // Any exception raised while starting the ad load is printed, so the view is still
        // returned.
        try{
            loadNativeAd()
        }catch (e: Exception){e.printStackTrace()}

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.more)
            return false

        // The popup is anchored to `moreActionView`. Its items use ids 1 (clear all) and 2 (resume
        // all), and those ids are what PopupMenuClickHandler receives.
        val popup = PopupMenu(activity, moreActionView)
        val menu = popup.menu
        menu.add(0, 1, 0, activity.getString(R.string.clear_all))
        menu.add(0, 2, 0, activity.getString(R.string.all_activity_resume))
        popup.setOnMenuItemClickListener(PopupMenuClickHandler(this))
        popup.show()
        return true
    }

    /**
     * The argument 1 is passed to getDownloads as is. The subscriber receives this fragment.
     */
    fun loadDownloads() {
        val subscriber = ListUpdateConsumer<Any>(this)
        downloadsRepository
                .getDownloads(1)
                .subscribeOn(databaseScheduler)
                .observeOn(mainScheduler)
                .subscribe(subscriber)
    }

    fun setWifiWarning(showWarning: Boolean) {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so this can be called
        // from any thread.
        activity.runOnUiThread(VisibilityRunnable(this, showWarning))
    }

    companion object {
        fun newInstance(): DownloadListFragment {
            return DownloadListFragment()
        }

        // What the fragment's Java helpers reach of it.
        @JvmStatic fun noWifiLayoutOf(fragment: DownloadListFragment) = fragment.noWifiLayout
        @JvmStatic fun entriesOf(fragment: DownloadListFragment) = fragment.entries
        /**
         * These call private methods that use lateinit fields. Callers must wait until after
         * onCreate, and for the adapter until after onCreateView.
         */
        @JvmStatic fun addNativeAdFor(fragment: DownloadListFragment) = fragment.addNativeAd()
        @JvmStatic fun progressAdapterOf(fragment: DownloadListFragment) = fragment.progressAdapter
        @JvmStatic fun connectivityManagerOf(fragment: DownloadListFragment) = fragment.connectivityManager
        @JvmStatic fun activityOf(fragment: DownloadListFragment) = fragment.activity
        @JvmStatic fun resumeDownloads(fragment: DownloadListFragment) = fragment.resumeDownloads()
    }

}
