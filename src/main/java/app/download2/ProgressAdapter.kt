/*
 * Binds a mixed list: NativeBannerAd elements become ad rows in a NativeAdViewHolder, and every
 * other element is cast to DownloadEntry and shown in an ItemViewHolder. For a download row it
 * looks up a live task in TaskRegistry. If one exists, that task's listener is bound to the holder
 * and progress comes from the task's info. If not, it builds a DownloadTask from the entry's url,
 * path and name, only to read the saved breakpoint from OkDownload's store. ItemViewHolder
 * implements DownloadProgressListener, so a bound listener can push progress and status into the
 * row's views.
 */
package app.download2

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.DownloadEntry
import app.download.DownloadHandler
import com.bumptech.glide.Glide
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeBannerAd
import java.io.File
import mn.ikhgur.khotoch.R
import mn.ikhgur.khotoch.khotoch.ProgressActivity

class ProgressAdapter(@JvmField val context: ProgressActivity, val entries: List<Any>, @JvmField val downloadHandler: DownloadHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType returns 1 only for NativeBannerAd. Anything else gets 0 and must be a
     * DownloadEntry, or the cast in onBindViewHolder throws.
     */
    private val adViewType = 1
    private val downloadViewType = 0

    override fun getItemViewType(position: Int): Int {
        return if (entries[position] is NativeBannerAd) adViewType else downloadViewType
    }

    /** A row that shows how its download is going. */
    interface DownloadProgressListener {
        fun onProgress(offset: Long, total: Long, speed: String)

        /** A status of DownloadListener2. */
        fun onStatus(status: Int)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view), DownloadProgressListener {
        val fileNameView = view.findViewById<TextView>(R.id.tv_filename)
        val sizeView = view.findViewById<TextView>(R.id.tv_size)
        @JvmField val speedView = view.findViewById<TextView>(R.id.tv_speed)
        val flagView = view.findViewById<ImageView>(R.id.iv_flag)
        val deleteButton = view.findViewById<ImageView>(R.id.iv_delete)
        val websiteButton = view.findViewById<ImageView>(R.id.iv_website)
        @JvmField val downloadButton = view.findViewById<ImageView>(R.id.iv_download)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar_number)
        val thumbView = view.findViewById<ImageView>(R.id.iv_thumb)

        /**
         * The percentage is worked out in Long before toInt, and a total of 0 gives 0. For
         * example, 512 of 2048 gives 512*100/2048 = 25. The size text reads "formatted
         * offset/formatted total".
         */
        override fun onProgress(offset: Long, total: Long, speed: String) {
            progressBar.max = 100
            progressBar.progress = if (total == 0L) 0 else (offset * 100 / total).toInt()
            sizeView.text = android.text.format.Formatter.formatFileSize(itemView.context, offset) + "/" +
                    android.text.format.Formatter.formatFileSize(itemView.context, total)
            speedView.text = speed
        }

        /**
         * Only status 2 shows the pause icon; every other status shows the download icon. Statuses
         * 3, 4 and 5 set the speed text, and any other value leaves the current text.
         */
        override fun onStatus(status: Int) {
            downloadButton.setImageResource(if (status == 2) R.drawable.pause2 else R.drawable.download2)
            when (status) {
                3 -> speedView.setText(R.string.text_finished)
                4 -> speedView.setText(R.string.text_waiting)
                5 -> speedView.setText(R.string.text_paused)
            }
        }
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == adViewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.frag_native, parent, false)
            return NativeAdViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.download_list_item, parent, false)
            return ItemViewHolder(view)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == adViewType) {
            val ad = entries[position] as NativeBannerAd
            holder as NativeAdViewHolder
            (holder.headlineView as TextView).text = ad.adHeadline
            (holder.bodyView as TextView).text = ad.adBodyText
            (holder.callToActionView as TextView).text = ad.adCallToAction
            // A fresh AdOptionsView is made on each bind. The container is emptied first so a
            // recycled holder does not stack them.
            val adOptionsView = AdOptionsView(context, ad, holder.adLayout)
            holder.choicesContainer.removeAllViews()
            holder.choicesContainer.addView(adOptionsView, 0)

            // Only the icon and the call-to-action are registered as clickable for the ad.
            val clickableViews = ArrayList<View>()
            clickableViews.add(holder.iconView)
            clickableViews.add(holder.callToActionView)
            ad.registerViewForInteraction(holder.adLayout, holder.iconView, clickableViews)
        } else {

            val entry = entries[position] as DownloadEntry
            holder as ItemViewHolder

            holder.fileNameView.text = entry.fileName
            holder.sizeView.text = entry.size.toString()
            // Recycled holders may still carry the green colour from statuses 4 and 5, so the
            // colour is reset on every bind.
            holder.speedView.setTextColor(context.resources.getColor(R.color.grayText))

            // If the registry has no task for `entry.id`, the nullable cast yields null and the
            // row takes the stored-breakpoint path below.
            val listener = TaskRegistry.getInstance()
                    .tasks.get(entry.id)?.listener as DownloadListener2?

            listener?.bindViewHolder(holder)

            if (listener != null) {
                val task = TaskRegistry.getInstance()
                        .getTask(entry.id)
                // This throws if a listener was found but getTask returns null for the same id.
                task!!
                val info = task.info

                updateProgress(holder, info, entry.size)

                // This comes after updateProgress because updateProgress sets the text and resets
                // the colour to gray. Statuses other than 2, 4 and 5 keep what it set.
                when (listener.status) {
                    2 -> {
                        holder.downloadButton.setImageResource(R.drawable.pause2)
                        holder.speedView.setText(R.string.text_unknown)
                    }
                    4 -> {
                        holder.downloadButton.setImageResource(R.drawable.download2)
                        holder.speedView.setTextColor(context.resources.getColor(R.color.green))
                        holder.speedView.setText(R.string.text_waiting)
                    }
                    5 -> {
                        holder.downloadButton.setImageResource(R.drawable.download2)
                        holder.speedView.setTextColor(context.resources.getColor(R.color.green))
                        holder.speedView.setText(R.string.text_paused)
                    }
                }

            } else {
                holder.downloadButton.setImageResource(R.drawable.download2)
                val url = entry.url
                val filepath = entry.path
                val filename = entry.fileName

                val uri = Uri.fromFile(File(filepath))
                var fileName: String? = if (Util.isUriContentScheme(uri)) Util.getFilenameFromContentUri(uri) else null

                // without a stored file name the name is taken from the server response
                val filenameFromResponse: Boolean?
                if (Util.isEmpty(filename)) {
                    // An empty stored name sets `filenameFromResponse` to true. Otherwise it stays
                    // null and the stored name is used.
                    filenameFromResponse = true
                } else {
                    filenameFromResponse = null
                    fileName = filename
                }
                // This task is not started here. It serves only to find the breakpoint id that
                // matches this url and file.
                val task = DownloadTask(url, uri, 0, DownloadTask.Builder.DEFAULT_READ_BUFFER_SIZE,
                        DownloadTask.Builder.DEFAULT_FLUSH_BUFFER_SIZE, DownloadTask.Builder.DEFAULT_SYNC_BUFFER_SIZE,
                        DownloadTask.Builder.DEFAULT_SYNC_BUFFER_INTERVAL_MILLIS, true,
                        DownloadTask.Builder.DEFAULT_MIN_INTERVAL_MILLIS_CALLBACK_PROCESS, null,
                        fileName, true, false, filenameFromResponse, null, null)

                val store = OkDownload.with().breakpointStore()
                val key = store.findOrCreateId(task)
                val infoEntry: BreakpointInfo? = store.get(key)
                // When the store has no info for the id, `info` stays null and updateProgress
                // shows "0B/" and the waiting text.
                val info = infoEntry?.copy()

                updateProgress(holder, info, entry.size)

            }

            // Each handler gets this adapter and the entry. The download handler also gets the
            // holder.
            holder.downloadButton.setOnClickListener(DownloadClickListener(this, entry, holder))
            holder.websiteButton.setOnClickListener(ShareClickListener(this, entry))

            holder.deleteButton.setOnClickListener(DeleteClickListener(this, entry))

            // The thumbnail is hidden on every bind so recycled rows don't keep one. Only type 1
            // shows it, loaded from `entry.url` with Glide. Types outside 1–7 leave the flag icon
            // as it was.
            holder.thumbView.visibility = View.GONE
            when (entry.fileType) {
                1 -> {
                    holder.flagView.setImageResource(R.drawable.file_image2)
                    holder.thumbView.visibility = View.VISIBLE
                    Glide.with(context).load(entry.url).into(holder.thumbView)
                }
                2 -> holder.flagView.setImageResource(R.drawable.file_music2)
                3 -> holder.flagView.setImageResource(R.drawable.file_video2)
                4 -> holder.flagView.setImageResource(R.drawable.file_zip2)
                5 -> holder.flagView.setImageResource(R.drawable.file_txt2)
                6 -> holder.flagView.setImageResource(R.drawable.file_exe2)
                7 -> holder.flagView.setImageResource(R.drawable.file_oth2)
            }

        }
    }

    /**
     * With info, the row shows the percentage, offset/total and the download text. Without it, the
     * row shows "0B/" and the entry's size with the waiting text. The gray colour is set last, so
     * callers that want another colour must set it afterwards.
     */
    private fun updateProgress(holder: ItemViewHolder, info: BreakpointInfo?, size: Long) {
        if (info != null) {
            holder.progressBar.max = 100
            // Guards the zero divisor. For example, an offset of 250 of 1000 gives 250*100/1000 = 25.
            holder.progressBar.progress = if (info.totalLength == 0L) 0 else (info.totalOffset * 100 / info.totalLength).toInt()
            holder.speedView.setText(R.string.text_download)
            holder.sizeView.text = android.text.format.Formatter.formatFileSize(context, info.totalOffset) + "/" + android.text.format.Formatter.formatFileSize(context, info.totalLength)

        } else {
            holder.sizeView.text = "0B/" + android.text.format.Formatter.formatFileSize(context, size)
            holder.speedView.setText(R.string.text_waiting)

        }
        holder.speedView.setTextColor(context.resources.getColor(R.color.grayText))
    }
}
