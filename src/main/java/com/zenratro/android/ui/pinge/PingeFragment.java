/*
 * Shows a timeline of posts beside a column of months. onCreateView starts the month-axis request
 * and the first page of posts; when the month axis arrives, the month adapter is created.
 * Scrolling to the bottom of the post list loads further pages, gated by isRefresh and list_flag,
 * while choosing a month through a month row or the arrow buttons replaces the posts with that
 * month's posts and stops paging. list and timeList are parallel lists that PingeListAdapter reads
 * by position, and selecetedMonthIndex indexes dateList and is read by MyDateAdapter.
 */
package com.zenratro.android.ui.pinge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.common.DateUtil;
import com.zenratro.android.model.MyDate;
import com.zenratro.android.model.PingeInfo;
import com.zenratro.android.model.ResponseData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PingeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    Context context;
    //日期list
    ArrayList<MyDate> dateList = new ArrayList<MyDate>();
    /**
     * Parsed date of each post, at the same index as that post in list; PingeListAdapter reads
     * both by position, so the two must stay the same length.
     */
    ArrayList<MyDate> timeList = new ArrayList<MyDate>();
    LayoutInflater inflater;
    private MyDate currentDate;
    PingeListAdapter adapter = null;
    private ListView listview = null;
    private int firstVisibleDate;
    ListView dateListView;
    MyDateAdapter mdateAdapter;
    private ImageButton monthUpImg;
    private ImageButton monthDownImg;
    /**
     * Index into dateList of the highlighted month; it starts at 0, so the first month counts as
     * selected before any pick and updateMonth(0) then does nothing.
     */
    int selecetedMonthIndex;

    @Override
    public View onCreateView(LayoutInflater inflater_, ViewGroup container,
                             Bundle savedInstanceState) {
        this.context = getActivity();
        loadPingeTimeAxis();
        inflater = inflater_;
        View view = inflater_.inflate(R.layout.activity_pinge, null);

        initViews(view);
        listview.setOnItemClickListener(this);
        loadingPingeListData();
        // The adapter wraps the same list object that the load callbacks fill, so they refresh it
        // in place with notifyDataSetChanged instead of swapping adapters.
        adapter = new PingeListAdapter(this, getActivity(), list);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(pingelistviewOnScrollListener);
        dateListView = (ListView) view.findViewById(R.id.dateListView);

        monthUpImg = (ImageButton) view.findViewById(R.id.monthUpImg);
        monthDownImg = (ImageButton) view
                .findViewById(R.id.monthDownImg);

        monthUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                moveToPrevious();
            }
        });

        monthDownImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                moveToNext();
            }
        });

        return view;
    }

    private void initViews(View view) {
        listview = (ListView) view.findViewById(R.id.act_art_lv);
    }

    /**
     * PingeListAdapter holds this same instance, so it is cleared and refilled, never reassigned.
     */
    List<PingeInfo> list = new ArrayList<PingeInfo>();
    int lastItem;
    /**
     * Set once the server reports no more pages or a single month has been loaded; while true,
     * reaching the bottom sends no request.
     */
    Boolean list_flag = false;
    /**
     * True while a page request is in flight, so further idle scroll events at the bottom do not
     * send a second request.
     */
    boolean isRefresh = false;
    // loads the next page once the last item is reached and scrolling stops
    private AbsListView.OnScrollListener pingelistviewOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: with 20 posts and rows 14 to 19 visible, onScroll sets lastItem to 14+6-1 =
            // 19 = list.size()-1, so once scrolling stops pageno goes from 1 to 2 and page 2 is
            // requested.
            if (lastItem == list.size() - 1
                    && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (list_flag) {
                    return;
                }
                if (isRefresh) {
                    return;
                } else {
                    pageno++;
                    loadingPingeListData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            lastItem = firstVisibleItem + visibleItemCount - 1;
        }
    };
    /**
     * Page 1 replaces list and later pages append to it; a failed page is rolled back so it is
     * asked for again.
     */
    int pageno = 1;

    /**
     * Highlights the date text and spot of the top on-screen timeline row and dims the others,
     * then takes that row's date as currentDate and lets cascadeUpdateMonth move the month
     * selection to match. Only attached children are visited, so child 0 is the first visible row,
     * not list position 0.
     */
    private void updateFirstVisiableDay() {
        int count = listview.getChildCount();

        for (int i = 0; i < count; i++) {
            View lineView = listview.getChildAt(i);
            if (lineView != null) {
                ImageView lineSpotImg = (ImageView) lineView
                        .findViewById(R.id.lineSpotImg);
                TextView lineDateText = (TextView) lineView
                        .findViewById(R.id.lineDateText);

                if (i == 0) {

                    lineDateText.setTextColor(getResources().getColor(
                            R.color.pinge_text_selected));
                    lineSpotImg.setImageResource(R.drawable.line_p);
                    ViewHolder tag = (ViewHolder) lineView.getTag();
                    this.currentDate = tag.date;
                    cascadeUpdateMonth();
                } else {

                    lineDateText.setTextColor(getResources().getColor(
                            R.color.pinge_text_normal));
                    lineSpotImg.setImageResource(R.drawable.line_n);
                }
            }
        }
    }

    private void cascadeUpdateMonth() {
        // Only months currently on screen are searched; if the matching year and month are
        // scrolled out of the month column, the selection stays as it was.
        int lastVisibleIndex = dateListView.getChildCount();

        for (int i = 0; i < lastVisibleIndex; i++) {
            View dateItem = dateListView.getChildAt(i);
            if (dateItem != null && currentDate != null) {
                DateViewHolder holder = (DateViewHolder) dateItem.getTag();
                if (currentDate.year.equals(holder.date.year)
                        && currentDate.month.equals(holder.date.month)) {
                    // The index comes from the button tag that MyDateAdapter set to the row
                    // position, so it matches dateList.
                    selecetedMonthIndex = Integer.valueOf(holder.navMonthImg
                            .getTag().toString());
                    mdateAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Returns true only when the index differs from the current selection; it then repaints the
     * month column and requests that month's posts. The arrow handlers use the result to decide
     * whether to scroll the month column.
     */
    final boolean updateMonth(final int index) {
        boolean isChanged = false;
        if (selecetedMonthIndex != index) {
            selecetedMonthIndex = index;
            mdateAdapter.notifyDataSetChanged();

            MyDate date = dateList.get(index);
            // 根据日期加载对应的列表
            loadPingeListData(date);

            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Rebuilds dateList from the time_axis object, where each key holds an array of entries. Every
     * entry becomes one MyDate; the first entry under a new key is created with the extra true
     * flag and the rest without it. Example: keys A with two entries and B with one give three
     * rows, with the flag on the first and third.
     */
    public void loadPingeTimeAxis() {
        String requestUrl = "https://www.shop.example/mobile/index.php"
                + "?act=pinge&op=pinge_time_axis";


        HttpHelper.request(requestUrl, new DataLoadListener() {

                @Override
                public void dataLoaded(ResponseData data) {
                    // Only code 200 is handled; any other code leaves dateList and the month
                    // column as they were.
                    switch (data.getCode()) {
                        case 200:
                            dateList.clear();
                            String json = data.getJson();
                            try {
                                JSONObject timeaxis = (JSONObject) (new JSONObject(json)).get("time_axis");
                                String key = null;
                                String item = null;
                                Iterator<String> itr = timeaxis.keys();
                                String pre = null;
                                while (itr.hasNext()) {
                                    key = itr.next().toString();
                                    JSONArray array = (JSONArray) timeaxis.get(key);
                                    for (int i = 0; i < array.length(); i++) {
                                        item = array.getString(i);
                                        if (!key.equals(pre)) {
                                            pre = key;

                                            dateList.add(MyDate.getYMInstance(context, key, item, true));
                                        } else {
                                            dateList.add(MyDate.getYMInstance(context, key, item));
                                        }
                                    }
                                }
                                // The month adapter is created only here, after the data arrives,
                                // so updateMonth and the arrow buttons depend on this response
                                // having been handled before they run.
                                mdateAdapter = new MyDateAdapter(PingeFragment.this);
                                dateListView.setAdapter(mdateAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }
            });


    }

    /**
     * Requests page pageno of the full post list, sending 10 as the page parameter and the login
     * key as a request parameter. isRefresh is set before sending and cleared on every response,
     * so the scroll listener cannot start another page in between.
     */
    public void loadingPingeListData() {
        isRefresh = true;
        showProgressDialog();
        String requestUrl = "https://www.shop.example/mobile/index.php" + "?act=pinge" + "&page=" + 10
                + "&curpage=" + pageno;
        String key = myApp.getLoginKey();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        HttpHelper.request(requestUrl, params, new DataLoadListener() {

            @Override
            public void dataLoaded(ResponseData data) {
                switch (data.getCode()) {
                    case 200:
                        isRefresh = false;

                        dismissProgressDialog();
                        String json = data.getJson();

                        // With no more data, list_flag stops the scroll listener from asking for
                        // further pages.
                        if (!data.isHasMore()) {
                            list_flag = true;
                        } else {
                            list_flag = false;
                        }
                        try {
                            JSONObject bookInfo = new JSONObject(json);
                            JSONArray array = (JSONArray) bookInfo
                                    .get("pinge_list");
                            // Page 1 starts the list afresh; later pages append to what is already
                            // shown.
                            if (pageno == 1) {
                                list.clear();
                            }
                            for (int i = 0; i < array.length(); i++) {
                                PingeInfo pingeInfo = new PingeInfo();
                                JSONObject obj = array.getJSONObject(i);
                                pingeInfo.setPinge_desc(obj
                                        .getString("pinge_desc"));
                                pingeInfo.setPinge_pic(obj
                                        .getString("pinge_pic"));
                                pingeInfo.setPinge_hits(obj.getString("pinge_hits"));
                                String addDatetime = obj.getString("pinge_add_datetime");
                                pingeInfo.setPinge_add_datetime(addDatetime);
                                pingeInfo.setPinge_id(obj.getString("pinge_id"));
                                // The parsed add time goes into timeList at the same index as the
                                // post in list, which PingeListAdapter relies on.
                                MyDate item = DateUtil.parseDate(context, addDatetime);
                                timeList.add(item);
                                list.add(pingeInfo);
                            }

                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        isRefresh = false;
                        dismissProgressDialog();
                        // Example: a failure on page 3 sets pageno back to 2, so the listener's
                        // next increment asks for page 3 again; page 1 is never lowered.
                        if (pageno > 1) {
                            pageno--; // 这一页没拿到，滚到底部时重新请求
                        }
                        Toast.makeText(context, "数据加载失败，请稍后重试",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

    }

    /**
     * Replaces the shown posts with every post of one month, adding that month's year and month to
     * the request when date is non-null; with null only the base request is sent. No progress
     * dialog or isRefresh is used here, and only code 200 is handled.
     */
    public void loadPingeListData(MyDate date) {
        String requestUrl = "https://www.shop.example/mobile/index.php" + "?act=pinge";

        if (date != null) {
            requestUrl += "&op=index&y=" + date.year + "&m=" + date.month;
        }
        HttpHelper.request(requestUrl, new DataLoadListener() {

            @Override
            public void dataLoaded(ResponseData data) {
                switch (data.getCode()) {
                    case 200:
                        list_flag = true; // 按月的列表一次取全，不再接着翻全部列表的页
                        // timeList and list are both emptied before refilling, keeping them
                        // aligned at the same length.
                        timeList.clear();
                        String json = data.getJson();
                        try {
                            JSONObject bookInfo = new JSONObject(json);
                            JSONArray array = (JSONArray) bookInfo
                                    .get("pinge_list");
                            list.clear();
                            for (int i = 0; i < array.length(); i++) {
                                PingeInfo pingeInfo = new PingeInfo();
                                JSONObject obj = array.getJSONObject(i);
                                pingeInfo.setPinge_desc(obj
                                        .getString("pinge_desc"));
                                pingeInfo.setPinge_pic(obj
                                        .getString("pinge_pic"));
                                pingeInfo.setPinge_hits(obj.getString("pinge_hits"));

                                String addDatetime = obj.getString("pinge_add_datetime");
                                pingeInfo.setPinge_add_datetime(addDatetime);
                                pingeInfo.setPinge_id(obj.getString("pinge_id"));
                                MyDate item = DateUtil.parseDate(context, addDatetime);
                                timeList.add(item);
                                list.add(pingeInfo);
                            }
                            adapter.notifyDataSetChanged();
                            Collections.sort(list, Collections.reverseOrder());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Moves the selection one month forward through updateMonth and then scrolls the month column
     * only when needed: a target off screen is jumped to directly, and a visible target within the
     * last three shown rows scrolls the column down by up to three rows, never past the last
     * month.
     */
    public void moveToNext() {
        int targetIndex = selecetedMonthIndex + 1;
        int maxIndex = dateList.size();
        // At the end of dateList only a message is shown; the selection and post list stay
        // unchanged.
        if (targetIndex >= maxIndex) {
            targetIndex--;
            showMsg("已经是最后一项");
        } else {
            if (updateMonth(targetIndex)) {
                int lastMonthIndex = maxIndex - 1;
                int childCount = dateListView.getChildCount();
                int first = dateListView.getFirstVisiblePosition();
                int last = first + childCount - 1;

                if (targetIndex >= first && targetIndex <= last) {
                    // Example: 20 months with rows 0 to 7 visible and target 6 gives 8-(6-0) = 2,
                    // which is below 3, and offsetDelta min(3, 19-7) = 3, so the column then
                    // starts at row 3.
                    int offsetDelta = lastMonthIndex - last;
                    offsetDelta = Math.min(3, offsetDelta);

                    if (dateListView.getSelectedItemPosition() != lastMonthIndex && 3 > childCount - (targetIndex - first)) {
                        dateListView.setSelection(first + offsetDelta);
                    }
                } else {
                    dateListView.setSelection(targetIndex);
                }
                mdateAdapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Mirrors moveToNext going back one month: an off-screen target is jumped to, and a visible
     * target within the first three shown rows scrolls the column up by at most three rows, never
     * before row 0.
     */
    public void moveToPrevious() {
        int targetIndex = selecetedMonthIndex - 1;
        if (targetIndex < 0) {
            showMsg("已经是第一项");
        } else {
            if (updateMonth(targetIndex)) {
                int childCount = dateListView.getChildCount();
                int firstIndex = dateListView.getFirstVisiblePosition();
                int lastIndex = firstIndex + childCount - 1;
                if (targetIndex >= firstIndex && targetIndex <= lastIndex) {
                    // Example: rows 5 to 12 visible and target 6 gives 6-5 = 1, which is below 3,
                    // and offsetDelta min(3, 5) = 3, so the column then starts at row 2.
                    int offsetDelta = firstIndex;
                    offsetDelta = Math.min(3, offsetDelta);

                    if (dateListView.getSelectedItemPosition() != 0 && 3 > targetIndex - firstIndex) {
                        dateListView.setSelection(firstIndex - offsetDelta);
                    }
                } else {
                    dateListView.setSelection(targetIndex);
                }
                mdateAdapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Opens the detail screen with the tapped position and the whole current post list; list holds
     * an ArrayList, which satisfies the Serializable cast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PingeDetailsActivity.class);
        intent.putExtra("pingelist_position", position);
        intent.putExtra("pingelist", (Serializable) list);

        startActivity(intent);

    }

}
