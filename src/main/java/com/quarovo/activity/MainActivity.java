package com.quarovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarovo.R;
import com.quarovo.base.BaseFragment;
import com.quarovo.base.MyApplication;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.controller.MsgTabController;
import com.quarovo.controller.NewsTabController;
import com.quarovo.controller.UserTabController;
import com.quarovo.views.BadgerView;
import com.quarovo.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Home screen with three fixed tabs in a pager: news, messages and user. Tab index 0, 1 and 2
 * follows the order in which initfragment adds the controllers.
 */
public class MainActivity extends UserBaseActivity implements View.OnClickListener {

    private NoScrollViewPager mMainViewpager;
    /** 底部 用户tab */
    private RelativeLayout mMainTabUser;
    /** 底部 消息tab */
    private RelativeLayout mMainTabMessage;
    /** 底部 首页tab */
    private RelativeLayout mMainTabNews;
    /** 中 首页tab */
    private TextView mMaintvnews;
    /** 底部 首页tab */
    private ImageView mMainNewsIcon;
    /** 底部 消息tab */
    private ImageView mMainMsgIcon;
    /**中 消息tab */
    private TextView maintvmessage;
    /** 中 用户tab */
    private TextView maintvuser;
    /** 底部 用户tab */
    private ImageView mMainUserIcon;

    private int mCurSelectedIndex;
    /** viewPager显示Controller */
    private List<BaseFragment> mTabControllers;

    private long mCurrentTimeMillis;

    private BadgerView mBadgerView;

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Count shown on the message-tab badge. The message controller's callback sets it, and each
     * broadcast adds one.
     */
    private int receiverCount;

    /**
     * Count pushed to the launcher icon badge. It counts only the broadcasts received since the
     * last onResume.
     */
    private int serverceCount = 0;

    private void initView() {
        mMainViewpager = (NoScrollViewPager) findViewById(R.id.main_viewpager);
        mMainTabUser = (RelativeLayout) findViewById(R.id.main_tab_user);
        mMainTabMessage = (RelativeLayout) findViewById(R.id.main_tab_message);
        mMainTabNews = (RelativeLayout) findViewById(R.id.main_tab_news);
        mMaintvnews = (TextView) findViewById(R.id.main_tv_news);
        mMainNewsIcon = (ImageView) findViewById(R.id.main_news_icon);
        mMainMsgIcon = (ImageView) findViewById(R.id.main_msg_icon);
        maintvmessage = (TextView) findViewById(R.id.main_tv_message);
        maintvuser = (TextView) findViewById(R.id.main_tv_user);
        mMainUserIcon = (ImageView) findViewById(R.id.main_user_icon);

        // The news tab starts highlighted, matching the pager's initial item 0.
        pressFristShow();
        mBadgerView = new BadgerView(this, false);
        mBadgerView.setTextSize(8.0f);
        mBadgerView.setTargetView(mMainMsgIcon);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the application so that exit() can close it along with the other
        // activities.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        initView();
        // onReceive writes to mBadgerView, so initView must have created it before the receiver is
        // registered.
        registerBoradcastReceiver();
        initfragment();
        initListener();
    }

    /**
     * 底部点击切换
     */
    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        switch (itemId) {
            case R.id.main_tab_news:
                mCurSelectedIndex = 0;
                pressFristShow();
                break;
            case R.id.main_tab_message:   
                mCurSelectedIndex = 1;
                pressSeconedShow();
                break;
            case R.id.main_tab_user:
                mCurSelectedIndex = 2;
                pressThirdShow();
                break;
        }
        // Switches the page without animation. The index must stay within the three controllers.
        mMainViewpager.setCurrentItem(mCurSelectedIndex, false);
    }

    private void initfragment() {

        mTabControllers = new ArrayList<>();
        NewsTabController newsTabController = new NewsTabController();
        mTabControllers.add(newsTabController);
        MsgTabController msgTabController = new MsgTabController();
        mTabControllers.add(msgTabController);

        msgTabController.setOnMsgCountCallBack(new MsgTabController.MsgCountCallBack() {
            @Override
            public void msgCountCallBack(String count) {
                // count must be a plain decimal integer string, or parseInt throws. The parsed
                // value becomes the base that later broadcasts add one to.
                receiverCount = Integer.parseInt(count);
                mBadgerView.setText(count);
            }
        });
        mTabControllers.add(new UserTabController());
        // getItem returns the stored instances, so each tab always uses the same controller
        // object.
        mMainViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabControllers != null ? mTabControllers.get(position) : null;
            }

            @Override
            public int getCount() {
                return mTabControllers != null ? mTabControllers.size() : 0;
            }
        });
        // With three pages, a limit of 3 keeps every tab's page alive, so switching tabs does not
        // rebuild them.
        mMainViewpager.setOffscreenPageLimit(3);
        mCurSelectedIndex = 0;
        mMainViewpager.setCurrentItem(mCurSelectedIndex);
    }

    private void registerBoradcastReceiver() {

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each "msgReceiver" broadcast adds one to both the tab badge and the launcher
                // badge.
                receiverCount++;
                serverceCount ++;
                mBadgerView.setText(receiverCount+"");
                ShortcutBadger.applyCount(MainActivity.this, serverceCount);

            }
        };
        //注册广播接收
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("msgReceiver");

        //注册广播
       registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground clears the launcher badge and restarts its count. The tab
        // badge count is kept.
        serverceCount = 0;
        ShortcutBadger.removeCount(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
            // Pairs with the registerReceiver call made in onCreate.
            unregisterReceiver(mBroadcastReceiver);
    }

    private void initListener() {
        mMainTabNews.setOnClickListener(this);
        mMainTabMessage.setOnClickListener(this);
        mMainTabUser.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a hint. A second press within 2000 ms exits the whole app
        // through MyApplication. Returning true consumes the key so default handling does not
        // finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - mCurrentTimeMillis > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mCurrentTimeMillis = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().exit();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Highlights the user tab and greys the others. pressFristShow and pressSeconedShow do the
     * same for news and messages.
     */
    private void pressThirdShow() {
        mMaintvnews.setTextColor(this.getResources().getColor(R.color.little_grey));
        mMainNewsIcon.setImageResource(R.drawable.tab_zixun);
        maintvmessage.setTextColor(this.getResources().getColor(R.color.little_grey));
        mMainMsgIcon.setImageResource(R.drawable.tabbar_msg_icon);
        maintvuser.setTextColor(this.getResources().getColor(R.color.project_green));
        mMainUserIcon.setImageResource(R.drawable.tabbar_user_icon_sel);

    }

    private void pressSeconedShow() {
        mMaintvnews.setTextColor(this.getResources().getColor(R.color.little_grey));
        mMainNewsIcon.setImageResource(R.drawable.tab_zixun);
        maintvmessage.setTextColor(this.getResources().getColor(R.color.project_green));
        mMainMsgIcon.setImageResource(R.drawable.tab_xiaoxi_pre);
        maintvuser.setTextColor(this.getResources().getColor(R.color.little_grey));
        mMainUserIcon.setImageResource(R.drawable.tabbar_user_icon);
    }

    private void pressFristShow() {

        mMaintvnews.setTextColor(this.getResources().getColor(R.color.project_green));
        mMainNewsIcon.setImageResource(R.drawable.tab_zixun_pre);

        maintvmessage.setTextColor(this.getResources().getColor(R.color.little_grey));
        mMainMsgIcon.setImageResource(R.drawable.tabbar_msg_icon);

        maintvuser.setTextColor(this.getResources().getColor(R.color.little_grey));
        mMainUserIcon.setImageResource(R.drawable.tabbar_user_icon);
    }
}
