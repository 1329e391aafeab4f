/*
 * Shows the user's favorited open courses in a list with an empty-state view, giving the items
 * item types 1 and 2 in turn. The layout is inflated once, but initData runs on every onCreateView
 * call, so each re-creation of the view fetches the list again. onNext hands each reply to the
 * adapter with setNewData, which replaces the rows, so repeated loads do not stack up. A dialog
 * click listener resets op_index on cancel and dismisses the dialog for both of its buttons.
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
import com.prisavan.alevel.model.opencourse.MyOpenCourses;
import com.prisavan.alevel.ui.adapter.OpenCoursesFavAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.CustomDialog;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class FavOpenCourseFragment extends BaseFragment {
  private static final int ACTION_GET_MY_FAV_OPENCOURSE = 11;
  @BindView(R.id.rv_subject)
  RecyclerViewEmptySupport rvOpenclass; //RecyclerView

  private Context mContext;

  OpenCoursesFavAdapter openClassAdapter;


  View view;

  /**
   * Read from the "opencourse_status" argument on every onCreateView call; it stays null when
   * there are no arguments.
   */
  String status;

  /**
   * Request parameters. Nothing here assigns ref_val, so every request sends null, op_type 1 and
   * count 10.
   */
  String ref_val;
  int op_type = 1;
  int count = 10;
  /**
   * Replaced by each reply's data, and the adapter is then switched to the new favs list.
   */
  public MyOpenCourses openCoursesList = new MyOpenCourses();
  private View notDataView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


    if (getArguments() != null) {
      status = getArguments().getString("opencourse_status");
    }
    if (view == null) {
      view = setContentView(inflater, R.layout.fragment_favorite_empty_support);
      initView();
    }
    // Runs on every call, not only the first, so coming back to this fragment refetches the list.
    initData();

    return view;

  }


  public void initData() {
    action.getMyFavOpenCourses(ACTION_GET_MY_FAV_OPENCOURSE, op_type, count, ref_val);
  }

  /**
   * Index of the course being acted on; cancel resets it to -1.
   */
  int op_index = -1;

  @Override
  public void initView() {
    rvOpenclass.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    openClassAdapter = new OpenCoursesFavAdapter(mContext, openCoursesList.favs);
    rvOpenclass.setHasFixedSize(true);
    rvOpenclass.setAdapter(openClassAdapter);

    // The item click handler is empty, so tapping a row does nothing here.
    rvOpenclass.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
      }
    });
    notDataView = view.findViewById(R.id.id_empty_view);
    notDataView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    rvOpenclass.setEmptyView(notDataView);
  }

  CustomDialog customDialog;
  /**
   * Cancel resets op_index before dismissing; save only dismisses.
   */
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int i = v.getId();
      if (i == R.id.btn_cancel) {
        op_index = -1;
        customDialog.dismiss();
      } else if (i == R.id.btn_save) {
        customDialog.dismiss();

      }
    }

  };

  @Override
  public void onNext(int action, Object results) {
    if (ACTION_GET_MY_FAV_OPENCOURSE == action) {
      BaseTypeResponse<MyOpenCourses> baseTypeResponse = (BaseTypeResponse<MyOpenCourses>) results;
      openCoursesList = baseTypeResponse.data;

      LogUtil.i("lihua   OpenCoursesAdapter      openCoursesList.favs.size()===" + openCoursesList.favs.size());
      for (int i = 0; i < openCoursesList.favs.size(); i++) {
        // Example: items 0, 1 and 2 get types 1, 2 and 1, so the types alternate down the list.
        openCoursesList.favs.get(i).setItemType(i % 2 + 1);
      }
      openClassAdapter.setNewData(openCoursesList.favs);
    }
  }

  /**
   * Failures leave the current list as it is.
   */
  @Override
  public void onError(int action, Throwable e) {

  }


}
