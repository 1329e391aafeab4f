package com.prisavan.alevel.ui.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View of StudyHomeAtPresenter: the list the subject's chapters are shown in.
 */
public interface IStudyHomeAtView {
    RecyclerView getTreeView();
}
