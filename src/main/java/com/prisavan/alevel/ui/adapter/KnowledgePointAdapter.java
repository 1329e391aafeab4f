/*
 * Shows a list of knowledge points. Each row has a title, an HTML body, a checkbox, a voice icon
 * and zero or more scrollable tables built from the item's title attachments. getView builds every
 * row from scratch out of the SubKnowledge list held in lt, and it forwards checkbox and voice
 * clicks to the OnSeletedChangeListener set through setOnSeletedChangeListener. Ticking a checkbox
 * flips the item's isCheck flag in the list itself, so that list holds the selection the listener
 * reads back. flage is set from outside and decides whether checkboxes are visible.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.SubKnowledge;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.widget.UrlImageGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 显示内容
 */
public class KnowledgePointAdapter extends BaseAdapter {

    /**
     * Both click handlers use this without a null check, so it must be set before any row is
     * clicked.
     */
    OnSeletedChangeListener onSeletedChangeListener;

    /**
     * When true, each row's checkbox is shown; when false, it is hidden but still takes its space.
     * Rows pick up a change only when they are rebuilt.
     */
    public boolean flage = false;
    private Context context;
    private List<SubKnowledge> lt;
    /**
     * Keyed by list position; getView only tests for a key and never reads the string value.
     */
    public Map<Integer, String> selected = new HashMap<>();

    public KnowledgePointAdapter(Context context, List<SubKnowledge> lt) {
        this.context = context;
        this.lt = lt;
    }

    /**
     * A null list becomes an empty one so getCount never dereferences null; the adapter then
     * redraws.
     */
    public void setDeviceList(ArrayList<SubKnowledge> lt) {
        if (lt != null) {
            this.lt = lt;
        } else {
            this.lt = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lt.size();
    }

    @Override
    public Object getItem(int position) {
        return lt.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView title;
        HtmlTextView content;
        CheckBox cbChose;
        ImageView ivVoice;
        LinearLayout ll_table;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder and a freshly inflated row are made on every call, and the incoming
        // convertView is replaced, so nothing from an earlier row carries over.
        final ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_knowledge_point, null);
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.content = (HtmlTextView) convertView.findViewById(R.id.tv_content);
        holder.cbChose = (CheckBox) convertView.findViewById(R.id.cb_chose);
        holder.ivVoice = (ImageView) convertView.findViewById(R.id.iv_voice);
        holder.ll_table = (LinearLayout) convertView.findViewById(R.id.ll_table);
        convertView.setTag(holder);
        try {
            holder.title.setText(lt.get(position).title);
            // The pattern is the literal text backslash-r-backslash-n, not a real line break, so
            // only that escaped sequence is removed. Center tags are turned into paragraphs before
            // the HTML is rendered, with images loaded by UrlImageGetter.
            holder.content.setHtml(lt.get(position).html.replace("\\r\\n", "").replace("<center>", "<p>").replace("</center>", "</p>"), new UrlImageGetter(holder.content, context));

        } catch (Exception e) {
            // A rendering failure is only logged with the raw HTML; the row is still returned with
            // whatever title and content it holds.
            System.out.println("testdev   eeeeeeeeeeeeeeeeeeeeeeeee  html==" + lt.get(position).html);
        }
        holder.content.setLinksClickable(false);
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        if (flage) {
            holder.cbChose.setVisibility(View.VISIBLE);
        } else {
            holder.cbChose.setVisibility(View.INVISIBLE);
        }

        if (selected.containsKey(position)) {
            holder.cbChose.setChecked(true);
        } else {
            holder.cbChose.setChecked(false);
        }
        // The item's isCheck flag sets the final checked state shown.
        holder.cbChose.setChecked(lt.get(position).isCheck);

        holder.cbChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isCheck on the backing item so the choice survives the row being rebuilt.
                if (lt.get(position).isCheck) {
                    lt.get(position).isCheck = false;
                } else {
                    lt.get(position).isCheck = true;
                }
                onSeletedChangeListener.onSelectedChanged();
            }
        });
        holder.ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSeletedChangeListener.onVoiceClick(position);
            }
        });
        // Any body containing a table tag hides the voice icon; every other body shows it.
        if (lt.get(position).html.contains("<table")) {
            holder.ivVoice.setVisibility(View.GONE);
        } else {
            holder.ivVoice.setVisibility(View.VISIBLE);
        }
        if (lt.get(position).title_attachments != null && lt.get(position).title_attachments.size() > 0) {
            holder.ll_table.setVisibility(View.VISIBLE);
            holder.ll_table.removeAllViews();
            // Each attachment becomes one HorizontalScrollView wrapping a TableLayout, so wide
            // tables scroll sideways. A 2-row, 3-cell attachment gives the table 5 children: a top
            // divider, then a row and a divider for each row. Each row gets 7 children: a left
            // divider, then a cell and a divider for each cell.
            for (int i = 0; i < lt.get(position).title_attachments.size(); i++) {

                //横向滚动表格
                HorizontalScrollView hScrollView = new HorizontalScrollView(context);
                TableLayout table = new TableLayout(context);
                table.addView(getHorizontalDivider());
                for (int j = 0; j < lt.get(position).title_attachments.get(i).rows.size(); j++) {
                    List<String> rows = lt.get(position).title_attachments.get(i).rows.get(j);
                    TableRow row = new TableRow(context);
                    row.setLayoutParams(new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    row.addView(getVerticalDivider());
                    for (int k = 0; k < rows.size(); k++) {
                        String columns = rows.get(k);
                        HtmlTextView tv = new HtmlTextView(context);
                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        tv.setPadding(20, 15, 20, 15);
                        tv.setLayoutParams(layoutParams);
                        tv.setTextSize(14);

                        tv.setHtml(StudyHelper.strToHtml(columns), new UrlImageGetter(tv, context));
                        row.addView(tv);
                        row.addView(getVerticalDivider());

                    }
                    table.addView(row);
                    table.addView(getHorizontalDivider());
                }
                hScrollView.addView(table);
                holder.ll_table.addView(hScrollView);
            }
        }

        return convertView;
    }

    /**
     * A 1-pixel-high black line spanning the table width, placed above the first row and below
     * each row.
     */
    private View getHorizontalDivider() {
        View v = new View(context);
        v.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
        v.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        return v;
    }

    /**
     * A 1-pixel-wide black line as tall as its row, placed before the first cell and after each
     * cell.
     */
    private View getVerticalDivider() {
        View v = new View(context);
        v.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        return v;
    }

    public void setOnSeletedChangeListener(OnSeletedChangeListener l) {
        this.onSeletedChangeListener = l;
    }

    public interface OnSeletedChangeListener {
        public void onSelectedChanged();

        public void onVoiceClick(int pos);
    }

}
