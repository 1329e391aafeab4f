/*
 * Shows one flashcard. setCardInfo puts the title in place and asks AlevelAction for the card's
 * detail. onNext receives that reply and renders its HTML, with images, into the content text
 * view. A tap on the card container is handed to the OnCheckListener, if one is set, so the host
 * can open the full detail. tvCardContent and sv_content get listeners that do nothing, so taps on
 * them stop there instead of reaching the container.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.api.impl.AlevelAction;
import com.prisavan.alevel.api.impl.BaseAction;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.flashcard.Card;
import com.prisavan.alevel.model.flashcard.CardDetail;
import com.prisavan.alevel.model.study.SubKnowledge;
import com.zjh.mylibrary.base.BaseActivity;
import com.zjh.mylibrary.utils.JsonUtils;

public class MyCardView extends LinearLayout implements View.OnClickListener, BaseAction.RetrofitCallbackListener {

    private View mCardView;
    CardView container;
    ScrollView sv_content;
    public AlevelAction action;
    TextView tvCardTitle;
    TextView tvCardContent;
    /**
     * Request code passed to getCardDetailByID and checked again in onNext, so only that reply is
     * handled.
     */
    private static final int ACTION_GET_CARDS_DETAIL = 11;//获取卡片详情
    private Context mContext;
    private float startY;

    public MyCardView(Context context) {
        super(context);
        mContext = context;
        init();

    }


    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void init() {
        // The context must be a BaseActivity; any other Context makes this cast throw a
        // ClassCastException while the view is being built.
        action = new AlevelAction((BaseActivity) mContext);
        action.setRetrofitCallbackListener(this);
        // With attachToRoot true, inflate returns the root, so mCardView is this MyCardView and
        // the lookups below search the inflated children.
        mCardView = LayoutInflater.from(mContext).inflate(R.layout.expanding_fragment, this, true);
        tvCardTitle = mCardView.findViewById(R.id.tv_card_title);
        tvCardContent = mCardView.findViewById(R.id.tv_card_content);
        sv_content = mCardView.findViewById(R.id.sv_content);
        container = mCardView.findViewById(R.id.container);
        int coordintes[] = new int[2];
        mCardView.getLocationInWindow(coordintes);
        startY = coordintes[1];
        // Forwards to onClick, whose id check matches because v is the container itself.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCardView.this.onClick(v);
            }
        });
        // Setting any listener makes the view clickable, so it takes taps over the text and they
        // no longer fall through to the container's listener; the same holds for sv_content below.
        tvCardContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        sv_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * The title shows at once, but the content only appears later, when onNext runs for this
     * request; if it is called twice, the reply that arrives last decides the content.
     */
    public void setCardInfo(Card cardInfo) {
        tvCardTitle.setText(cardInfo.title);
        action.getCardDetailByID(ACTION_GET_CARDS_DETAIL, cardInfo.id);
    }

    private OnCheckListener mCheckListener;

    @Override
    public void onClick(View view) {
        // Only the container's id triggers checkDetail; clicks from any other view are ignored.
        if (R.id.container == view.getId()) {
            if (null != mCheckListener) {
                mCheckListener.checkDetail();
            }
        }
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.mCheckListener = listener;
    }

    public interface OnCheckListener {
        /**
         * 查看具体详情
         */
        void checkDetail();
    }


    /**
     * 请求结果返回
     *
     * @param requestCode 请求编号
     */
    @Override
    public void onNext(int requestCode, Object result) {

        // Replies with other request codes fall through and change nothing.
        if (ACTION_GET_CARDS_DETAIL == requestCode) {
            BaseTypeResponse getCardsDetailResponse = (BaseTypeResponse) result;
            CardDetail knowledgeRsp = ((CardDetail) getCardsDetailResponse.data);
            // The detail's obj is turned back into a JSON string and parsed as SubKnowledge, whose
            // html field holds the markup to render.
            SubKnowledge objBean = JsonUtils.jsonToBean(knowledgeRsp.obj.toString(), SubKnowledge.class);
            String url = objBean.html;
            // The image getter receives the title's measured width at the moment the reply
            // arrives.
            UrlImageGetter urlImageGetter = new UrlImageGetter(tvCardContent, mContext, tvCardTitle.getMeasuredWidth());
            CharSequence charSequence = Html.fromHtml(url, urlImageGetter, null);
            tvCardContent.setText(charSequence);
            tvCardContent.setLinksClickable(false);
            // The movement method lets the TextView pass taps to spans in the rendered text and
            // scroll it.
            tvCardContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 请求错误返回的异常
     */
    @Override
    public void onError(int requestCode, Throwable throwable) {

    }

    OnTouchUpDownListener mOnTouchUpDownListener;

    public interface OnTouchUpDownListener {
        void onDown();

        void onUp();
    }

    public void setOnTouchUpDownListener(OnTouchUpDownListener listener) {
        this.mOnTouchUpDownListener = listener;
    }


}
