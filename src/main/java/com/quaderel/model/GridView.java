package com.quaderel.model;

/**
 * This is not android.widget.GridView. None of its private fields has a getter or setter.
 */
public class GridView {

	private String imageUrl;
	private long id;
	private int imageButterflyNum;
	
}
