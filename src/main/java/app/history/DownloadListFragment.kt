/*
 * A bottom sheet that shows a list of download entries and lets the user download some or all of
 * them. Build it with newInstance, because onCreateView reads the list back from the "videoUrls"
 * argument. onCreate must run first, since it sets the download handler and host activity that
 * onCreateView and startDownload use. onCreateView resets each entry, sends the list to the
 * handler's lookup, wires the two option buttons and gives the same list to the adapter.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.DownloadEntry
import app.download.DownloadHandler
import app.download.list.DownloadAdapter
import app.download2.AdManager
import app.util.BrowserUtils
import app.util2.UrlUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import mn.ikhgur.khotoch.R
import mn.ikhgur.khotoch.browser.activity.BrowserActivity
import unnamed.SelectDownloadsClickListener

class DownloadListFragment : BottomSheetDialogFragment() {
  lateinit var browserActivity: BrowserActivity
  /**
   * Filled in onCreateView from the arguments; the adapter and the handler lookup both receive
   * this same list object.
   */
  lateinit var entries: ArrayList<DownloadEntry>

  lateinit var downloadAdapter: DownloadAdapter

  lateinit var firebaseAnalytics: FirebaseAnalytics

  lateinit var downloadHandler: DownloadHandler

  lateinit var adContainer: LinearLayout

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun getTheme(): Int = R.style.MyCustomModalStyle

  companion object {
    fun newInstance(videoUrls: ArrayList<DownloadEntry>): DownloadListFragment {
      val bundle = Bundle()
      bundle.putSerializable("videoUrls", videoUrls)
      val fragment = DownloadListFragment()
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Taken from the app component here so it is ready before onCreateView, which passes it to
    // both the lookup and the adapter.
    downloadHandler = BrowserUtils.getAppComponentFromFragment(this).downloadHandlerProvider.get()
    // The host must be a BrowserActivity, otherwise this cast throws.
    browserActivity = (activity as BrowserActivity)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Reuse the already created view if there is one
    val view = this.view ?: inflater.inflate(R.layout.fragment_video_list, container, false)
    // The cast fails if the "videoUrls" argument is missing, so the fragment depends on having
    // been created by newInstance.
    val videoUrls: ArrayList<DownloadEntry> = arguments?.getSerializable("videoUrls") as ArrayList<DownloadEntry>
    this.entries = videoUrls
    // Every entry starts with status 0 and unchecked, whatever state it carried in, before the
    // handler's lookup result reaches VideoListListener.
    entries.forEach {
      it.status = 0
      it.checked = false
    }
    downloadHandler.findEntries(entries).subscribe(VideoListListener(this))

    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
    val optionDownloadSelected = view.findViewById<Button>(R.id.dropSelected)
    val optionDownloadAll = view.findViewById<Button>(R.id.downloadAll)
    val optionLayout = view.findViewById<RelativeLayout>(R.id.optionsContainer)
    adContainer = view.findViewById(R.id.ll_ad_container)
    // With only one entry the select and download-all bar is hidden, leaving only the row in the
    // list.
    if(entries.size == 1) {
      optionLayout.visibility = View.GONE
    }

    // Both buttons share one listener class, and the first argument tells apart the
    // selected-download button (1) and the download-all button (0).
    optionDownloadSelected.setOnClickListener(SelectDownloadsClickListener(1, this))
    optionDownloadAll.setOnClickListener(SelectDownloadsClickListener(0, this))

    downloadAdapter = DownloadAdapter(browserActivity, downloadHandler, this.entries)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
    recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL))
    recyclerView.adapter = downloadAdapter
    AdManager.getInstance().attachBannerAd(adContainer)
    firebaseAnalytics = FirebaseAnalytics.getInstance(browserActivity)
    return view
  }

  /**
   * Passes the entry to the handler's permission-aware download, then logs a "download_click"
   * analytics event tagged with the entry's site.
   */
  fun startDownload(entry: DownloadEntry) {
    downloadHandler.downloadWithPermission(browserActivity, entry)


    // The domain fills both the item name and the content type, and the full page URL goes under a
    // custom key.
    val domainName = UrlUtils.getDomainName(entry.websiteUrl)
    val bundle = android.os.Bundle().apply {
      putString(FirebaseAnalytics.Param.ITEM_NAME, domainName)
      putString(FirebaseAnalytics.Param.CONTENT_TYPE, domainName)
      putString("item_web_url", entry.websiteUrl)
    }
    firebaseAnalytics.logEvent("download_click", bundle)
  }
}
