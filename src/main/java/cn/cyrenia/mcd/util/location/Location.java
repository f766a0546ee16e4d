/*
 * Immutable named map point; its package-private fields are read directly by NativeDialog in the
 * same package.
 */
package cn.cyrenia.mcd.util.location;

/**
 * 导航用的位置：纬度、经度和名称
 */
public class Location {
	final double latitude;
	final double longitude;
	final String name;

	public Location(double latitude, double longitude, String name) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
	}
}
