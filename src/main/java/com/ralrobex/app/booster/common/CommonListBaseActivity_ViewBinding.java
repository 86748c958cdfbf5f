/*
 * Finds the list activity's RecyclerView and bottom Button in the layout and routes clicks on that
 * button to clickBottom. The clicked view is also kept in bottomButton so unbind can remove its
 * listener and drop every reference; after that a second unbind throws.
 */
package com.ralrobex.app.booster.common;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class CommonListBaseActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CommonListBaseActivity target;

  /**
   * Kept apart from target.textViewBottom so the listener can still be removed after target's
   * fields are nulled.
   */
  private View bottomButton;

  @UiThread
  public CommonListBaseActivity_ViewBinding(CommonListBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    CommonListBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewBottom = null;

    bottomButton.setOnClickListener(null);
    bottomButton = null;

    super.unbind();
  }

  @UiThread
  public CommonListBaseActivity_ViewBinding(CommonListBaseActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click method; castView then requires the view to be
    // a Button.
    view = Utils.findRequiredView(source, R.id.textViewBottom, "field 'textViewBottom' and method 'clickBottom'");
    target.textViewBottom = Utils.castView(view, R.id.textViewBottom, "field 'textViewBottom'", Button.class);
    bottomButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap calls clickBottom once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom();
      }
    });
  }
}
