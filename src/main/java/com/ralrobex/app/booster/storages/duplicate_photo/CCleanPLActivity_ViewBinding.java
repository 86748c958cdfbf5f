/*
 * ButterKnife binding for the cache folder list screen: it finds the recycler view, stores it in
 * the activity, and wires the delete button to clickDelete through a debouncing listener. unbind
 * reverses this and may run only once.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class CCleanPLActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CCleanPLActivity target;

  private View deleteView;

  @UiThread
  public CCleanPLActivity_ViewBinding(CCleanPLActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CCleanPLActivity_ViewBinding(final CCleanPLActivity activity, View source) {
    super(activity, source);
    this.target = activity;
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field \'recyclerView\'", RecyclerView.class);
    // The delete button is kept in a field so unbind can detach its listener later.
    View view = Utils.findRequiredView(source, R.id.btn_delete, "method \'clickDelete\'");
    this.deleteView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two confirm
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    CCleanPLActivity activity = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;
    activity.recyclerView = null;
    this.deleteView.setOnClickListener(null);
    this.deleteView = null;
    super.unbind();
  }
}
