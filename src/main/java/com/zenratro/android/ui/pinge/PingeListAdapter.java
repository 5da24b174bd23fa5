/*
 * Renders each post in the timeline: description, add time, hit count and picture from list, and
 * the year label and month-day text from the fragment's timeList at the same position. Pictures go
 * through the shared ImageLoader with one placeholder for loading, empty URIs and failures, with
 * memory and disk caching, and AnimateFirstDisplayListener fades each URI in only the first time
 * it appears. Rows are reused through a ViewHolder kept as the view's tag.
 */
package com.zenratro.android.ui.pinge;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ScreenUtils;
import com.zenratro.android.model.MyDate;
import com.zenratro.android.model.PingeInfo;
import com.zenratro.android.ui.widget.ScreenWidthRoundedDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

class PingeListAdapter extends BaseAdapter {

    private Activity activity;
    private List<PingeInfo> list;
    private boolean isInited;
    /**
     * One listener per adapter, but its record of shown URIs is static, so a picture faded in once
     * stays unanimated even after a new adapter is made.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    final PingeFragment fragment;

    public PingeListAdapter(PingeFragment fragment, Activity activity,
                            List list) {
        this.fragment = fragment;
        this.activity = activity;
        this.list = list;
        DisplayMetrics dm = ScreenUtils.getDisplayMetrics(activity);
        int statred_height = dm.widthPixels;
        // Built once in the constructor and reused for every row, so each picture uses the same
        // placeholder, caching and displayer.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_goods_image_240_adv)
                .showImageForEmptyUri(R.drawable.default_goods_image_240_adv)
                .showImageOnFail(R.drawable.default_goods_image_240_adv)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new ScreenWidthRoundedDisplayer(0, statred_height))
                .build();

        // Runs on every construction, before any getView calls displayImage on imageLoader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View ret = null;
        if (getCount() > 0) {
            // timeList is read at the same position as list, so it must hold at least as many
            // entries as list or this get throws IndexOutOfBoundsException.
            MyDate date = fragment.timeList.get(i);
            if (view == null) {
                holder = new ViewHolder(fragment);
                view = LayoutInflater.from(activity).inflate(
                        R.layout.activity_pinge_right, null);

                holder.title = (TextView) view.findViewById(R.id.pinge_title);
                holder.articleDate = (TextView) view.findViewById(R.id.pinge_date);
                holder.img = (ImageView) view.findViewById(R.id.pinge_img);

                holder.hits = (TextView) view.findViewById(R.id.pinge_hits);

                holder.yearLayout = (LinearLayout) view
                        .findViewById(R.id.yearLayout);
                holder.yearText = (TextView) view.findViewById(R.id.lineYearText);
                holder.lineDateText = (TextView) view
                        .findViewById(R.id.lineDateText);
                holder.lineSpotImg = (ImageView) view
                        .findViewById(R.id.lineSpotImg);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            PingeInfo pingeInfo = list.get(i);
            holder.date = date;
            holder.title.setText(pingeInfo.getPinge_desc());

            holder.articleDate.setText(pingeInfo.getPinge_add_datetime());
            imageLoader.displayImage(pingeInfo.getPinge_pic(),
                    holder.img, options, animateFirstListener);
            holder.hits.setText(pingeInfo.getPinge_hits());

            // isInited makes this run once per adapter: only the first bind of position 0 sets the
            // spot to line_p, and later binds leave the spot image as it already is.
            if (!isInited && i == 0) {
                isInited = true;
                holder.lineSpotImg.setImageResource(R.drawable.line_p);
            }

            // The year block appears only on rows whose date has showYear set and is hidden
            // otherwise, so a recycled row does not keep an earlier year.
            if (date.showYear) {
                holder.yearText.setText(date.year);
                holder.yearLayout.setVisibility(View.VISIBLE);
            } else {
                holder.yearLayout.setVisibility(View.GONE);
            }

            holder.lineDateText.setText(date.monthAndDay);
            ret = view;
        }
        // ret is null only when getCount is 0.
        return ret;
    }
}
