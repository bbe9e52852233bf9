package com.quarovo.bean;

/**
 * 类描述：通用返回结果，code 为 "1" 表示成功
 */
public class ResultPresentBean {
    public String code;
    public String message;
}
