/*
 * A base fragment that is also a scrollable container for HeaderScrollHelper; it adds no members
 * of its own.
 */
package com.prisavan.alevel.ui.fragment;

import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.widget.HeaderScrollHelper;

public abstract class HeaderViewPagerFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

}
