/*
 * Shows a dialog for writing an answer: a text field plus a grid holding up to PHOTO_NUMBER
 * photos, which are picked through ImgSelActivity. onCreate wires the grid adapter so that tapping
 * it opens the picker, sized to the slots still free. The picker is started from the host activity
 * with REQUEST_CODE, so the chosen paths return to that activity and must be passed back in
 * through setImages. The submit button runs the caller's listener, which can read getDesc and
 * getPictureList. dismiss clears the text, so both should be read before the dialog is closed.
 */
package com.prisavan.alevel.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.ImageItem;
import com.prisavan.alevel.ui.adapter.NinePicturesAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zjh.mylibrary.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HotQuestionAnswerDialog extends Dialog {


    /**
     * The host is typed as BaseAlevelActivity because the dialog calls its showKeyboard and
     * getWindowManager and launches the picker from it.
     */
    BaseAlevelActivity context;

    private EditText commentEdit;
    TextView commentButton; //提交回答

    //拍照
    NoScrollGridView takephoto;

    RelativeLayout parent;
    private View.OnClickListener mClickListener;

    NinePicturesAdapter ninePicturesAdapter;
    /**
     * PHOTO_NUMBER caps the photo grid and also sets the picker limit, together with the count
     * already chosen.
     */
    private static final int PHOTO_NUMBER = 4;
    private static int REQUEST_CODE = 120;

    /**
     * Adapts the picker library's loader interface to ImageLoaderUtils.display, so the picker's
     * thumbnails load through the app's own image helper.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };

    /**
     * This constructor leaves mClickListener null, so the submit button gets no click handler.
     */
    public HotQuestionAnswerDialog(BaseAlevelActivity context) {
        super(context);
        this.context = context;
    }

    public HotQuestionAnswerDialog(BaseAlevelActivity context, int theme,   View.OnClickListener mClickListener) {
        super(context, theme);
        this.context = context;
        this.mClickListener = mClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_answer);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        commentButton = (TextView) findViewById(R.id.tv_submit);

        takephoto = (NoScrollGridView) findViewById(R.id.takephoto);
        takephoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
        parent = (RelativeLayout) findViewById(R.id.parent);
        parent.setOnClickListener(view -> dismiss());
        // The tapped position is ignored: any tap that reaches this callback opens the picker.
        ninePicturesAdapter = new NinePicturesAdapter(context, PHOTO_NUMBER, position -> {
            exitVoiceRecordMode();
            choosePhoto();
        });
        takephoto.setAdapter(ninePicturesAdapter);
        // The text is reset every time onCreate runs.
        commentEdit.setText("");
        commentButton.setOnClickListener(mClickListener);



        Window window = this.getWindow();
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();

        // Multiplying by 1.0 leaves the value unchanged, so the dialog is exactly as wide as the
        // default display.
        lp.width = (int) (d.getWidth() * 1.0);// 宽度为屏幕宽度
        window.setAttributes(lp);
        //实现目的：输入法弹出的时候底部布局也随之弹出
        this.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A touch outside the window does not cancel the dialog, but Back does. The full-size
        // parent layout closes the dialog through its own click handler.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);

    }

    /**
     * This only passes false to the host's showKeyboard; it does not touch the dialog's own views.
     */
    public void enterVoiceRecordMode() {
        context.showKeyboard(false);
    }

    public void exitVoiceRecordMode() {
    }

    /**
     * Only the text is cleared here; photos already in the grid adapter stay.
     */
    public void clear() {
        System.out.println("devuser   HotQuestionAnswerDialog  clear!!!!!!!!!!");
        commentEdit.setText("");
        exitVoiceRecordMode();
    }

    /**
     * Wraps each non-empty path from the adapter in an ImageItem and skips null or empty entries,
     * so ["a.jpg", "", "b.jpg"] gives two items. The result is an empty list, not null, when there
     * is no data.
     */
    public List<ImageItem> getPictureList() {
        List<ImageItem> images = new ArrayList<>();
        List<String> imagePaths = ninePicturesAdapter.getData();
        if (imagePaths != null && imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (TextUtils.isEmpty(imagePaths.get(i))) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.setImagePath(imagePaths.get(i));
                images.add(item);
            }
        }
        return images;
    }

    public String getDesc() {
        return commentEdit.getText().toString();
    }

    /**
     * The picker limit is PHOTO_NUMBER minus the photos already held, so with one photo in the
     * grid at most 3 more can be chosen. The result is delivered to the host activity under
     * REQUEST_CODE, not to this dialog.
     */
    private void choosePhoto() {
        // 自由配置选项
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                // “确定”按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(context, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(context, R.color.main_color))
                // 返回图标ResId
                .backResId(R.drawable.ic_arrow_back)
                // 标题
                .title("图片")
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(PHOTO_NUMBER - ninePicturesAdapter.getPhotoCount())
                .build();

        // 跳转到图片选择器
        ImgSelActivity.startActivity(context, config, REQUEST_CODE);
    }

    /**
     * Calling this before onCreate has built the adapter does nothing. Otherwise the paths are
     * appended after any photos already in the grid.
     */
    public void setImages(List<String> images) {
        if (ninePicturesAdapter != null) {
            ninePicturesAdapter.addAll(images);
        }
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        clear();
        super.dismiss();
    }

}
