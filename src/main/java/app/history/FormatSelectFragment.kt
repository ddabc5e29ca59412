/*
 * A bottom sheet that turns a JSON description of one video into a list of downloadable formats.
 * newInstance stores the page URL and the JSON text as arguments. onCreateView reads them back and
 * shows the duration, title and thumbnail when present. It then walks the "formats" array and adds
 * one DownloadEntry per usable format to the list that the adapter already holds. Whether or not
 * parsing succeeds, the list is then sent to the handler's lookup, whose result goes to
 * FormatSelectListener. onCreate must run first to set the handler and host activity.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.DownloadEntry
import app.download.DownloadHandler
import app.download2.AdManager
import app.download2.DownloadListAdapter
import app.download2.FileUtils
import app.util.BrowserUtils
import app.util2.UrlUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import mn.ikhgur.khotoch.R
import mn.ikhgur.khotoch.browser.activity.BrowserActivity
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class FormatSelectFragment : BottomSheetDialogFragment() {
  lateinit var browserActivity: BrowserActivity

  lateinit var formatAdapter: DownloadListAdapter

  lateinit var firebaseAnalytics: FirebaseAnalytics

  lateinit var downloadHandler: DownloadHandler

  lateinit var adContainer: LinearLayout
  /**
   * Created once with the fragment, so it survives a rebuilt view; the URL check in the loop stops
   * the same format from being added twice.
   */
  val entries: ArrayList<DownloadEntry> = arrayListOf()

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun getTheme(): Int = R.style.MyCustomModalStyle

  companion object {
    fun newInstance(data: JSONObject, url: String): FormatSelectFragment {
      val fragment = FormatSelectFragment()
      val bundle = Bundle()
      bundle.putString("url", url)
      bundle.putString("dataJson", data.toString())
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    downloadHandler = BrowserUtils.getAppComponentFromFragment(this).downloadHandlerProvider.get()
    browserActivity = (activity as BrowserActivity)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Reuse the already created view if there is one
    val view = this.view ?: inflater.inflate(R.layout.fragment_video_list_new, container, false)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
    val thumbnail = view.findViewById<ImageView>(R.id.thumbnail)
    val tvVideoName = view.findViewById<TextView>(R.id.videoName)
    val tvDuration = view.findViewById<TextView>(R.id.tvDuration)
    adContainer = view.findViewById(R.id.ll_ad_container)
    // The adapter gets this list while it is still empty; the parsing below fills the same object.
    formatAdapter = DownloadListAdapter(this, entries)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
    recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL))
    recyclerView.adapter = formatAdapter
    AdManager.getInstance().attachBannerAd(adContainer)
    firebaseAnalytics = FirebaseAnalytics.getInstance(browserActivity)
    val url = arguments?.getString("url")
    val dataJson = arguments?.getString("dataJson")

    // If either argument is missing, parsing is skipped and the lookup below runs on whatever the
    // list already holds.
    if (url != null && dataJson != null) {
      try {
        val data = JSONObject(dataJson)
        var duration: String? = null
        if (data.has("duration") && !data.isNull("duration")) {
          // The duration is in seconds, possibly fractional, and is converted to milliseconds; for
          // example, 83.5 becomes 83500.
          duration = FileUtils.formatDuration(data.getDouble("duration").times(1000).toLong())
          tvDuration.setText(duration)
        }

        var videoName: String = ""
        if (data.has("title") && !data.isNull("title")) {
          val initVName = data.getString("title")
          videoName = initVName
          tvVideoName.setText(videoName)
        }

        if (data.has("thumbnail") && !data.isNull("thumbnail")) {
          val thumbnailUrl: String? = data.getString("thumbnail")
          Glide.with(browserActivity).load(thumbnailUrl).into(thumbnail)
        }

        // A missing "formats" key, or any format without "ext" or "url", throws into the catch
        // below and stops the loop, keeping the entries already added.
        val formats: JSONArray = data.getJSONArray("formats")
        for (i in 0 until formats.length()) {
          val format: JSONObject = formats.getJSONObject(i)

          // Skip formats without an audio track
          if (format.has("acodec") && !format.isNull("acodec")
            && format.getString("acodec") == "none") {
            continue
          }
          val formatExt = format.getString("ext")
          val formatUrl = format.getString("url")
          // Stays -1 when "filesize" is absent or not a whole number, and the parse error is
          // swallowed.
          var sizeParam = -1L
          if (format.has("filesize") && !format.isNull("filesize")) {
            try {
              sizeParam = format.getString("filesize").toLong()
            } catch (ignored: Exception) {
            }
          }
          // Only a known positive size counts as a duplicate, so formats with unknown size are
          // never dropped on size alone.
          if (sizeParam > 0 && entries.any { it.size == sizeParam }) {
            continue
          }
          if (entries.any { it.url == formatUrl }) {
            continue
          }
          // The extension used for the type check and the file name comes from the guessed URL
          // file name, not from the format's "ext".
          val filename = UrlUtils.guessFileName(formatUrl, null, null)
          val ext = UrlUtils.getFileExtension(filename)
          // Formats whose URL extension is neither video nor audio are skipped.
          if (!UrlUtils.isVideo(ext) && !UrlUtils.isAudio(ext)) {
            continue
          }

          val height: String
          if (format.has("height") && !format.isNull("height")) {
            // For example, 720 becomes "720p", and a title "Clip" with extension "mp4" then gives
            // the name "Clip720p.mp4".
            height = format.getInt("height").toString() + "p"
          } else height = ""

          // The file type is derived from "ext" while the name's extension comes from the URL, so
          // the two may differ.
          val entry = DownloadEntry("${videoName}${height}.${ext}", formatUrl, url, UrlUtils.getFileType(formatExt), Date().time)
          // The height label and the size, which may be -1, are set after construction.
          entry.height = height
          entry.size = sizeParam

          entries.add(entry)
        }

      } catch (e: Exception) {
        // The error is only printed; the sheet still shows the header fields and any formats
        // parsed before the failure.
        e.printStackTrace()
      }

    }
    // Runs on every onCreateView, also after a parse failure or with missing arguments.
    downloadHandler.findEntries(entries).subscribe(FormatSelectListener(this))

    return view
  }
}
