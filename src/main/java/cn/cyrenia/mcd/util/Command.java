package cn.cyrenia.mcd.util;

/**
 * ESC/POS commands for the receipt printer. Byte [2] (or [3]) is the parameter that callers set
 * before sending.
 */
public class Command {

	/** ESC a n: justification, n 0 left, 1 centre, 2 right. */
	public static byte[] ESC_Align = new byte[]{0x1B, 0x61, 0x00};

	/** ESC G n: double-strike mode, n 0 off, 1 on. */
	public static byte[] ESC_G = new byte[]{0x1B, 0x47, 0x00};

	/** GS ! n: character size, width multiplier - 1 in the high nibble, height multiplier - 1 in the low. */
	public static byte[] GS_ExclamationMark = new byte[]{0x1D, 0x21, 0x00};

	/** GS V m n: feed the paper n dots and cut it (m 66 = feed and partial cut). */
	public static byte[] GS_V_m_n = new byte[]{0x1D, 0x56, 0x42, 0x00};
}
