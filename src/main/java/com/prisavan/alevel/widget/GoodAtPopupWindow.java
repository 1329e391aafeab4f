/*
 * Builds a full-width popup in which the user picks entries from a three-column grid of the
 * categories held in Global.skillsFilter.order_cats. Each grid tap passes its position to the
 * adapter's setSelect, and getActions reads back whatever the adapter reports as selected. The
 * caller's click listener is attached only to the confirm button, so the caller decides what
 * confirming does. Tapping the outer layout, the inner panel or the close icon dismisses the
 * window.
 */
package com.prisavan.alevel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.OrderCats;
import com.prisavan.alevel.ui.adapter.TeacherChannelAdapter;
import com.prisavan.alevel.utils.ScreenUtil;
import com.prisavan.alevel.widget.viewpager.SpacingDecoration;

import java.util.List;

public class GoodAtPopupWindow extends PopupWindow {

    private View contentView;
    RelativeLayout parent;
    private RelativeLayout ll_popup;
    RecyclerView rvChannel;
    TextView tvConfirm;

    ImageView ivClose;

    private TeacherChannelAdapter channelAdapter;
    private View.OnClickListener mClickListener;

    private String type;

    /**
     * Global.skillsFilter must already be non-null when this runs, because the adapter is built
     * from its order_cats list during construction.
     */
    public GoodAtPopupWindow(final Activity context, View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.pop_good_at, null);
        // 设置弹出窗体的View
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 透明背景, 使点击外部可关闭
        setBackgroundDrawable(new BitmapDrawable());

        parent = (RelativeLayout) contentView.findViewById(R.id.parent);
        ll_popup = (RelativeLayout) contentView.findViewById(R.id.ll_popup);
        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.activity_translate_in);
        // The entry animation starts here in the constructor, not when the popup is shown.
        ll_popup.startAnimation(animation);

        rvChannel = (RecyclerView) contentView.findViewById(R.id.rv_channel);
        // The adapter holds the shared order_cats list as it stands at construction time, so the
        // grid shows those categories.
        channelAdapter = new TeacherChannelAdapter(context, Global.skillsFilter.order_cats);
        channelAdapter.openLoadAnimation(5);
        rvChannel.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        // Both gaps are converted from dp to pixels, so the spacing scales with screen density.
        rvChannel.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(16.0F), ScreenUtil.dip2px(12.0F), false));
        rvChannel.setFocusable(false);
        rvChannel.setAdapter(channelAdapter);
        // Only the position is used: the adapter keeps the selection state, and getActions later
        // reads it back.
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            channelAdapter.setSelect(position);
        });

        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(mClickListener);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);


        // The window is dismissed first and the panel's animation is then cleared, so the entry
        // animation is not left attached to the panel.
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
        // The close icon only dismisses; unlike the two layout handlers above, it does not clear
        // the panel animation.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * This returns the adapter's selection at the moment of the call. The adapter field outlives
     * dismiss(), so the selection can still be read after the window closes.
     */
    public List<OrderCats.OrderCat> getActions() {
        return channelAdapter.getSelect();
    }
}
