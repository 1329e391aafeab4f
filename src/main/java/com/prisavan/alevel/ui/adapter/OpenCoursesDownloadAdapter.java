/*
 * Shows open-course downloads from OkDownload in a RecyclerView and keeps each row's progress,
 * state text and sizes in step with its task. updateData restores every stored task and keeps
 * those whose extra1 DownloadInfo has type "open_course", one per course_id, then refreshes the
 * list. onBindViewHolder tags the holder with the type and the task tag, registers a
 * ListDownloadListener for the row, and fills it through bind and refresh. Deleting a row or
 * finishing a download calls updateData again. unRegister detaches this adapter's listeners from
 * every task OkDownload knows about.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.NumberProgressBar;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class OpenCoursesDownloadAdapter extends RecyclerView.Adapter<OpenCoursesDownloadAdapter.ViewHolder> {
    public static final  int TYPE_ALL               = 0;                                                    //所有任务
    public static final  int TYPE_OC               = 2;

    public static final  int TYPE_FINISH            = 1;

    private LayoutInflater        inflater;
    /**
     * Rebuilt in place by updateData and holds only the filtered tasks, so positions index into
     * this list.
     */
    private List<DownloadTask>    values  = new ArrayList<>();                                              //所有的下载信息
    private NumberFormat          numberFormat;

    private Context context;
    /**
     * Set by updateData and built into both holder tags and listener keys; with type 2, the
     * listener key is "ListDownloadListener_2".
     */
    private int type;

    public OpenCoursesDownloadAdapter(Context context) {
        this.context = context;

        // A percent format with at least two fraction digits, so a fraction of 0.4567 shows as
        // "45.67%".
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void  updateData(int type){
        this.type = type;
        // Wraps each Progress record stored in the download database in a DownloadTask.
        List<DownloadTask> allTask = OkDownload.restore(DownloadManager.getInstance().getAll());

        values.clear();
        // keep only one open-course task per course, newest first
        for(DownloadTask task:allTask){
            DownloadInfo info = ((DownloadInfo)task.progress.extra1);
            if(info!=null && info.type !=null && info.type.equals("open_course")) {
                boolean isFind = false;
                for (DownloadTask det : values) {
                    DownloadInfo infodet = ((DownloadInfo) det.progress.extra1);
                    // Every entry already in values passed the DownloadInfo check above, so
                    // infodet is not null here.
                    if (infodet.course_id.equals(info.course_id)) {
                        isFind = true;break;
                    }
                }
                if(!isFind)values.add(0, task);
            }
        }
        if(values.size()>0){
            LogUtil.i("devuser OpenCoursesDownloadAdapter  updateData  values===" + ((DownloadInfo)values.get(0).progress.extra1).course_id);
        }

        for (DownloadTask task : values) {
            task.register(null);
        }
        // Rebinds the visible rows, and each rebind registers a fresh row listener through
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_opencourse_download, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadTask task = values.get(position);
        // Produces a tag such as "2_abc" for type 2 and task tag "abc". onProgress compares
        // against it, so a recycled holder ignores progress from a task it no longer shows.
        holder.setTag(type+"_"+task.progress.tag);
        holder.setTask(task);
        // The listener key depends only on type, and it matches the key unRegister later removes.
        task.register(new ListDownloadListener(ListDownloadListener.class.getSimpleName()+"_"+type, holder));
        holder.bind();
        holder.refresh(task.progress);
    }

    public void unRegister(){
        // Walks every task in OkDownload's task map, not only the ones in values, and removes the
        // key used in onBindViewHolder.
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            task.unRegister(ListDownloadListener.class.getSimpleName()+"_"+type);
        }
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    /** 每个item的Holder */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_posters_left)
        ImageView      ivPostersLeft;
        @BindView(R.id.rl_posters_forground)
        RelativeLayout rlPostersForground;
        @BindView(R.id.tv_title_left)
        TextView       tvTitleLeft;
        @BindView(R.id.tv_state_left)
        TextView       tvStateLeft;
        @BindView(R.id.tv_size_right)
        TextView       tvSizeRight;
        @BindView(R.id.pbProgress)
        NumberProgressBar pbProgress;
        @BindView(R.id.rl_unfinish)
        RelativeLayout rlUnfinish;
        @BindView(R.id.tv_size_left)
        TextView       tvSizeLeft;
        @BindView(R.id.v_line)
        View           vLine;
        @BindView(R.id.iv_process_icon)
        ImageView      ivProcessIcon;
        @BindView(R.id.tv_process_left)
        TextView       tvProcessLeft;
        @BindView(R.id.rl_finished)
        RelativeLayout rlFinished;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.btnDelete)
        Button         btnDelete;
        @BindView(R.id.sml_root)
        SwipeMenuLayout smlRoot;
        /**
         * Holds "type_progressTag", set on each bind and read by ListDownloadListener.
         */
        private String tag;

        private DownloadTask task;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        /**
         * Loads the poster with a corner radius of 4 and the course name when extra1 holds a
         * DownloadInfo; otherwise it falls back to the downloaded file name.
         */
        public void bind() {
            Progress progress = task.progress;
            DownloadInfo detailEntity = ((DownloadInfo)progress.extra1);
            if(detailEntity!=null) {
                ImageLoaderUtils.displayRoundCorner(context,ivPostersLeft,detailEntity.iconUrl,4);
                tvTitleLeft.setText(detailEntity.name);
            }else{
                tvTitleLeft.setText(progress.fileName);
            }

            smlRoot.setIos(false).setLeftSwipe(true).setSwipeEnable(true);
        }

        public void refresh(Progress progress) {

            LogUtil.i("devuser OpenCoursesDownloadAdapter  refresh  progress.status===" + progress.status);
            // Formats byte counts into readable sizes, giving text such as "1.2 MB/5.0 MB" for the
            // size label.
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            LogUtil.i("devuser OpenCoursesDownloadAdapter  refresh  currentSize===" + currentSize);
            tvSizeRight.setText(currentSize + "/" + totalSize);
            // The unfinished panel is shown by default, and only the FINISH case swaps it for the
            // finished panel.
            rlUnfinish.setVisibility(View.VISIBLE);
            rlFinished.setVisibility(View.GONE);
            switch (progress.status) {
                case Progress.PAUSE:
                    tvStateLeft.setText("暂停中");
                    rlPostersForground.setVisibility(View.VISIBLE);
                    break;
                case Progress.NONE:
                    tvStateLeft.setText("停止");
                    rlPostersForground.setVisibility(View.VISIBLE);
                    break;
                case Progress.ERROR:
                    tvStateLeft.setText("下载出错");
                    rlPostersForground.setVisibility(View.GONE);
                    break;
                case Progress.WAITING:
                    tvStateLeft.setText("等待中");
                    rlPostersForground.setVisibility(View.GONE);
                    break;
                case Progress.LOADING:
                    String speed = Formatter.formatFileSize(context, progress.speed);
                    tvStateLeft.setText(String.format("%s/s", speed));
                    rlPostersForground.setVisibility(View.GONE);
                    break;
                case Progress.FINISH:
                    rlUnfinish.setVisibility(View.GONE);
                    rlFinished.setVisibility(View.VISIBLE);
                    rlPostersForground.setVisibility(View.GONE);
                    tvStateLeft.setText("下载完成");
                    break;
            }
            // Below completion the label shows a percent, and at a fraction of exactly 1 it shows
            // the total size instead.
            if (progress.fraction!= 1) {
                tvSizeLeft.setText(numberFormat.format(progress.fraction));
            } else if (progress.fraction == 1) {
                tvSizeLeft.setText(Formatter.formatFileSize(context, progress.totalSize));
            }

            // A maximum of 10000 keeps two decimals of percent precision, so a fraction of 0.4567
            // sets the progress to 4567.
            pbProgress.setMax(10000);
            pbProgress.setProgress((int)(10000*progress.fraction));
        }

        @OnClick(R.id.btnDelete)
        public void remove() {
            // Passing true asks OkDownload to delete the downloaded file along with the task
            // record.
            task.remove(true);
            LogUtil.i("devuser OpenCoursesDownloadAdapter  refresh   btnDelete");
            // Rebuilds the list from the database so the deleted row disappears.
            updateData(type);
        }

        @OnClick(R.id.rl_item)
        public void openPlay() {
            DownloadInfo detailEntity = ((DownloadInfo)task.progress.extra1);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return   tag ;
        }
    }

    /**
     * Per-row listener, keyed by type, that repaints its holder while the download advances and
     * rebuilds the list once the download finishes.
     */
    private class ListDownloadListener extends DownloadListener {
        private ViewHolder holder;
        ListDownloadListener(Object tag,ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }
        @Override
        public void onStart(Progress progress) {

        }
        @Override
        public void onProgress(Progress progress) {
            Object tag = this.tag;
            String relateTag = holder.getTag();
            // The holder is refreshed only if it is still bound to this task under the same type.
            if ((type + "_" + progress.tag).equals(relateTag)) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // A finished download rebuilds the whole list, which rebinds the rows and shows the
            // finished panel.
            updateData(type);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
