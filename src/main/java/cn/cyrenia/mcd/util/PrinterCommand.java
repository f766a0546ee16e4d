package cn.cyrenia.mcd.util;

/**
 * ESC/POS command sequences built from a parameter.
 */
public class PrinterCommand {

	/** ESC J n: prints the buffer and feeds the paper n dots. */
	public static byte[] POS_Set_PrtAndFeedPaper(int feed) {
		return new byte[]{0x1B, 0x4A, (byte) feed};
	}
}
