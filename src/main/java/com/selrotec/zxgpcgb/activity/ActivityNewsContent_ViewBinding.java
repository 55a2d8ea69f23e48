/*
 * Connects the six annotated fields of ActivityNewsContent to views found by id. Each view is cast
 * to its declared type, and a missing or mistyped view fails with the field name in the message.
 * unbind nulls the fields and throws IllegalStateException when called a second time.
 */
package com.selrotec.zxgpcgb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrotec.zxgpcgb.R;
import com.tencent.smtt.sdk.WebView;

public class ActivityNewsContent_ViewBinding implements Unbinder {
  private ActivityNewsContent target;

  @UiThread
  public ActivityNewsContent_ViewBinding(ActivityNewsContent target) {
    // Searches the window's decor view, so the layout must already have been set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNewsContent_ViewBinding(ActivityNewsContent target, View source) {
    this.target = target;

    // The toolbar is looked up after the title and image, but the order does not matter, since
    // every id is resolved independently under the same root.
    target.activityLevelUpClickTitle = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_title, "field 'activityLevelUpClickTitle'", TextView.class);
    target.activityLevelUpClickQun = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_qun, "field 'activityLevelUpClickQun'", ImageView.class);
    target.activityLevelUpClickToolbar = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_toolbar, "field 'activityLevelUpClickToolbar'", Toolbar.class);
    target.itemListViewOneTitle = Utils.findRequiredViewAsType(source, R.id.item_listView_one_title, "field 'itemListViewOneTitle'", WebView.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.activityTime = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'activityTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNewsContent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of nulling the fields again.
    this.target = null;

    target.activityLevelUpClickTitle = null;
    target.activityLevelUpClickQun = null;
    target.activityLevelUpClickToolbar = null;
    target.itemListViewOneTitle = null;
    target.activityTitle = null;
    target.activityTime = null;
  }
}
