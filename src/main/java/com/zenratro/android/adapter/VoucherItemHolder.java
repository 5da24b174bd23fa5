package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// 代金券
class VoucherItemHolder {
  /**
   * Cached views of one voucher row, kept in the row's tag by VoucherListAdapter.
   */
  final VoucherListAdapter adapter;

  VoucherItemHolder(VoucherListAdapter adapter) {
    this.adapter = adapter;
  }

  TextView stateView; // 代金券状态
  TextView titleView; // 标题
  TextView timeView; // 有效期
  ImageView backgroundView;// 背景
}
