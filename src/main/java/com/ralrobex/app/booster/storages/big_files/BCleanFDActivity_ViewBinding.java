/*
 * Connects the file list activity's RecyclerView and delete button to its fields and routes taps
 * on the button to clickDelete through a debouncing listener. The delete view is looked up once
 * and cast to Button for the field. The same reference is kept so unbind can detach the listener
 * after clearing the fields, and a second unbind throws.
 */
package com.ralrobex.app.booster.storages.big_files;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class BCleanFDActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BCleanFDActivity target;

  private View deleteView;

  @UiThread
  public BCleanFDActivity_ViewBinding(BCleanFDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BCleanFDActivity_ViewBinding(final BCleanFDActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.textViewDelete, "field 'textViewDelete' and method 'clickDelete'");
    // castView checks that the looked-up view is a Button and otherwise fails with the field name
    // in the message.
    target.textViewDelete = Utils.castView(view, R.id.textViewDelete, "field 'textViewDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    BCleanFDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    super.unbind();
  }
}
