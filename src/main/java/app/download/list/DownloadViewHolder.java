/*
 * Holds the views of one Download Manager row, so that each bind in DownloadAdapter reuses them
 * without looking them up again. The constructor finds all nine child views by id once, when the
 * row is created. Each lookup is checked for null, so a layout missing an id fails right away with
 * a message naming that id. Each result is then cast to its widget type, so a view of the wrong
 * kind gives a ClassCastException at creation, not later during a bind.
 */
package app.download.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import mn.ikhgur.khotoch.R;

/** Custom [RecyclerView.ViewHolder] implementation for this app's Download Manager. */
public final class DownloadViewHolder extends RecyclerView.ViewHolder {

  public final TextView fileName;
  public final CheckBox checkBox;
  public final TextView sizeText;
  public final ImageView icon;
  public final LinearLayout downloadedLayout;
  public final ImageView actionView;
  public final ImageView reDownloadButton;
  public final ImageView downloadedIcon;
  /**
   * Kept as a plain View because it is only shown or hidden.
   */
  public final View divider;

  public DownloadViewHolder(View view) {
    // The superclass stores the view as itemView; DownloadAdapter sets the row click listener on
    // it.
    super(view);
    if (view == null) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      throw null;
    }
    View findViewById = view.findViewById(R.id.tv_filename);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_filename)");
    this.fileName = (TextView) findViewById;
    View findViewById2 = view.findViewById(R.id.tv_checkbox);
    Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.tv_checkbox)");
    // The cast requires tv_checkbox to be a CheckBox, even though its id prefix matches the text
    // views.
    this.checkBox = (CheckBox) findViewById2;
    View findViewById3 = view.findViewById(R.id.tv_size);
    Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.tv_size)");
    this.sizeText = (TextView) findViewById3;
    View findViewById4 = view.findViewById(R.id.iv_icon);
    Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.iv_icon)");
    this.icon = (ImageView) findViewById4;
    View findViewById5 = view.findViewById(R.id.ll_downloaded);
    Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.ll_downloaded)");
    this.downloadedLayout = (LinearLayout) findViewById5;
    View findViewById6 = view.findViewById(R.id.iv_action_view);
    Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.iv_action_view)");
    this.actionView = (ImageView) findViewById6;
    View findViewById7 = view.findViewById(R.id.iv_re_download);
    Intrinsics.checkExpressionValueIsNotNull(findViewById7, "view.findViewById(R.id.iv_re_download)");
    this.reDownloadButton = (ImageView) findViewById7;
    View findViewById8 = view.findViewById(R.id.iv_downloaded);
    Intrinsics.checkExpressionValueIsNotNull(findViewById8, "view.findViewById(R.id.iv_downloaded)");
    this.downloadedIcon = (ImageView) findViewById8;
    View findViewById9 = view.findViewById(R.id.divider);
    Intrinsics.checkExpressionValueIsNotNull(findViewById9, "view.findViewById(R.id.divider)");
    this.divider = findViewById9;
  }
}
