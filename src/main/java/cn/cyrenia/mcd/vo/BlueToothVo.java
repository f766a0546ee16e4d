package cn.cyrenia.mcd.vo;

/**
 * A Bluetooth device row of the printer list; status 0 not connected, 1 connected, 2 connecting.
 */
public class BlueToothVo {
	private String name;
	private String address;
	private int status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
