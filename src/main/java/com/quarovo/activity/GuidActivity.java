/*
 * A launch screen that shows a start image for two seconds and then decides where to go. If the
 * stored "isguided" flag is true, it opens MainActivity and closes. Otherwise it hides the image
 * and shows a guide pager with one page per image in arr, plus a matching row of indicator dots.
 * The button on the last page opens MainActivity, stores "isguided" as true and closes this
 * screen, so later launches skip the guide. onResume and onPause forward the lifecycle to JPush
 * and Umeng analytics.
 */
package com.quarovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quarovo.R;
import com.quarovo.base.BaseViewPagerAdapter;
import com.quarovo.base.MyApplication;
import com.quarovo.utils.CommonUtils;
import com.quarovo.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends Activity {
    private ViewPager mGuidViewPager;//欢迎引导页
    private ImageView mGuidIv;//启动图片
    private TextView mGuidGoMain;//按钮
    private LinearLayout mIndicator;//引导页小点
    private boolean mIsGuided;//是否已经引导过
    /**
     * Guide images in page order; onCreate copies them into list, which is what the adapter and
     * indicator use.
     */
    private int[] arr = new int[]{R.mipmap.guid_1, R.mipmap.guid_2, R.mipmap.guid_3, R.mipmap.guid_4};
    private List<Integer> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_guide);
        for (int i = 0; i < arr.length; i++) {
            list.add(arr[i]);
        }
        initView();
        // Read once in onCreate; the default of false makes a first launch show the guide.
        mIsGuided = MyApplication.getSpUtil().getBoolean("isguided", false);
        // The 2000 ms delay keeps the start image on screen before the decision runs; once the
        // user has left with back, nothing runs.
        MyApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (mIsGuided) {
                    startActivity(new Intent(GuidActivity.this, MainActivity.class));
                    // On this path the flag is already true, so writing it again leaves the stored
                    // state as it was.
                    MyApplication.getSpUtil().putBoolean("isguided", true);
                    finish();
                } else {
                    mGuidIv.setVisibility(View.GONE);
                    mGuidViewPager.setVisibility(View.VISIBLE);
                    // The pager gets one page per entry of list, and initIndicator builds the same
                    // number of dots.
                    mGuidViewPager.setAdapter(new GuidViewPagerAdapter(list));
                    initIndicator(list.size());
                }
            }
        }, 2000);
    }

    /**
     * 绑定布局
     */
    private void initView() {

        mGuidViewPager = (ViewPager) findViewById(R.id.activity_guid_viewpager);
        mGuidIv = (ImageView) findViewById(R.id.activity_guid_iv);
        mGuidGoMain = (TextView) findViewById(R.id.guid_go_main);
        mIndicator = (LinearLayout) findViewById(R.id.guid_indicator);
    }

    /**
     * 初始化ViewPager小圆点
     * 小圆点的数量和ViewPager图片的数量一致
     *
     */
    private void initIndicator(int size) {
        // Clearing first keeps repeated calls from piling up extra dots.
        mIndicator.removeAllViews();//把所有的子view移除掉
        for (int i = 0; i < size; i++) {
            ImageView ivIndicator = new ImageView(MyApplication.getContext());
            ivIndicator.setImageResource(R.mipmap.icon_yindao_nor2x);//小圆点未选中图片
            //dp----px
            int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, UIUtils.getContext().getResources().getDisplayMetrics()) + 0.5f);
            int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, UIUtils.getContext().getResources().getDisplayMetrics()) + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // The first dot starts out selected with no left margin. Each later dot has a 10 dp
            // gap, e.g. 26.25 + 0.5 becomes 26 px at density 2.625.
            if (i == 0) {
                ivIndicator.setImageResource(R.mipmap.icon_yindao_sel2x);
                params.leftMargin = 0;
            } else {
                params.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, UIUtils.getContext().getResources().getDisplayMetrics()) + 0.5f);
            }
            mIndicator.addView(ivIndicator, params);

            // This is set once for each dot; every call replaces the previous listener with an
            // identical one, so the last one stays.
            mGuidViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Resets every dot to unselected, then marks the one at position. This relies
                    // on the indicator having exactly list.size() children.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            //遍历拿出每一个小圆点
                            ImageView ivIndicator = (ImageView) mIndicator.getChildAt(i);
                            ivIndicator.setImageResource(R.mipmap.icon_yindao_nor2x);
                            if (position == i) {
                                ivIndicator.setImageResource(R.mipmap.icon_yindao_sel2x);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Paired with the onPause calls below, so both services see each visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    // 引导页适配器
    class GuidViewPagerAdapter extends BaseViewPagerAdapter {

        public GuidViewPagerAdapter(List<Integer> list) {
            super(list);
        }

        @Override
        protected View initView(int position) {
            FrameLayout f = new FrameLayout(UIUtils.getContext());
            // The drawable resource id for this page, taken from the list given to the
            // constructor.
            int resouce = (Integer) mList.get(position);
            // Only the last page makes its button visible and wires it to leave the guide. The
            // text reads "开启 " followed by the app's version name.
            if (position == mList.size() - 1) {
                View view = View.inflate(UIUtils.getContext(), R.layout.guid_num4, null);
                ImageView iv = (ImageView) view.findViewById(R.id.guid_num4_iv);
                TextView guidGoMain = (TextView) view.findViewById(R.id.guid_go_main);
                guidGoMain.setVisibility(View.VISIBLE);
                guidGoMain.setText("开启 " + CommonUtils.getAppVersionName(UIUtils.getContext()));
                guidGoMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(GuidActivity.this, MainActivity.class));
                        MyApplication.getSpUtil().putBoolean("isguided", true);
                        finish();
                    }
                });
                iv.setImageDrawable(getResources().getDrawable(resouce));
                f.addView(view);

            } else {
                // Earlier pages use the same layout, but their button is left as the layout
                // defines it and has no click handler.
                View view = View.inflate(UIUtils.getContext(), R.layout.guid_num4, null);
                ImageView iv = (ImageView) view.findViewById(R.id.guid_num4_iv);
                iv.setImageDrawable(getResources().getDrawable(resouce));
                f.addView(view);
            }
            return f;
        }
    }
}
