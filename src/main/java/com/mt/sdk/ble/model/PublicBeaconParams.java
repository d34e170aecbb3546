/*
 * Connection and configuration values for a beacon, checked as they are set. Each setter that
 * validates keeps the old value when the input is bad and clears isParamsOK. That flag never
 * returns to true, so a caller sets all fields and then checks isParamsOK once before using them.
 */
package com.mt.sdk.ble.model;

/**
 * Beacon公共可配置参数
 */
public class PublicBeaconParams {

	private String connectMac = null; // 连接设备mac地址
	private String connectPwd = null; // 连接设备密码
	private int sendPower = 0; // 发射功率
	/**
	 * Starts at -1, a value setSendHz itself rejects, so an instance whose frequency was never set
	 * can be told apart.
	 */
	private int sendHz = -1; // 发射频率
	private String newpwd = null; // 新密码
	private String version = null; // 版本号
	private Character deverloptype = 'Z'; // 设备类型
	/**
	 * Starts true and is only ever set to false, by a rejecting setter. No method resets it.
	 */
	private boolean isParamsOK = true; // 是否参数没有问题




	/** 获取设备mac地址 */
	public String getConnectMac() {
		return connectMac;
	}

	/** 设置设备mac地址 */
	public void setConnectMac(String connectMac) {
		// A null MAC is rejected and any earlier MAC is kept.
		if (connectMac == null) {
			System.out.println("connectMac == null");
			isParamsOK = false;
		} else {
			this.connectMac = connectMac;
		}
	}

	/** 获取连接密码 */
	public String getConnectPwd() {
		return connectPwd;
	}

	/** 设置连接密码 */
	public void setConnectPwd(String connectPwd) {
		// Accepts null, the empty string or exactly six characters. For example, "12345" (length
		// 5) is rejected, while "" is stored.
		if ((connectPwd != null)
				&& ((connectPwd.length() != 6) && (connectPwd.length() != 0))) {
			System.out
					.println("(connectPwd != null) && ((connectPwd.length() != 6) && (connectPwd.length() != 0))");
			isParamsOK = false;
		} else {
			this.connectPwd = connectPwd;
		}
	}

	/** 获取发射频率 */
	public int getSendHz() {
		return sendHz;
	}

	/** 设置发射频率 */
	public void setSendHz(int sendHz) {
		// Both bounds are inclusive: 100 and 1200 are stored, 99 and 1201 are rejected.
		if ((sendHz < 100) || (sendHz > 1200)) {
			System.out.println("(sendHz < 100) || (sendHz > 1200)");
			isParamsOK = false;
		} else {
			this.sendHz = sendHz;
		}
	}

	/** 获取发射功率 */
	public int getSendPower() {
		return sendPower;
	}

	/** 设置发射功率 */
	public void setSendPower(int sendPower) {
		// Accepts 0 through 3 inclusive. Unlike the other setters, a rejection here prints
		// nothing.
		if ((sendPower < 0) || (sendPower > 3)) {
			isParamsOK = false;
		} else {
			this.sendPower = sendPower;
		}
	}

	/** 获取新密码 */
	public String getNewpwd() {
		return newpwd;
	}

	/** 设置新密码 */
	public void setNewpwd(String newpwd) {
		if (newpwd == null) {
			System.out.println("(newpwd == null)");
			isParamsOK = false;
		} else {
			this.newpwd = newpwd;
		}

	}

	/** 获取版本号 */
	public String getVersion() {
		return version;
	}

	/** 设置版本号 */
	public void setVersion(String version) {
		if ((version == null)) {
			isParamsOK = false;
		} else {
			this.version = version;
		}
	}


	/** 获取设备类型 */
	public Character getDeverloptype() {
		return deverloptype;
	}

	/** 设置设备类型 */
	public void setDeverloptype(Character deverloptype) {
		// No validation: any value, null included, is stored and isParamsOK is untouched.
		this.deverloptype = deverloptype;
	}

	/**
	 * False if any validating setter has rejected input since construction, even if a later call
	 * set a good value.
	 */
	public boolean isParamsOK() {
		return isParamsOK;
	}

}
