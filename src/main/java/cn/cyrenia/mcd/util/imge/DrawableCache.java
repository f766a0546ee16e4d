package cn.cyrenia.mcd.util.imge;

/**
 * Local drawable cache; only the type of YYGYContants.mLocalDrawableCaches, no member is used.
 */
public class DrawableCache {
}
