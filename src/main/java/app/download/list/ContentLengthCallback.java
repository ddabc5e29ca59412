package app.download.list;

import java.io.IOException;

import app.data.model.DownloadEntry;
import h.d.b.h_2;
import k.M;
import k.O;
import k.i_2;
import k.j_2;

/** Custom HTTP callback for determining content length of an URL.
 * @param entry A [DownloadEntry], where the acquired length is set
 * */
public final class ContentLengthCallback implements j_2 {

  public final DownloadAdapter adapter;
  public final DownloadEntry entry;

  /**
   * On failure only a message string is built. The entry keeps its negative size.
   */
  @Override
  public void a(i_2 call, IOException e) {
    if (call == null) {
      h_2.a("call");
      throw null;
    }
    if (e == null) {
      h_2.a("e");
      throw null;
    }
    String stmessage = new StringBuilder().append("onFailure: ").append(e.getMessage()).toString();
  }

  @Override
  public void a(i_2 call, M response) {
    if (call == null) {
      h_2.a("call");
      throw null;
    }
    if (response == null) {
      h_2.a("response");
      throw null;
    }
    // If the header is missing, nothing changes and the row goes on showing "Loading".
    String obj = response.f.a("content-length");
    if (obj == null) {
      obj = null;
    }
    if (obj != null) {
      // The header value must be a decimal number, because parseLong throws on anything else.
      entry.size = Long.parseLong(obj);
      O body = response.g;
      if (body != null) {
        body.close();
      }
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
