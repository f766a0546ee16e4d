package cn.cyrenia.mcd.widget;

/**
 * Called when the user taps a LoadDataProgress that shows an error, to load the data again.
 */
public interface IReloadDataProgress {
	void reloadData();
}
