/*
 * List adapter that shows message items through MsgItemHolder, reusing the holder stored in a
 * recycled row's tag.
 */
package com.quarovo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quarovo.base.BaseHolder;
import com.quarovo.base.BaseListViewAdapter;
import com.quarovo.bean.MessageItemBean;
import com.quarovo.holder.MsgItemHolder;

import java.util.List;

public class MessageItemAdapter extends BaseListViewAdapter<MessageItemBean.MessageItemEntityBean> {
    public MessageItemAdapter(List<MessageItemBean.MessageItemEntityBean> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseHolder baseHolder = null;
        // A null convertView needs a fresh holder; otherwise the holder is read back from the
        // recycled view's tag. Either way it is then rebound to this position's data and its view
        // is returned.
        if (convertView == null) {// 新的View
            baseHolder = new MsgItemHolder();
        } else {
            baseHolder = (BaseHolder) convertView.getTag();
        }
        MessageItemBean.MessageItemEntityBean messageItemEntityBean = mList.get(position);
        baseHolder.setDataAndRefreshHolderView(messageItemEntityBean);
        return baseHolder.mHolderView;
    }
}
