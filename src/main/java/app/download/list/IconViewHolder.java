package app.download.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mn.ikhgur.khotoch.R;
import h.d.b.h_2;

/**
 * Holder for an icon row. The title lookup uses the same id as TitleViewHolder's title.
 */
public final class IconViewHolder extends RecyclerView.ViewHolder {

  public final ImageView icon;
  public final TextView titleText;

  public final ImageView getIcon() {
    return this.icon;
  }

  /**
   * Child views are resolved once here, so they are not looked up again on every bind.
   */
  public IconViewHolder(View view) {
    super(view);
    if (view == null) {
      h_2.a("view");
      throw null;
    }
    View findViewById = view.findViewById(R.id.icon);
    h_2.a((Object) findViewById, "view.findViewById(R.id.icon)");
    this.icon = (ImageView) findViewById;
    View findViewById2 = view.findViewById(2131296691);
    h_2.a((Object) findViewById2, "view.findViewById(R.id.title_text)");
    this.titleText = (TextView) findViewById2;
  }
}
