/*
 * Lists the notes of one grade and subject, opens a note in NotePdfActivity and toggles its
 * favourite state. initData requests the notes, and onNext tells the notes reply from the
 * favourite replies by request code. A star tap records the row in operateIndex and sends an add
 * or remove request based on the note's current flag. The reply then flips the flag on that row
 * and redraws only that row. A user without a token is sent to login before any favourite request.
 */
package com.prisavan.alevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.KPoint;
import com.prisavan.alevel.model.study.KPoints;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.adapter.KPointsAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes of a subject (learn/pins/{pin}/notes). A note opens in NotePdfActivity, where the buy
 * gate applies; the star adds or removes the note from the favourites.
 */
public class NotesActivity extends BaseAlevelActivity {
    public static final String EXTRA_PIN_ID = "EXTRA_PIN_ID";
    /**
     * Request codes returned as 'what' in onNext. The two favourite codes also decide which way
     * the flag is set when the reply comes.
     */
    private static final int ACTION_GET_NOTES = 11;
    private static final int ACTION_ADD_FAV = 12;
    private static final int ACTION_DEL_FAV = 13;

    RecyclerView rvNotes;
    KPointsAdapter mAdapter;
    /**
     * Replaced by each notes reply. Row clicks and favourite replies index into the current list.
     */
    List<KPoint> notes = new ArrayList<>();
    String pinId;
    /**
     * Row of the last favourite request, updated when the reply comes.
     */
    int operateIndex = -1;

    /**
     * pinId is "grade-subject", e.g. "1-3".
     */
    public static final void start(Context context, String pinId) {
        Intent intent = new Intent();
        intent.setClass(context, NotesActivity.class);
        intent.putExtra(EXTRA_PIN_ID, pinId);
        context.startActivity(intent);
    }

    @Override
    public void initIntent() {
        pinId = getIntent().getStringExtra(EXTRA_PIN_ID);
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.notes);
    }

    @Override
    public void initView() {
        rvNotes = findViewById(R.id.rv_subject);
        rvNotes.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new KPointsAdapter(mContext, notes);
        mAdapter.setSwipeEnable(false);
        // Unlike the handout list, note rows show the star, and its taps arrive as child clicks on
        // R.id.favbtn.
        mAdapter.showFavbtn(true);
        rvNotes.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openNote(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_left) {
                    openNote(position);
                } else if (view.getId() == R.id.favbtn) {
                    // Without a token the login screen opens and no favourite request is sent.
                    if (Global.token == null) {
                        LoginActivity.start(mContext);
                        return;
                    }
                    operateIndex = position;
                    KPoint note = notes.get(position);
                    // is_favorited 1 means already starred, so the tap removes it. Any other value
                    // adds it.
                    if (note.is_favorited == 1) {
                        action.notes_op(ACTION_DEL_FAV, note.id, "del_favorite");
                    } else {
                        action.notes_op(ACTION_ADD_FAV, note.id, "add_favorite");
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // pinId is passed whole in its "grade-subject" form, unlike HandoutActivity, which splits
        // it first.
        action.getNotes(ACTION_GET_NOTES, pinId);
    }

    private void openNote(int position) {
        if (position < 0 || position >= notes.size()) {
            return;
        }
        Intent intent = new Intent(mContext, NotePdfActivity.class);
        Bundle bundle = new Bundle();
        // The whole KPoint travels as a Serializable extra under "kpoint", with download_flag
        // "Notes" beside it. The receiving screen must read these same keys.
        bundle.putSerializable("kpoint", notes.get(position));
        intent.putExtras(bundle);
        intent.putExtra("download_flag", "Notes");
        startActivity(intent);
    }

    @Override
    public void onNext(int what, Object response) {
        super.onNext(what, response);
        if (what == ACTION_GET_NOTES) {
            KPoints kPoints = ((BaseTypeResponse<KPoints>) response).data;
            // A reply without data yields an empty list instead of null.
            notes = kPoints == null ? new ArrayList<KPoint>() : kPoints.notes;
            mAdapter.setNewData(notes);
        } else if ((what == ACTION_ADD_FAV || what == ACTION_DEL_FAV)
                && operateIndex >= 0 && operateIndex < notes.size()) {
            // The flag is set locally from the request code; nothing in the reply's body is read.
            KPoint note = notes.get(operateIndex);
            if (what == ACTION_ADD_FAV) {
                note.is_favorited = 1;
                showToast(getString(R.string.fav_suc));
            } else {
                note.is_favorited = 0;
                showToast(getString(R.string.fav_faild));
            }
            // Redraws only that row, so the star shows the new flag without rebinding the whole
            // list.
            mAdapter.notifyItemChanged(operateIndex);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_screen_list;
    }
}
