/*
 * Supplies images for Html-rendered text in a TextView. Each img source first gets an empty
 * UrlDrawable, which Glide fills later with the bitmap at full size. When the bitmap arrives it is
 * scaled by one of three width rules, stored in the drawable with matching bounds, and the
 * container's text is set again so the line layout makes room for it. A maxWidth of 0 means the
 * container's measured width is the limit. A positive maxWidth is a fixed limit, reduced for lists
 * still open before the image in content, which getUlOlCount2 counts.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * 设置图片大小的类
 */
public class UrlImageGetter implements Html.ImageGetter {
    Context context;
    TextView container;

    /**
     * 消息内容，用来数出图片前有多少个UL标签或者ol标签，为了计算图片宽度的时候避免因为列表产生的错位
     */
    String content;
    /**
     * 0 selects the rules based on the container's measured width; a positive value selects the
     * fixed-limit rule further down.
     */
    int maxWidth = 0;

    /**
     * @param container
     * @param context
     */
    public UrlImageGetter(TextView container, Context context) {
        this.context = context;
        this.container = container;
    }

    /**
     * 需要修正的大小
     *
     * @param container
     * @param context
     */
    public UrlImageGetter(TextView container, Context context, int stub) {
        this.context = context;
        this.container = container;
        this.maxWidth = stub;
    }

    /**
     *
     * @param container             容器布局
     * @param context
     * @param stub                   containner的宽度  减掉左右两边的padding后的宽度
     * @param content                消息内容
     */
    public UrlImageGetter(TextView container, Context context, int stub, String content) {
        this.context = context;
        this.container = container;
        this.maxWidth = stub;
        this.content = content;
    }

    /**
     * 算出img前面未关闭的ul和ol标签个数
     */
    public int getUlOlCount(String str, String img) {
        //我要取<img前面的字符串,算有多少个标签没有算进去
        String strIndex1 = str.substring(0, str.indexOf(img));
        //字符串开始碰到的个数,例如 <ul><ul><ul>,碰到一个加1,在配合减法,就可以知道有没有结束标签没有关掉
        int iu = strIndex1.split("<ul").length - 1;
        //同上
        int io = strIndex1.split("<ol").length - 1;
        // u and o count the closing tags in the same way; img must occur in str, because indexOf
        // returning -1 makes substring throw.
        int u = strIndex1.split("</ul>").length - 1;
        int o = strIndex1.split("</ol>").length - 1;
        return iu + io - u - o;
    }


    public int getUlOlCount2(String str, String img) {
        //我要取<img前面的字符串,算有多少个标签没有算进去
        int index = str.indexOf(img);
        // If the raw source is not in the text, the same source with each & written as &amp; is
        // tried; if neither is found, the image counts as having no open lists.
        if (index < 0) {
            index = str.indexOf(img.replace("&", "&amp;"));
        }
        if (index < 0) {
            return 0;
        }
        String strIndex1 = str.substring(0, index);
        // Removing every "<ul" shortens the string by 3 characters per match, so the length
        // difference divided by 3 is the number of matches; closing tags are 5 characters long.
        int iu = strIndex1.length() - strIndex1.replace("<ul", "").length();
        int io = strIndex1.length() - strIndex1.replace("<ol", "").length();
        int u = strIndex1.length() - strIndex1.replace("</ul>", "").length();
        int o = strIndex1.length() - strIndex1.replace("</ol>", "").length();
        // The four -1 terms cancel out, leaving opening tags minus closing tags; for a prefix
        // "<ul><li><ul><li></ul>", iu=6 and u=5, giving 2 - 1 = 1 open list.
        return iu / 3 - 1 + io / 3 - 1 - (u / 5 - 1) - (o / 5 - 1);
    }

    @Override
    public Drawable getDrawable(String source) {
       // The placeholder is returned at once with no bitmap and no bounds, so nothing is drawn for
       // it until Glide calls onResourceReady.
       final UrlDrawable urlDrawable = new UrlDrawable();
        //获取bitmap
        Glide.with(context).load(source).asBitmap().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new SimpleTarget<Bitmap>() {
            //此参数onResourceReady()方法的参数bitmap就是目标图片资源的回调
            //然后，我们将bitmap通过BitmapDrawable的封装成图文混排中真正需要的drawable
            //这里需要注意的一个重要细节是drawable中的bounds属性的设置
            //android：bounds：标示这个Drawable实际绘制区域的矩形，这个矩形一定是当前view的一个区域。直接翻译过来是“边界”的意思，但是这个边界是相对当前view的，
            //也就是说，setBounds(left,top,right,bottom)；这四个参数值，left标示view的左边距，top标示这个picture距离其父模块上边距的距离
            //right和bottom同理。
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // The container is set to full width and wrap-content height so it can grow taller
                // once the image has a real size.
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                //设置TextView的高度
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.setLayoutParams(layoutParams);
                // Rule 1 applies when maxWidth is 0 and the container has been measured: an image
                // wider than the container is shrunk to fit. For example, 1440 px in a 720 px view
                // gives a rate of 0.5. Images between half and full width keep their size.
                if (container.getMeasuredWidth() > 0 && bitmap.getWidth() > container.getMeasuredWidth() && maxWidth == 0) {
                    //避免有些设备跑出边界,int limit=container.getWidth();上面有最小值,分成几分在设置就可以,我偷懒
                    int limit = container.getMeasuredWidth();
                    float rate = (float) limit / (float) bitmap.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(rate, rate);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } else if (container.getMeasuredWidth() > 0 && bitmap.getWidth() < (container.getMeasuredWidth() / 2) && maxWidth == 0) {
                    //避免有些设备跑出边界,int limit=container.getWidth();上面有最小值,分成几分在设置就可以,我偷懒
                    if (bitmap.getWidth() > (container.getMeasuredWidth() / 4) && bitmap.getWidth() < (container.getMeasuredWidth() / 2)) {
                        // Rule 2 enlarges an image that is wider than a quarter but narrower than
                        // half of the container to exactly half its width. For example, 250 px in
                        // 720 gives a rate of 1.44 and a width of 360. Images at a quarter or
                        // narrower stay as they are.
                        int limit = container.getMeasuredWidth();
                        float rate = limit / 2f / (float) bitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(rate, rate);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                } else if (maxWidth > 0) {
                    //这边是因为传进来的有偏移
                    int limit;
                    // Each unclosed list before the image takes 60 px off the limit: maxWidth 900
                    // with two open lists gives 780. A source not found in content counts no open
                    // lists.
                    if (content != null) {
                        //我还是决定把内容算上重新判断下,我只要算出里面的ul和ol的数量就行
                        limit = maxWidth - getUlOlCount2(content, source) * 60;
                    } else {
                        limit = maxWidth;
                    }
                    // This uses the same half-width enlargement against the reduced limit, or
                    // shrinks to the limit an image wider than it. For example, a limit of 780 and
                    // a 1000 px image give a rate of 0.78.
                    if (bitmap.getWidth() > (limit / 4) && bitmap.getWidth() < (limit / 2)) {
                        float rate = limit / 2f / (float) bitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(rate, rate);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } else if (bitmap.getWidth() > limit) {
                        float rate = (float) limit / (float) bitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(rate, rate);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                }
                urlDrawable.bitmap = bitmap;
                // The bounds match the scaled bitmap, and the text layout uses them to reserve the
                // image's space.
                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                //刷新容器
                container.invalidate();
                //修改图片之后从新设置文本,也算是刷新吧
                CharSequence t = container.getText();
                // Setting the same text again makes the TextView lay it out anew, so the new
                // bounds take effect.
                container.setText(t);
                // LinkMovementMethod makes any link spans in the text respond to taps.
                container.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        return urlDrawable;
    }

    /**
     * 这是个下载完以后的真正显示,如果你有gif的需求,在这边改改即可
     */
    public class UrlDrawable extends BitmapDrawable {
        /**
         * The bitmap stays null until the download finishes; until then draw paints nothing.
         */
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
