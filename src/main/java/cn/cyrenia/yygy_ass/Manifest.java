/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package cn.cyrenia.yygy_ass;

public  final class Manifest {

  public  static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="cn.cyrenia.yygy_ass.permission.JPUSH_MESSAGE";
  }
}
