/*
 * Pop-up advert dialog. onCreate loads the cover image from the stored "ADPicCover" address. A tap
 * on the image logs an analytics event and passes the stored "ADPicActionUrl" to
 * UtilsWhereAreWeGoing.tryToDo. The close icon and the close text both log a cancel event and
 * dismiss. The constructor's context is kept for preferences, image loading, analytics and
 * navigation.
 */
package com.selrotec.zxgpcgb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.utils.MeasureUtils;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsGlide;
import com.selrotec.zxgpcgb.utils.UtilsWhereAreWeGoing;
import com.umeng.analytics.MobclickAgent;

public class AdDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    public ImageView adDialog_image;
    public TextView cancle;
    public AdDialog(Context context) {
        super(context, R.style.ADDialogStyle);

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_ad_dialog);

        adDialog_image=(ImageView)findViewById(R.id.adDialog_image);
        ImageView cancle = (ImageView) findViewById(R.id.adDialog_cancle);
        TextView cancle_text = (TextView) findViewById(R.id.cancle);

        UtilsGlide.setImage(mContext,
                String.valueOf(SharedPreferencesUtils.getParam(mContext,"ADPicCover",
                        "http://img.example/APP/POPUP/9c9ba2cb-88a7-42c4-af96-d6a7f6e5eacf.png")),adDialog_image);

        adDialog_image.setOnClickListener(this);
        cancle.setOnClickListener(this);
        cancle_text.setOnClickListener(this);
    }

    /**
     * Centres the window and sizes the image to the full screen height and four fifths of the
     * screen width, converting dip to pixels; e.g. 360 dip wide at density 3 gives 864 px.
     */
    private void initLayoutParams(){
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha=1.0f;
        getWindow().setAttributes(lp);
        ViewGroup.LayoutParams params=adDialog_image.getLayoutParams();
        params.height = (int) (MeasureUtils.screenHightDip*MeasureUtils.density);
        params.width = (int) (MeasureUtils.screenWidthDip*4.0f/5.0f*MeasureUtils.density);
        adDialog_image.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.adDialog_image:
                MobclickAgent.onEvent(mContext,"ad");
                // The "" + turns a null value into "null", which tryToDo treats like an empty
                // link. The five-character title is within tryToDo's length limit, so it is shown
                // unchanged.
                UtilsWhereAreWeGoing.tryToDo(mContext,
                        ""+SharedPreferencesUtils.getParam(mContext,"ADPicActionUrl",
                                "http://app.example/Mobile/app/ApplyAccount?v={SelroTecB}"),
                        "我要领牛股");
                break;
            case R.id.adDialog_cancle:
            case R.id.cancle:
                MobclickAgent.onEvent(mContext,"adcancle");
                dismiss();
                break;
        }
    }
}
