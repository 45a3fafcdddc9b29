package com.vellarix.s59game.billing;

/**
 * 短信代码
 *
 */
public final class SMSCode {

	/**
	 * 订购成功
	 */
	public final static int ORDER_SUCCESS = 1;
	
	/**
	 * 订购失败
	 */
	public final static int ORDER_FAILD = 4000;
	
	/**
	 * 取消订购
	 */
	public final static int ORDER_CANCEL = 4001;
}
