/*
 * Connects each annotated field of ActivityNeiCanData to its view. The one-argument constructor
 * searches the activity's decor view, and the two-argument one looks up every id under the given
 * root, failing with a message that names the field when a view is missing or has the wrong type.
 * unbind clears the target reference and all thirteen fields, and a second unbind throws
 * IllegalStateException. ButterKnife.bind in the activity creates this object, so the fields can
 * be used only after that call.
 */
package com.selrotec.zxgpcgb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrotec.zxgpcgb.R;
import com.tencent.smtt.sdk.WebView;

public class ActivityNeiCanData_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ActivityNeiCanData target;

  @UiThread
  public ActivityNeiCanData_ViewBinding(ActivityNeiCanData target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNeiCanData_ViewBinding(ActivityNeiCanData target, View source) {
    this.target = target;

    // Each lookup finds the id and casts the view to the declared type; the quoted field name is
    // used only in the error message.
    target.activityNeicanTitle = Utils.findRequiredViewAsType(source, R.id.activity_neican_title, "field 'activityNeicanTitle'", TextView.class);
    target.activityNeicanQun = Utils.findRequiredViewAsType(source, R.id.activity_neican_qun, "field 'activityNeicanQun'", ImageView.class);
    target.activityTeamTeacherToolbar = Utils.findRequiredViewAsType(source, R.id.activity_team_teacher_toolbar, "field 'activityTeamTeacherToolbar'", Toolbar.class);
    target.activityNeicanHead = Utils.findRequiredViewAsType(source, R.id.activity_neican_head, "field 'activityNeicanHead'", ImageView.class);
    target.activityNeicanName = Utils.findRequiredViewAsType(source, R.id.activity_neican_name, "field 'activityNeicanName'", TextView.class);
    target.activityNeicanDate = Utils.findRequiredViewAsType(source, R.id.activity_neican_date, "field 'activityNeicanDate'", TextView.class);
    target.activityNeicanKefu = Utils.findRequiredViewAsType(source, R.id.activity_neican_kefu, "field 'activityNeicanKefu'", TextView.class);
    target.activityNeicanDianZan = Utils.findRequiredViewAsType(source, R.id.activity_neican_dianzan, "field 'activityNeicanDianZan'", TextView.class);
    target.activityNeicanWebView = Utils.findRequiredViewAsType(source, R.id.activity_neican_webview, "field 'activityNeicanWebView'", WebView.class);
    target.activityNeicanImage = Utils.findRequiredViewAsType(source, R.id.activity_neican_image, "field 'activityNeicanImage'", ImageView.class);
    target.activityNeicanOpenAccount = Utils.findRequiredViewAsType(source, R.id.activity_neican_openAccount, "field 'activityNeicanOpenAccount'", TextView.class);
    target.activityNeicanTeacherData = Utils.findRequiredViewAsType(source, R.id.activity_neican_teacherData, "field 'activityNeicanTeacherData'", LinearLayout.class);
    target.activityNeicanProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_neican_progressBar, "field 'activityNeicanProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNeiCanData target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind fails at the
    // check above.
    this.target = null;

    target.activityNeicanTitle = null;
    target.activityNeicanQun = null;
    target.activityTeamTeacherToolbar = null;
    target.activityNeicanHead = null;
    target.activityNeicanName = null;
    target.activityNeicanDate = null;
    target.activityNeicanKefu = null;
    target.activityNeicanDianZan = null;
    target.activityNeicanWebView = null;
    target.activityNeicanImage = null;
    target.activityNeicanOpenAccount = null;
    target.activityNeicanTeacherData = null;
    target.activityNeicanProgressBar = null;
  }
}
