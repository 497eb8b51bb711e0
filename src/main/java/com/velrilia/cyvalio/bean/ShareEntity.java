package com.velrilia.cyvalio.bean;

/**
 * Public fields with no accessors; any of them stays null unless the caller assigns it.
 */
public class ShareEntity {
	public String text;//纯文本
	public String img;//图片
	public String url; //跳转链接
	public String title;//标题

}
