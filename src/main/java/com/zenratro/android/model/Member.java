/*
 * Plain mutable record of a member's name, avatar, level and level name, all strings, level
 * included. The getter and setter pairs let a bean-style JSON mapper fill it, and the class holds
 * no logic.
 */
package com.zenratro.android.model;

/**
 * 会员信息（fastjson 解析）
 */
public class Member {
	private String member_name;
	private String member_avatar;
	private String level;
	private String level_name;

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMember_avatar() {
		return member_avatar;
	}

	public void setMember_avatar(String member_avatar) {
		this.member_avatar = member_avatar;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}
}
