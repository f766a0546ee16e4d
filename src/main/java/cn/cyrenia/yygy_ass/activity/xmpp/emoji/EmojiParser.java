package cn.cyrenia.yygy_ass.activity.xmpp.emoji;

import android.app.Activity;

/**
 * The emoji the chat offers, as hexadecimal code points ("1F600"); one instance for the app.
 */
public class EmojiParser {
	private static EmojiParser instance;

	private final String[] codes = { "1F600", "1F601", "1F602", "1F603", "1F604", "1F605", "1F606", "1F609", "1F60A",
			"1F60B", "1F60D", "1F618", "1F61C", "1F61D", "1F622", "1F62D", "1F620", "1F621", "1F631", "1F633", "1F634",
			"1F44D", "1F44E", "1F44F", "1F64F", "1F4AA", "1F339", "1F381", "2764" };

	private EmojiParser() {
	}

	public static synchronized EmojiParser getInstance(Activity activity) {
		if (instance == null) {
			instance = new EmojiParser();
		}
		return instance;
	}

	public String[] getCodes() {
		return codes;
	}
}
