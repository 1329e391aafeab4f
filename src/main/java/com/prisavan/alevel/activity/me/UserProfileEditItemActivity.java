/*
 * Lets the user edit one profile item, chosen by an integer key, and hands the new value back to
 * the calling activity as a result. startActivity packs the key and the current value into the
 * intent, and initIntent reads them back. initTitle then sets the title, shapes the text field for
 * that key and wires the header's OK button. initView preselects a gender radio from
 * Global.userInfo and shows either the text field or the gender group. On OK, text keys return the
 * field's text and key 3 returns "0", "1" or "2", then the screen finishes.
 */
package com.prisavan.alevel.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.NetworkUtil;
import com.prisavan.alevel.widget.ClearableEditTextWithIcon;
import com.zjh.mylibrary.utils.NToast;

/**
 * 用戶資料編輯
 * Keys: 1 nickname, 3 gender, 4 good-at, 5 signature, 6 alias, 7 real name, 8 id card number.
 */
public class UserProfileEditItemActivity extends BaseAlevelActivity {

    /**
     * Serves both as the request code when starting and as the result code set on OK, so the
     * caller sees 1000 in both places.
     */
    public final static int REQUEST_CODE = 1000;
    public final static String EXTRA_KEY = "EXTRA_KEY";
    public final static String EXTRA_DATA = "EXTRA_DATA";
    @BindView(R.id.edittext)
    ClearableEditTextWithIcon editText;
    private int key;
    private String data;
    @BindView(R.id.manRadio)
    RadioButton manRadio;
    @BindView(R.id.womanRadio)
    RadioButton womanRadio;
    @BindView(R.id.sexGroup)
    RadioGroup sexGroup;
    @BindView(R.id.unknowRadio)
    RadioButton unknowRadio;
    private int gender;
    /**
     * The context must be an Activity, because the cast is needed for startActivityForResult; any
     * other context throws ClassCastException.
     */
    public static final void startActivity(Context context, int key, String data) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfileEditItemActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_DATA, data);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void initIntent() {
        // Defaults to -1 when absent, which matches no key branch, so the field keeps its layout
        // defaults and OK returns no EXTRA_DATA.
        key = getIntent().getIntExtra(EXTRA_KEY, -1);
        data = getIntent().getStringExtra(EXTRA_DATA);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_userprofile_editview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitle() {
        mContext = this;
        if(key == 1) {
            this.setTitle(R.string.nickname);
            editText.setDeleteImage(R.drawable.nim_grey_delete_icon);
            editText.setSingleLine();
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // setFilters replaces any existing filters with a single 20-character cap, so typed or
            // pasted text past 20 characters is cut off.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            editText.setText(data);
        } else if(key == 5){
            this.setTitle(R.string.signature);
            // The signature gets a 240dp box with a 12dp top margin instead of a single line; TOP
            // gravity keeps multi-line text starting at the top edge.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(240));
            params.setMargins(0,DisplayUtil.dip2px(12),0,0);
            editText.setLayoutParams(params);
            editText.setHint(R.string.signature_hint);
            editText.setGravity(Gravity.TOP);
            editText.requestFocus();
            editText.setText(data);
        } else if(key == 6) {
            this.setTitle(R.string.alias);
            editText.setDeleteImage(R.drawable.nim_grey_delete_icon);
            editText.setSingleLine();
            editText.requestFocus();
            editText.setText(data);
        } else if(key == 7) {
            this.setTitle(R.string.real_name);
            editText.setDeleteImage(R.drawable.nim_grey_delete_icon);
            editText.setSingleLine();
            editText.requestFocus();
            editText.setText(data);
        } else if(key == 8) {
            this.setTitle(R.string.id_card_number);
            editText.setDeleteImage(R.drawable.nim_grey_delete_icon);
            editText.setSingleLine();
            editText.requestFocus();
            editText.setText(data);
        } else if(key == 3) {
            // Gender only sets the title here; its radio buttons are prepared in initView.
            this.setTitle(R.string.gender);
        } else if(key == 4){
            this.setTitle(R.string.goodat);
            // Good-at uses the same 240dp box as the signature but keeps the field's default
            // gravity.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(240));
            params.setMargins(0,DisplayUtil.dip2px(12),0,0);
            editText.setLayoutParams(params);
            editText.setHint(R.string.goodat_hint);
            editText.requestFocus();
            editText.setText(data);
        }

        TextView headRightTextView=getHeadRightTextView();
        headRightTextView.setText(R.string.ok);
        setHeadRightTextViewVisibility(View.VISIBLE);
        headRightTextView.setOnClickListener(view -> {
            // Checked first, so nothing is returned while offline and the screen stays open for
            // another try.
            if (!NetworkUtil.isNetAvailable(this)) {
                NToast.shortToast(this, R.string.network_is_not_available);
                return;
            }
            if (key == 1) {
                // Only the nickname rejects blank input. Whitespace alone counts as blank because
                // of trim, yet the text sent back below is the untrimmed text.
                if(TextUtils.isEmpty(editText.getText().toString().trim())){
                    NToast.shortToast(this, R.string.nickname_empty);
                    return;
                }
            }
            showKeyboard(false);
            Intent intent=new Intent();
            intent.putExtra(EXTRA_KEY, key);
            if(key == 1 || key == 6
            || key == 4 || key == 5
                    || key == 7 || key == 8) {
                // Text keys return the field content as typed, including leading or trailing
                // spaces and an empty string.
                intent.putExtra(EXTRA_DATA, editText.getText().toString());
            } else if (key == 3) {
                // gender: 0 unknown, 1 male, 2 female
                if(unknowRadio.isChecked()) {
                        intent.putExtra(EXTRA_DATA, "0");
                } else if(manRadio.isChecked()) {

                        intent.putExtra(EXTRA_DATA, "1");

                } else if (womanRadio.isChecked()) {

                        intent.putExtra(EXTRA_DATA, "2");

                }
            }
            // If no radio is checked under key 3, the intent carries only EXTRA_KEY. The result
            // code is REQUEST_CODE, not RESULT_OK.
            setResult(REQUEST_CODE, intent);
            finish();
        });
    }

    @Override
    public void initView() {
        // A null or "0" gender selects unknown. Any value other than "0", "1" or "2" leaves every
        // radio unchecked, and OK then returns no gender value.
        if(Global.userInfo.gender == null || Global.userInfo.gender.equals("0")) {
            unknowRadio.setChecked(true);
        } else {
            if (Global.userInfo.gender != null && Global.userInfo.gender.equals("1")) {
                manRadio.setChecked(true);
            } else if (Global.userInfo.gender != null && Global.userInfo.gender.equals("2")) {
                womanRadio.setChecked(true);
            }
        }

        // Keys 7 and 8 match neither branch, so both views keep the visibility set in the layout.
        if(key == 1
                || key == 6
                || key == 4
                || key == 5) {
            editText.setVisibility(View.VISIBLE);
            sexGroup.setVisibility(View.GONE);
        } else if(key == 3) {
            editText.setVisibility(View.GONE);
            sexGroup.setVisibility(View.VISIBLE);
        }
        findEditText();
        // Sets the title again for keys 1, 3 and 5 with the same strings initTitle uses; every
        // other key keeps the title from initTitle.
        setTitles();
    }

    private void findEditText() {
    }

    private void setTitles() {
        switch (key) {
            case 1:
                this.setTitle(R.string.nickname);
                break;

            case 3:
                this.setTitle(R.string.gender);
                break;

            case 5:
                this.setTitle(R.string.signature);
                break;
        }
    }
}
