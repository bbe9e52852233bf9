/*
 * Callback that receives a byte total, the bytes still remaining and a completion flag.
 */
package com.quarovo.down;

/**
 * @描述 进度回调接口
 */
public interface ProgressListener {
    void update(long totalBytes, long remainingBytes, boolean done);
}
