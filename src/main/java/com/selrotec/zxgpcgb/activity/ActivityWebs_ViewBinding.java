/*
 * Binds the views of ActivityWebs' layout, including the WebView and the custom progress bar, into
 * that activity's fields. The one-argument constructor searches from the window decor view, the
 * two-argument constructor assigns each required view, and unbind nulls the fields once. A second
 * unbind throws.
 */
package com.selrotec.zxgpcgb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.view.HProgressBarLoading;

public class ActivityWebs_ViewBinding implements Unbinder {
  private ActivityWebs target;

  @UiThread
  public ActivityWebs_ViewBinding(ActivityWebs target) {
    // The decor view holds everything set through setContentView, so the activity's layout must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWebs_ViewBinding(ActivityWebs target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is not of the given class, so
    // a layout change that drops one of these views fails here instead of later.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The lookup casts to the custom HProgressBarLoading type, so the layout must use that class
    // for this id.
    target.mTopProgress = Utils.findRequiredViewAsType(source, R.id.top_progress, "field 'mTopProgress'", HProgressBarLoading.class);
    target.mTvCenterBadnet = Utils.findRequiredViewAsType(source, R.id.tv_center_badnet, "field 'mTvCenterBadnet'", TextView.class);
    target.activityBasicWeb = Utils.findRequiredViewAsType(source, R.id.activity_basic_web, "field 'activityBasicWeb'", LinearLayout.class);
    target.toolbarActivityNeicandocument = Utils.findRequiredViewAsType(source, R.id.toolbar_activity_neicandocument, "field 'toolbarActivityNeicandocument'", Toolbar.class);
    target.titleActivityWebs = Utils.findRequiredViewAsType(source, R.id.title_Activity_Webs, "field 'titleActivityWebs'", TextView.class);
    target.titleActivityQun = Utils.findRequiredViewAsType(source, R.id.activity_neican_qun, "field 'titleActivityQun'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWebs target = this.target;
    // A null target means unbind already ran; the check turns a repeated call into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mTopProgress = null;
    target.mTvCenterBadnet = null;
    target.activityBasicWeb = null;
    target.toolbarActivityNeicandocument = null;
    target.titleActivityWebs = null;
    target.titleActivityQun = null;
  }
}
