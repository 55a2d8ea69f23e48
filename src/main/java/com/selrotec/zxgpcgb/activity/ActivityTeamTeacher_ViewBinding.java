/*
 * Binds the views of ActivityTeamTeacher's layout into that activity's fields, so the activity can
 * use them without its own lookups. The one-argument constructor takes the activity's window decor
 * view as the search root and passes it to the two-argument constructor, which looks up each id
 * and stores the view in the matching field. unbind then clears the fields once. It must be called
 * at most once per binding, and only after the layout has been inflated.
 */
package com.selrotec.zxgpcgb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrotec.zxgpcgb.R;

public class ActivityTeamTeacher_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value marks the binding as already cleared.
   */
  private ActivityTeamTeacher target;

  @UiThread
  public ActivityTeamTeacher_ViewBinding(ActivityTeamTeacher target) {
    // The decor view is the root of the whole window, so any id set through setContentView can be
    // found under it; the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTeamTeacher_ViewBinding(ActivityTeamTeacher target, View source) {
    this.target = target;

    // Each lookup searches the root for the id and casts the result to the given class; the quoted
    // field text is used only in the error thrown when the view is missing or has the wrong type.
    target.activityTeamTeacherToolbar = Utils.findRequiredViewAsType(source, R.id.activity_team_teacher_toolbar, "field 'activityTeamTeacherToolbar'", Toolbar.class);
    target.activityTeamTeacherQun = Utils.findRequiredViewAsType(source, R.id.activity_team_teacher_qun, "field 'activityTeamTeacherQun'", ImageView.class);
    target.activityTeamTeacherImageView = Utils.findRequiredViewAsType(source, R.id.activity_team_teacher_imageView, "field 'activityTeamTeacherImageView'", ImageView.class);
    target.activityTeamTeacherName = Utils.findRequiredViewAsType(source, R.id.activity_team_teacher_name, "field 'activityTeamTeacherName'", TextView.class);
    target.activityTeamTeacherKind = Utils.findRequiredViewAsType(source, R.id.activity_team_teacher_kind, "field 'activityTeamTeacherKind'", TextView.class);
    target.activityTeamTeacherContent = Utils.findRequiredViewAsType(source, R.id.activity_team_teacher_content, "field 'activityTeamTeacherContent'", TextView.class);
    target.activityTeamTeacherOpenAccount = Utils.findRequiredViewAsType(source, R.id.activity_team_teacher_openAccount, "field 'activityTeamTeacherOpenAccount'", TextView.class);
    target.activityTeamTeacherTitle = Utils.findRequiredViewAsType(source, R.id.activity_team_teacher_title, "field 'activityTeamTeacherTitle'", TextView.class);
    target.activityTeamKefu = Utils.findRequiredViewAsType(source, R.id.activity_team_kefu, "field 'activityTeamKefu'", LinearLayout.class);
    target.activityTeamTiwen = Utils.findRequiredViewAsType(source, R.id.activity_team_tiwen, "field 'activityTeamTiwen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTeamTeacher target = this.target;
    // A second call throws instead of silently doing nothing again, because target was nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so any later unbind call fails at the
    // check above.
    this.target = null;

    // Each bound field is nulled in the same set as the constructor assigned, so the activity
    // keeps no view references after unbind.
    target.activityTeamTeacherToolbar = null;
    target.activityTeamTeacherQun = null;
    target.activityTeamTeacherImageView = null;
    target.activityTeamTeacherName = null;
    target.activityTeamTeacherKind = null;
    target.activityTeamTeacherContent = null;
    target.activityTeamTeacherOpenAccount = null;
    target.activityTeamTeacherTitle = null;
    target.activityTeamKefu = null;
    target.activityTeamTiwen = null;
  }
}
