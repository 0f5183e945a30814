// Stand-in for the IM UI kit's FileUtil (library not served), written from the app's calls.
package com.tencent.qcloud.tim.uikit.utils;

import android.app.ActivityThread;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * A file Uri gives its own path. A content Uri is copied into the app's cache under the name
     * its provider shows, and the copy's path is returned; if that fails, the Uri's path is.
     */
    public static String getPathFromUri(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver resolver = ActivityThread.currentApplication().getContentResolver();
            String name = uri.getLastPathSegment();
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    name = cursor.getString(0);
                }
            }
            File file = new File(ActivityThread.currentApplication().getCacheDir(),
                    new File(name == null ? "file" : name).getName());
            try (InputStream in = resolver.openInputStream(uri)) {
                if (in != null) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    return file.getPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri.getPath();
    }

    /**
     * A byte count as B, KB, MB or GB (units of 1024), with two decimals above bytes.
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * The formatted size of a file, or of everything under a directory.
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return FormetFileSize(getSize(new File(filePath)));
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }
}
