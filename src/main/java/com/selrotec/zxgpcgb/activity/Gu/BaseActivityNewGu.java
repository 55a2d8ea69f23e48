package com.selrotec.zxgpcgb.activity.Gu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selrotec.zxgpcgb.activity.Gu.broadcast.INetEvent;
import com.selrotec.zxgpcgb.base.BaseActivity;
import com.selrotec.zxgpcgb.utils.UtilsToast;

/**
 * Fixes portrait, keeps the screen on, drops the title, then calls setLayout, setView and setData
 * in that order.
 */
public abstract class BaseActivityNewGu extends AppCompatActivity implements INetEvent, View.OnClickListener{
    /**
     * Holds the most recently created instance. Each onCreate overwrites it, and onDestroy clears
     * it when it still holds the destroyed instance.
     */
    public static INetEvent mINetEvent;

    /**
     * 创建时产生的方法
     * @param savedInstanceState 参数
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mINetEvent = this;
        //保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置屏幕为竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //隐藏掉自带的title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(setLayout());

        // setView runs before setData so subclasses can bind views before filling them.
        setView();//调控件

        setData();//设置数据

    }

    protected abstract int setLayout();

    protected abstract void setData();

    protected abstract void setView();

    /**
     * 查找控件的简写方法
     */
    protected<T extends View> T fvbi(int id){
        // Unchecked cast: a wrong view type fails with ClassCastException where the result is
        // assigned.
        return (T)findViewById(id);
    }

    /**
     * 当前Activity跳转Activity封装
     * @param context 上下文
     * @param cls     要跳转的类
     */
    protected void toClass(Context context,Class<? extends BaseActivity> cls){

        startActivity(new Intent(context,cls));

    }

    /**
     * 获取网络当前状态变化通知
     * @param netState 网络状态
     */
    public void onNetChanged( int netState){
        // -1 means no network, 0 mobile, 1 Wi-Fi; any other value shows nothing.
        switch (netState){
            case -1://无网络连接
                UtilsToast.startToast(this, "当前为无网络", 0, 0);
                break;
            case 0://移动数据连接
                UtilsToast.startToast(this, "当前为移动网络", 0, 0);
                break;
            case 1://WiFi数据连接
                UtilsToast.startToast(this, "当前为无线网络", 0, 0);
                break;
        }
    }

    /**
     * 网络连接状态改变时调用此方法
     * @param netState 当前网络连接状态
     */
    @Override
    public void onNetChange(int netState) {
        onNetChanged(netState);
    }

    /**
     * 当前Activity跳转Activity封装(携带参数的)
     * @param context 上下文
     * @param cls     要跳转的类
     * @param bundle  携带参数Bundle
     */
    protected void toClass(Context context, Class<? extends BaseActivity> cls, Bundle bundle){

        Intent intent=new Intent(context,cls);

        intent.putExtras(bundle);

        startActivity(intent);

    }

    /**
     * 当前Activity跳转Activity封装(携带参数的)
     * @param context     上下文
     * @param cls         要跳转的类
     * @param bundle      参数Bundle
     * @param requestCode 请求码
     */
    protected void toClass(Context context, Class<? extends BaseActivity> cls, Bundle bundle, int requestCode){

        Intent intent=new Intent(context,cls);

        intent.putExtras(bundle);

        startActivityForResult(intent,requestCode);

    }

    /**
     * 返回键的监听
     * @param keyCode 参数
     * @param event   参数
     * @return  返回检测结果
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The activity finishes on back, and super still runs.
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当前Activity销毁时回调
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mINetEvent == this) {
            mINetEvent = null;
        }
    }

}
