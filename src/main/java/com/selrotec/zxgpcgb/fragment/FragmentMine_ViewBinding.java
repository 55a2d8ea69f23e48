/*
 * Binds fourteen views of a FragmentMine layout into the fragment's fields and sends clicks on
 * eight of them to the fragment's single onViewClicked handler. The constructor looks up each view
 * by id in source and casts it to the field's widget type before storing it in the target. For a
 * clickable view it also keeps the view in a private field and attaches a debouncing listener.
 * unbind undoes both halves: it clears the target's fields, then detaches the listeners through
 * the kept references, so it can run only once after the constructor.
 */
package com.selrotec.zxgpcgb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrotec.zxgpcgb.R;

public class FragmentMine_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets this back to null, which also marks the
   * binding as already cleared.
   */
  private FragmentMine target;

  /**
   * These eight fields each hold a view that got a click listener, kept only so unbind can remove
   * that listener after the target's own fields have been cleared.
   */
  private View fragmentMineRegisterView;
  private View fragmentMineNewStudentView;
  private View fragmentMineTheProfitListView;
  private View registerFragmentMineView;
  private View loginFragmentMineView;
  private View userPicFragmentMineView;
  private View fragmentMineTheThreeView;
  private View fragmentMineTheFourView;

  /**
   * Must run on the UI thread, with source as the root of an inflated layout that contains every
   * id bound below.
   */
  @UiThread
  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description if the id is absent
    // from source, so a layout missing a bound id fails here instead of leaving a null field;
    // castView likewise fails if the view is not the field's type.
    view = Utils.findRequiredView(source, R.id.fragment_mine_register, "field 'fragment_mine_register' and method 'onViewClicked'");
    target.fragment_mine_register = Utils.castView(view, R.id.fragment_mine_register, "field 'fragment_mine_register'", CardView.class);
    fragmentMineRegisterView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable it posts to the main thread
    // has run, so a rapid double tap reaches onViewClicked once. All eight listeners call the same
    // method, which has to tell the views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_newStudent, "field 'fragmentMineNewStudent' and method 'onViewClicked'");
    target.fragmentMineNewStudent = Utils.castView(view, R.id.fragment_mine_newStudent, "field 'fragmentMineNewStudent'", CardView.class);
    fragmentMineNewStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_theProfitList, "field 'fragmentMineTheProfitList' and method 'onViewClicked'");
    target.fragmentMineTheProfitList = Utils.castView(view, R.id.fragment_mine_theProfitList, "field 'fragmentMineTheProfitList'", CardView.class);
    fragmentMineTheProfitListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_fragment_mine, "field 'registerFragmentMine' and method 'onViewClicked'");
    target.registerFragmentMine = Utils.castView(view, R.id.register_fragment_mine, "field 'registerFragmentMine'", Button.class);
    registerFragmentMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fragment_mine, "field 'loginFragmentMine' and method 'onViewClicked'");
    target.loginFragmentMine = Utils.castView(view, R.id.login_fragment_mine, "field 'loginFragmentMine'", Button.class);
    loginFragmentMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userPic_fragment_mine, "field 'userPicFragmentMine' and method 'onViewClicked'");
    target.userPicFragmentMine = Utils.castView(view, R.id.userPic_fragment_mine, "field 'userPicFragmentMine'", ImageView.class);
    userPicFragmentMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views get no listener, so findRequiredViewAsType does the lookup and cast in one
    // step and no extra reference to them is kept here.
    target.userNameFragmentMine = Utils.findRequiredViewAsType(source, R.id.userName_fragment_mine, "field 'userNameFragmentMine'", TextView.class);
    target.userLVFragmentMine = Utils.findRequiredViewAsType(source, R.id.userLV_fragment_mine, "field 'userLVFragmentMine'", TextView.class);
    target.fragmentMineRegister2 = Utils.findRequiredViewAsType(source, R.id.fragment_mine_register2, "field 'fragmentMineRegister2'", CardView.class);
    target.loginViewNo = Utils.findRequiredViewAsType(source, R.id.login_view_no, "field 'loginViewNo'", LinearLayout.class);
    target.loginViewYes = Utils.findRequiredViewAsType(source, R.id.login_view_yes, "field 'loginViewYes'", LinearLayout.class);
    target.mineBottomAD = Utils.findRequiredViewAsType(source, R.id.mine_BottomAD, "field 'mineBottomAD'", TextView.class);
    // The local view variable is reused for each clickable binding; its value is copied into the
    // matching private field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.fragment_mine_theThree, "field 'fragmentMineTheThree' and method 'onViewClicked'");
    target.fragmentMineTheThree = Utils.castView(view, R.id.fragment_mine_theThree, "field 'fragmentMineTheThree'", CardView.class);
    fragmentMineTheThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_theFour, "field 'fragmentMineTheFour' and method 'onViewClicked'");
    target.fragmentMineTheFour = Utils.castView(view, R.id.fragment_mine_theFour, "field 'fragmentMineTheFour'", CardView.class);
    fragmentMineTheFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind call throw
    // instead of touching views that were already cleared.
    FragmentMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the fragment that reads any of these fields sees null.
    target.fragment_mine_register = null;
    target.fragmentMineNewStudent = null;
    target.fragmentMineTheProfitList = null;
    target.registerFragmentMine = null;
    target.loginFragmentMine = null;
    target.userPicFragmentMine = null;
    target.userNameFragmentMine = null;
    target.userLVFragmentMine = null;
    target.fragmentMineRegister2 = null;
    target.loginViewNo = null;
    target.loginViewYes = null;
    target.mineBottomAD = null;
    target.fragmentMineTheThree = null;
    target.fragmentMineTheFour = null;

    // Each listener is an anonymous class that holds the final target, so it is detached before
    // the view reference is dropped.
    fragmentMineRegisterView.setOnClickListener(null);
    fragmentMineRegisterView = null;
    fragmentMineNewStudentView.setOnClickListener(null);
    fragmentMineNewStudentView = null;
    fragmentMineTheProfitListView.setOnClickListener(null);
    fragmentMineTheProfitListView = null;
    registerFragmentMineView.setOnClickListener(null);
    registerFragmentMineView = null;
    loginFragmentMineView.setOnClickListener(null);
    loginFragmentMineView = null;
    userPicFragmentMineView.setOnClickListener(null);
    userPicFragmentMineView = null;
    fragmentMineTheThreeView.setOnClickListener(null);
    fragmentMineTheThreeView = null;
    fragmentMineTheFourView.setOnClickListener(null);
    fragmentMineTheFourView = null;
  }
}
