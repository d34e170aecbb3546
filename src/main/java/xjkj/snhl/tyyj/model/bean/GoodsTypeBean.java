/*
 * Groups GoodsListBean items under one type: an int typeId, a name, the goods list, a select flag
 * and an int index. select and index are plain state, with no link to each other or to the list
 * contents.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeBean {

    private int typeId;
    /**
     * Starts empty and is returned by reference, so callers can fill it in place or replace it
     * through setGoodsList.
     */
    private List<GoodsListBean> goodsList = new ArrayList<>();
    private String typeName;
    private boolean select;
    private int index;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
