/*
 * Lays out the values of one goods specification as grid cells. It draws colour swatches when the
 * kind given to the three-argument constructor equals the fixed colour literal, and plain text
 * cells otherwise. setSpecs supplies the cells and setGoodsSpecs the goods' spec entries; each
 * bind marks a cell selected when an entry with this adapter's specId matches the cell's id and
 * name, and records that id for getSelectedSpecId. Clicks on a cell are forwarded to gridView as
 * item clicks, so gridView, specId and the goods spec list must be set before the grid is shown or
 * clicked.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ColorDrawableUtil;
import com.zenratro.android.model.GoodsSpec;
import com.zenratro.android.model.Spec;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsSpecAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Spec> specs;
    private ArrayList<GoodsSpec> goodsSpecs;
    private LayoutInflater inflater;
    private String specType;
    /**
     * Fixed at construction; the one-argument constructor leaves it false, so that adapter always
     * uses the size layout.
     */
    private boolean isColorSpec;

    public String specId;
    public String specKind;
    /**
     * Set only inside updateSelection and never reset, so it keeps the most recent matching spec
     * id seen during binding.
     */
    private String selectedSpecId;

    public GridView gridView;

    public HashMap<String, Integer> specIndexes;

    public GoodsSpecAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    /**
     * The only constructor that sets specId and specKind, which the selection check and the layout
     * choice both depend on.
     */
    public GoodsSpecAdapter(Context context, String specId, String specKind) {
        this(context);

        this.specId = specId;
        this.specKind = specKind;
        isColorSpec = "颜色".equals(this.specKind);
    }

    /**
     * Scans every goods spec entry carrying this adapter's specId, and each one sets the view's
     * selected state, so with several such entries the last one decides; goodsSpecs and specId
     * must be non-null.
     */
    private void updateSelection(Spec spec, View view) {
        for (int j = 0; j < goodsSpecs.size(); j++) {
            GoodsSpec gspec = goodsSpecs.get(j);

            if (specId.equals(gspec.specID)) {
                boolean isEquals = gspec.GoodsSpecID.equals(spec.getSpecID())
                        && gspec.GoodsSpecName.equals(spec.getSpecName());
                if (isEquals) {
                    selectedSpecId = spec.getSpecID();
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
            }
        }
    }

    public String getSelectedSpecId() {
        return selectedSpecId;
    }

    public void setSpecType(String specType) {
        this.specType = specType;
    }

    public void setGoodsSpecs(ArrayList<GoodsSpec> goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
    }

    public void setSpecs(ArrayList<Spec> specs) {
        this.specs = specs;
    }

    @Override
    public int getCount() {
        return specs == null ? 0 : specs.size();
    }

    @Override
    public Object getItem(int position) {
        return specs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Spec spec = specs.get(position);

        if (isColorSpec) {
            GoodsColorViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.image_item, null);
                holder = new GoodsColorViewHolder(this);
                holder.colorImage = (ImageButton) convertView.findViewById(R.id.colorImage);
                convertView.setTag(holder);
            } else {
                holder = (GoodsColorViewHolder) convertView.getTag();
            }


            holder.colorImage.setVisibility(View.VISIBLE); // 复用的格子先恢复色块、收起文字
            // colorText is looked up only the first time a fallback is needed, so it stays null on
            // cells that have always drawn a swatch.
            if (holder.colorText != null) holder.colorText.setVisibility(View.GONE);
            // Tries a drawable for the spec name first, then a generated gradient, and shows the
            // name as text only when both return null.
            Drawable drawable =  ColorDrawableUtil.getColorBackground(context, spec.getSpecName());
            if (drawable != null) {
                holder.colorImage.setBackgroundDrawable(drawable);
                view = holder.colorImage;
            } else {
                Drawable gradientDrawable = ColorDrawableUtil.createGradientDrawable(spec.getSpecName());
                if (gradientDrawable != null) {
                    holder.colorImage.setBackgroundDrawable(gradientDrawable);
                    view = holder.colorImage;
                } else {
                    holder.colorImage.setVisibility(View.GONE);
                    holder.colorText = (TextView) convertView.findViewById(R.id.goodsSpecText);
                    holder.colorText.setVisibility(View.VISIBLE);
                    holder.colorText.setText(spec.getSpecName());
                    view = holder.colorText;
                }
            }
        } else {
            GoodsSizeViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.goods_size, null);
                holder =  new GoodsSizeViewHolder(this);
                holder.sizeText = (TextView)convertView.findViewById(R.id.goodsSizeText);
                convertView.setTag(holder);
            } else {
                holder = (GoodsSizeViewHolder)convertView.getTag();
            }

            holder.sizeText.setText(spec.getSpecName());
            view = holder.sizeText;
        }

        // The selected state, position tag and listener go on the inner view that shows the value;
        // the position tag is how GoodsSpecClickListener learns which cell was clicked.
        updateSelection(spec, view);
        view.setTag(position);
        // A new listener is made on each bind; it reaches gridView at click time, so gridView must
        // be set by then.
        view.setOnClickListener(new GoodsSpecClickListener(this));

        // Returns the row root even though the configured view is the inner child.
        return convertView;
    }
}
