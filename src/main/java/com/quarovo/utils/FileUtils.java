/*
 * File helpers: one resolves a named folder under the app's internal files directory, creating it
 * when absent, and one deletes a file or a whole folder tree.
 */
package com.quarovo.utils;

import java.io.File;

/**
 * 类描述：文件工具类
 */
public class FileUtils {

    /**
     * 得到应用存储空间中名为 name 的文件夹路径，不存在则创建
     */
    public static String getDir(String name) {
        File dir = new File(UIUtils.getContext().getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 删除文件，或删除文件夹及其中的内容
     */
    public static void DeleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are deleted first because a folder can only be deleted once it is
                    // empty.
                    DeleteFile(child);
                }
            }
        }
        file.delete();
    }
}
