/*
 * Holds three private fields that have no accessors, so nothing outside this class can read them.
 */
package com.quaderel.model;

public class GridView {

	private String imageUrl;
	private long id;
	private int imageButterflyNum;
	
}
