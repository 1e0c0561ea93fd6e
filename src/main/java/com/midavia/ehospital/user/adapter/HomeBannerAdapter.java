/*
 * Supplies images to the youth banner carousel. Each page's item arrives as a plain Object. A
 * HomeBannerInfo picture is loaded through Glide with rounded corners and a fallback drawable,
 * while any other item is shown as a drawable resource id.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.midavia.ehospital.common.util.DisplayUtils;
import com.midavia.ehospital.data.model.home.HomeBannerInfo;
import com.midavia.ehospital.user.R;
import com.youth.banner.loader.ImageLoader;

public class HomeBannerAdapter extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof HomeBannerInfo) {
            HomeBannerInfo homeBannerInfo = (HomeBannerInfo) path;
            // 圆角
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtils.dpToPx(context, 10)));
            Glide.with(context)
                    .load(homeBannerInfo.getPicture())
                    .apply(options)
                    .error(R.drawable.ic_home_banner_default_img)
                    .into(imageView);
        } else {
            // Any item that is not a HomeBannerInfo must be an Integer resource id, or this cast
            // throws ClassCastException.
            imageView.setImageResource((Integer) path);
        }
    }
}
