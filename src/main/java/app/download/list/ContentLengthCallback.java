package app.download.list;

import java.io.IOException;

import app.data.model.DownloadEntry;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Custom HTTP callback for determining content length of an URL.
 * @param entry A [DownloadEntry], where the acquired length is set
 * */
public final class ContentLengthCallback implements Callback {

  public final DownloadAdapter adapter;
  public final DownloadEntry entry;

  /**
   * A failure changes nothing. The entry keeps its negative size.
   */
  @Override
  public void onFailure(Call call, IOException e) {
    if (call == null) {
      Intrinsics.checkParameterIsNotNull(call, "call");
      throw null;
    }
    if (e == null) {
      Intrinsics.checkParameterIsNotNull(e, "e");
      throw null;
    }
  }

  @Override
  public void onResponse(Call call, Response response) {
    if (call == null) {
      Intrinsics.checkParameterIsNotNull(call, "call");
      throw null;
    }
    if (response == null) {
      Intrinsics.checkParameterIsNotNull(response, "response");
      throw null;
    }
    // If the header is missing, nothing changes and the row goes on showing "Loading".
    String contentLength = response.headers().get("content-length");
    ResponseBody body = response.body();
    if (body != null) {
      body.close();
    }
    if (contentLength != null) {
      // The header value must be a decimal number, because parseLong throws on anything else.
      entry.size = Long.parseLong(contentLength);
      // Adapter notifications must run on the main thread, so the redraw is posted to the
      // activity.
      this.adapter.activity.runOnUiThread(new UpdateRunnable(this));
    }
  }

  public ContentLengthCallback(DownloadAdapter adapter, DownloadEntry entry) {
    this.adapter = adapter;
    this.entry = entry;
  }
}
