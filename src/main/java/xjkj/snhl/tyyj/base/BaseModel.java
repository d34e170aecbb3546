/*
 * Abstract base that makes every model able to cancel its pending requests.
 */
package xjkj.snhl.tyyj.base;

public abstract class BaseModel {
    public abstract void cancelRequest();
}
