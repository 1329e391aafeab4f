package com.prisavan.alevel.ui.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View of GoodAtChannelAtPresenter: the grid of skills to choose from.
 */
public interface IGoodAtChannelAtView {
    RecyclerView getRecyclerView();
}
