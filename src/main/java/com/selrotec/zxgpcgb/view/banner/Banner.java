/*
 * Builds a carousel in code from a ViewPager and a bottom bar that holds a title and a page
 * counter. Callers set images, loader, titles, style, delay and listener through chained setters,
 * then call start. start applies the style, rebuilds the pages and schedules the autoPlay runnable
 * on a main-thread Handler. autoPlay advances one page per delay and reposts itself; attaching to
 * the window resumes it and detaching stops it. The page count is cached at refresh time, so
 * changes to the image list show only after the next start.
 */
package com.selrotec.zxgpcgb.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotec.zxgpcgb.interfaces.OnBannerListener;
import com.selrotec.zxgpcgb.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图:ViewPager 显示图片,底部一条显示标题和 "当前/总数",按 delayTime 自动翻页,点击回调 OnBannerClick(position)。
 * bannerStyle:0 不显示底部条,3 显示标题和页码,其它值只显示页码。
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final TextView numView;
    /**
     * Runs on the main looper, so autoPlay and posted transformer changes run on the UI thread
     * whatever thread scheduled them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Page count cached by refresh. The adapter, autoPlay and the counter read this instead of
     * images.size().
     */
    private int count;
    private int bannerStyle = 1;
    private int delayTime = 2000;
    /**
     * Set by start, so onAttachedToWindow resumes only playback that has already been started.
     */
    private boolean started;
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                // Wraps from the last page to the first. With 4 images, page 3 goes to 0, and that
                // jump skips smooth scrolling so it does not slide back across every page.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            // Reposts on every run, even with fewer than two pages, so the loop keeps going until
            // removeCallbacks stops it.
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added before the bar, so the bar draws on top of the images.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = UIUtil.dip2px(context, 8);
        bottomBar = new LinearLayout(context);
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        // The vertical padding is half the horizontal: 8 dp on the sides and 4 dp at top and
        // bottom.
        bottomBar.setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the title take the remaining space and be cut with an
        // ellipsis, while the counter keeps its natural width.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        bottomBar.addView(numView);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.setAdapter(new BannerAdapter());
        // Each page change updates the counter and the title.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /*可在任意线程调用,换页动画在主线程设置*/
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        // newInstance needs an accessible no-argument constructor. If it fails, the stack trace is
        // printed and the current transformer stays.
        try {
            final ViewPager.PageTransformer instance = transformer.newInstance();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // true makes ViewPager draw the pages in reverse order, as the flag is
                    // defined.
                    viewPager.setPageTransformer(true, instance);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setImages(List<?> images) {
        // Kept by reference and shown only at the next start. It must not be null, because refresh
        // calls size on it.
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        // Titles are matched to pages by index, so a shorter list leaves the later pages untitled.
        this.titles = titles;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        // Applies from the next scheduling on; a run that is already posted still fires after the
        // old delay.
        this.delayTime = delayTime;
        return this;
    }

    /*按已设置的图片和样式显示,并开始自动轮播*/
    public Banner start() {
        bottomBar.setVisibility(bannerStyle == 0 ? GONE : VISIBLE);
        titleView.setVisibility(bannerStyle == 3 ? VISIBLE : GONE);
        // refresh runs before the timer is scheduled, so autoPlay sees the new count.
        refresh();
        started = true;
        // Removing first keeps a single autoPlay pending when start is called repeatedly.
        handler.removeCallbacks(autoPlay);
        handler.postDelayed(autoPlay, delayTime);
        return this;
    }

    private void refresh() {
        count = images.size();
        // The adapter returns POSITION_NONE, so this discards and rebuilds every page.
        viewPager.getAdapter().notifyDataSetChanged();
        // Updates the counter for the current page directly, because no page-change event fires
        // when the position stays the same.
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        if (count == 0) {
            numView.setText("");
            titleView.setText("");
            return;
        }
        // Positions are shown one-based, so page index 2 of 5 reads 3/5.
        numView.setText((position + 1) + "/" + count);
        // A missing title shows blank. String.valueOf turns a null entry into the text null.
        titleView.setText(position < titles.size() ? String.valueOf(titles.get(position)) : "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only after start has run, and the first delay is counted again from zero.
        if (started) {
            handler.removeCallbacks(autoPlay);
            handler.postDelayed(autoPlay, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops playback so no callbacks run while the view is detached.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Uses the cached count instead of the live list, so the pages and the counter agree
            // until the next refresh.
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据变化后全部重建
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without a loader the page is an empty ImageView that still responds to clicks.
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the zero-based page index captured when the page was built.
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page once it leaves the pager's range; instantiateItem builds a fresh one
            // when it comes back.
            container.removeView((View) object);
        }
    }
}
