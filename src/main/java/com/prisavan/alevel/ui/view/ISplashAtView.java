package com.prisavan.alevel.ui.view;

/**
 * View of SplashAtPresenter, which only logs the outcome of its token check and so asks nothing
 * of its view.
 */
public interface ISplashAtView {
}
