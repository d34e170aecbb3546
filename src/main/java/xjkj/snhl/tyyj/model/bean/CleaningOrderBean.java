/*
 * Carries one page of cleaning orders plus a havemore flag that tells the caller whether another
 * page can be requested.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.List;

public class CleaningOrderBean {
	/**
	 * 【"havemore":是否有下一页,"orderList":[订单列表]】
	 */

	private List<CleaningOrderListBean> orderList;
	private int havemore;
	public List<CleaningOrderListBean> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<CleaningOrderListBean> orderList) {
		this.orderList = orderList;
	}
	public int getHavemore() {
		return havemore;
	}
	public void setHavemore(int havemore) {
		this.havemore = havemore;
	}

}
