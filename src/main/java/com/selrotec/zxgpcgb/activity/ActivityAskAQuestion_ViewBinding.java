/*
 * Connects ActivityAskAQuestion's nine view fields to the views in its layout, and later clears
 * them. ButterKnife.bind(activity) reaches the one-argument constructor, which searches the
 * window's decor view. The two-argument form accepts any root view. unbind drops the activity
 * reference and nulls every field, and it works only once per binding.
 */
package com.selrotec.zxgpcgb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrotec.zxgpcgb.R;

public class ActivityAskAQuestion_ViewBinding implements Unbinder {
  private ActivityAskAQuestion target;

  @UiThread
  public ActivityAskAQuestion_ViewBinding(ActivityAskAQuestion target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAskAQuestion_ViewBinding(ActivityAskAQuestion target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class. The quoted
    // text names the field in that error.
    target.activityTeamTeacherToolbar = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_toolbar, "field 'activityTeamTeacherToolbar'", Toolbar.class);
    target.activityAskQuestionQun = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_qun, "field 'activityAskQuestionQun'", ImageView.class);
    target.activityAskQuestionName = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_name, "field 'activityAskQuestionName'", EditText.class);
    target.activityAskQuestionPhone = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_phone, "field 'activityAskQuestionPhone'", EditText.class);
    target.activityAskQuestionQq = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_qq, "field 'activityAskQuestionQq'", EditText.class);
    target.activityAskQuestionQuestion = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_question, "field 'activityAskQuestionQuestion'", EditText.class);
    target.activityAskQuestionSubmit = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_submit, "field 'activityAskQuestionSubmit'", TextView.class);
    target.activityAskQuestionCall = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_call, "field 'activityAskQuestionCall'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAskAQuestion target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same nine fields the constructor set, so the activity no longer refers to these
    // views.
    target.activityTeamTeacherToolbar = null;
    target.activityAskQuestionQun = null;
    target.activityAskQuestionName = null;
    target.activityAskQuestionPhone = null;
    target.activityAskQuestionQq = null;
    target.activityAskQuestionQuestion = null;
    target.activityAskQuestionSubmit = null;
    target.activityAskQuestionCall = null;
    target.title = null;
  }
}
