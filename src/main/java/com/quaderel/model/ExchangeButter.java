/*
 * Plain holder for a string kind, an int count and an int rule id, each exposed through a getter
 * and a setter.
 */
package com.quaderel.model;

/**
 * 兑换蝴蝶的类
 */
public class ExchangeButter {

	private String butterKind;
	private int mustButterNum;
	private int rule_id;
	public String getButterKind() {
		return butterKind;
	}
	public int getMustButterNum() {
		return mustButterNum;
	}
	public int getRule_id() {
		return rule_id;
	}
	public void setButterKind(String butterKind) {
		this.butterKind = butterKind;
	}
	public void setMustButterNum(int mustButterNum) {
		this.mustButterNum = mustButterNum;
	}
	public void setRule_id(int rule_id) {
		this.rule_id = rule_id;
	}
	
}
