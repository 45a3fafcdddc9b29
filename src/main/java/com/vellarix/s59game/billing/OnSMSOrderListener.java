package com.vellarix.s59game.billing;

public interface OnSMSOrderListener {

	/**
	 * 
	 * @param code 1成功 其它失败
	 */
	public void onBillingFinish(int code);
}
