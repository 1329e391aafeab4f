/*
 * Shows two tabs of recent study content, documents and notes, by swapping two fragments in one
 * container under a radio group. Checking a radio button calls setSelect to show the matching
 * fragment and switchLine to move the underline image beneath it. initView opens on the first tab.
 * A fragment is added under the tag "documents" or "notes" only when neither the field nor a tag
 * lookup finds one, and after that it is just hidden or shown.
 */
package com.prisavan.alevel.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.fragment.RecentDocumentsFragment;
import com.prisavan.alevel.fragment.RecentNotesFragment;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class RecentStudyActivity extends BaseAlevelActivity {

    @BindView(R.id.rb_knowledge)
    RadioButton rbKnowledge;
    @BindView(R.id.rb_notes)
    RadioButton rbNotes;
    @BindView(R.id.tab_rg_menu)
    RadioGroup tabRgMenu;
    @BindView(R.id.tv_line1)
    ImageView tvLine1;
    @BindView(R.id.tv_line2)
    ImageView tvLine2;
    List<ImageView> lines = new ArrayList<>();
    Context mContext;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    RecentDocumentsFragment documentsFragment;
    RecentNotesFragment noteFragment;

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RecentStudyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_recent_study;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.recent);
    }

    @Override
    public void initView() {
        // Order matters: index 0 is the line under the first tab and index 1 the line under the
        // second, matching the indices that switchLine receives.
        lines.add(tvLine1);
        lines.add(tvLine2);
        tabRgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_knowledge:
                        setSelect(0);
                        switchLine(0);
                        break;
                    case R.id.rb_notes:
                        setSelect(1);
                        switchLine(1);
                        break;
                }
            }
        });
        // Shows the documents fragment at start without calling switchLine, so the first underline
        // state comes from the layout itself.
        setSelect(0);
    }


    /**
     * Builds and commits one transaction. It hides whichever fragments exist and then shows
     * fragment i, adding it with its tag on first use. For example, the first setSelect(1) hides
     * documents, creates the notes fragment and adds it. A value other than 0 or 1 only hides,
     * which leaves the container showing nothing.
     */
    private void setSelect(int i) {
        manager = getSupportFragmentManager();
        // The tag lookup picks up fragments that the manager recreated, so they are reused instead
        // of being added a second time.
        if (documentsFragment == null) {
            documentsFragment = (RecentDocumentsFragment) manager.findFragmentByTag("documents");
        }
        if (noteFragment == null) {
            noteFragment = (RecentNotesFragment) manager.findFragmentByTag("notes");
        }
        transaction = manager.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (documentsFragment == null) {
                    documentsFragment = new RecentDocumentsFragment();
                    transaction.add(R.id.fragment_content, documentsFragment, "documents");
                } else {
                    transaction.show(documentsFragment);
                }
                break;
            case 1:
                if (noteFragment == null) {
                    noteFragment = new RecentNotesFragment();
                    transaction.add(R.id.fragment_content, noteFragment, "notes");
                } else {
                    transaction.show(noteFragment);
                }
                break;
        }
        // commit does not apply at once; the manager runs the transaction later on the main
        // thread.
        transaction.commit();
    }


    /**
     * Hides each fragment that exists, including the one about to be shown; the show added later
     * in the same transaction makes that one visible again.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (documentsFragment != null) {
            transaction.hide(documentsFragment);
        }
        if (noteFragment != null) {
            transaction.hide(noteFragment);
        }
    }

    public void switchLine(int select) {
        for (int i = 0; i < lines.size(); i++) {
            if (i == select) {
                lines.get(i).setImageResource(R.drawable.border_radiobutton_below);
            } else {
                lines.get(i).setImageResource(R.drawable.border_radiobutton_below_t);
            }
        }
    }
}
