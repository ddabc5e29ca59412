/*
 * Holds the single title view of a GenericListAdapter row, found by id once per row and checked,
 * so a missing id fails when the row is created.
 */
package app.download.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleText;

  public TitleViewHolder(View view) {
    super(view);
    if (view == null) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      throw null;
    }
    View findViewById = view.findViewById(R.id.title_text);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.title_text)");
    this.titleText = (TextView) findViewById;
  }
}
