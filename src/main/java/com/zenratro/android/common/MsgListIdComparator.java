/*
 * Orders IMMsgList items ascending by m_id compared as text, so "10" sorts before "9"; other
 * element types throw ClassCastException.
 */
package com.zenratro.android.common;

import com.zenratro.android.model.IMMsgList;

import java.util.Comparator;

public class MsgListIdComparator implements Comparator {
	public int compare(Object infoList1, Object infoList2) {
		String id1 = ((IMMsgList) infoList1).getM_id();
		String id2 = ((IMMsgList) infoList2).getM_id();
		return id1.compareTo(id2); // 从小到大排列
	}
}
