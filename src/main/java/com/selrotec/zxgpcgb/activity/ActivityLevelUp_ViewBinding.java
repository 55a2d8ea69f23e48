/*
 * Binds fourteen views of ActivityLevelUp to its fields. The constructor looks up each id in a
 * root view and assigns the result, and unbind sets each field back to null. The bound views are a
 * title, a header image and a toolbar, then a left and a right group each made of a text, a view
 * and a LinearLayout. A ListView for each side, an error TextView, a FrameLayout and an image
 * complete the set.
 */
package com.selrotec.zxgpcgb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrotec.zxgpcgb.R;

public class ActivityLevelUp_ViewBinding implements Unbinder {
  private ActivityLevelUp target;

  @UiThread
  public ActivityLevelUp_ViewBinding(ActivityLevelUp target) {
    // The one-argument form searches the activity's decor view, so it only finds the views after
    // the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLevelUp_ViewBinding(ActivityLevelUp target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent from the layout or the
    // view is not of the requested class.
    target.activityLevelUpTitle = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_title, "field 'activityLevelUpTitle'", TextView.class);
    target.activityLevelUpQun = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_qun, "field 'activityLevelUpQun'", ImageView.class);
    target.activityLevelUpToolbar = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_toolbar, "field 'activityLevelUpToolbar'", Toolbar.class);
    target.activityLevelUpLeftText = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_left_text, "field 'activityLevelUpLeftText'", TextView.class);
    // findRequiredView does no cast, so any view type found under this id is accepted; the same
    // holds for the right-side view below.
    target.activityLevelUpLeftView = Utils.findRequiredView(source, R.id.activity_LevelUp_left_view, "field 'activityLevelUpLeftView'");
    target.activityLevelUpLeftLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_left_LinearLayout, "field 'activityLevelUpLeftLinearLayout'", LinearLayout.class);
    target.activityLevelUpRightText = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_right_text, "field 'activityLevelUpRightText'", TextView.class);
    target.activityLevelUpRightView = Utils.findRequiredView(source, R.id.activity_LevelUp_right_view, "field 'activityLevelUpRightView'");
    target.activityLevelUpRightLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_right_LinearLayout, "field 'activityLevelUpRightLinearLayout'", LinearLayout.class);
    target.activityLevelUpLeftListView = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_left_listView, "field 'activityLevelUpLeftListView'", ListView.class);
    target.activityLevelUpRightListView = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_right_listView, "field 'activityLevelUpRightListView'", ListView.class);
    target.activityLevelUpError = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_error, "field 'activityLevelUpError'", TextView.class);
    target.activityLevelUpFrameLayout = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_frameLayout, "field 'activityLevelUpFrameLayout'", FrameLayout.class);
    target.activityLevelUpPic = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_pic, "field 'activityLevelUpPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLevelUp target = this.target;
    // The target is cleared on the first unbind, so calling unbind twice throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null here, so the activity holds no
    // views after unbind.
    target.activityLevelUpTitle = null;
    target.activityLevelUpQun = null;
    target.activityLevelUpToolbar = null;
    target.activityLevelUpLeftText = null;
    target.activityLevelUpLeftView = null;
    target.activityLevelUpLeftLinearLayout = null;
    target.activityLevelUpRightText = null;
    target.activityLevelUpRightView = null;
    target.activityLevelUpRightLinearLayout = null;
    target.activityLevelUpLeftListView = null;
    target.activityLevelUpRightListView = null;
    target.activityLevelUpError = null;
    target.activityLevelUpFrameLayout = null;
    target.activityLevelUpPic = null;
  }
}
