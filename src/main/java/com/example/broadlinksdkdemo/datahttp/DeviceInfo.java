package com.example.broadlinksdkdemo.datahttp;

/**
 * A Broadlink device as the SDK's probe lists it; id and key are given by pairing.
 */
public class DeviceInfo {
	private String mac;
	private int type;
	private int password;
	private int id;
	private int subdevice;
	private String key;
	private String lanaddr;

	public String getMac() {
		return mac;
	}

	public int getType() {
		return type;
	}

	public int getPassword() {
		return password;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSubdevice() {
		return subdevice;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLanaddr() {
		return lanaddr;
	}
}
