/*
 * Pages through recommendations ten at a time. initData sends the first request with op_type 1 and
 * a null ref_val. Every response lands in onNext, which appends to recommends, refreshes the
 * adapter and stops paging when a page comes back short. When the list reaches its end,
 * onLoadMoreRequested calls pullUp, which switches op_type to 3 and passes the last item's ref_val
 * as the cursor for the next page.
 */
package com.prisavan.alevel.ui.appointment.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.OverView;
import com.prisavan.alevel.model.base.Recommend;
import com.prisavan.alevel.ui.activity.WebAdsActivity;
import com.prisavan.alevel.ui.adapter.ActivityAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.EasyBorderDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecommendMoreActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private final static int ACTION_GET_MORE_RECOMMEND = 11;

    EasyBorderDividerItemDecoration dataDecoration; // data divider deco
    ActivityAdapter mActivityAdapter;


    @BindView(R.id.rv_subject)
    RecyclerView rv_recommends;



    /**
     * Page size. It is also the threshold in onNext and onLoadMoreRequested that decides whether
     * more pages exist.
     */
    int count = 10;                     //每页加载的精品活动个数
    int op_type=1;                 //1下拉刷新 //3上拉加载

    String ref_val;   //第一次调接口为 null，上拉加载时取recommends中最后一个的ref_val

    List<Recommend> recommends=new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_recyclerview;
    }

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RecommendMoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTitle() {
        mContext=this;
        setBackTitle(R.string.discover);
    }

    @Override
    public void initData() {
        action.moreRecommends(ACTION_GET_MORE_RECOMMEND,op_type,count,ref_val);

    }

    @Override
    public void initView() {
        dataDecoration = new EasyBorderDividerItemDecoration(getResources().
                getDimensionPixelOffset(R.dimen.recommend_divider_height), 0);

        rv_recommends.setLayoutManager(new LinearLayoutManager(mContext));

        mActivityAdapter=new ActivityAdapter(mContext,recommends);
        rv_recommends.addItemDecoration(dataDecoration);
        rv_recommends.setAdapter(mActivityAdapter);
        mActivityAdapter.setOnLoadMoreListener(this,rv_recommends);

        // recommend_type 2 opens the teacher page for obj_id, and 3 opens a web page with
        // href_url, title and desc. Type 1 and any other value do nothing.
        mActivityAdapter.setOnItemClickListener((adapter, view, i) -> {
            if(recommends.get(i).recommend_type==1){

            }else if(recommends.get(i).recommend_type==2){
                TeacherInfosActivity.start(mContext,recommends.get(i).obj_id);
            }else if(recommends.get(i).recommend_type==3){
                WebAdsActivity.start(mContext,recommends.get(i).href_url,recommends.get(i).title,recommends.get(i).desc);
            }

        });

    }



    @Override
    public void onNext(int what, Object response) {
        super.onNext(what, response);

        if(what==ACTION_GET_MORE_RECOMMEND){
            OverView mOverView= ((BaseTypeResponse<OverView>)response).data;
            List<Recommend> recommendList=mOverView.recommends;
            // New rows are appended to recommends, the list the adapter was created with, and the
            // whole adapter is refreshed.
            recommends.addAll(recommendList);
            LogUtil.i("tracelog RecommendMoreActivity   onNext   recommends.size="+recommends.size());
            mActivityAdapter.notifyDataSetChanged();

            // After a pull-up request the adapter's loading state is cleared. The first request
            // has op_type 1 and skips this.
            if(op_type==3){
                mActivityAdapter.loadMoreComplete(); // 结束本次上拉加载
            }
            // A short page marks the end. For example, a second page of 4 items (4 < 10) calls
            // loadMoreEnd(true) and shows the no-more-data toast.
            if(recommendList.size()<count){
                mActivityAdapter.loadMoreEnd(true);
                showToast(getString(R.string.no_more_data));
            }

        }

    }



    @Override
    public void onLoadMoreRequested() {
        // With fewer than one page of rows loaded, no further page can exist, so loading ends
        // without a request. pullUp runs only when recommends has a last item to read.
        if(mActivityAdapter.getData().size()<count){     //数据不足一页时不再加载更多
            mActivityAdapter.loadMoreEnd(true);

        }else if(recommends.size()>0){
            pullUp();
        }
    }


    private void pullUp(){
        op_type=3;
        // After a first page of 10, ref_val comes from item 10, so the next request continues
        // after it.
        ref_val=recommends.get(recommends.size()-1).ref_val;
        action.moreRecommends(ACTION_GET_MORE_RECOMMEND,op_type,count,ref_val);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
