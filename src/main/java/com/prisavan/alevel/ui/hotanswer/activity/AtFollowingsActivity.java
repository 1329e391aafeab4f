/*
 * Shows users fetched with getMyFollowings as an alphabetically indexed list. The list can be
 * searched, jumped through with a letter side bar and tapped to select, and the chosen users go
 * back to the caller as the activity result. initView creates the empty master list and adapter,
 * and initData requests the users. onNext turns each user into a sort model with a spelled-out
 * sort key and an index letter, sorts the whole list and refreshes the adapter. The search box and
 * side bar both work on that same master list.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.UserList;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.hotanswer.adapter.UserSortAdapter;
import com.prisavan.alevel.ui.hotanswer.bean.GetUserNameSort;
import com.prisavan.alevel.ui.hotanswer.bean.UserComparator;
import com.prisavan.alevel.ui.hotanswer.bean.UserInfoSortModel;
import com.prisavan.alevel.utils.CharacterParserUtil;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AtFollowingsActivity extends BaseAlevelActivity {
    /**
     * Request id sent with the fetch and matched in onNext to recognise its response.
     */
    private static final int ACTION_GET_MY_FOLLOWINGS = 11;
    private UserComparator pinyinComparator;
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    private View notDataView;
    private ListView country_lv_countryList;
    private List<UserInfoSortModel> mAllCountryList;
    private SideBar sideBar;
    private TextView dialog;
    private UserSortAdapter adapter;
    private EditText country_edt_search;
    private CharacterParserUtil characterParserUtil;

    private GetUserNameSort countryChangeUtil;

    /**
     * count, op_type and ref_val are passed unchanged to getMyFollowings; ref_val is not assigned
     * anywhere in this class, so it is sent as null.
     */
    int count = 31;
    int op_type = 1;
    String ref_val;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.coogame_country;
    }

   /**
    * The context is cast to Activity, so callers must pass one; the chosen users come back under
    * RESULT_DATA.
    */
   public static void startActivityForResult(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, AtFollowingsActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void initTitle() {
        mContext=this;
        setBackTitle(R.string.askbyphoto);
        setTitle(R.string.contact_select);
        final TextView tvRight = getHeadRightTextView();
        setHeadRightTextViewVisibility(View.VISIBLE);
        tvRight.setText(R.string.ok);
        setHeadRightTextViewVisibility(View.VISIBLE);
        // The right header button submits whatever the adapter currently marks as selected, which
        // may be an empty list.
        tvRight.setOnClickListener((v -> {
            onSelected(adapter.getSelectList());
        }));
    }

    @Override
    public void initData() {
        action.getMyFollowings(ACTION_GET_MY_FOLLOWINGS, op_type, count, ref_val);
    }

    @Override
    public void initView() {
        country_edt_search =  findViewById(R.id.country_et_search);
        country_lv_countryList = findViewById(R.id.country_lv_list);
        dialog =  findViewById(R.id.country_dialog);
        sideBar =  findViewById(R.id.country_sidebar);
        sideBar.setTextView(dialog);
        // onNext appends to this master list, and the adapter shows either this list or a search
        // result drawn from it, so the list must exist before any response arrives.
        mAllCountryList = new ArrayList<>();
        pinyinComparator = new UserComparator();
        countryChangeUtil = new GetUserNameSort();
        characterParserUtil = new CharacterParserUtil();
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter = new UserSortAdapter(this, mAllCountryList);
        country_lv_countryList.setAdapter(adapter);
        notDataView = getLayoutInflater().inflate(R.layout.empty_open_course, (ViewGroup) country_lv_countryList.getParent(), false);
        notDataView.setOnClickListener(v -> {
        });
        // With no users the list shows the empty layout instead; that layout's click listener does
        // nothing.
        country_lv_countryList.setEmptyView(notDataView);
    }

    @Override
    public void initListener() {
        country_edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the full list, not the previous result, so deleting characters
                // widens the match again; an empty box restores the full list.
                String filterStr = country_edt_search.getText().toString();
                List<UserInfoSortModel> filterDateList = new ArrayList<>();
                if (filterStr.length() > 0) {
                    filterDateList = countryChangeUtil.search(filterStr, mAllCountryList);
                    adapter.updateListView(filterDateList);
                } else {
                    filterDateList = mAllCountryList;
                    adapter.updateListView(filterDateList);
                }

                // Scrolls back to the top after every change so the first match is visible.
                country_lv_countryList.setSelection(0);
            }

        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Only the first character of the touched letter is used. A position of -1 means
                // nothing is found for it, and the list stays where it is.
                int position = adapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    country_lv_countryList.setSelection(position);
                }
            }
        });

        country_lv_countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter tracks selection by position in the list it currently shows.
                adapter.setSelect(position);
            }
        });
    }

    @Override
    public void onNext(int actionId, Object in) {
        if (ACTION_GET_MY_FOLLOWINGS == actionId) {
            // Unchecked cast: the response for this id is expected to be a BaseTypeResponse
            // wrapping a UserList.
            UserList userList = ((BaseTypeResponse<UserList>) in).data;
            for (int i = 0; i < userList.users.size(); i++) {
                // getSelling spells out the nick name, and the result is stored in the model as
                // its sort key.
                String sortKey = characterParserUtil.getSelling(userList.users.get(i).nick_name);
                UserInfoSortModel sortModel = new UserInfoSortModel(userList.users.get(i).nick_name, sortKey, userList.users.get(i).id, userList.users.get(i).avatar_url);
                //获取sort表的first_letter
                String sortStr = countryChangeUtil.getSortLetterBySortKey(sortKey);
                //若sort表中无此拼音对应的首字母
                if (null == sortStr) {
                    //通过countryChangeUtil类来获取，
                    sortStr = countryChangeUtil.getSortLetterBySortKey(userList.users.get(i).nick_name);
                }
                sortModel.sortLetters = sortStr;
                mAllCountryList.add(sortModel);
            }
            LogUtil.i("devlog  MyQuestionFragment   onNext  questions==" + mAllCountryList.size());
            // The whole list is re-sorted after new users are appended, so the comparator's order
            // holds before the adapter refresh.
            Collections.sort(mAllCountryList, pinyinComparator);
            adapter.updateListView(mAllCountryList);
        }
    }

    /**
     * The ArrayList cast selects the Serializable overload of putExtra, so the list must be an
     * ArrayList at runtime and its items must be serialisable.
     */
    public void onSelected(List<UserInfoSortModel> list) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA, (ArrayList) list);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
