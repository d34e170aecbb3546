/*
 * Makes no requests; cancelRequest does nothing, satisfying BaseModel's contract.
 */
package xjkj.snhl.tyyj.model;

import xjkj.snhl.tyyj.base.BaseModel;

public class FilmingDetailModel extends BaseModel {

    @Override
    public void cancelRequest() {
    }
}
