/*
 * Message tab that fetches the message index on the shared pool thread, then posts the result to
 * the main handler so that refreshUi touches views only on the UI thread. refreshUi shows the
 * first entry or a placeholder and passes the unread count to the callback. The callback must
 * therefore be registered before the load finishes to receive the count. Tapping the system item
 * opens the message list for a result. A returned result code of 1001 with data replaces the shown
 * content and time.
 */
package com.quarovo.controller;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarovo.R;
import com.quarovo.activity.MessageItemActivity;
import com.quarovo.base.BaseFragment;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.MessageIndexBean;
import com.quarovo.factory.ThreadPoolProxyFactory;
import com.quarovo.protocol.GetMessageProtocol;

import java.io.IOException;

/**
 * 消息页面Controller类:显示系统消息的最新一条,并把未读数交给底部角标
 */
public class MsgTabController extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_MSG_ITEM = 100;

    //系统消息条目
    private RelativeLayout mSystemMsgItem;
    //最新消息内容
    private TextView mSystemMsgContent;
    //最新消息时间
    private TextView mSystemMsgTime;

    private MsgCountCallBack mMsgCountCallBack;

    @Override
    public View initView() {
        View view = View.inflate(MyApplication.getContext(), R.layout.controller_msgtab, null);
        mSystemMsgItem = (RelativeLayout) view.findViewById(R.id.msgtab_system_item);
        mSystemMsgContent = (TextView) view.findViewById(R.id.msgtab_system_content);
        mSystemMsgTime = (TextView) view.findViewById(R.id.msgtab_system_time);
        mSystemMsgItem.setOnClickListener(this);
        return view;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // 子线程请求网络,结果切换到主线程刷新Ui
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(new LoadMsgTabData());
    }

    class LoadMsgTabData implements Runnable {

        @Override
        public void run() {
            MessageIndexBean messageIndexBean = null;
            try {
                // An IOException leaves the result null, which refreshUi shows as the no-message
                // placeholder.
                messageIndexBean = new GetMessageProtocol().loadData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Copied to a final local so the posted Runnable can capture it.
            final MessageIndexBean result = messageIndexBean;
            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshUi(result);
                }
            });
        }
    }

    private void refreshUi(MessageIndexBean messageIndexBean) {
        // 请求失败或没有消息
        if (messageIndexBean == null || messageIndexBean.data == null || messageIndexBean.data.size() == 0) {
            mSystemMsgContent.setText("暂无消息");
            mSystemMsgTime.setText("");
        } else {
            // Only element 0 of the list is read.
            MessageIndexBean.MessageIndexEntityBean entity = messageIndexBean.data.get(0);
            mSystemMsgContent.setText(entity.content);
            mSystemMsgTime.setText(entity.createTime);
        }
        //未读数交给底部角标
        if (messageIndexBean != null && messageIndexBean.count != null && mMsgCountCallBack != null) {
            mMsgCountCallBack.msgCountCallBack(messageIndexBean.count);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //系统消息列表
            case R.id.msgtab_system_item:
                // Starting the activity from the fragment routes the result back to this
                // fragment's onActivityResult.
                startActivityForResult(new Intent(getContext(), MessageItemActivity.class), REQUEST_MSG_ITEM);
                break;
        }
    }

    //返回后显示最新的一条消息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a null intent, leaves the current text unchanged.
        if (resultCode == 1001 && data != null) {
            mSystemMsgContent.setText(data.getStringExtra("content"));
            mSystemMsgTime.setText(data.getStringExtra("createTime"));
        }
    }

    public void setOnMsgCountCallBack(MsgCountCallBack msgCountCallBack) {
        mMsgCountCallBack = msgCountCallBack;
    }

    /**
     * 未读消息数的回调
     */
    public interface MsgCountCallBack {
        void msgCountCallBack(String count);
    }
}
