/*
 * Pages through the user's gold records. setAdapter must run first, because it builds the adapter
 * over mGoldRecords.records, the list that each successful loadData appends to, so
 * notifyDataSetChanged shows the new rows. loadData sends op_type, count and, once set, ref_val.
 * loadMoreData switches op_type to 3 and takes ref_val from the last loaded record, so the next
 * page continues after it. A page shorter than count ends load-more.
 */
package com.prisavan.alevel.ui.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisavan.alevel.activity.me.GoldRceordsActivity;
import com.prisavan.alevel.api.ConfigService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.GoldRecords;
import com.prisavan.alevel.ui.adapter.GoldRecordAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.IGoldRecordsAtView;
import com.prisavan.alevel.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class GoldRecordsAtPresenter extends BasePresenter<IGoldRecordsAtView> {

    /**
     * Its records list is shared with the adapter; responses are appended to it, never swapped in.
     */
    GoldRecords mGoldRecords = new GoldRecords();
    GoldRecordAdapter mAdapter;
    /**
     * Int	每页个数，默认为10
     */
    int count = 10;

    /**
     * Int	拉取类型，3：下一页
     */
    int op_type = 1;
    /**
     * String	参考值，用于加载时定位
     */
    String ref_val;

    /**
     * 金币记录
     */
    public GoldRecordsAtPresenter(BaseAlevelActivity mContext) {
        super(mContext);
    }

    public void setAdapter(GoldRceordsActivity goldRceordsActivity) {
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the same list that onSuccess appends to, so no data copy is needed
        // to refresh it.
        mAdapter = new GoldRecordAdapter(goldRceordsActivity, mGoldRecords.records);
        mAdapter.openLoadAnimation();

        // The activity serves as the load-more listener and is where loadMoreData is expected to
        // be triggered.
        mAdapter.setOnLoadMoreListener(goldRceordsActivity, getView().getRecyclerView());
        getView().getRecyclerView().setAdapter(mAdapter);
        mAdapter.openLoadAnimation(3);
    }

    public void loadMoreData() {
        // Fewer rows than one page means the first page was already short, so no next page exists.
        // For example, 7 rows with count 10 ends loading without a request.
        if (mAdapter.getData().size() < count) {
            mAdapter.loadMoreEnd(true);
        } else {
            // A ref_val can only be taken when at least one record is present.
            if (mGoldRecords.records.size() > 0) {
                op_type = 3;
                // With 20 records loaded, the next page is anchored on the ref_val of the record
                // at index 19.
                ref_val = mGoldRecords.records.get(mGoldRecords.records.size() - 1).ref_val;
                loadData();
            }
        }
    }

    public void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("op_type", String.valueOf(op_type));
        map.put("count", String.valueOf(count));
        // The first load has no ref_val yet, so the key is left out of the query.
        if (ref_val != null) {
            map.put("ref_val", ref_val);
        }
        ServiceFactory.getNoCacheInstance()
                .createService(
                        ConfigService.class)
                .getMyGoldRecords(map)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<GoldRecords>>(mContext) {
                    @Override
                    public void onFail(BaseTypeResponse<GoldRecords> response) {
                        super.onFail(response);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<GoldRecords> response) {
                        GoldRecords goldRecords = response.getResults();
                        LogUtil.i("jdoe  GoldRecordsAtPresenter   onNext  size==" + goldRecords.records.size());
                        // A short page means the end is reached; an empty one returns before the
                        // list or adapter is touched.
                        if (goldRecords.records.size() < count) {
                            mAdapter.loadMoreEnd(true);
                            if (goldRecords.records.size() == 0) {
                                return;
                            }
                        } else if (goldRecords.records.size() == count) {
                            mAdapter.loadMoreComplete();
                        }
                        // Appended after the load-more state is updated. A page with more than
                        // count rows is still appended, and the load-more state is left unchanged.
                        mGoldRecords.records.addAll(goldRecords.records);
                        mAdapter.notifyDataSetChanged();

                    }

                });
    }
}
