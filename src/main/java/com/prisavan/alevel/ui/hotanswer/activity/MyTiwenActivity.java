/*
 * Shows three MyQuestionFragment pages in a ViewPager, one each for the user's questions, answers
 * and questions aimed at the user. A "tab" argument tells each page which list it is. The radio
 * buttons and the pager are kept in step both ways. The three text views serve as tab markers: the
 * selected one turns red and the others turn transparent.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.adapter.MyFragmentPagerAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.hotanswer.fragment.MyQuestionFragment;

import java.util.ArrayList;

public class MyTiwenActivity extends BaseAlevelActivity{
    MyQuestionFragment myQuestionFragment;
    MyQuestionFragment myAnsweredFragment;
    MyQuestionFragment myAtedfragment;
    @BindView(R.id.txt_ap)TextView txtAp;
    @BindView(R.id.txt_alevel)TextView txtAlevel;
    @BindView(R.id.txt_igcse)TextView txtIgcse;
    @BindView(R.id.vPager)ViewPager vPager;
    @BindView(R.id.tab_rg_menu)RadioGroup tabRgMenu;
    @BindView(R.id.text1)RadioButton text1;
    @BindView(R.id.text2)RadioButton text2;
    @BindView(R.id.text3)RadioButton text3;
    private ArrayList<Fragment> fragmentsList = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_question;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.my_question);
    }

    @Override
    public void initView() {
        myQuestionFragment = new MyQuestionFragment();
        myAnsweredFragment = new MyQuestionFragment();
        myAtedfragment = new MyQuestionFragment();

        // The "tab" values match the three tab strings that MyQuestionMoreActivity also switches
        // on.
        Bundle bundle = new Bundle();
        bundle.putString("tab", "questions");
        Bundle bundle2 = new Bundle();
        bundle2.putString("tab", "answers");
        Bundle bundle3 = new Bundle();
        bundle3.putString("tab", "at_questions");

        myQuestionFragment.setArguments(bundle);
        myAnsweredFragment.setArguments(bundle2);
        myAtedfragment.setArguments(bundle3);

        // The order of this list sets the page indexes used below: 0 questions, 1 answers, 2
        // at_questions.
        fragmentsList.add(myQuestionFragment);
        fragmentsList.add(myAnsweredFragment);
        fragmentsList.add(myAtedfragment);
        // A radio pick moves the pager and colours the markers: text1 goes with page 0 and
        // txtIgcse, text2 with page 1 and txtAlevel, text3 with page 2 and txtAp.
        tabRgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.text1:
                    vPager.setCurrentItem(0);
                    txtIgcse.setBackgroundColor(getResources().getColor(R.color.red));
                    txtAlevel.setBackgroundColor(getResources().getColor(R.color.transparent));
                    txtAp.setBackgroundColor(getResources().getColor(R.color.transparent));
                    break;
                case R.id.text2:
                    vPager.setCurrentItem(1);
                    txtIgcse.setBackgroundColor(getResources().getColor(R.color.transparent));
                    txtAlevel.setBackgroundColor(getResources().getColor(R.color.red));
                    txtAp.setBackgroundColor(getResources().getColor(R.color.transparent));
                    break;
                case R.id.text3:
                    vPager.setCurrentItem(2);
                    txtIgcse.setBackgroundColor(getResources().getColor(R.color.transparent));
                    txtAlevel.setBackgroundColor(getResources().getColor(R.color.transparent));
                    txtAp.setBackgroundColor(getResources().getColor(R.color.red));
                    break;
            }
        });
        MyFragmentPagerAdapter adapter =new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentsList);
        vPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate fragments
        // or reload their lists.
        vPager.setOffscreenPageLimit(2);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        text1.setChecked(true);
                        break;
                    case 1:
                        text2.setChecked(true);
                        break;
                    case 2:
                        text3.setChecked(true);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}});
        vPager.setCurrentItem(0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
