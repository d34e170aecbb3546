package xjkj.snhl.tyyj.web;

/**
 * 网页(标题 title, 地址 URL)
 */
public class X5WebActvity extends BaseWebActivity {
}
