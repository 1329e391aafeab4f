/*
 * Renders an HTML string with Html.fromHtml, using UrlImageGetter to load images, then changes
 * what taps on it do. Each image's span range and each link's range gets a new ClickableSpan in
 * place of the spans it had. getHtmlA pulls the href and data-type of every <a> tag out of the raw
 * HTML with regular expressions. A link's click handler finds its entries in that list by href.
 * Both kinds of click only write to the log, and setMovementMethod is what lets the spans react to
 * taps.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prisavan.alevel.model.flashcard.HtmlA;
import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyRichText extends TextView {
    public MyRichText(Context context) {
        super(context);
    }

    public MyRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean getDefaultEditable() {
        // Returning false keeps the view read-only, so TextView does not give it an editable text
        // buffer.
        return false;
    }

    public void setRichText(String html) {
        // Parsed from the raw HTML first because fromHtml keeps only href on its URLSpan and drops
        // data-type.
        final List<HtmlA> htmlAs = getHtmlA(html);
        Spanned spanned = Html.fromHtml(html, new UrlImageGetter(this, getContext()), null);

        SpannableStringBuilder spannableStringBuilder = null;
        // When fromHtml already returns a SpannableStringBuilder, the edits below change the very
        // object later passed to setText.
        if (spanned instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) spanned;
        } else {
            spannableStringBuilder = new SpannableStringBuilder(spanned);
        }

        ImageSpan[] imageSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ImageSpan.class);
        List<String> imageLinkList = new ArrayList<>();
        for (ImageSpan imageSpan : imageSpans) {
            final String link = imageSpan.getSource();
            final int start = spannableStringBuilder.getSpanStart(imageSpan);
            final int end = spannableStringBuilder.getSpanEnd(imageSpan);
            imageLinkList.add(link);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LogUtil.i("devuser    imageSpans   link==" + link);
                }
            };
            // 移除图片区域原有的ClickableSpan
            ClickableSpan[] ds = spannableStringBuilder.getSpans(start, end, ClickableSpan.class);
            if (ds != null && ds.length != 0) {
                for (int j = 0; j < ds.length; ++j) {
                    ClickableSpan c = ds[j];
                    spannableStringBuilder.removeSpan(c);
                }
            }
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the new span.
            spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }


        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            final int start = spannableStringBuilder.getSpanStart(urlSpan);
            final int end = spannableStringBuilder.getSpanEnd(urlSpan);
            final int flags = spannableStringBuilder.getSpanFlags(urlSpan);
            final String link = urlSpan.getURL();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LogUtil.i("devuser    htmlAs.size=" + htmlAs.size() + ",end==" + end + ",link==" + link);
                    // Matched by href only, so two tags with the same href both log, each with its
                    // own data_type.
                    for (int j = 0; j < htmlAs.size(); ++j) {
                        if (link.equals(htmlAs.get(j).href)) {
                            LogUtil.i("devuser    start=" + start + ",end==" + end + ",htmlAs.get(j).data_type==" + htmlAs.get(j).data_type + ",link==" + link);
                        }
                    }
                }
            };
            spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置点击事件
            spannableStringBuilder.removeSpan(urlSpan); // 去掉原有的URLSpan
        }
        // setMovementMethod is needed for the ClickableSpans to get taps at all.
        setText(spanned);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private OnSubTxtClickListener onSubTxtClickListener;

    public void setOnSubTxtClickListener(OnSubTxtClickListener onSubTxtClickListener) {
        this.onSubTxtClickListener = onSubTxtClickListener;
    }

    private OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnSubTxtClickListener {
        void subTxtClicked(List<String> imageLinkList, int index);
    }

    public interface OnImageClickListener {
        void imageClicked(List<String> imageLinkList, int index);
    }

    /**
     * htmlText must not be null, since the matcher is built before the try. An exception inside
     * the loop returns null rather than a partial list.
     */
    public static List<HtmlA> getHtmlA(String htmlText) {
        //定义正则表达式
        List<HtmlA> htmlAList = new ArrayList<HtmlA>();
        // Without DOTALL, '.' does not cross line breaks, so an <a> whose content spans lines is
        // not matched. The lazy group stops at the first </a>.
        String regexA = "<a(.*?)</a>";
        //先把<a>整体标签提取出来，再取属性，这样不受<a标签内属性顺序变化的影响
        Pattern pattern = Pattern.compile(regexA);
        Matcher matcher = pattern.matcher(htmlText);
        try {
            while (matcher.find()) {
                HtmlA mHtmlA = new HtmlA();
                String aAll = matcher.group(0);//一个子链接内容的全部字符串，包括<>
                // For <a href="x.html" data-type="2">t</a>, this yields href "x.html", and the
                // pattern below yields data_type "2".
                String regexHref = "href=\"(.*?)\"";
                Pattern patternHref = Pattern.compile(regexHref);
                Matcher matcherHref = patternHref.matcher(aAll);
                if (matcherHref.find()) {
                    String result = matcherHref.group(1);
                    Log.i("Alex", "真实url是" + result);
                    mHtmlA.href = result;
                }
                String regexType = "data-type=\"(.*?)\"";
                Pattern patternType = Pattern.compile(regexType);
                Matcher matcherType = patternType.matcher(aAll);
                if (matcherType.find()) {
                    String resultData_type = matcherType.group(1);
                    mHtmlA.data_type = resultData_type;
                }
                // Added even when neither attribute was found, so the list has one entry per
                // matched <a> tag.
                htmlAList.add(mHtmlA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return htmlAList;
    }

}
