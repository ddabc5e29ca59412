package app.download.list;

import app.data.model.DownloadEntry;
import h.d.a.b_2;
import h.d.b.h_2;
import h.d.b.i_2;
import h.j_2;

/** Default [onItemClick] method */
public final class ToggleCheckedFunction extends i_2 implements b_2 {

  /**
   * Stateless, so one shared instance is used as the default for every DownloadAdapter.
   */
  public static final ToggleCheckedFunction INSTANCE = new ToggleCheckedFunction();

  public ToggleCheckedFunction() {
    super(1);
  }

  @Override
  public Object a(Object dEntry) {
    DownloadEntry dEntry1 = (DownloadEntry) dEntry;
    if (dEntry1 == null) {
      h_2.a("dEntry");
      throw null;
    }
    // Flips the flag, for example false becomes true, so a second click restores it.
    dEntry1.checked ^= true;
    return j_2.a;
  }
}
