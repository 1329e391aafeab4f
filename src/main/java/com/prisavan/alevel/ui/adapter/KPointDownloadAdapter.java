/*
 * Lists download tasks restored from OkGo's download database, filtered to one kind, and shows
 * each row's progress as a percentage. updateData keeps the tasks whose DownloadInfo extra has the
 * type name that matches the chosen type. onBindViewHolder gives each task a listener keyed by
 * that type plus the task tag; the listener refreshes its row on progress and reloads the whole
 * list when a download finishes. unRegister removes listeners by rebuilding the same keys. Swiping
 * a row reveals a delete button that removes the task and reloads the list.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.DownloadInfo;
import com.prisavan.alevel.utils.LogDownloadListener;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 课点缓存
 */
public class KPointDownloadAdapter extends RecyclerView.Adapter<KPointDownloadAdapter.ViewHolder> {

    /**
     * updateData matches only TYPE_KPOINT ("KPoint") and TYPE_PPT ("PPT"); any other value,
     * TYPE_OC included, leaves the list empty.
     */
    public final static int TYPE_KPOINT = 0;//课点
    public final static int TYPE_PPT = 1;//PPT
    public final static int TYPE_OC = 2;//公开课
    /**
     * Current filter, also used as the prefix of every listener key; unRegister builds its keys
     * from the value at the time of its call, so listeners added under an earlier type are not
     * matched by it.
     */
    private int type;
    private List<DownloadTask> values = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private NumberFormat numberFormat;

    public KPointDownloadAdapter(Context context) {
        this.context = context;
        //设置显示格式
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(int type) {
        this.type = type;
        // Every record in the download database is restored, whatever its type; the loop below
        // does the filtering.
        List<DownloadTask> tasksList = OkDownload.restore(DownloadManager.getInstance().getAll());
        values.clear();
        for (DownloadTask task : tasksList) {
            DownloadInfo info = (DownloadInfo) task.progress.extra1;

            if (info != null && info.type != null && type == TYPE_KPOINT && info.type.equals("KPoint")) {
                // Adding at index 0 reverses the restored order, so the last matching record is
                // shown first.
                values.add(0, task);
            } else if (info != null && info.type != null && TYPE_PPT == type && info.type.equals("PPT")) {
                values.add(0, task);

            }
        }
        for (DownloadTask t : values) {
            t.register(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_kpoint_download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes values, which updateData rebuilds; notifyDataSetChanged there keeps the
        // row count and this list in step.
        DownloadTask task = values.get(position);
        // The key joins type and download tag, for example type 1 and tag "a" give "1_a";
        // unRegister builds the same string to remove it.
        String tag = type + "_" + task.progress.tag;
        task.register(new ListDownloadListener(tag, holder))
                .register(new LogDownloadListener());
        // The holder gets the same String object as its listener, which the listener's identity
        // check in onProgress relies on.
        holder.setTag(tag);
        holder.setTask(task);
        holder.bind();
        // Draws the current progress at once instead of waiting for the next callback.
        holder.refresh(task.progress);
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    public void unRegister() {
        // Walks every task OkDownload holds, not only those in this list, and removes the listener
        // with this adapter's key from each.
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            task.unRegister(type + "_" + task.progress.tag);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_unitname)
        TextView tvUnitname;
        @BindView(R.id.tv_process)
        TextView tvProcess;
        private DownloadTask task;
        private String tag;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void bind() {
            Progress progress = task.progress;

            DownloadInfo info = (DownloadInfo) progress.extra1;
            if (info != null) {
                // The row number is set only when DownloadInfo is present; without it the file
                // name is shown and tvNum keeps its earlier text.
                tvNum.setText(String.valueOf(getAdapterPosition() + 1));
                tvUnitname.setText(info.name);
            } else {
                tvUnitname.setText(progress.fileName);
            }

            // The row's root view is cast to SwipeMenuLayout, so item_kpoint_download must use
            // that widget as its root.
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) itemView;
            swipeMenuLayout
                    .setIos(false)
                    .setLeftSwipe(true)
                    .setSwipeEnable(true);

        }

        public void refresh(Progress progress) {

            LogUtil.i("jdoe OpenCoursesDownloadAdapter  refresh  progress.status===" + progress.status);
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            LogUtil.i("jdoe OpenCoursesDownloadAdapter  refresh  currentSize===" + currentSize);

            String networkSpeed = "";
            if (progress.status == Progress.LOADING) {
                networkSpeed = Formatter.formatFileSize(context, progress.speed);
            }
            // Only the percentage is shown; a fraction of 0.1234 displays as 12.34%.
            tvProcess.setText(numberFormat.format(progress.fraction));

        }

        @OnClick(R.id.btnDelete)
        public void remove() {
            // The true argument asks OkServer to delete the downloaded file along with the task
            // record.
            task.remove(true);
            // Reloads from the database, so the deleted row drops out and the numbers of the rows
            // below it move up by one.
            updateData(type);
        }

        @OnClick(R.id.rl_item)
        public void openPlay() {
            if (task.progress.status == Progress.FINISH) {
                LogUtil.i("jdoe OpenCoursesDownloadAdapter  refresh   openPlay");
                Progress progress = task.progress;

            } else if (task.progress.status == Progress.PAUSE ||
                    task.progress.status == Progress.ERROR ||
                    task.progress.status == Progress.NONE) {
            } else {
            }
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    private class ListDownloadListener extends DownloadListener {

        private ViewHolder holder;

        ListDownloadListener(Object tag, KPointDownloadAdapter.ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Compared by reference: this holds only while the holder still carries the String set
            // with this listener, so once the holder is rebound to another task the old listener
            // stops updating it.
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            // Errors are only printed; the row keeps its last progress.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File t, Progress progress) {
            // A finished download reloads the list from the database for the current type.
            updateData(type);
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
