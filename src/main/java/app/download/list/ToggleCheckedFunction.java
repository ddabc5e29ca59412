/*
 * Provides the default onItemClick of DownloadAdapter, shared through the single INSTANCE. It
 * flips the clicked entry's checked flag and returns Unit.
 */
package app.download.list;

import app.data.model.DownloadEntry;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/** Default [onItemClick] method */
public final class ToggleCheckedFunction extends Lambda implements Function1 {

  public static final ToggleCheckedFunction INSTANCE = new ToggleCheckedFunction();

  public ToggleCheckedFunction() {
    // Passes arity 1 to Lambda, since invoke takes one argument.
    super(1);
  }

  @Override
  public Object invoke(Object dEntry) {
    DownloadEntry dEntry1 = (DownloadEntry) dEntry;
    if (dEntry1 == null) {
      Intrinsics.checkParameterIsNotNull(dEntry1, "dEntry");
      throw null;
    }
    // XOR with true flips the flag: false becomes true and true becomes false.
    dEntry1.checked ^= true;
    return Unit.INSTANCE;
  }
}
