/*
 * Bundles a picture list with a neighbour list that are loaded together. Both stay null until set,
 * and the getters return the stored references, so edits show through.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.List;

public class NeighborFragmentBean {

    private List<AutoPicBean> picList;
    private List<NeighborListBean> listBeen;

    public List<AutoPicBean> getPicList() {
        return picList;
    }

    public void setPicList(List<AutoPicBean> picList) {
        this.picList = picList;
    }

    public List<NeighborListBean> getListBeen() {
        return listBeen;
    }

    public void setListBeen(List<NeighborListBean> listBeen) {
        this.listBeen = listBeen;
    }
}
