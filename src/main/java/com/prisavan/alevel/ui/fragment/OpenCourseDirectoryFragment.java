/*
 * Shows an open course's table of contents as an expandable tree with every group opened. It also
 * marks one item: first the course's last_item, and later the very first section when a play-first
 * event arrives over EventBus. The course detail comes from the "opencourse_detail" argument. The
 * view and adapter are built once and reused whenever the view is requested again.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCourseDetail;
import com.prisavan.alevel.ui.adapter.OpenCourseExpAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.IphoneTreeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenCourseDirectoryFragment extends BaseFragment {

    private static final int ACTION_GET_MY_OPENCOURSE = 11;
    View view;

    @BindView(R.id.itv_oc_directory)
    IphoneTreeView itvOcDirectory;

    OpenCourseExpAdapter mAdapter;

    EventBus eventBus;

    private Context mContext;

    /**
     * Replaced by the argument when one is present; otherwise initView reads this empty instance.
     */
    OpenCourseDetail openCourseDetail = new OpenCourseDetail();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        eventBus = EventBus.getDefault();
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the
        // fragment's whole life, even while no view exists.
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(getArguments()!=null){
            openCourseDetail = (OpenCourseDetail) getArguments().getSerializable("opencourse_detail");
        }

        // The inflated view is cached, so initView and the adapter setup run only on the first
        // call, even though the arguments are read every time.
        if(view == null){
            view = setContentView(inflater, R.layout.fragment_oc_directory);

            initView();
        }

        return view;
    }

    @Override
    public void initView() {
        LogUtil.i("devuser   OpenCourseDirectoryFragment   initView   1");
        itvOcDirectory.setHeaderView(LayoutInflater.from(mContext).inflate(R.layout.fragment_constact_head_view, itvOcDirectory, false));
        itvOcDirectory.setGroupIndicator(null);//隐藏分组指示图标
        mAdapter = new OpenCourseExpAdapter(mContext, openCourseDetail.toc,itvOcDirectory);
        // setLast_item_id is called only when both last_item and its id are present.
        if(openCourseDetail.last_item!=null&&openCourseDetail.last_item.id!=null){
            mAdapter.setLast_item_id(openCourseDetail.last_item.id);
        }
        mAdapter.setCourseType(openCourseDetail.course_type);
        itvOcDirectory.setAdapter(mAdapter);
        // Expands groups 0 through getCount() - 1 so the whole directory opens fully expanded.
        int groupCount = itvOcDirectory.getCount();  //以下为展开所有项
        for (int i = 0; i < groupCount; i++) {
            itvOcDirectory.expandGroup(i);
        }
        LogUtil.i("devuser   OpenCourseDirectoryFragment   initView   openCourseDetail.top.size=="+openCourseDetail.toc.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if(msg.equals("EVENT_OPENCOURSE_DEFAULT_PLAY_FIRST")){
            // Assumes toc has a first group containing a first section, and relies on mAdapter
            // having been built by initView. notifyDataSetChanged then redraws the tree with the
            // new marked item.
            mAdapter.setLast_item_id(openCourseDetail.toc.get(0).sections.get(0).id);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNext(int action, Object obj) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onError(int action, Throwable throwable) {

    }
}
