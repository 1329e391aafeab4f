package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The picture grid of an exam answer (at most maxCount pictures). Unlike NinePicturesAdapter it
 * tells its listener which pictures are chosen when the add cell is tapped, and which one was
 * deleted, so the answer model can follow.
 */
public class FourPicturesAdapter extends NinePicturesAdapter {

    public interface OnClickAddListener {
        /**
         * @param selectedSize how many pictures are chosen
         */
        void onClickAdd(int selectedSize);

        /**
         * @param imgs    the chosen pictures
         * @param max_num the most pictures the answer may have
         * @param index   position of the tapped add cell
         */
        void onClickAdd(List<String> imgs, int max_num, int index);

        void onClickDel(int position);
    }

    private final OnClickAddListener listener;

    public FourPicturesAdapter(Context context, int maxCount, OnClickAddListener listener) {
        super(context, maxCount, null);
        this.listener = listener;
    }

    @Override
    protected void onAddClicked(int position) {
        if (listener != null) {
            listener.onClickAdd(getPhotoCount());
            listener.onClickAdd(getData(), maxCount, position);
        }
    }

    @Override
    protected void onPhotoDeleted(int position) {
        if (listener != null) {
            listener.onClickDel(position);
        }
    }
}
