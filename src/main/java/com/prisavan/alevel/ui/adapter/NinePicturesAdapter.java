package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells for picking pictures: one square thumbnail per chosen picture, each with a delete
 * button, then an add cell while fewer than maxCount are chosen. A tap on the add cell goes to
 * the listener; pictures are added with addAll and read back with getData.
 */
public class NinePicturesAdapter extends BaseAdapter {

    public interface OnClickAddListener {
        void onClickAdd(int position);
    }

    protected final Context context;
    protected final int maxCount;
    protected final List<String> photos = new ArrayList<>();
    private final OnClickAddListener onClickAddListener;

    public NinePicturesAdapter(Context context, int maxCount, OnClickAddListener listener) {
        this.context = context;
        this.maxCount = maxCount;
        this.onClickAddListener = listener;
    }

    /**
     * Adds pictures (file paths or server paths) after those already chosen, up to maxCount.
     */
    public void addAll(List<String> paths) {
        if (paths != null) {
            for (String path : paths) {
                if (photos.size() >= maxCount) {
                    break;
                }
                if (path != null && path.length() > 0) {
                    photos.add(path);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @return a copy of the chosen pictures, in order
     */
    public List<String> getData() {
        return new ArrayList<>(photos);
    }

    public int getPhotoCount() {
        return photos.size();
    }

    @Override
    public int getCount() {
        return photos.size() < maxCount ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isAddCell(int position) {
        return position >= photos.size();
    }

    /**
     * Called when the add cell is tapped.
     */
    protected void onAddClicked(int position) {
        if (onClickAddListener != null) {
            onClickAddListener.onClickAdd(position);
        }
    }

    /**
     * Called after the picture at position was removed by its delete button.
     */
    protected void onPhotoDeleted(int position) {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Cell cell = convertView instanceof Cell ? (Cell) convertView : new Cell(context);
        if (isAddCell(position)) {
            cell.image.setVisibility(View.GONE);
            cell.delete.setVisibility(View.GONE);
            cell.add.setVisibility(View.VISIBLE);
            cell.setOnClickListener(v -> onAddClicked(position));
        } else {
            cell.add.setVisibility(View.GONE);
            cell.image.setVisibility(View.VISIBLE);
            cell.delete.setVisibility(View.VISIBLE);
            cell.setOnClickListener(null);
            cell.setClickable(false);
            loadImage(cell.image, photos.get(position));
            cell.delete.setOnClickListener(v -> {
                if (position < photos.size()) {
                    photos.remove(position);
                    notifyDataSetChanged();
                    onPhotoDeleted(position);
                }
            });
        }
        return cell;
    }

    private void loadImage(ImageView iv, String path) {
        File file = new File(path);
        if (file.exists()) {
            Glide.with(context).load(file).centerCrop().into(iv);
        } else if (path.startsWith("/img/")) {
            // Pictures already uploaded come back as server paths.
            Glide.with(context).load(Global.configs.img_url_prefix + path).centerCrop().into(iv);
        } else {
            Glide.with(context).load(path).centerCrop().into(iv);
        }
    }

    /**
     * A square cell: thumbnail, delete button in its top right corner, or the "+" add mark.
     */
    static class Cell extends FrameLayout {
        final ImageView image;
        final ImageView delete;
        final TextView add;

        Cell(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            int margin = Math.round(6 * density);

            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#E0E0E0"));
            LayoutParams imageLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageLp.setMargins(margin, margin, margin, margin);
            addView(image, imageLp);

            add = new TextView(context);
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.parseColor("#999999"));
            add.setGravity(Gravity.CENTER);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.parseColor("#F5F5F5"));
            border.setStroke(Math.max(1, Math.round(density)), Color.parseColor("#C6C6C6"));
            add.setBackground(border);
            addView(add, new LayoutParams(imageLp));

            delete = new ImageView(context);
            delete.setImageResource(R.drawable.nim_grey_delete_icon);
            int size = Math.round(20 * density);
            addView(delete, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // As tall as it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
