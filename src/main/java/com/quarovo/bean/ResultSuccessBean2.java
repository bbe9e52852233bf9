/*
 * Code and message response; the setters write the same public fields that callers can also set
 * directly.
 */
package com.quarovo.bean;

/**
 * 类描述：只含 code 和 message 的返回结果
 */
public class ResultSuccessBean2 {
    public String code;
    public String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
