/*
 * Measures disk use: the total bytes under a path, and the free bytes on the internal data
 * partition.
 */
package cn.melvalix.library.baseui.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 描述 文件工具
 */
public class FileTool {

    /** 文件夹大小（字节） */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file or an unreadable directory. A file gives its
            // own length; anything else gives 0.
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** 内部存储可用空间（字节） */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
