/*
 * Sets an HTML string as the view's text, with images loaded through UrlImageGetter and
 * LinkMovementMethod set for links. getHtmlA uses the same regex parsing as MyRichText: it pairs
 * each <a> tag's href with its data-type. onTouchEvent returns false without calling TextView's
 * handler, so the view handles no touch itself and each event goes back to its parent.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.prisavan.alevel.model.flashcard.HtmlA;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichText extends TextView {
    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean getDefaultEditable() {
        // Returning false keeps the text read-only, so no editable buffer is created.
        return false;
    }

    public void setRichText(String html) {
        getHtmlA(html);
        Spanned spanned = Html.fromHtml(html, new UrlImageGetter(this, getContext()), null);
        setText(spanned);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Needs a non-null string; any exception thrown while matching makes it return null instead of
     * a list.
     */
    public static List<HtmlA> getHtmlA(String htmlText) {
        //定义正则表达式
        List<HtmlA> htmlAList = new ArrayList<HtmlA>();
        // Lazy match, without DOTALL, so each hit runs from "<a" to the nearest "</a>" on the same
        // line.
        String regexA = "<a(.*?)</a>";
        //先把<a>整体标签提取出来，再取属性，这样不受<a标签内属性顺序变化的影响
        Pattern pattern = Pattern.compile(regexA);
        Matcher matcher = pattern.matcher(htmlText);
        try {
            while (matcher.find()) {
                HtmlA mHtmlA = new HtmlA();
                String aAll = matcher.group(0);//一个子链接内容的全部字符串，包括<>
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
                // Every matched tag adds an entry, including one with neither href nor data-type.
                htmlAList.add(mHtmlA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return htmlAList;
    }

    /**
     * TextView's own touch handling, through which a movement method receives taps, is skipped
     * here, so taps on this view do not trigger its link spans.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
