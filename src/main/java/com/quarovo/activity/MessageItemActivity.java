package com.quarovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.adapter.MessageItemAdapter;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.bean.MessageItemBean;
import com.quarovo.protocol.GetSystemMsgItemProtocol;
import com.quarovo.utils.RunTaskUtil;
import com.quarovo.utils.ToastUtil;
import com.quarovo.views.XListView;

import java.util.ArrayList;

/**
 * Paged list of system messages with pull-to-refresh and load-more. On leaving, the first loaded
 * item is handed back to the caller.
 */
public class MessageItemActivity extends UserBaseActivity {

    private ArrayList<MessageItemBean.MessageItemEntityBean> mData = new ArrayList<MessageItemBean.MessageItemEntityBean>();
    private MessageItemAdapter mMessageItemAdapter;
    private XListView mMsgListView;
    /**
     * 1-based page number sent with the request. Refresh resets it to 1 and load-more increments
     * it; a failed load-more takes it back.
     */
    private int page = 1;
    private ImageView mMsgItemBack;
    boolean isFirstLoad = true;
    boolean isLoadMore;
    @InjectView(R.id.activity_msg_btn_retry)
    LinearLayout mMsgBtnRetry;
    @InjectView(R.id.activity_msg_progressbar)
    ProgressBar mMsgProgressbar;
    @InjectView(R.id.message_error_btn_retry)
    Button mMessageErrorBtnRetry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageitem);
        ButterKnife.inject(this);
        initView();
        mMsgProgressbar.setVisibility(View.VISIBLE);
        triggerLoadData();

    }

    private void triggerLoadData() {
        // The page value is read when the request is built, so page must be set before this call.
        RunTaskUtil<MessageItemBean> runTaskUtil = new RunTaskUtil<MessageItemBean>(new GetSystemMsgItemProtocol(page + ""));
        runTaskUtil.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<MessageItemBean>() {
            @Override
            public void success(MessageItemBean messageItemBean) {
                mMsgBtnRetry.setVisibility(View.GONE);
                mMsgProgressbar.setVisibility(View.GONE);
                mMsgListView.setVisibility(View.VISIBLE);

                // The first success creates the adapter, and later successes reuse it.
                if (isFirstLoad) {
                    mData.addAll(messageItemBean.data);
                    // Fewer than 10 items on the first load disables pull-to-load-more. For
                    // example, 7 items means no further pages are requested by pulling.
                    if (mData.size() < 10) {
                        mMsgListView.setPullLoadEnable(false);
                    } else {
                        mMsgListView.setPullLoadEnable(true);
                    }

                    mMessageItemAdapter = new MessageItemAdapter(mData);
                    mMsgListView.setAdapter(mMessageItemAdapter);
                    isFirstLoad = false;

                } else {
                    // A refresh replaces the list contents, while a load-more appends the new
                    // page.
                    if (!isLoadMore) {
                        mData.clear();
                    }
                    mData.addAll(messageItemBean.data);
                    mMessageItemAdapter.notifyDataSetChanged();
                    // Likewise a later page of fewer than 10 items is the last one.
                    mMsgListView.setPullLoadEnable(messageItemBean.data.size() >= 10);


                }
            }

            @Override
            public void error() {
                showErrorOrFailure();
            }

            @Override
            public void failure() {
                showErrorOrFailure();
            }
        });
    }

    private void showErrorOrFailure() {
        if (isLoadMore) {
            page--;
        }

        // If nothing has loaded yet, a failure replaces the list with the retry panel. If data is
        // already shown, the list stays and only a toast appears.
        if (mData.size() == 0) {
            mMsgListView.setVisibility(View.GONE);
            mMsgProgressbar.setVisibility(View.GONE);
            mMsgBtnRetry.setVisibility(View.VISIBLE);
        } else {
            mMsgListView.setVisibility(View.VISIBLE);
            mMsgProgressbar.setVisibility(View.GONE);
            mMsgBtnRetry.setVisibility(View.GONE);
            ToastUtil.toast("网络异常");
        }
    }


    /**
     * Ends both the refresh and the load-more animations of the list.
     */
    private void onLoad() {
        mMsgListView.stopRefresh();
        mMsgListView.stopLoadMore();

    }

    private void initView() {

        // Retry requests the current page value again.
        mMessageErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgBtnRetry.setVisibility(View.GONE);
                mMsgProgressbar.setVisibility(View.VISIBLE);
                triggerLoadData();
            }
        });

        mMsgListView = (XListView) findViewById(R.id.message_listview_item);
        mMsgListView.setPullRefreshEnable(true);
        mMsgListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                isLoadMore = false;
                triggerLoadData();
                onLoad();
            }

            @Override
            public void onLoadMore() {
                page++;
                isLoadMore = true;
                triggerLoadData();
                onLoad();
            }

        });
        mMsgItemBack = (ImageView) findViewById(R.id.activity_msgitem_back);
        mMsgItemBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
                finish();
            }
        });
    }

    /**
     * Returns the first item's content and createTime with result code 1001. With no data, no
     * result is set.
     */
    private void setResult() {

        if (mData == null || mData.size() == 0) {
            return;
        }

        MessageItemBean.MessageItemEntityBean messageItemEntityBean = mData.get(0);
        Intent intent = new Intent();
        intent.putExtra("content", messageItemEntityBean.content);
        intent.putExtra("createTime", messageItemEntityBean.createTime);

        setResult(1001, intent);
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }
}
