package com.prisavan.alevel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavan.alevel.R;

/**
 * Asks for a paper name. Built with an exam id it renames that paper, without one it creates a new
 * one; either way cancel (R.id.btn_cancel) and save (R.id.btn_save) go to the caller's listener,
 * which reads text_name and exam_id.
 */
public class CreatePaperDialog extends Dialog {

    public EditText text_name;
    /**
     * Id of the paper being renamed, null when a new paper is being created.
     */
    public String exam_id;
    private final View.OnClickListener mClickListener;

    public CreatePaperDialog(Context context, int theme, View.OnClickListener clickListener) {
        this(context, theme, null, clickListener);
    }

    public CreatePaperDialog(Context context, int theme, String examId, View.OnClickListener clickListener) {
        super(context, theme);
        this.exam_id = examId;
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_create_paper_dialog);
        CustomDialog.fitWidth(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(exam_id == null ? "新建试卷" : "重命名试卷");
        text_name = (EditText) findViewById(R.id.et_paper_name);
        findViewById(R.id.btn_cancel).setOnClickListener(mClickListener);
        findViewById(R.id.btn_save).setOnClickListener(mClickListener);
        text_name.requestFocus();
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
