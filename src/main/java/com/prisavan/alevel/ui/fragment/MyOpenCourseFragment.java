/*
 * Lists the user's open courses for a status taken from the fragment arguments. Each onCreateView
 * reads the status and sends a request with code 11. onNext receives the reply, marks the items
 * with alternating view types 1 and 2, and replaces the adapter's data with them. An inflated
 * empty view shows while the list has no items. A click listener for a dialog's cancel and save
 * buttons closes that dialog.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.opencourse.OpenCoursesList;
import com.prisavan.alevel.ui.adapter.OpenCoursesAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.CustomDialog;
import com.prisavan.alevel.widget.EasyBorderDividerItemDecoration;

public class MyOpenCourseFragment extends BaseFragment {

    private Context mContext;
    View view;
    @BindView(R.id.rv_subject)
    RecyclerView rvOpenclass;
    OpenCoursesAdapter openClassAdapter;
    EasyBorderDividerItemDecoration dataDecoration;
    String status;
    String ref_val;
    /**
     * op_type, count and ref_val are sent unchanged in every request, and ref_val is never
     * assigned in this class, so it goes as null.
     */
    int op_type=1;
    int count=10;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The status is read again on each onCreateView, before initData, and stays as before if
        // there are no arguments.
        if (getArguments() != null) {
            status = getArguments().getString("opencourse_status");
        }
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_igcse);
            initView();
        }
        // Runs on every onCreateView, even when the cached view is reused. Each response
        // replaces the items shown before.
        initData();
        return view;
    }

    /**
     * Code 11 routes the reply to onNext.
     */
    public void initData(){
        action.getMyOpenCourses(ACTION_GET_MY_OPENCOURSE,op_type,status,count,ref_val);
    }

    @Override
    public void initView() {
        // The same vertical offset is passed for both decoration arguments.
        dataDecoration = new EasyBorderDividerItemDecoration(getResources().getDimensionPixelOffset(R.dimen.data_border_opencorse_divider_vertical), getResources().getDimensionPixelOffset(R.dimen.data_border_opencorse_divider_vertical));
        rvOpenclass.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvOpenclass.addItemDecoration(dataDecoration);
        // The adapter starts on the list of the initial OpenCoursesList. onNext later swaps
        // openCoursesList for the response and hands its list to the adapter.
        openClassAdapter= new OpenCoursesAdapter(mContext, openCoursesList.opencourses);
        rvOpenclass.setHasFixedSize(true);
        rvOpenclass.setAdapter(openClassAdapter);

        rvOpenclass.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Inflated with the list's parent for layout params but not attached, since the adapter
        // places it.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_open_course, (ViewGroup) rvOpenclass.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The adapter shows this view in place of rows whenever its list is empty.
        openClassAdapter.setEmptyView(notDataView);
    }

    private static final int ACTION_GET_MY_OPENCOURSE = 11;
    /**
     * Field initializers run at construction, so this instance already exists when initView hands
     * its list to the adapter.
     */
    public OpenCoursesList openCoursesList=new OpenCoursesList();
    @Override
    public void onNext(int actionId, Object o) {
        if (ACTION_GET_MY_OPENCOURSE == actionId) {
            openCoursesList = ((BaseTypeResponse<OpenCoursesList>) o).data;
            LogUtil.i("alexsmith   OpenCoursesAdapter      openCoursesList.opencourses.size()==="+openCoursesList.opencourses.size());

            // Alternate between the two item view types (1 and 2)
            for (int index=0;index<openCoursesList.opencourses.size();index++){
                // Index 0 gets type 1, 1 gets 2, 2 gets 1, and so on.
                openCoursesList.opencourses.get(index).setItemType((index%2)+1);
            }
            openClassAdapter.setNewData(openCoursesList.opencourses);
        }
    }

    /**
     * Failures leave the current items shown.
     */
    @Override
    public void onError(int i, Throwable throwable) {

    }


    CustomDialog customDialog;
    private View notDataView;
    /**
     * Cancel sets this back to -1, and save leaves it unchanged.
     */
    int op_index=-1;
    /**
     * Both buttons dismiss customDialog, so it must be set before either is clicked.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           switch (v.getId()){
               case R.id.btn_cancel:
                   op_index=-1;
                   customDialog.dismiss();
                   break;
               case R.id.btn_save:
                   customDialog.dismiss();
                   break;
           }
        }
    };
}
