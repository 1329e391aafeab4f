package com.prisavan.alevel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A centred toast with an icon above its text. A newer show replaces a toast still on screen.
 */
public class SmtvToast {

    private final Context appContext;
    private Toast toast;

    public SmtvToast(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @param duration how long to show it, in milliseconds; up to two seconds gives a short
     *                 toast, more a long one
     * @param iconRes  drawable shown above the text
     */
    public void show(Context context, String text, int duration, int iconRes) {
        if (toast != null) {
            toast.cancel();
        }
        Context ctx = context != null ? context : appContext;
        float density = ctx.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);

        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ImageView icon = new ImageView(ctx);
        icon.setImageResource(iconRes);
        layout.addView(icon, new LinearLayout.LayoutParams(Math.round(40 * density), Math.round(40 * density)));

        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = Math.round(8 * density);
        layout.addView(tv, lp);

        toast = new Toast(ctx);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
