package cn.cyrenia.mcd.vo;

/**
 * A carrier of the bundled transport.json; isFatcher rows are the group headers.
 */
public class TransportVo {
	private String id;
	private String name;
	private boolean isFatcher;

	public String getId() { return id; }
	public String getName() { return name; }
	public boolean getIsFatcher() { return isFatcher; }
}
