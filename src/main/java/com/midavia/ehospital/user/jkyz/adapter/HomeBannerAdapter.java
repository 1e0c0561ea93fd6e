/*
 * Loads images for the banner widget. A HomeBannerInfo item has its picture URL loaded by Glide
 * with 10 dp rounded corners, falling back to the default banner drawable on error. Any other item
 * is taken as a drawable resource ID.
 */
package com.midavia.ehospital.user.jkyz.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.midavia.ehospital.common.util.DensityUtils;
import com.midavia.ehospital.data.model.home.HomeBannerInfo;
import com.midavia.ehospital.user.jkyz.R;
import com.youth.banner.loader.ImageLoader;

public class HomeBannerAdapter extends ImageLoader {

    @Override
    public void displayImage(Context context, Object object, ImageView imageView) {
        if (object instanceof HomeBannerInfo) {
            HomeBannerInfo bannerInfo = (HomeBannerInfo) object;
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 10.0F)));
            Glide.with(context)
                    .load(bannerInfo.getPicture())
                    .apply(options)
                    .error(R.drawable.ic_home_banner_default_img)
                    .into(imageView);
        } else {
            // Non-banner items must be Integer resource IDs: any other type fails the cast with
            // ClassCastException, and null fails with NullPointerException.
            imageView.setImageResource((int) object);
        }
    }
}
