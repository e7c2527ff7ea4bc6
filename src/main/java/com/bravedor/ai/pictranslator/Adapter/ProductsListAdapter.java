/*
 * Binds SaleProduct records to product rows. Each row shows title, shop, current price,
 * struck-through original price, monthly sales, coupon, commission, a source icon and a main image
 * loaded with Picasso. The constructor stores the caller's list reference, and row views are
 * reused through a ViewHolder kept in the view tag. Every holder field is set on each bind, so a
 * recycled row shows no leftover values from the product it showed before.
 */
package com.bravedor.ai.pictranslator.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.bmobObject.SaleProduct;

import java.util.ArrayList;

/**
 * 商品列表适配器
 */
public class ProductsListAdapter extends BaseAdapter {
    private Context mContext = null;
    private ArrayList<SaleProduct> mLists = null;

    public ProductsListAdapter(Context context, ArrayList<SaleProduct> lists)
    {
        mContext = context;
        mLists = lists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // For a position outside the list, convertView is returned as it came in, which may be
        // null.
        if (!mLists.isEmpty() && mLists.size() > position)
        {
            SaleProduct item = mLists.get(position);
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.activity_product_item, null);
                holder.main_imageView = (ImageView)view.findViewById(R.id.main_image_iv);
                holder.come_from_type= (ImageView)view.findViewById(R.id.come_from_app);
                holder.product_title = (TextView)view.findViewById(R.id.product_title_tv);
                holder.come_from_shop = (TextView)view.findViewById(R.id.come_from_shop);
                holder.now_price = (TextView)view.findViewById(R.id.now_price_tv);
                holder.before_price = (TextView)view.findViewById(R.id.before_price_tv);
                holder.sale_number = (TextView)view.findViewById(R.id.sale_number_tv);
                holder.coupon = (TextView)view.findViewById(R.id.coupon_tv);
                holder.commission = (TextView)view.findViewById(R.id.commission_tv);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)view.getTag();
            }
            holder.product_title.setText(item.getProduct_title());
            holder.come_from_shop.setText(item.getCome_from_shop());
            // Values are concatenated as stored; for example, a current price of 9.9 shows as ￥9.9
            // and an original price of 19.9 as 19.9元.
            holder.now_price.setText("￥"+ item.getNow_price());
            holder.before_price.setText(item.getBefore_price() + "元");
            // setFlags replaces the paint's whole flag set with the strike-through flag rather
            // than adding it to flags already set; it is applied on every bind.
            holder.before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.sale_number.setText("月销量:" + item.getSale_number());
            holder.coupon.setText("劵:" + item.getCoupon());
            holder.commission.setText("佣金:￥" + item.getCommission());
            // Only the exact string "0" selects the first icon; any other value, including an
            // empty string, gets the second.
            if (item.getCome_from_type().equals("0"))
            {
                holder.come_from_type.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_tianmao));
            }
            else
            {
                holder.come_from_type.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_taobao));
            }
            // An empty URL cancels any pending load and clears the image, so a recycled row does
            // not show the previous product's picture.
            if (!TextUtils.isEmpty(item.getMain_image_url())) {
                // Picasso cancels any earlier request for this view before starting this one and
                // shows the placeholder while the image loads.
                Picasso.with(mContext)
                        .load(item.getMain_image_url())
                        .placeholder(mContext.getResources().getDrawable(R.drawable.goto_shop_bg))
                        .into(holder.main_imageView);
            }
            else
            {
                Picasso.with(mContext).cancelRequest(holder.main_imageView);
                holder.main_imageView.setImageBitmap(null);
            }

        }
        return view;
    }

    /**
     * 视图类
     */
    private class ViewHolder{
        TextView product_title = null;
        TextView before_price = null;
        TextView now_price = null;
        ImageView main_imageView = null;
        TextView sale_number = null;
        TextView come_from_shop = null;
        ImageView come_from_type = null;
        TextView coupon = null;
        TextView commission = null;
    }
}
