/*
 * Lists the downloads of one open course, grouped by unit, and keeps each row live while its
 * download runs. updateData reloads every saved OkDownload task and keeps only the open-course
 * tasks for this course_id. It then sorts them by group and redraws the list. onBindViewHolder
 * registers a tagged ListDownloadListener on the row's task, and that listener pushes progress
 * into the holder's refresh. The holder also starts, pauses or opens a task when the row is
 * tapped, and deletes it from a swipe menu. The list is rebuilt when a task finishes or is
 * removed.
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
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.DownloadInfo;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogDownloadListener;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.NumberProgressBar;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreOpenCoursesDownloadAdapter extends RecyclerView.Adapter<PreOpenCoursesDownloadAdapter.ViewHolder> {

    private List<DownloadTask> values = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private NumberFormat numberFormat;
    private String course_id;
    /**
     * The list mode set by updateData. It is the prefix of every listener tag, so unRegister has
     * to run with the same value that was used when the rows were bound.
     */
    private int type;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_OC = 2;

    public PreOpenCoursesDownloadAdapter(Context context,String course_id) {
        this.context = context;
        // A percent format with at least two decimals, used by refresh for unfinished downloads.
        // For example, a fraction of 0.4567 becomes 45.67%; the exact symbols depend on the
        // locale.
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.course_id=course_id;
    }

    public void updateData(int type) {
        this.type = type;
        List<DownloadTask> list= OkDownload.restore(DownloadManager.getInstance().getAll());
        values.clear();
        for (DownloadTask task:list) {
            DownloadInfo extra1=((DownloadInfo) task.progress.extra1);
            // A task is kept only if its extra1 is a DownloadInfo with type "open_course" and the
            // course_id of this adapter. Because of this check, every task in values has a
            // non-null extra1, and bind and IdComparator rely on that.
            if(extra1!=null&&extra1.type!=null&&extra1.type.equals("open_course")&&extra1.course_id.equals(course_id)){
                // Inserting at index 0 reverses the restored order. Collections.sort is stable, so
                // tasks with equal group_id keep this reversed order after sorting.
                values.add(0,task);
            }
        }

        LogUtil.i("chenmo OpenCoursesDownloadAdapter  updateData  values.size==="+values.size());

        for(DownloadTask downloadTask : values){
            downloadTask.register(null);
        }
        // The sort has to come before notifyDataSetChanged, because bind decides whether to show a
        // unit header by comparing each row with the row before it.
        Collections.sort(values,new IdComparator());

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_opencourse_download_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadTask task = values.get(position);
        // The tag joins the type and the task tag. For example, type 0 and task tag "v12" give
        // "0_v12". A new String object is made on every bind, so it identifies this particular
        // binding.
        final String tag = type + "_" + task.progress.tag;
        task.register(new ListDownloadListener(tag, holder)).register(new LogDownloadListener());
        holder.setTag(tag);
        holder.setTask(task);
        // The previous task, or null for the first row, lets bind hide the unit title when this
        // row is in the same group.
        holder.setLastTask(position>0 ? values.get(position-1) : null);
        holder.bind();
        holder.refresh(task.progress);
    }

    public void unRegister() {
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            // Listeners are removed by the same type + "_" + tag key that onBindViewHolder used,
            // across all tasks that OkDownload knows about.
            task.unRegister(type + "_" + task.progress.tag);
        }
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    private class ListDownloadListener extends DownloadListener {

        private ViewHolder holder;

        ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // The check compares references on purpose. When a holder is recycled for another
            // task, it receives a new tag object, so a listener left on the old task fails the
            // check and cannot write into the reused row.
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null)
                throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // A finished task changes how it is shown, so the whole list is reloaded, refiltered
            // and resorted rather than only this row being refreshed.
            updateData(type);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_posters_left)
        ImageView ivPostersLeft;
        @BindView(R.id.rl_posters_forground)
        RelativeLayout rlPostersForground;
        @BindView(R.id.tv_unit_title)
        TextView tvUnitTitle;
        @BindView(R.id.tv_title_left)
        TextView tvTitleLeft;
        @BindView(R.id.tv_state_left)
        TextView tvStateLeft;
        @BindView(R.id.tv_size_right)
        TextView tvSizeRight;
        @BindView(R.id.pbProgress)
        NumberProgressBar pbProgress;
        @BindView(R.id.rl_unfinish)
        RelativeLayout rlUnfinish;
        @BindView(R.id.tv_size_left)
        TextView tvSizeLeft;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.iv_process_icon)
        ImageView ivProcessIcon;
        @BindView(R.id.tv_process_left)
        TextView tvProcessLeft;
        @BindView(R.id.rl_finished)
        RelativeLayout rlFinished;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.btnDelete)
        Button btnDelete;
        @BindView(R.id.sml_root)
        SwipeMenuLayout smlRoot;

        private DownloadTask task;
        private DownloadTask LastTask;
        private String tag;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void setLastTask(DownloadTask task) {
            this.LastTask = task;
        }

        public void bind() {
            Progress progress = task.progress;
            DownloadInfo extra1=((DownloadInfo) progress.extra1);
            // extra1 is normally non-null here because of the filter in updateData. The fileName
            // branch only covers a task that was bound without that metadata.
            if(extra1!=null){
                ImageLoaderUtils.displayRoundCorner(context, ivPostersLeft,  extra1.iconUrl, 4);
                tvUnitTitle.setText( extra1.group_name);
                // The title is made visible first because the holder may be reused from a row
                // where it was hidden. For example, with groups A, A, B, the rows show, hide,
                // show.
                tvUnitTitle.setVisibility(View.VISIBLE);
                // Show the unit title only on the first item of each group
                if(LastTask!=null){
                    if(extra1.group_name!=null&&extra1.group_name.equals(((DownloadInfo)LastTask.progress.extra1).group_name)){
                        tvUnitTitle.setVisibility(View.GONE);
                    }else {
                        tvUnitTitle.setVisibility(View.VISIBLE);
                    }
                }
                tvTitleLeft.setText(extra1.sub_name);
                tvSizeLeft.setText(Formatter.formatFileSize(context, progress.totalSize));
            }else {
                tvTitleLeft.setText(progress.fileName);
            }
            // Turns on the left swipe that reveals the delete button.
            smlRoot.setIos(false)
                    .setLeftSwipe(true)
                    .setSwipeEnable(true);
        }

        public void refresh(Progress progress) {
            LogUtil.i("chenmo OpenCoursesDownloadAdapter  refresh  progress.status==="+progress.status);
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            LogUtil.i("chenmo OpenCoursesDownloadAdapter  refresh  currentSize==="+currentSize);
            tvSizeRight.setText( currentSize + "/" + totalSize );
            // Both panels are reset before the switch because a recycled row may still show the
            // finished panel. Only FINISH swaps them back.
            rlUnfinish.setVisibility(View.VISIBLE);
            rlFinished.setVisibility(View.GONE);
            switch (progress.status) {
                case Progress.NONE:
                    tvStateLeft.setText("停止");
                    rlPostersForground.setVisibility(View.VISIBLE);
                    break;
                case Progress.PAUSE:
                    tvStateLeft.setText("暂停中");
                    rlPostersForground.setVisibility(View.VISIBLE);
                    break;
                case Progress.LOADING:
                    String speedStr = Formatter.formatFileSize(context, progress.speed);
                    tvStateLeft.setText(String.format("%s/s", speedStr));
                    rlPostersForground.setVisibility(View.GONE);
                    break;
                case Progress.WAITING:
                    tvStateLeft.setText("等待中");
                    rlPostersForground.setVisibility(View.GONE);
                    break;
                case Progress.ERROR:
                    tvStateLeft.setText("下载出错");
                    rlPostersForground.setVisibility(View.GONE);
                    break;
                case Progress.FINISH:
                    rlUnfinish.setVisibility(View.GONE);
                    rlFinished.setVisibility(View.VISIBLE);
                    rlPostersForground.setVisibility(View.GONE);
                    tvStateLeft.setText("下载完成");
                    break;
            }
            // fraction runs from 0 to 1
            if(progress.fraction!=1){
                tvSizeLeft.setText(numberFormat.format(progress.fraction));
            }else if(progress.fraction==1){
                tvSizeLeft.setText(Formatter.formatFileSize(context, progress.totalSize));
            }
            // A range of 10000 keeps two decimals of the fraction. For example, 0.4567 times 10000
            // gives a progress of 4567.
            pbProgress.setMax(10000);
            pbProgress.setProgress((int) (progress.fraction * 10000));
        }

        @OnClick(R.id.rl_item)
        public void openPlay(){
            // A tap does different things by status. A finished task posts an event with its
            // course_item_id so the local copy is played. A stopped, paused or failed task is
            // started, and a loading task is paused. A waiting task is left alone.
            if(task.progress.status==Progress.FINISH){
                LogUtil.i("chenmo OpenCoursesDownloadAdapter  refresh   openPlay");
                DownloadInfo downloadInfo = (DownloadInfo) task.progress.extra1;
                EventBus.getDefault().post(new FirstEvent("EVENT_OPENCOURSE_LOCAL_SWITCH",downloadInfo.course_item_id));
            }else if (task.progress.status == Progress.PAUSE || task.progress.status == Progress.ERROR|| task.progress.status == Progress.NONE){
                task.start();
            }else if (task.progress.status == Progress.LOADING){
                task.pause();
            }
        }
        @OnClick(R.id.btnDelete)
        public void remove(){
            // After the task is removed, the list is reloaded from the download database so that
            // the row disappears.
            task.remove(true);
            LogUtil.i("chenmo OpenCoursesDownloadAdapter  refresh   btnDelete");
            updateData(type);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Sorts tasks by the numeric value of group_id as a Double, so for example 2 comes before 10.
     * Both tasks must carry a DownloadInfo in extra1.
     */
    static class IdComparator implements Comparator {
        public int compare(Object aobj,Object bobj){
            DownloadTask a = (DownloadTask) aobj;
            DownloadTask b = (DownloadTask) bobj;

            LogUtil.i("chenmo OpenCoursesDownloadAdapter  refresh  p1==="+((DownloadInfo) a.progress.extra1).group_id);
            LogUtil.i("chenmo OpenCoursesDownloadAdapter  refresh  p2==="+((DownloadInfo) b.progress.extra1).group_id);
            Double p1 = new Double(((DownloadInfo) a.progress.extra1).group_id);
            Double p2 = new Double(((DownloadInfo) b.progress.extra1).group_id);
            return p1.compareTo(p2);
        }
    }
}
