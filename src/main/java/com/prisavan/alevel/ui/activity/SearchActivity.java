/*
 * Search screen with four result pages (notes, words, question bank and past papers) held in a
 * ViewPager. The pages are kept in step with a radio group and a row of four underline images. A
 * keyword arrives through the launch intent or the keyboard's search action and is stored in key.
 * startSearch then hands it to whichever page is current, and every page scroll hands it again.
 * Page indices 0 to 3 are shared by the fragments list, the radio mapping, the underline list and
 * startSearch, so those four places must change together. initView relies on initIntent having
 * already filled key and search_position.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.R;
import com.prisavan.alevel.fragment.SearchNotesFragment;
import com.prisavan.alevel.fragment.SearchPastPaperFragment;
import com.prisavan.alevel.fragment.SearchQuestionBankFragment;
import com.prisavan.alevel.fragment.SearchWordsFragment;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 页面
 */
public class SearchActivity extends BaseAlevelActivity {
    @BindView(R.id.et_search)
    EditText         etSearch;
    @BindView(R.id.iv_clear)
    ImageView        ivClear;
    @BindView(R.id.ll_search)
    LinearLayout     llSearch;
    @BindView(R.id.tv_search)
    TextView         tvSearch;
    @BindView(R.id.topbar)
    RelativeLayout   topbar;
    @BindView(R.id.vp_search)
    ViewPager        vpSearch;
    @BindView(R.id.iv_backbtn)
    ImageView        ivBackbtn;
    @BindView(R.id.rg_type)
    RadioGroup       radioGroup;
    @BindView(R.id.rb_questionbank)
    RadioButton      rbQuestionbank;
    @BindView(R.id.rb_notes)
    RadioButton      rbNotes;
    @BindView(R.id.rb_words)
    RadioButton      rbWords;
    @BindView(R.id.rb_pastpaper)
    RadioButton      rbPastpaper;
    @BindView(R.id.tv_line1)
    ImageView        tvLine1;
    @BindView(R.id.tv_line2)
    ImageView        tvLine2;
    @BindView(R.id.tv_line3)
    ImageView        tvLine3;
    @BindView(R.id.tv_line4)
    ImageView        tvLine4;

    /**
     * Current keyword. It stays null until the intent supplies kw or the keyboard search action
     * runs, and page scrolls trigger a search only once it holds text.
     */
    String key;

    /**
     * Page titles read by ContentAdapter.getPageTitle, one per page index, filled in initView.
     */
    String[] mTitles = new String[4];


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_search;
    }

    /**
     * Launches this screen on page position. The keyword extra is added only when non-null, so
     * otherwise initIntent leaves key null. For example, start(ctx, 2, "cell") opens the question
     * bank page and prefills the box with cell.
     */
    public static final void start(Context context, int position, String keyword) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        intent.putExtra("position", position);
        if (keyword != null) {
            intent.putExtra("kw", keyword);
        }
        context.startActivity(intent);
    }

    @Override
    public void initIntent() {
        // A missing position extra falls back to page 0, the notes page.
        search_position = getIntent().getIntExtra("position", 0);
        if (getIntent().hasExtra("kw")) {
            key = getIntent().getStringExtra("kw");
        }
    }


    @Override
    public void init() {

    }

    /**
     * Kept as fields so startSearch can reach each page directly instead of going through the
     * adapter.
     */
    SearchQuestionBankFragment searchQuestionBankFragment;
    SearchNotesFragment        searchNotesFragment;
    SearchWordsFragment        searchWordsFragment;
    SearchPastPaperFragment    searchPastPaperFragment;
    public  List<Fragment>     fragments;

	/**
	 * Page to open first. In initView only values 0 to 3 check a radio button and draw an
	 * underline.
	 */
	int search_position=0;

    @Override
    public void initView() {
        mContext = this;
        setHeadVisibility(View.GONE);//不展示默认头部

        // 键盘搜索键：关键词为空时不搜索
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            showKeyboard(false);
            LogUtil.i("testuser  StudySearchActivity   OnEditorActionListener ");
            key = v.getText().toString();
            if (TextUtils.isEmpty(key)) {
                return true;
            }
            startSearch(key);
            return false;
        });
        // Shows the clear icon only while the box holds text. INVISIBLE keeps the icon's space in
        // the layout.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ivClear.setVisibility(View.INVISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        ivClear.setOnClickListener(v -> etSearch.setText(""));
        // Setting the text here fires the watcher above, so the clear icon becomes visible for a
        // prefilled keyword.
        if (key != null && !TextUtils.isEmpty(key)) {
            etSearch.setText(key);
        }

        mTitles[0] = getString(R.string.teacher_);
        mTitles[1] = getString(R.string.student_);
        mTitles[2] = getString(R.string.exercise);
        mTitles[3] = getString(R.string.notes);

        // Added in page order, so index i of lines underlines page i in switchLine.
        lines.add(tvLine1);
        lines.add(tvLine2);
        lines.add(tvLine3);
        lines.add(tvLine4);

        fragments = new ArrayList<>();
        // Only the question bank page receives the launch keyword at creation. The other pages get
        // it later through startSearch.
        searchQuestionBankFragment =SearchQuestionBankFragment.newInstance(key);
        searchNotesFragment = new SearchNotesFragment();
        searchWordsFragment = new SearchWordsFragment();
        searchPastPaperFragment = new SearchPastPaperFragment();
        // This insertion order fixes the page indices: 0 notes, 1 words, 2 question bank, 3 past
        // papers. The radio mapping and startSearch use the same indices.
        fragments.add(searchNotesFragment);
        fragments.add(searchWordsFragment);
        fragments.add(searchQuestionBankFragment);
        fragments.add(searchPastPaperFragment);


        vpAdapter = new ContentAdapter(getSupportFragmentManager());
        vpSearch.setAdapter(vpAdapter);
        // With four pages, a limit of 4 keeps every page alive, so each fragment field stays
        // attached while the user switches tabs.
        vpSearch.setOffscreenPageLimit(4);


        vpSearch.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.i("testuser  StudySearchActivity   onPageSelected  position==" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                LogUtil.i("testuser  StudySearchActivity   search_position==" + search_position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                LogUtil.i("testuser  StudySearchActivity   onPageScrolled  position==" + position);
                // onPageScrolled fires repeatedly during a swipe and after setCurrentItem.
                // startSearch sends the keyword to vpSearch's current item, not to the position
                // argument, and only when a keyword is set.
                if (key != null && !TextUtils.isEmpty(key)) {
                    startSearch(key);//切换 时 重新搜索
                }

            }
        });
        // Maps each radio button to its page index and moves the underline with it. Swiping the
        // pager does not update the radio group, because onPageSelected only logs.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_questionbank: {
                        vpSearch.setCurrentItem(2);
                        switchLine(2);
                    }

                    break;
                    case R.id.rb_words:

                        vpSearch.setCurrentItem(1);
                        switchLine(1);
                        break;
                    case R.id.rb_pastpaper:
                        vpSearch.setCurrentItem(3);
                        switchLine(3);
                        break;
                    case R.id.rb_notes:
                        vpSearch.setCurrentItem(0);
                        switchLine(0);
                        break;

                    default:
                        break;
                }
            }
        });
        // The listeners are attached before this point, so checking a button below runs
        // onCheckedChanged, which repeats the page change and draws the underline. A
        // search_position outside 0 to 3 checks no button and leaves every underline unselected.
        vpSearch.setCurrentItem(search_position);
        if (search_position == 2) {
            rbQuestionbank.setChecked(true);
        } else if (search_position == 0) {
            rbNotes.setChecked(true);
        }else if(search_position == 1)
        {
            rbWords.setChecked(true);
        } else if (search_position == 3) {
            rbPastpaper.setChecked(true);
        }

        LogUtil.i("testuser  StudySearchActivity   search_position==" + search_position);
    }

    /**
     * Underline images indexed by page. The list is filled in initView before switchLine can be
     * called.
     */
    List<ImageView> lines = new ArrayList<>();

    /**
     * Gives page position the selected drawable and every other line the unselected one. For
     * example, switchLine(1) highlights tvLine2 only; a position outside 0 to 3 highlights none.
     */
    public void switchLine(int position) {
        for (int i = 0; i < lines.size(); i++) {
            if (i == position) {
                lines.get(i).setImageResource(R.drawable.border_radiobutton_below);
            } else {
                lines.get(i).setImageResource(R.drawable.border_radiobutton_below_t);
            }
        }

    }

    ContentAdapter vpAdapter;

    /**
     * SearchActivity_ViewBinding forwards clicks on these three views here.
     */
    @OnClick({R.id.iv_backbtn, R.id.iv_clear, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backbtn:
                showKeyboard(false);
                finish();
                // 返回
                break;
            case R.id.iv_clear:
                //清空输入框
                etSearch.setText("");
                break;
            // The search text view closes the screen without searching. It acts like back, but
            // without the showKeyboard call.
            case R.id.tv_search:
                //取消输入，回退
                finish();
                break;
        }
    }

    /**
     * Sends kw to the fragment for the current page, using the same indices as the fragments list;
     * any other index is ignored. For example, with the pager on page 1, startSearch("atom")
     * reaches searchWordsFragment only.
     */
    public void startSearch(String kw) {
        int current = vpSearch.getCurrentItem();
        if (current == 2) {
            searchQuestionBankFragment.startSearch(kw);
        } else if (current == 0) {
            searchNotesFragment.startSearch(kw);
        }else if (current == 1)
        {
            searchWordsFragment.startSearch(kw);
        }
         else if (current == 3) {
            searchPastPaperFragment.startSearch(kw);
        }

    }


    /**
     * Serves the prebuilt fragments by index rather than creating new ones, so fragments must be
     * filled before the adapter is set.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title lookup needs mTitles to be at least as long as fragments; both hold four
            // entries.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showKeyboard(false);
    }
}
