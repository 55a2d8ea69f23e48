/*
 * Binds the six annotated views of ActivityLevelUpClick. The constructor looks up each view by id
 * in a root view and assigns it to the activity's field, and unbind sets them all back to null
 * once. The ids and field names match the @BindView annotations in the activity.
 */
package com.selrotec.zxgpcgb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrotec.zxgpcgb.R;
import com.tencent.smtt.sdk.WebView;

public class ActivityLevelUpClick_ViewBinding implements Unbinder {
  private ActivityLevelUpClick target;

  @UiThread
  public ActivityLevelUpClick_ViewBinding(ActivityLevelUpClick target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLevelUpClick_ViewBinding(ActivityLevelUpClick target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception whose message names the quoted field when the
    // id is missing or the view has another type.
    target.activityLevelUpClickTitle = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_title, "field 'activityLevelUpClickTitle'", TextView.class);
    target.activityLevelUpClickQun = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_qun, "field 'activityLevelUpClickQun'", ImageView.class);
    target.activityLevelUpClickToolbar = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_toolbar, "field 'activityLevelUpClickToolbar'", Toolbar.class);
    target.activityLevelUpClickWebView = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_WebView, "field 'activityLevelUpClickWebView'", WebView.class);
    target.activityLevelUpClickProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_progressBar, "field 'activityLevelUpClickProgressBar'", ProgressBar.class);
    target.startService = Utils.findRequiredViewAsType(source, R.id.startService, "field 'startService'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLevelUpClick target = this.target;
    // target is cleared below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable while its fields are cleared, and the cleared
    // field marks this binding as spent.
    this.target = null;

    target.activityLevelUpClickTitle = null;
    target.activityLevelUpClickQun = null;
    target.activityLevelUpClickToolbar = null;
    target.activityLevelUpClickWebView = null;
    target.activityLevelUpClickProgressBar = null;
    target.startService = null;
  }
}
