/*
 * Draws one swatch in a row of colour choices. bindData fills a 72×72 bitmap with the colour
 * picked by list position, rounds it into a circle and hides the selection badge. showBadge then
 * reveals the badge for the chosen swatch.
 */
package com.telrorex.zaitian.ui.adapter.item;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.myview.CircleImageView;
import com.telrorex.zaitian.ui.base.adapter.SimpleItemHolder;

/**
 * 颜色圆圈item
 */
public class ColorCircleItem extends SimpleItemHolder<Integer> {
    /**
     * Indexed by list position, so pos must be 0 to 4 or colors[pos] throws. The item (a colour resource id)
     * itself is not used.
     */
    private String[] colors = {"#ffeeeeee", "#ffdfecd5", "#ffd9e8ec", "#ffefe0b4", "#ff3e4f5f"};

    private CircleImageView avatarView;
    private CircleImageView badgeView;    //选中标示

    @Override
    protected int getLayoutId() {
        return R.layout.item_color_circle;
    }

    @Override
    public void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        badgeView = (CircleImageView) findViewById(R.id.iv_badge);

    }

    @Override
    public void bindData(Integer data, int pos) {
        Bitmap bitmap = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(colors[pos]));

        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), bitmap);
        // A radius of 200 is more than half the 72-pixel side, so the drawable renders as a full
        // circle rather than a rounded square.
        bitmapDrawable.setCornerRadius(200);

        avatarView.setBackground(bitmapDrawable);
        // The badge is hidden on every bind so a recycled row does not keep an earlier selection,
        // which means showBadge must run after bindData.
        badgeView.setVisibility(View.GONE);
    }

    //显示选中标示
    public void showBadge() {
        badgeView.setVisibility(View.VISIBLE);
    }
}
