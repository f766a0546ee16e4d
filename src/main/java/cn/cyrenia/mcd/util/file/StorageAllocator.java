package cn.cyrenia.mcd.util.file;

import android.os.Environment;

/**
 * Where the app writes files the user keeps.
 */
public class StorageAllocator {

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
