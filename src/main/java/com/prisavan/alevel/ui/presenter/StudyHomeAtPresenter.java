/*
 * Loads a subject's table of contents and shows it as an expandable list. initView must run first:
 * it creates the ExpandableItemAdapter and attaches it to the view's tree view with a one-column
 * GridLayoutManager. getSubjectData then fetches the subject from StudyService and stores it in
 * Global.subjectInfo. It registers each chapter's topics as sub items and hands the chapters to
 * the adapter. destroy resets the global subject info.
 */
package com.prisavan.alevel.ui.presenter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.adapter.ExpandableItemAdapter;
import com.prisavan.alevel.api.StudyService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.SubjectInfo;
import com.prisavan.alevel.ui.activity.StudyHomeActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.IStudyHomeAtView;
import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;

public class StudyHomeAtPresenter extends BasePresenter<IStudyHomeAtView> {

    private ExpandableItemAdapter adapter;
    /**
     * Starts out null, so initView builds the adapter with no data; it is filled only when a
     * response arrives.
     */
    ArrayList<MultiItemEntity> list;

    public StudyHomeAtPresenter(BaseAlevelActivity context) {
        super(context);
    }

    public void initView(StudyHomeActivity activity) {
        adapter = new ExpandableItemAdapter(list);
        // A span count of 1 lays the grid out as a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(activity, 1);

        this.getView().getTreeView().setAdapter(adapter);
        this.getView().getTreeView().setLayoutManager(manager);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaa");
            }
        });
    }

    public void getSubjectData() {
        // Uses the grade and subject ids from Global.subject, so that must be set before this
        // overload is called.
        getSubjectData(Global.subject.grade_id, Global.subject.id);
    }

    public void getSubjectData(String gradeId, String subjectId) {
        LogUtil.i("jdoe  AlevelAction    getSubjectData ");
        ServiceFactory.getNoCacheInstance()
                .createService(StudyService.class)
                .getSubjectData(gradeId, subjectId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<SubjectInfo>>(mContext) {
                    @Override
                    public void onSuccess(BaseTypeResponse<SubjectInfo> entity) {
                        LogUtil.i("jdoe  AlevelAction    getUserInfo  onSuccess response.err_code==" + entity.err_code);
                        // Kept in the shared Global field rather than on the presenter, and stays
                        // there until destroy replaces it.
                        Global.subjectInfo = entity.data;

                        // Attach each chapter's topics as expandable sub items
                        for (int i = 0; i < Global.subjectInfo.toc.size(); i++) {
                            for (int j = 0; j < Global.subjectInfo.toc.get(i).topics.size(); j++) {
                                Global.subjectInfo.toc.get(i).addSubItem(Global.subjectInfo.toc.get(i).topics.get(j));
                            }
                        }

                        // The cast requires toc to be an ArrayList at runtime; setNewData then
                        // replaces whatever the adapter showed before, and it needs initView to
                        // have created the adapter.
                        list = (ArrayList) Global.subjectInfo.toc;
                        adapter.setNewData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.i("jdoe  AlevelAction    getUserInfo onError  e==" + e.toString());

                    }
                });
    }

    /**
     * Replaces the global with an empty SubjectInfo so chapter data does not outlive the screen.
     */
    public void destroy() {
        Global.subjectInfo = new SubjectInfo();
    }
}
