/*
 * Stand-in for html-textview (org.sufficientlysecure.htmltextview, not served by any registry
 * here): a TextView that shows HTML rendered by android.text.Html, with inline images fetched
 * through the given ImageGetter.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

public class HtmlTextView extends TextView {

    /** Question type whose text is written as plain lines (a written-answer question). */
    private static final int Q_TYPE_WRITTEN = 2;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows html (null shows nothing); its img tags are drawn through imageGetter. */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        setText(render(html, imageGetter));
    }

    /**
     * Like setHtml for a question's text of type qType: the text of a written-answer question
     * (type 2) keeps its line breaks, which HTML would otherwise fold into spaces.
     */
    public void setHtml2(String html, Html.ImageGetter imageGetter, int qType) {
        if (html != null && qType == Q_TYPE_WRITTEN) {
            html = html.replace("\r\n", "\n").replace("\n", "<br>");
        }
        setHtml(html, imageGetter);
    }

    private static Spanned render(String html, Html.ImageGetter imageGetter) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null);
    }
}
