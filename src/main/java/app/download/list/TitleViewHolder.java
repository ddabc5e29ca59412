package app.download.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import h.d.b.h_2;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleText;

  /**
   * The title view is resolved once here. A null view throws before the field is set.
   */
  public TitleViewHolder(View view) {
    super(view);
    if (view == null) {
      h_2.a("view");
      throw null;
    }
    View findViewById = view.findViewById(2131296691);
    h_2.a((Object) findViewById, "view.findViewById(R.id.title_text)");
    this.titleText = (TextView) findViewById;
  }
}
