/*
 * Favorite call response with result and msg as strings.
 */
package com.quarovo.bean;

/**
 * 类描述：收藏接口的返回结果
 */
public class ResultSuccessBean {
    public String result;
    public String msg;
}
