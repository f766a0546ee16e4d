package cn.cyrenia.mcd.util.file;

import android.os.Environment;

import java.io.File;

import cn.cyrenia.yygy_ass.HQCHApplication;

/**
 * Where the app writes files the user keeps.
 */
public class StorageAllocator {

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The path of the app's own folder of that name (HQCHApplication.mDirGenerator; FormReply's "upload"). */
    public String getFoldPath(String name) {
        return HQCHApplication.getInstance().getResourceDir() + File.separator + name;
    }
}
