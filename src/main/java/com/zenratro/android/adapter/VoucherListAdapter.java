/*
 * Feeds a list view with voucher rows. setVouchers supplies the data. getView inflates a row or
 * reuses a recycled one, caches its four views in a VoucherItemHolder kept as the row's tag, then
 * fills them. The state code picks the label text, its colour and the background drawable, and the
 * start and end timestamps become yyyy-MM-dd strings joined by a tilde. The list is held by
 * reference and nothing here calls notifyDataSetChanged, so after setVouchers the caller must
 * refresh the list view itself.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.VoucherList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Voucher list adapter. Each row shows a state label, a background and the validity range.
 */
public class VoucherListAdapter extends BaseAdapter {
  private ArrayList<VoucherList> vouchers;
  private Context context;
  /**
   * Shared by every row; it formats in the device's default time zone, so one timestamp can show a
   * different day on devices in other zones.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  private LayoutInflater inflater;

  public VoucherListAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Stores the reference as given: later changes to that list appear on the next getView, and null
   * makes getCount return 0.
   */
  public void setVouchers(ArrayList<VoucherList> vouchers) {
    this.vouchers = vouchers;
  }

  @Override
  public int getCount() {
    // Returns 0 until setVouchers is given a list, so the list shows empty.
    return vouchers == null ? 0 : vouchers.size();
  }

  @Override
  public Object getItem(int position) {
    // Expects setVouchers to have been given a list; the list view only asks for positions below
    // getCount.
    return vouchers.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    VoucherItemHolder holder = null;

    // New rows inflate and look up their views once. Recycled rows reuse the holder kept in their
    // tag.
    if (convertView == null) {
      // Inflated with no parent, so layout parameters on the item layout's root are not applied.
      convertView = inflater.inflate(R.layout.voucher_listivew_item, null);
      holder = new VoucherItemHolder(this);

      holder.stateView = (TextView) convertView.findViewById(R.id.voucher_state); // 状态
      holder.titleView = (TextView) convertView.findViewById(R.id.voucher_title); // 标题
      holder.timeView = (TextView) convertView.findViewById(R.id.voucher_time); // 有效期
      holder.backgroundView = (ImageView) convertView.findViewById(R.id.voucher_bg); // 背景

      convertView.setTag(holder);
    } else {
      holder = (VoucherItemHolder) convertView.getTag();
    }

    VoucherList voucher = vouchers.get(position);

    String state = voucher.getVoucher_state();
    // Only state "1" gets yellow text and the first background. States "2" to "4" and any other
    // value, including null, get the grey color and the second background.
    if (state != null && state.equals("1")) {
      holder.stateView.setTextColor(context.getResources().getColor(R.color.text_font_yellow_color)); // 字体颜色设置
      holder.stateView.setText("未使用");
      holder.backgroundView.setBackgroundResource(R.drawable.voucher_bg_1);// background
    } else if (state != null && state.equals("2")) {
      holder.stateView.setTextColor(context.getResources().getColor(R.color.voucher_overdue)); // 字体颜色设置 灰色的
      holder.stateView.setText("已使用");
      holder.backgroundView.setBackgroundResource(R.drawable.voucher_bg_2);// background
    } else if (state != null && state.equals("3")) {
      holder.stateView.setTextColor(context.getResources().getColor(R.color.voucher_overdue)); // 字体颜色设置 灰色的
      holder.stateView.setText("已过期");
      holder.backgroundView.setBackgroundResource(R.drawable.voucher_bg_2);// background
    } else if (state != null && state.equals("4")) {
      holder.stateView.setTextColor(context.getResources().getColor(R.color.voucher_overdue)); // 字体颜色设置 灰色的
      holder.stateView.setText("已收回");
      holder.backgroundView.setBackgroundResource(R.drawable.voucher_bg_2);// background
    } else {
      holder.stateView.setTextColor(context.getResources().getColor(R.color.voucher_overdue)); // 字体颜色设置 灰色的
      holder.stateView.setText("未知");
      holder.backgroundView.setBackgroundResource(R.drawable.voucher_bg_2);// background
    }

    holder.titleView.setText(voucher.getVoucher_title()); // 标题
    // Dates arrive as whole seconds in strings; parseLong reads them and multiplying by 1000 gives
    // the milliseconds Date takes, e.g. "90" becomes 90000 ms. Non-numeric or null text throws
    // from parseLong.
    String startTime = dateFormat.format(new Date(Long.parseLong(voucher.getVoucher_start_date()) * 1000));
    String endTime = dateFormat.format(new Date(Long.parseLong(voucher.getVoucher_end_date()) * 1000));
    // The row text is the prefix, then the start day, a tilde and the end day, both in the
    // yyyy-MM-dd form of dateFormat.
    holder.timeView.setText("有效期:" + startTime + "~" + endTime);// 有效期

    return convertView;
  }
}
