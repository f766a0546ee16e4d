/*
 * Loads a native library on first class use and declares its function.
 */
package cn.cyrenia.vertify;

public class JNIBase {
    static {
        System.loadLibrary("yygycheck");
    }
    public native static byte[] crypt(byte[] source, long time, int reverse);
}
