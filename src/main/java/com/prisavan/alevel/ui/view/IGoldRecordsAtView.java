package com.prisavan.alevel.ui.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View of GoldRecordsAtPresenter: the list the gold records are shown in.
 */
public interface IGoldRecordsAtView {
    RecyclerView getRecyclerView();
}
