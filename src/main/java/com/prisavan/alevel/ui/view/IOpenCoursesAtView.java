package com.prisavan.alevel.ui.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View of OpenCoursesAtPresenter: the list the open courses are shown in.
 */
public interface IOpenCoursesAtView {
    RecyclerView getRecyclerView();
}
