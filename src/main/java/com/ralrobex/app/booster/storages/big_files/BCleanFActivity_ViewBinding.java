/*
 * Looks up the views of the activity's storage summary screen, stores them in the activity's
 * fields, and routes taps on the heavy-apps, video, picture, audio and documents areas to the
 * activity's matching click methods. The two-argument constructor does all the work once the
 * superclass has set up the inherited bindings. unbind undoes this in reverse: it clears the
 * activity fields, detaches the five listeners, then lets the superclass release its own bindings.
 * unbind may be called only once per instance.
 */
package com.ralrobex.app.booster.storages.big_files;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

import net.qiujuer.genius.ui.widget.Loading;

public class BCleanFActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Held so unbind can clear the activity's fields; it is set to null on unbind, which also marks
   * that the bindings are gone.
   */
  private BCleanFActivity target;

  /**
   * The clickable views are kept apart from the activity fields because only the heavy-apps view
   * is also exposed as a field, yet all five need their listeners removed in unbind.
   */
  private View heavyAppsView;

  private View videoView;

  private View pictureView;

  private View audioView;

  private View documentsView;

  /**
   * Binds against the window's decor view, so every id must be found somewhere in the activity's
   * whole view tree.
   */
  @UiThread
  public BCleanFActivity_ViewBinding(BCleanFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BCleanFActivity_ViewBinding(final BCleanFActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error message.
    target.textViewBigSize = Utils.findRequiredViewAsType(source, R.id.textViewBigSize, "field 'textViewBigSize'", TextView.class);
    target.textViewFree = Utils.findRequiredViewAsType(source, R.id.textViewFree, "field 'textViewFree'", TextView.class);
    target.textViewOthers = Utils.findRequiredViewAsType(source, R.id.textViewOthers, "field 'textViewOthers'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.textViewTotal, "field 'textViewTotal'", TextView.class);
    target.loadingUsed = Utils.findRequiredViewAsType(source, R.id.loadingUsed, "field 'loadingUsed'", Loading.class);
    target.loadingBig = Utils.findRequiredViewAsType(source, R.id.loadingBig, "field 'loadingBig'", Loading.class);
    target.textViewVideoSize = Utils.findRequiredViewAsType(source, R.id.textViewVideoSize, "field 'textViewVideoSize'", TextView.class);
    target.textViewPictureSize = Utils.findRequiredViewAsType(source, R.id.textViewPictureSize, "field 'textViewPictureSize'", TextView.class);
    target.textViewAudioSize = Utils.findRequiredViewAsType(source, R.id.textViewAudioSize, "field 'textViewAudioSize'", TextView.class);
    target.textViewDocSize = Utils.findRequiredViewAsType(source, R.id.textViewDocSize, "field 'textViewDocSize'", TextView.class);
    // This view is both stored on the activity and given a click handler, so one lookup serves
    // both uses.
    view = Utils.findRequiredView(source, R.id.viewHeavyApps, "field 'viewHeavyApps' and method 'clickHeavyApps'");
    target.viewHeavyApps = view;
    heavyAppsView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap calls clickHeavyApps once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeavyApps();
      }
    });
    target.textViewHeavyAppsSize = Utils.findRequiredViewAsType(source, R.id.textViewHeavyAppsSize, "field 'textViewHeavyAppsSize'", TextView.class);
    target.textViewHeaviestApp = Utils.findRequiredViewAsType(source, R.id.textViewHeaviestApp, "field 'textViewHeaviestApp'", TextView.class);
    target.linearLayoutHeavyAppsIcons = Utils.findRequiredViewAsType(source, R.id.linearLayoutHeavyAppsIcons, "field 'linearLayoutHeavyAppsIcons'", LinearLayout.class);
    // The category areas are only click targets; the activity gets no field for them, so the
    // private field here is the only reference kept.
    view = Utils.findRequiredView(source, R.id.viewVideo, "method 'clickVideo'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPicture, "method 'clickPicture'");
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAudio, "method 'clickAudio'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewDocuments, "method 'clickDocuments'");
    documentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDocuments();
      }
    });
  }

  @Override
  public void unbind() {
    BCleanFActivity target = this.target;
    // A second unbind on the same instance fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewBigSize = null;
    target.textViewFree = null;
    target.textViewOthers = null;
    target.textViewTotal = null;
    target.loadingUsed = null;
    target.loadingBig = null;
    target.textViewVideoSize = null;
    target.textViewPictureSize = null;
    target.textViewAudioSize = null;
    target.textViewDocSize = null;
    target.viewHeavyApps = null;
    target.textViewHeavyAppsSize = null;
    target.textViewHeaviestApp = null;
    target.linearLayoutHeavyAppsIcons = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, each of which
    // references the activity.
    heavyAppsView.setOnClickListener(null);
    heavyAppsView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    documentsView.setOnClickListener(null);
    documentsView = null;

    // The superclass is released last, after this class has cleared its own bindings.
    super.unbind();
  }
}
