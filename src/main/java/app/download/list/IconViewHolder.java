/*
 * Holds the icon and title views of one ColoredIconAdapter row, looked up by id once when the row
 * is created. getIcon gives the adapter the icon view to set and tint.
 */
package app.download.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mn.ikhgur.khotoch.R;
import kotlin.jvm.internal.Intrinsics;

public final class IconViewHolder extends RecyclerView.ViewHolder {

  public final ImageView icon;
  public final TextView titleText;

  public final ImageView getIcon() {
    return this.icon;
  }

  public IconViewHolder(View view) {
    super(view);
    if (view == null) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      throw null;
    }
    // A layout without this id fails here, with a message naming the id.
    View findViewById = view.findViewById(R.id.icon);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.icon)");
    this.icon = (ImageView) findViewById;
    View findViewById2 = view.findViewById(R.id.title_text);
    Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.title_text)");
    this.titleText = (TextView) findViewById2;
  }
}
