package com.prisavan.alevel.ui.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * View of HotAnswerAtPresenter: the question list and its pull-to-refresh layout.
 */
public interface IHotAnswerAtView {
    RecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
