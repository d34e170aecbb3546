/*
 * Plain mutable holder for one beacon's settings, such as major, minor, measured power, UUID,
 * transmit power, broadcast interval and version. It also holds an old and new password pair.
 * Fields start at fixed defaults and the setters store values as given, without the range checks
 * PublicBeaconParams applies.
 */
package com.mt.sdk.ble.model;

public class MTBeaconInfModel {
	private int major = 0;                                    // major参数
	private int minor = 0;                                    // minor参数
	/**
	 * The default is 64 unless setMeasuedPower replaces it.
	 */
	private int measuedPower = 64;                            // 强度值
	private String beaconUUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";        // 广播UUID
	private int sendpower = 0;                                // 发射功率
	/**
	 * The default of 500 lies inside the 100–1200 range that PublicBeaconParams.setSendHz accepts.
	 */
	private int sendhz = 500;                                 // 广播频率
	private String version = "";                              // 当前版本号
	/**
	 * beaconid and weight default to 0 and have no logic beyond their getters and setters.
	 */
	private int beaconid = 0;
	private int weight = 0;
	
	/**
	 * Unlike the other fields, both passwords start as null until set.
	 */
	private String oldpwd;      // 旧密码
	private String newpwd;      // 新密码
	
	/**
	 * Every value comes from the field initializers above.
	 */
	public MTBeaconInfModel(){
		
	}

	public int getMajor() {
		return major;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public int getMinor() {
		return minor;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public int getMeasuedPower() {
		return measuedPower;
	}

	public void setMeasuedPower(int measuedPower) {
		this.measuedPower = measuedPower;
	}

	public String getBeaconUUID() {
		return beaconUUID;
	}

	public void setBeaconUUID(String beaconUUID) {
		this.beaconUUID = beaconUUID;
	}

	public int getSendpower() {
		return sendpower;
	}

	public void setSendpower(int sendpower) {
		this.sendpower = sendpower;
	}

	public int getSendhz() {
		return sendhz;
	}

	public void setSendhz(int sendhz) {
		this.sendhz = sendhz;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getOldpwd() {
		return oldpwd;
	}

	public void setOldpwd(String oldpwd) {
		this.oldpwd = oldpwd;
	}

	public String getNewpwd() {
		return newpwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

	public int getBeaconid() {
		return beaconid;
	}

	public void setBeaconid(int beaconid) {
		this.beaconid = beaconid;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

}
