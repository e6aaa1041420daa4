package com.jalnerel.phoneoptimizer.gallerylocker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnerel.phoneoptimizer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends android.support.v4.view.PagerAdapter {

    List<String> photo = new ArrayList<>();
    int position;
    Context ctx;
    private LayoutInflater inflater;
    Boolean pos = false;
    private DisplayImageOptions options;

    /**
     * Keeps a reference to the caller's list itself, not a copy.
     */
    PagerAdapter(Context ctx, List<String> photos) {
        inflater = LayoutInflater.from(ctx);
        photo = photos;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        // One page per entry, so an empty list gives no pages.
        return photo.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast relies on swipelayout's root being a LinearLayout, because that root is the
        // object instantiateItem returns. Any other root type throws ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so each branch below adds the view to the container itself.
        View view = inflater.inflate(R.layout.swipelayout, container,
                false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        // Plain file paths need the file:// scheme for the image loader
        if (!ImageDetail.fullPath) {
            ImageLoader.getInstance().loadImage("file://" + photo.get(position), BitmapScaler.getDisplayImageOptions(true), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View v) {


                }

                @Override
                public void onLoadingFailed(String imageUri, View v, FailReason reason) {
                    PhotoConstant.errorAlert(ctx);
                }

                @Override
                public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {

                    // The page is added before the bitmap arrives, so it shows an empty ImageView
                    // until this callback runs.
                    imageView.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View v) {

                }
            });
            container.addView(view);
        }


        if (ImageDetail.fullPath) {
            // When fullPath is true the entry is passed unchanged, so it must already be a URI the
            // loader accepts.
            ImageLoader.getInstance().loadImage(photo.get(position), BitmapScaler.getDisplayImageOptions(true), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View v) {


                }

                @Override
                public void onLoadingFailed(String imageUri, View v, FailReason reason) {
                    PhotoConstant.errorAlert(ctx);
                }

                @Override
                public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {

                    imageView.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View v) {

                }
            });
            container.addView(view);
        }


        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this position.
        container.removeView((View) object);

    }
}
