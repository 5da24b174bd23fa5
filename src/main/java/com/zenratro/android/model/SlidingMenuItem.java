/*
 * One side-menu entry: name, type and icon resource id are set once in the constructor. The
 * selected flag, the new-content flag and the count text have setters, so they can change after
 * construction.
 */
package com.zenratro.android.model;

/**
 * 侧滑菜单项
 */
public class SlidingMenuItem {
	private String name;
	private String type;
	private int image;// 图标资源ID
	private boolean select;
	private boolean newTip;// 是否显示新内容提示
	private String num;// 数量提示

	/**
	 * All six values must be given at once, because there is no no-argument constructor.
	 */
	public SlidingMenuItem(String name, String type, int image, boolean select, boolean newTip, String num) {
		this.name = name;
		this.type = type;
		this.image = image;
		this.select = select;
		this.newTip = newTip;
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public int getImage() {
		return image;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isNewTip() {
		return newTip;
	}

	public void setNewTip(boolean newTip) {
		this.newTip = newTip;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
