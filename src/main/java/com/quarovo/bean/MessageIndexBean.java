/*
 * Message-index response: count arrives as a string, not a number, alongside entries of title,
 * content and creation time.
 */
package com.quarovo.bean;

import java.util.List;

/**
 * 类描述：消息首页，count 为未读数，data 为最新一条系统消息（最多一条）
 */
public class MessageIndexBean {
    public String count;
    public List<MessageIndexEntityBean> data;

    public static class MessageIndexEntityBean {
        public String title;
        public String content;
        public String createTime;
    }
}
