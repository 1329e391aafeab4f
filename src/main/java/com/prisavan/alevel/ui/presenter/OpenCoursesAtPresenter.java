/*
 * Loads open courses page by page into the view's RecyclerView, using a cursor. The first request
 * sends op_type 1 and no ref_val. Each load-more switches to op_type 3 and sends the ref_val of
 * the last course already loaded. Each response is appended to openCoursesList.opencourses, the
 * list the adapter was built on, with row types alternating between 1 and 2. setAdapter must run
 * before getOpenCourses or onLoadMoreRequested, since both use mAdapter.
 */
package com.prisavan.alevel.ui.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisavan.alevel.R;
import com.prisavan.alevel.api.PlanService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.opencourse.OpenCoursesList;
import com.prisavan.alevel.ui.activity.OpenCoursesActivity;
import com.prisavan.alevel.ui.adapter.OpenCoursesAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.IOpenCoursesAtView;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.EasyBorderDividerItemDecoration;

import java.util.HashMap;
import java.util.Map;

public class OpenCoursesAtPresenter extends BasePresenter<IOpenCoursesAtView> {
    EasyBorderDividerItemDecoration dataDecoration;

    OpenCoursesAdapter mAdapter;
    /**
     * This list backs the adapter. Nothing here ever clears it, so each successful response adds
     * to what is already shown.
     */
    OpenCoursesList openCoursesList = new OpenCoursesList();
    /**
     * Sent as the page size. It is also the limit below which a response counts as the last page.
     */
    int count = 10;
    /**
     * Set to 1 for the first request. pullUp switches it to 3, and nothing here sets it back.
     */
    int op_type = 1;
    /**
     * The cursor. It stays null until the first pullUp and is then taken from the last loaded
     * course.
     */
    String ref_val;

    public OpenCoursesAtPresenter(BaseAlevelActivity activity) {
        super(activity);
    }


    public void setAdapter(OpenCoursesActivity activity) {
        dataDecoration = new EasyBorderDividerItemDecoration(
                mContext.getResources().getDimensionPixelOffset(R.dimen.data_border_opencorse_divider_vertical)
                , mContext.getResources().getDimensionPixelOffset(R.dimen.data_border_opencorse_divider_vertical));
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the backing list itself, so appending to it and notifying is enough
        // to show new rows.
        mAdapter = new OpenCoursesAdapter(activity, openCoursesList.opencourses);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(activity, getView().getRecyclerView());
        getView().getRecyclerView().addItemDecoration(dataDecoration);
        getView().getRecyclerView().setHasFixedSize(true);
        getView().getRecyclerView().setAdapter(mAdapter);
    }


    public void getOpenCourses() {
        Map<String, String> option = new HashMap<>();
        option.put("op_type", String.valueOf(op_type));
        option.put("count", String.valueOf(count));
        // Left out of the first request, because no cursor exists yet.
        if (ref_val != null) {
            option.put("ref_val", ref_val);
        }
        ServiceFactory.getNoCacheInstance().createService(PlanService.class).getOpenCourses(option)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCoursesList>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error or failure the footer stops and load-more stays on. op_type and
                        // the list are unchanged, so the next load-more derives the same cursor
                        // again.
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onFail(BaseTypeResponse<OpenCoursesList> response) {
                        super.onFail(response);
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCoursesList> questionvoices) {
                        OpenCoursesList openCourses = questionvoices.data;
                        // With count 10: 4 items end load-more and are still appended, and 0 items
                        // return before appending. 10 items on the first request (op_type 1) turn
                        // load-more on. 10 items on a later request (op_type 3) complete the
                        // footer.
                        if (openCourses.opencourses.size() < count) {
                            mAdapter.loadMoreEnd(true);
                            if (openCourses.opencourses.size() == 0) {
                                return;
                            }
                        } else if ((op_type == 1) && (openCourses.opencourses.size() == count)) {
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.loadMoreComplete();
                        }

                        for (int i = 0; i < openCourses.opencourses.size(); i++) {
                            // i % 2 + 1 gives index 0 type 1, index 1 type 2, index 2 type 1. The
                            // index restarts at 0 for each response, so every page starts at type
                            // 1.
                            openCourses.opencourses.get(i).setItemType(i % 2 + 1);
                        }
                        openCoursesList.opencourses.addAll(openCourses.opencourses);
                        mAdapter.notifyDataSetChanged();

                    }
                });
    }

    private void pullUp() {
        op_type = 3;
        // Reads the last element, so the list must be non-empty; onLoadMoreRequested checks this
        // before calling.
        ref_val = openCoursesList.opencourses.get(openCoursesList.opencourses.size() - 1).ref_val;
        getOpenCourses();
    }

    public void onLoadMoreRequested() {
        LogUtil.i("appdev2   onLoadMoreRequested!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // Fewer than count rows loaded means the first page was already short, so no further
        // request is sent.
        if (mAdapter.getData().size() < count) {
            mAdapter.loadMoreEnd(true);
        } else {
            if (openCoursesList.opencourses.size() > 0) {
                pullUp();
            }

        }
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
