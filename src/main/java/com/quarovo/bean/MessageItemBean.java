/*
 * System message list; each entry has a title, content and creation time, all strings.
 */
package com.quarovo.bean;

import java.util.List;

/**
 * 类描述：系统消息列表
 */
public class MessageItemBean {
    public List<MessageItemEntityBean> data;

    public static class MessageItemEntityBean {
        public String title;
        public String content;
        public String createTime;
    }
}
