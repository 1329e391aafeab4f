/*
 * Shows downloads under three tabs, with one fragment per tab in a shared container. It switches
 * tabs by hiding and showing fragments instead of replacing them. A check change in the radio
 * group maps the chosen button to an index from 0 to 2. setSelect uses that index to pick the
 * fragment, and switchLine uses it to highlight the matching line under the tabs. setSelect first
 * looks each fragment up by tag and creates it only when it is not found, so a tab's fragment
 * survives while the other tabs are shown.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.fragment.DownloadKPointFragment;
import com.prisavan.alevel.ui.fragment.DownloadOpencourseFragment;
import com.prisavan.alevel.ui.fragment.DownloadPPTFragment;

import java.util.ArrayList;
import java.util.List;

@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class MyDownloadsActivity extends BaseAlevelActivity {
    @BindView(R.id.rb_opencourse) RadioButton rbOpencourse;
    @BindView(R.id.rb_document) RadioButton rbDocument;
    @BindView(R.id.rb_mock) RadioButton rbMock;
    @BindView(R.id.tab_rg_menu) RadioGroup tabRgMenu;
    @BindView(R.id.tv_line1) TextView tvLine1;
    @BindView(R.id.tv_line2) TextView tvLine2;
    @BindView(R.id.tv_line3) TextView tvLine3;
    Context mContext;
    /**
     * Line views in tab order; a view's position in this list is the index switchLine compares
     * against.
     */
    List<TextView> lines = new ArrayList<>();

    private FragmentManager manager;
    /**
     * Replaced on every setSelect call, so each tab change uses a fresh transaction.
     */
    private FragmentTransaction transaction;
    /**
     * Each stays null until its tab is first chosen or its tag is found; hideFragment and
     * setSelect treat null as not yet added.
     */
    DownloadPPTFragment pptFragment;
    DownloadKPointFragment kPointFragment;
    DownloadOpencourseFragment ocDownloadFragment;

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyDownloadsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.download);
    }

    @Override
    public void initView() {
        // The order must match the indices used by the listener below: rb_opencourse 0,
        // rb_document 1, rb_mock 2.
        lines.add(tvLine1);
        lines.add(tvLine2);
        lines.add(tvLine3);
        tabRgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id is ignored, which leaves the current tab and lines
                // unchanged.
                switch (checkedId){
                    case R.id.rb_opencourse:
                        setSelect(0);
                        switchLine(0);
                        break;
                    case R.id.rb_document:
                        setSelect(1);
                        switchLine(1);
                        break;
                    case R.id.rb_mock:
                        setSelect(2);
                        switchLine(2);
                        break;
                }
            }
        });
        // Selects the first fragment directly because no check change has fired yet. switchLine is
        // not called here, so the lines keep their layout backgrounds until the first change.
        setSelect(0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_downloads;
    }

    /**
     * Example: the first switch from 0 to 1 hides the open-course fragment and adds a new fragment
     * tagged "kpoint". Switching back to 0 hides both, then shows the existing open-course
     * fragment without creating it again.
     */
    private void setSelect(int i) {
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // After a recreation the manager has restored the fragments added earlier, so they are
        // looked up by tag before any new one is created.
        if (ocDownloadFragment == null)
            ocDownloadFragment = (DownloadOpencourseFragment) manager.findFragmentByTag("opencourse");
        if (kPointFragment == null)
            kPointFragment = (DownloadKPointFragment) manager.findFragmentByTag("kpoint");
        if (pptFragment == null)
            pptFragment = (DownloadPPTFragment) manager.findFragmentByTag("ppt");
        // 把所有的Fragment隐藏起来，
        hideFragment(transaction);
        // Because everything was hidden just before, only the chosen fragment is left visible when
        // this transaction commits.
        switch (i) {
            case 0: {
                if (ocDownloadFragment == null) {
                    ocDownloadFragment = new DownloadOpencourseFragment();
                    // The tag must match the findFragmentByTag lookup above; otherwise a recreated
                    // activity would add a second copy.
                    transaction.add(R.id.fragment_content, ocDownloadFragment, "opencourse");
                } else
                    transaction.show(ocDownloadFragment);
            }
            break;

            case 1: {
                if (kPointFragment == null) {
                    kPointFragment = new DownloadKPointFragment();
                    transaction.add(R.id.fragment_content, kPointFragment, "kpoint");
                } else
                    transaction.show(kPointFragment);
            }
            break;

            case 2: {
                if (pptFragment == null) {
                    pptFragment = new DownloadPPTFragment();
                    transaction.add(R.id.fragment_content, pptFragment, "ppt");
                } else
                    transaction.show(pptFragment);
            }
            break;
            // For an index outside 0 to 2 the transaction is still committed, which leaves all
            // three fragments hidden.
            default:
                break;
        }
        // commit schedules the transaction to run later on the main thread rather than applying it
        // immediately.
        transaction.commit();
    }

    /**
     * Null fields are skipped because those fragments were never added to this manager.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (ocDownloadFragment != null)
            transaction.hide(ocDownloadFragment);
        if (kPointFragment != null)
            transaction.hide(kPointFragment);
        if (pptFragment != null)
            transaction.hide(pptFragment);
    }

    /**
     * Example: index 1 gives tvLine2 the underline drawable and makes tvLine1 and tvLine3
     * transparent, while an index outside 0 to 2 makes all three transparent.
     */
    public void switchLine(int index) {
        for (int i = 0; i < lines.size(); i++) {
            if (i == index) {
                lines.get(i).setBackgroundResource(R.drawable.border_radiobutton_below);
            } else {
                lines.get(i).setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
    }
}
