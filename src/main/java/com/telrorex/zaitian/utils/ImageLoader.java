/*
 * A fluent loader that shows a bitmap in an ImageView, optionally blurred. with creates a Builder
 * that holds the blur flag and a BlurOptions object, and load packages these with the bitmap into
 * a Request. into fills in the bitmap size and then either runs a BlurTask, whose result goes to
 * the view or to the callback, or sets the bitmap directly.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.telrorex.zaitian.utils.BlurOptions;
import com.telrorex.zaitian.utils.BlurRenderer;
import com.telrorex.zaitian.utils.BlurTask;

@SuppressWarnings("deprecation")
public class ImageLoader {

    private static final String TAG = "c";

    public static Builder with(Context context){
        return new Builder(context);
    }

    public static class Builder{

        private Context context;
        private View view;

        private boolean blur;
        private BlurOptions options;
        private BitmapCallback callback;

        public Builder(Context context){
            this.context = context;
            view = new View(context);
            view.setTag(TAG);
            // The Request receives this same options object, so setSampling or setRadius calls
            // made after load still change it until into runs.
            options = new BlurOptions();
        }

        public Builder enableBlur(){
            this.blur = true;
            return this;
        }

        public Builder setSampling(int sampling){
            options.sampling = sampling;
            return this;
        }

        public Builder setRadius(int radius){
            options.radius = radius;
            return this;
        }

        public ImageLoader.Request load(Bitmap bitmap){
            return new ImageLoader.Request(context, bitmap, options, blur, callback);
        }
    }

    public static class Request{

        private Context context;
        private boolean blur;
        private Bitmap bitmap;
        private BlurOptions options;
        private BitmapCallback callback;

        public Request(Context context, Bitmap bitmap, BlurOptions options, boolean blur, BitmapCallback callback){
            this.context = context;
            this.bitmap = bitmap;
            this.options = options;
            this.blur = blur;
            this.callback = callback;
        }

        public void into(final ImageView imageView){

            // Width and height come from the bitmap each time into runs, overwriting whatever the
            // shared options held before.
            options.width = bitmap.getWidth();
            options.height = bitmap.getHeight();

            if(blur){
                // BlurTask is given the view's own context, and its result arrives through
                // BlurTaskCallback once start has been called.
                new BlurTask(imageView.getContext(), bitmap, options, new BlurTask.BlurTaskCallback(){
                    @Override
                    public void onResult(BitmapDrawable drawable){
                        // Without a callback the blurred drawable goes straight into the view.
                        // With a callback, only the callback receives it and the view is left
                        // unchanged.
                        if(callback == null) {
                            imageView.setImageDrawable(drawable);
                        } else {
                            callback.onResult(drawable);
                        }
                    }
                }).start();
            } else {
                // This path shows the unblurred bitmap on the calling thread and always sets the view,
                // ignoring callback.
                imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
            }
        }
    }


}
