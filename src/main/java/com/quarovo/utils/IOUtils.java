/*
 * Closes any Closeable; null is ignored, and an IOException from close is printed rather than
 * rethrown.
 */
package com.quarovo.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 类描述：流的关闭
 */
public class IOUtils {

    public static void close(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
