/*
 * Numeric code and message pair used to report action failures. A static map, filled once when the
 * class loads, links each short string key constant to one shared ErroCode instance. Callers look
 * an error up by key and read its code and message. OK maps to 0, UNKNOW to 1 and every other key
 * to a code from 1000 to 1038.
 */
package com.mt.sdk.ble.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold no logic beyond the two values. Their meaning comes from the key they are stored
 * under in ERROMAP.
 */
public class ErroCode {
	private int code;
	private String msg;
	
	/**
	 * No ERROMAP entry uses this value. It sits outside the 0, 1 and 1000–1038 codes the map
	 * assigns.
	 */
	public static final int CUSTOMCODE = -1;
	
	/**
	 * Both values are stored unchecked, so a null message is kept and printed as "null" by
	 * toString.
	 */
	public ErroCode(int code, String msg){
		this.code = code;
		this.msg = msg;
	}
	
	
	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Example: ERROMAP.get(TIMEOUT).toString() yields "code->1002, msg->超时".
	 */
	public String toString(){
		return "code->"+code+", msg->"+msg;
	}
	
	/**
	 * Keys are the string constants below. HashMap.get with any other string returns null, so look
	 * up by constant rather than a literal. Each get returns the same shared object for a key.
	 */
	public static Map<String, ErroCode> ERROMAP = new HashMap<String, ErroCode>();
	
	/**
	 * The map is keyed by these strings, not by the numeric codes, so two keys may share a message
	 * while keeping distinct codes.
	 */
	public static final String OK = "OK";
	public static final String BLEUNABLE = "bleunable";
	public static final String BUSY = "busy";
	public static final String TIMEOUT = "timeout";
	public static final String MACERRO = "macerro";
	public static final String CANTFINDDEVICE = "cantfinddevice";
	public static final String SCANERRO = "scanerro";
	public static final String UNFORTUREDIS = "unforturedis";
	public static final String UNCONNECT = "unconnect";
	public static final String NULL = "null";
	public static final String GETCHARACTERRO = "getcharacterro";
	public static final String ENABLENOTIFYERRO = "enablenotifyerro";
	public static final String DISCONNECT = "disconnect";
	public static final String CANCEL = "cancel";
	public static final String READUUIDERRO = "readuuiderro";
	public static final String READMAJORERRO = "readmajorerro";
	public static final String READMINORERRO = "readminorerro";
	public static final String READMEASUREDERRO = "readmeasurederro";
	public static final String READSENDPOWERDERRO = "readsendpowerderro";
	public static final String READSENDHZDERRO = "readsendhzderro";
	public static final String READVERSIONDERRO = "readversionderro";
	public static final String SETUUIDERRO = "setuuiderro";
	public static final String SETMAJORERRO = "setmajorerro";
	public static final String SETMINORERRO = "setminorerro";
	public static final String SETMEASUREDERRO = "setmeasurederro";
	public static final String SETSENDPOWERDERRO = "setsendpowerderro";
	public static final String SETSENDHZDERRO = "setsendhzderro";
	public static final String SETVERSIONDERRO = "setversionderro";
	public static final String UNKNOW = "unknow";
	public static final String CONNNECTFAIL = "connnectfail";
	public static final String PWDFAIL = "pwdfail";
	public static final String PWDERRO = "pwderro";
	public static final String READPUBLICPARAMSFAIL = "readpublicparamsfail";
	public static final String READPRIVATEPARAMSFAIL = "readprivateparamsfail";
	public static final String SETPUBLICPARAMSFAIL = "setpublicparamsfail";
	public static final String SETPRIVATEPARAMSFAIL = "setprivateparamsfail";
	public static final String SETDEVELOPFAIL = "setdevelopfail";
	public static final String APPIDERRO = "appiderro";
	public static final String INTERNETERRO = "interneterro";
	public static final String PARAMSERRO = "paramserro";
	public static final String LOSTDATAS = "lostdatas";

	
	static{
		// Codes go up by one from 1000 in the order the puts appear. OK (0) and UNKNOW (1) sit
		// outside that run.
		ERROMAP.put(OK, new ErroCode(0, "成功"));
		ERROMAP.put(BLEUNABLE, new ErroCode(1000, "没有开启蓝牙"));
		ERROMAP.put(BUSY, new ErroCode(1001, "忙，稍后再试"));
		ERROMAP.put(TIMEOUT, new ErroCode(1002, "超时"));
		ERROMAP.put(MACERRO, new ErroCode(1003, "mac错误"));
		ERROMAP.put(CANTFINDDEVICE, new ErroCode(1004, "找不到设备"));
		ERROMAP.put(SCANERRO, new ErroCode(1005, "扫描错误"));
		ERROMAP.put(UNFORTUREDIS, new ErroCode(1006, "意外断开"));
		ERROMAP.put(UNCONNECT, new ErroCode(1007, "未连接"));
		ERROMAP.put(NULL, new ErroCode(1008, "参数为空"));
		ERROMAP.put(GETCHARACTERRO, new ErroCode(1009, "未获取到特定特征值"));
		ERROMAP.put(ENABLENOTIFYERRO, new ErroCode(1010, "使能可通知失败"));
		// This carries the same message as UNCONNECT but code 1011 instead of 1007, so tell the
		// two apart by code, not by message.
		ERROMAP.put(DISCONNECT, new ErroCode(1011, "未连接"));
		ERROMAP.put(CANCEL, new ErroCode(1012, "被取消"));
		ERROMAP.put(READUUIDERRO, new ErroCode(1013, "读取uuid失败"));
		ERROMAP.put(READMAJORERRO, new ErroCode(1014, "读取major失败"));
		ERROMAP.put(READMINORERRO, new ErroCode(1015, "读取minor失败"));
		ERROMAP.put(READMEASUREDERRO, new ErroCode(1016, "读取measured失败"));
		ERROMAP.put(READSENDPOWERDERRO, new ErroCode(1017, "读取发射功率失败"));
		ERROMAP.put(READSENDHZDERRO, new ErroCode(1018, "读取广播频率失败"));
		ERROMAP.put(READVERSIONDERRO, new ErroCode(1019, "读取版本号失败"));
		ERROMAP.put(SETUUIDERRO, new ErroCode(1020, "设置uuid失败"));
		ERROMAP.put(SETMAJORERRO, new ErroCode(1021, "设置major失败"));
		ERROMAP.put(SETMINORERRO, new ErroCode(1022, "设置minor失败"));
		ERROMAP.put(SETMEASUREDERRO, new ErroCode(1023, "设置measured失败"));
		ERROMAP.put(SETSENDPOWERDERRO, new ErroCode(1024, "设置发射功率失败"));
		ERROMAP.put(SETSENDHZDERRO, new ErroCode(1025, "设置广播频率失败"));
		ERROMAP.put(SETVERSIONDERRO, new ErroCode(1026, "设置版本号失败"));
		ERROMAP.put(CONNNECTFAIL, new ErroCode(1027, "连接失败"));
		ERROMAP.put(PWDFAIL, new ErroCode(1028, "密码验证失败"));
		ERROMAP.put(PWDERRO, new ErroCode(1029, "密码错误"));
		ERROMAP.put(READPUBLICPARAMSFAIL, new ErroCode(1030, "读取公共参数失败"));
		ERROMAP.put(READPRIVATEPARAMSFAIL, new ErroCode(1031, "读取私有参数失败"));
		ERROMAP.put(SETPUBLICPARAMSFAIL, new ErroCode(1032, "设置公共参数失败"));
		ERROMAP.put(SETPRIVATEPARAMSFAIL, new ErroCode(1033, "设置私有参数失败"));
		ERROMAP.put(SETDEVELOPFAIL, new ErroCode(1034, "部署失败"));
		ERROMAP.put(APPIDERRO, new ErroCode(1035, "账号或密码错误"));
		ERROMAP.put(INTERNETERRO, new ErroCode(1036, "网络错误"));
		ERROMAP.put(PARAMSERRO, new ErroCode(1037, "参数错误"));
		ERROMAP.put(LOSTDATAS, new ErroCode(1038, "数据丢失"));
		// UNKNOW is put last but uses code 1, outside the 1000 block.
		ERROMAP.put(UNKNOW, new ErroCode(1, "未知错误"));
	}
}
