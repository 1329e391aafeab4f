/*
 * Shows the user's favorites under three tabs, documents, notes and questions, chosen by a radio
 * group. A check change maps the radio id to index 0, 1 or 2, which setSelect uses to show that
 * tab's fragment in fragment_content and switchLine uses to mark its underline. Each fragment is
 * created and added with a tag on its first selection, then only hidden and shown, so its state is
 * kept while switching. initView opens tab 0.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.fragment.FavNotesFragment;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.fragment.FavDocumentsFragment;
import com.prisavan.alevel.ui.fragment.FavQuestionsFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends BaseAlevelActivity {

    @BindView(R.id.rb_knowledge)
    RadioButton rbKnowledge;
    @BindView(R.id.rb_notes)
    RadioButton rbNotes;
    @BindView(R.id.rb_question)
    RadioButton rbQuestion;
    @BindView(R.id.tab_rg_menu)
    RadioGroup tabRgMenu;
    FavDocumentsFragment documentsFragment;
    FavNotesFragment noteFragment;
    FavQuestionsFragment questionsFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    Context mContext;

    @BindView(R.id.tv_line1)
    ImageView tvLine1;
    @BindView(R.id.tv_line2)
    ImageView tvLine2;
    @BindView(R.id.tv_line3)
    ImageView tvLine3;
    /**
     * Underline images in tab order, filled in initView; switchLine's index refers to positions in
     * this list.
     */
    List<ImageView> lines = new ArrayList<>();

    /**
     * Opens this screen from any context; no extras are passed.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyFavoriteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_favorite;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.favorite);
    }

    @Override
    public void initView() {
        lines.add(tvLine1);
        lines.add(tvLine2);
        lines.add(tvLine3);

        tabRgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_knowledge:
                        setSelect(0);
                        switchLine(0);
                        break;
                    case R.id.rb_notes:
                        setSelect(1);
                        switchLine(1);
                        break;
                    case R.id.rb_question:
                        setSelect(2);
                        switchLine(2);
                        break;
                }
            }
        });
        setSelect(0);
    }


    /**
     * Each call opens and commits its own transaction. A fragment field that is still null is
     * first looked up by its tag, so an instance the FragmentManager already holds is reused
     * instead of a second copy being added.
     */
    private void setSelect(int i) {
        //开启一个Fragment事务
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        if (documentsFragment == null) {
            documentsFragment = (FavDocumentsFragment) manager.findFragmentByTag("fav_documents");
        }
        if (noteFragment == null) {
            noteFragment = (FavNotesFragment) manager.findFragmentByTag("fav_notes");
        }
        if (questionsFragment == null) {
            questionsFragment = (FavQuestionsFragment) manager.findFragmentByTag("fav_questions");
        }
        //隐藏所有Fragment
        hideFragment(transaction);
        switch (i) {
            case 0:
                // Example: the first tap on a tab finds neither a field nor a tagged fragment, so
                // a new one is added; the next tap on it only shows it.
                if (documentsFragment == null) {
                    documentsFragment = new FavDocumentsFragment();
                    transaction.add(R.id.fragment_content, documentsFragment, "fav_documents");
                } else {
                    transaction.show(documentsFragment);
                }
                break;
            case 1:
                if (noteFragment == null) {
                    noteFragment = new FavNotesFragment();
                    transaction.add(R.id.fragment_content, noteFragment, "fav_notes");
                } else {
                    transaction.show(noteFragment);
                }

                break;
            case 2:
                if (questionsFragment == null) {
                    questionsFragment = new FavQuestionsFragment();
                    transaction.add(R.id.fragment_content, questionsFragment, "fav_questions");
                } else {
                    transaction.show(questionsFragment);
                }

                break;
            // Any other index leaves all fragments hidden.
            default:
                break;
        }
        //提交修改
        transaction.commit();
    }

    /**
     * Hiding every existing fragment before the show leaves only the chosen one visible; fields
     * still null are skipped.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (documentsFragment != null) {
            transaction.hide(documentsFragment);

        }
        if (noteFragment != null) {
            transaction.hide(noteFragment);

        }
        if (questionsFragment != null) {
            transaction.hide(questionsFragment);

        }
    }


    /**
     * Gives the selected underline drawable to position index and the other drawable to the rest;
     * an index outside 0 to 2 leaves all three unselected.
     */
    public void switchLine(int index) {
        for (int i = 0; i < lines.size(); i++) {
            if (i == index) {
                lines.get(i).setImageResource(R.drawable.border_radiobutton_below);
            } else {
                lines.get(i).setImageResource(R.drawable.border_radiobutton_below_t);
            }
        }

    }
}
