/*
 * Mutable pair of a spec value's id and display name, both strings, with an empty constructor so
 * setters can fill it.
 */
package com.zenratro.android.model;

/**
 * 商品规格值
 */
public class Spec {
	private String specID;
	private String specName;

	public Spec() {
	}

	public String getSpecID() {
		return specID;
	}

	public void setSpecID(String specID) {
		this.specID = specID;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}
}
