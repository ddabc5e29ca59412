/*
 * Lists download entries in the app's Download Manager and keeps each row in step with its
 * DownloadEntry. When an entry's size is negative, binding sends a HEAD request through the shared
 * OkHttpClient. ContentLengthCallback then stores the content-length header in the entry and posts
 * UpdateRunnable to the UI thread, whose notifyDataSetChanged rebinds the rows so the formatted
 * size shows. Row clicks go through CheckClickListener, which sets the checkbox from the entry's
 * old checked value before onItemClick toggles it.
 */
package app.download.list;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.DownloadEntry;
import app.download.DownloadHandler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.ProgressEntryClickListener;
import mn.ikhgur.khotoch.R;

/** Custom [RecyclerView.Adapter] for determining the display of the app's Download Manager.
 * @param activity The current [Activity]
 * @param downloadHandler The current [DownloadHandler] of the [activity]
 * @param listItems A [ArrayList] of the adapter's [DownloadEntry] elements
 * */
public final class DownloadAdapter extends RecyclerView.Adapter {

  public final Activity activity;
  public DownloadHandler downloadHandler;
  public final ArrayList<DownloadEntry> items;
  /**
   * One client serves every HEAD request this adapter makes, so repeated binds share its
   * connections and threads.
   */
  public final OkHttpClient httpClient;
  public Function1<? super DownloadEntry, Unit> onItemClick;

  public DownloadAdapter(Activity activity, DownloadHandler downloadHandler, ArrayList<DownloadEntry> listItems) {
    if (activity == null) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      throw null;
    }
    if (downloadHandler == null) {
      Intrinsics.checkParameterIsNotNull(downloadHandler, "downloadHandler");
      throw null;
    }
    if (listItems == null) {
      Intrinsics.checkParameterIsNotNull(listItems, "listItems");
      throw null;
    }
    this.activity = activity;
    this.downloadHandler = downloadHandler;
    this.items = listItems;
    this.httpClient = new OkHttpClient();
    // The default callback flips entry.checked; a caller can replace it to handle clicks
    // differently.
    this.onItemClick = ToggleCheckedFunction.INSTANCE;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position) {
    DownloadViewHolder holder = (DownloadViewHolder) rvHolder;
    if (holder == null) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      throw null;
    }
    final DownloadEntry entry = items.get(position);
    Intrinsics.checkExpressionValueIsNotNull(entry, "listItems[position]");
    holder.fileName.setText(entry.fileName);
    holder.sizeText.setText(String.valueOf(entry.size));
    holder.checkBox.setChecked(entry.checked);
    holder.itemView.setOnClickListener(new CheckClickListener(this, holder, entry));
    // A failed request or a response without content-length leaves the size negative, so the next
    // bind of this row sends the request again.
    if (entry.size < 0) {
      // Size not known yet: ask the server with a HEAD request
      holder.sizeText.setText("Loading");
      Request.Builder builder = new Request.Builder();
      builder.url(entry.url);
      // HEAD returns headers without the file body, so only the length is fetched.
      builder.method("HEAD", null);
      Request request = builder.build();
      Call call = httpClient.newCall(request);
      call.enqueue(new ContentLengthCallback(this, entry));
    } else {
      // Formats the byte count for display using the activity's locale.
      holder.sizeText.setText(Formatter.formatFileSize(activity, entry.size));
    }

    holder.checkBox.setOnClickListener(new ProgressEntryClickListener(0, this, entry));
    // An empty path means the file has not been downloaded yet; such rows show a checkbox instead
    // of the downloaded views.
    if (entry.path.equals("")) {
      holder.downloadedIcon.setVisibility(View.GONE);
      holder.downloadedLayout.setVisibility(View.GONE);
      if (items.size() == 1) {
        // With only one entry, the checkbox is hidden but still takes up its space, so the row
        // keeps its layout.
        holder.checkBox.setVisibility(View.INVISIBLE);
      } else {
        holder.checkBox.setVisibility(View.VISIBLE);
      }
    } else {
      holder.checkBox.setVisibility(View.GONE);
      holder.downloadedIcon.setVisibility(View.VISIBLE);
      holder.downloadedLayout.setVisibility(View.VISIBLE);
    }
    // Icon by file type
    switch (entry.fileType) {
      case 1:
        holder.icon.setImageResource(R.drawable.ic_file_image);
        break;
      case 2:
        holder.icon.setImageResource(R.drawable.ic_file_music);
        break;
      case 3:
        holder.icon.setImageResource(R.drawable.ic_file_video);
        break;
      case 4:
        holder.icon.setImageResource(R.drawable.ic_file_zip);
        break;
      case 5:
        holder.icon.setImageResource(R.drawable.ic_file_txt);
        break;
      case 6:
        holder.icon.setImageResource(R.drawable.ic_file_exe);
        break;
      case 7:
        holder.icon.setImageResource(R.drawable.ic_file_other);
        break;
    }
    // Hides the divider only under the last row; with 3 items, position 2 gets none.
    if (position == items.size() - 1) {
      holder.divider.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }
    // The same listener class serves the checkbox, this button and the action view, told apart by
    // the first argument 0, 1 or 2.
    holder.reDownloadButton.setOnClickListener(new ProgressEntryClickListener(
        1,
        this,
        entry));
    holder.actionView.setOnClickListener(new ProgressEntryClickListener(
        2,
        this,
        entry));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent,
      int viewType) {
    if (parent == null) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      throw null;
    }
    Context parentContext = parent.getContext();
    Intrinsics.checkExpressionValueIsNotNull(parentContext, "parent.context");
    LayoutInflater parentContextInflater = LayoutInflater.from(parentContext);
    Intrinsics.checkExpressionValueIsNotNull(parentContextInflater, "LayoutInflater.from(this)");
    View listItemView =
        parentContextInflater.inflate(R.layout.dialog_download_item,
            parent,
            false);
    Intrinsics.checkExpressionValueIsNotNull(listItemView, "parent.context.inflater.\u2026list_item, parent, false)");
    return new DownloadViewHolder(listItemView);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
