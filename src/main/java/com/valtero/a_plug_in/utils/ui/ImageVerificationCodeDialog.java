/*
 * Shows an image verification code with an input box, and passes what the user types, or a cancel,
 * to an OnGetVCodeListener. getInstance stores the image bytes, the marked-up tip text and the
 * delivery data in plain fields. onCreateView then renders the tip through MessageStringBuilder,
 * splitting it into a normal line and an optional error line, and decodes the image. Because those
 * fields are not kept in the fragment's arguments, they live only as long as this instance. Width
 * is fixed at three quarters of the screen in onActivityCreated.
 */
package com.valtero.a_plug_in.utils.ui;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.a_plug_in.plugs.core.DeliveringDto;

public class ImageVerificationCodeDialog extends DialogFragment{
    private  ImageView imgCode;
    private TextView tvTips;
    private TextView tvErrorTips;
    private EditText editCode;
    private TextView btnDeliver;
    private TextView btnCancer;
    /**
     * Encoded image bytes in any format BitmapFactory can decode; null hides the image view.
     */
    private byte[]data;
    private String tipsText;
    /**
     * The last code submitted, already trimmed; it is written on each deliver tap.
     */
    private String mCode;
    /**
     * Read by MessageStringBuilder to fill in the email, phone and site placeholders in the tip
     * text.
     */
    private DeliveringDto deliveringDto;
    public interface OnGetVCodeListener {
        void onGetVCode(String code);//提交用户输入的验证码
        void onCancel();//取消
    }
    /**
     * Public, and also reachable through the getter and setter; both buttons call it directly, so
     * it must be set before the dialog is shown.
     */
    public OnGetVCodeListener listener;

    public OnGetVCodeListener getListener() {
        return listener;
    }

    public void setListener(OnGetVCodeListener listener) {
        this.listener = listener;
    }
    public static ImageVerificationCodeDialog getInstance(byte[] data, String tipsText, DeliveringDto dto){
        ImageVerificationCodeDialog pdf=new ImageVerificationCodeDialog();
        pdf.data=data;
        pdf.tipsText = tipsText;
        pdf.deliveringDto = dto;
        return pdf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle_yao_bao);
        // Restored after DeliveringActivity was recreated: the fields and the listener are gone,
        // and the delivery that asked was cancelled; the new one asks again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.image_verfiy_code_dialog, null);
        editCode= (EditText) view.findViewById(R.id.edit_scan_dialog);
        imgCode= (ImageView) view.findViewById(R.id.img_code_dialog);
        tvTips= (TextView) view.findViewById(R.id.tv_tips_dialog_verify_code);
        tvErrorTips = (TextView)view.findViewById(R.id.tv_error_tips);
        btnDeliver= (TextView) view.findViewById(R.id.btn_ok_deliver_verify_code);
        btnCancer= (TextView) view.findViewById(R.id.btn_cancer_deliver_verify_code);
        // An empty or null tip hides the tip line; otherwise the part after the separator becomes
        // the error line.
        if (!TextUtils.isEmpty(tipsText)) {
            SpannableStringBuilder ssb_text = new SpannableStringBuilder();
            SpannableStringBuilder ssb_error = new SpannableStringBuilder();

            MessageStringBuilder.BuildString(tipsText, deliveringDto, ssb_text, ssb_error);

            tvTips.setText(ssb_text);
            // The error line is shown only when the markup produced text for it; a tip with no
            // separator leaves ssb_error empty and the view gone.
            if (ssb_error.length() > 0) {
                tvErrorTips.setVisibility(View.VISIBLE);
                tvErrorTips.setText(ssb_error);
            } else {
                tvErrorTips.setVisibility(View.GONE);
            }
        } else {
            tvTips.setVisibility(View.GONE);
        }
        if (data!=null) {
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
            // empty but still visible.
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            imgCode.setImageBitmap(bmp);

        }else {
            imgCode.setVisibility(View.GONE);
        }

        btnDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Whitespace is trimmed before the code is handed over, so an input of only
                 // spaces arrives as an empty string; neither click handler dismisses the dialog
                 // itself.
                 mCode = editCode.getText().toString().trim();
                listener.onGetVCode(mCode);

            }
        });
        btnCancer.setOnClickListener(new   View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0.3f);
        //得到当前屏幕的尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //dialog宽为屏幕宽度的0.75,高度自适应
        int widthD = (int) (dm.widthPixels * 0.75);
        getDialog().getWindow().setLayout(widthD, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
