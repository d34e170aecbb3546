/*
 * Groups the integral rule text with the goods and picture lists that arrive together. It holds
 * them without checks, and the getters return the stored lists themselves.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.List;

public class IntegralBean {

    private String integralRule;
    private List<IntegralGoodsBean> goodsList;
    private List<AutoPicBean> picList;

    public String getIntegralRule() {
        return integralRule;
    }

    public void setIntegralRule(String integralRule) {
        this.integralRule = integralRule;
    }

    public List<AutoPicBean> getPicList() {
        return picList;
    }

    public void setPicList(List<AutoPicBean> picList) {
        this.picList = picList;
    }

    public List<IntegralGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<IntegralGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

}
