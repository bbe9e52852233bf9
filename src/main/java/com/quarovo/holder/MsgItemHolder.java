/*
 * Shows one system message row. initHolderView inflates the message layout and binds its views,
 * and refreshHolderView copies the title, content and creation time into the text views.
 */
package com.quarovo.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.base.BaseHolder;
import com.quarovo.bean.MessageItemBean;
import com.quarovo.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgItemHolder extends BaseHolder<MessageItemBean.MessageItemEntityBean> {
    //头像
    @InjectView(R.id.system_msg_pic)
    CircleImageView mSystemMsgPic;
    //标题
    @InjectView(R.id.system_msg_title)
    TextView mSystemMsgTitle;
    //内容
    @InjectView(R.id.system_msg_content)
    TextView mSystemMsgContent;
    //时间
    @InjectView(R.id.system_msg_time)
    TextView mSystemMsgTime;

    @Override
    public View initHolderView() {
        // Binding happens right after inflation, before refreshHolderView writes to the fields.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.msg_item_info, null);
        ButterKnife.inject(this, inflate);
        return inflate;
    }

    @Override
    public void refreshHolderView(MessageItemBean.MessageItemEntityBean messageItemEntityBean) {
        // Only the three text views are written here; mSystemMsgPic is not touched.
        mSystemMsgTitle.setText(messageItemEntityBean.title);
        mSystemMsgContent.setText(messageItemEntityBean.content);
        mSystemMsgTime.setText(messageItemEntityBean.createTime);
    }
}
