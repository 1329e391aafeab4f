/*
 * Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served by any registry here): the scanning
 * fragment. The camera is a device that is not driven here, so the fragment shows the layout it
 * was given (CodeUtils.setFragmentArgs) and reports through CameraInitCallBack that no camera was
 * opened. Frames reach it through decodeFrame (a test or host plays the camera's part), which
 * decodes them with zxing and calls the AnalyzeCallback. A view tagged "my_code" in the given
 * layout calls CameraInitCallBack.onMyCodeClick when tapped.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {

    /** Tag of the view, in the given layout, that opens the user's own code. */
    public static final String TAG_MY_CODE = "my_code";

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack callBack;

    public interface CameraInitCallBack {
        /** Called once the camera was tried: e is null when it opened, the failure otherwise. */
        void callBack(Exception e);

        void onMyCodeClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? 0 : args.getInt(CodeUtils.LAYOUT_ID, 0);
        View view;
        if (layoutId != 0) {
            view = inflater.inflate(layoutId, container, false);
        } else {
            view = new FrameLayout(inflater.getContext());
        }
        View myCode = view.findViewWithTag(TAG_MY_CODE);
        if (myCode != null) {
            myCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onMyCodeClick();
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callBack != null) {
            callBack.callBack(new IllegalStateException("No camera is available to scan with"));
        }
    }

    /**
     * Decodes one camera frame: the QR text goes to the AnalyzeCallback's onAnalyzeSuccess; a
     * frame without a code is skipped, as a live preview would simply wait for the next one.
     * Returns whether a code was found.
     */
    public boolean decodeFrame(Bitmap frame) {
        String text = frame == null ? null : CodeUtils.decode(frame);
        if (text == null) {
            return false;
        }
        if (analyzeCallback != null) {
            analyzeCallback.onAnalyzeSuccess(frame, text);
        }
        return true;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        this.callBack = callBack;
    }
}
