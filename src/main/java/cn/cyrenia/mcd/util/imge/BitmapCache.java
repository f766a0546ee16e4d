package cn.cyrenia.mcd.util.imge;

/**
 * Network image cache; only the type of YYGYContants.mNetworktImageCache, no member is used.
 */
public class BitmapCache {
}
