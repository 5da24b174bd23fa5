/*
 * Immutable pair of an emoticon's text code and its image resource id, both set only by the
 * constructor.
 */
package com.zenratro.android.model;

/**
 * 聊天表情：文字代码和对应的图片资源
 */
public class SmiliesList {
	private String title;
	private int path;// 图片资源ID

	public SmiliesList(String title, int path) {
		this.title = title;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public int getPath() {
		return path;
	}
}
