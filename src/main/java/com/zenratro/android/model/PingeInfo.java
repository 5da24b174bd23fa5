/*
 * Article record that can go into an Intent through Serializable, with a getter and a setter for
 * each string field. compareTo orders records by comparing the publish time strings as text, so
 * sorting a list puts the oldest first.
 */
package com.zenratro.android.model;

import java.io.Serializable;

/**
 * 品格文章，可放入Intent传递；按发布时间排序
 */
public class PingeInfo implements Serializable, Comparable<PingeInfo> {
	/**
	 * Fixed serial version, so a record written into an Intent reads back only while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String pinge_id;
	private String pinge_desc;
	private String pinge_pic;
	private String pinge_hits;
	private String pinge_add_datetime;

	public PingeInfo() {
	}

	public String getPinge_id() {
		return pinge_id;
	}

	public void setPinge_id(String pinge_id) {
		this.pinge_id = pinge_id;
	}

	public String getPinge_desc() {
		return pinge_desc;
	}

	public void setPinge_desc(String pinge_desc) {
		this.pinge_desc = pinge_desc;
	}

	public String getPinge_pic() {
		return pinge_pic;
	}

	public void setPinge_pic(String pinge_pic) {
		this.pinge_pic = pinge_pic;
	}

	public String getPinge_hits() {
		return pinge_hits;
	}

	public void setPinge_hits(String pinge_hits) {
		this.pinge_hits = pinge_hits;
	}

	public String getPinge_add_datetime() {
		return pinge_add_datetime;
	}

	public void setPinge_add_datetime(String pinge_add_datetime) {
		this.pinge_add_datetime = pinge_add_datetime;
	}

	/**
	 * 按发布时间（"YYYY-MM-DD ..."）比较
	 */
	@Override
	public int compareTo(PingeInfo another) {
		// A null time counts as an empty string, which sorts before any real date, and this keeps
		// the comparison from throwing.
		String time1 = pinge_add_datetime == null ? "" : pinge_add_datetime;
		String time2 = another.pinge_add_datetime == null ? "" : another.pinge_add_datetime;
		// Plain string order works only for zero-padded "YYYY-MM-DD" text: "2015-03-09" comes
		// before "2015-03-15", but "2015-3-9" would sort after "2015-3-15".
		return time1.compareTo(time2);
	}
}
