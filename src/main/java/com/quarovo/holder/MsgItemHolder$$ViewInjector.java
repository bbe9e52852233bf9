/*
 * Wires MsgItemHolder's four message-row views. inject finds each by id in the source and casts it
 * to the avatar or text view type, and reset drops every reference.
 */
package com.quarovo.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgItemHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MsgItemHolder target, Object source) {
        View view;
        // Each lookup throws if the id is absent, and the description string names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.system_msg_pic, "field 'mSystemMsgPic'");
        target.mSystemMsgPic = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.system_msg_title, "field 'mSystemMsgTitle'");
        target.mSystemMsgTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.system_msg_content, "field 'mSystemMsgContent'");
        target.mSystemMsgContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.system_msg_time, "field 'mSystemMsgTime'");
        target.mSystemMsgTime = (TextView) view;
    }

    /**
     * After reset the fields stay null until the next inject.
     */
    public static void reset(MsgItemHolder target) {
        target.mSystemMsgPic = null;
        target.mSystemMsgTitle = null;
        target.mSystemMsgContent = null;
        target.mSystemMsgTime = null;
    }
}
