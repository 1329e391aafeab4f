/*
 * Builds a bottom popup with three action rows and a cancel row but no title, from the
 * pop_three_chose layout. The constructor inflates the view, sizes the window to full width and
 * content height, and routes the three action rows to the caller's listener, while the backdrop,
 * panel and cancel row only dismiss. Text comes from setActions, and the getters read back
 * whatever the rows currently show.
 */
package com.prisavan.alevel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.alevel.R;

public class BottomPopupWindowNoTitle extends PopupWindow {
    private View conentView;
    private LinearLayout ll_popup;
    RelativeLayout parent;
    TextView tvAction1;
    TextView tvAction2;
    TextView tvAction3;
    TextView tvCancel;
    private View.OnClickListener mClickListener;
    /**
     * Caller-set tag, returned unchanged by getType.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public BottomPopupWindowNoTitle(Activity context, View.OnClickListener clickListener) {
        mClickListener = clickListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_three_chose, null);
        this.setContentView(conentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new BitmapDrawable());
        parent = (RelativeLayout) conentView.findViewById(R.id.parent);
        ll_popup = (LinearLayout) conentView.findViewById(R.id.ll_popup);
        // The slide-in plays once, when the popup is constructed.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));
        tvAction1 = (TextView) conentView.findViewById(R.id.tv_action1);
        tvAction2 = (TextView) conentView.findViewById(R.id.tv_action2);
        tvAction3 = (TextView) conentView.findViewById(R.id.tv_action3);
        tvCancel = (TextView) conentView.findViewById(R.id.tv_cancel);

        // Action rows don't dismiss on their own; the listener decides, telling rows apart by view
        // id or by getActionN text.
        tvAction1.setOnClickListener(mClickListener);
        tvAction2.setOnClickListener(mClickListener);
        tvAction3.setOnClickListener(mClickListener);

        // A tap on the backdrop closes the popup and stops any running slide-in.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ll_popup.clearAnimation();
            }
        });

        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ll_popup.clearAnimation();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public String getAction1() {
        return tvAction1.getText().toString();
    }

    public String getAction2() {
        return tvAction2.getText().toString();
    }

    /**
     * Returns the third row's current text, which stays the layout's own text while setActions has
     * only ever had a null third argument.
     */
    public String getAction3() {
        return tvAction3.getText().toString();
    }

    public void setActions(String action1, String action2, String action3) {
        tvAction1.setText(action1);
        tvAction2.setText(action2);
        // A null third action leaves tvAction3 as it was: setActions("A", "B", null) changes only
        // the first two rows.
        if (action3 != null) {
            tvAction3.setText(action3);
        }
    }

}
