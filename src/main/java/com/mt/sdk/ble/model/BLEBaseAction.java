/*
 * Base type for a queued Bluetooth LE action. It carries a status that starts at WAITTING, an
 * ActionType tag and an Option with timing and packet-size settings. Subclasses add their payload
 * and override the empty onStart, onSuccess, onFail and onCancel hooks to receive outcomes.
 */
package com.mt.sdk.ble.model;

/**
 * 线程操作基类
 */
public class BLEBaseAction {

	/** 操作状态类型 */
	public static enum ActionStatues{
		WAITTING, // 等待中
		RUNING,   // 执行中
		DONE,     // 已执行完毕
		CANCEL   // 已取消
	};
	
	/** 操作类型 */
	public static enum ActionType{
		UNKNOW,
		READCHACT,
		WRITECHACT,
		READRSSI,
		WRITEDESCRIPTOR,
		READDESCRIPTOR,
		WRITECHACTWITHACK,   // 发送数据后期待回复指定数据的指令
		SENDBIGDATAS         // 发送大量数据，需要分包发送，每一包都需要确认收到后，发送下一包数据
	};
	
	
	/**
	 * Status is not a constructor argument, so every new action begins as WAITTING until
	 * setStatues moves it.
	 */
	public BLEBaseAction(ActionType actiontype, Option option){
		this.actiontype = actiontype;
		this.option = option;
	}
	
	private ActionStatues statues = ActionStatues.WAITTING; // 操作状态
	private ActionType actiontype = ActionType.UNKNOW;      // 操作类型
	protected Option option = null;                // 操作属性
	
	/**
	 * These hooks do nothing here. A subclass or anonymous instance overrides only the ones it
	 * needs.
	 */
	public void onStart(){}
	public void onSuccess(){}
	public void onFail(ErroCode erro){}
	public void onCancel(){}
	
	
	public  ActionStatues getStatues() {
		return statues;
	}

	public  void setStatues(ActionStatues statues) {
		this.statues = statues;
	}

	public ActionType getActiontype() {
		return actiontype;
	}

	public void setActiontype(ActionType actiontype) {
		this.actiontype = actiontype;
	}

	public Option getOption() {
		return option;
	}

	public void setOption(Option option) {
		this.option = option;
	}

	/** 操作属性,如超时时间，每次操作byte个数,发送完毕后等待时间 */
	public static class Option{
		/**
		 * Only the timeout is set here. perlenght stays at 20 and waittime at 0 unless their
		 * setters are called.
		 */
		public Option(int timeout){
			this.timeout = timeout;
		}
		
		private int timeout = 0;       // 超时时间
		/**
		 * The splitting subclasses use this as their chunk size, so it must be positive.
		 * SendBigDatasAction divides by it.
		 */
		private int perlenght = 20;    // 每次操作byte个数
		private int waittime = 0;      // 发送完毕后等待时间
		public int getTimeout() {
			return timeout;
		}
		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
		public int getPerlenght() {
			return perlenght;
		}
		public void setPerlenght(int perlenght) {
			this.perlenght = perlenght;
		}
		public int getWaittime() {
			return waittime;
		}
		public void setWaittime(int waittime) {
			this.waittime = waittime;
		}
	}
}
