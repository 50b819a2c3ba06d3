/*
 * Shows a marked-up notice about the résumé phone or email, with a single confirm button that
 * calls OnMakeSureUserResumePhoneListener.onMakeSureUsePhone. getInstance stores the tip markup
 * and the delivery data in fields. onCreateView renders the tip through MessageStringBuilder,
 * which can fill in the résumé email, phone and site name from that data. Only the normal part of
 * the rendered message is displayed; any error part after the separator is parsed and dropped. The
 * window is sized to three quarters of the screen width once the activity exists.
 */
package com.valtero.a_plug_in.utils.ui;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.a_plug_in.plugs.core.DeliveringDto;

public class UseResumePhoneOrEmailDialog extends DialogFragment {
    private TextView tvTips;
    private TextView btnSure;

    private String tips;
    /**
     * Source of the email, phone and site placeholders that MessageStringBuilder fills in.
     */
    private DeliveringDto deliveringDto;

    public static UseResumePhoneOrEmailDialog getInstance(String tvTips, DeliveringDto dto){
        UseResumePhoneOrEmailDialog pdf=new UseResumePhoneOrEmailDialog();
        pdf.tips = tvTips;
        pdf.deliveringDto = dto;
        return pdf;
    }
    public interface OnMakeSureUserResumePhoneListener{
        void onMakeSureUsePhone();
    }

    public OnMakeSureUserResumePhoneListener getOnMakeSureUserResumePhoneListener() {
        return onMakeSureUserResumePhoneListener;
    }

    public void setOnMakeSureUserResumePhoneListener(OnMakeSureUserResumePhoneListener onMakeSureUserResumePhoneListener) {
        this.onMakeSureUserResumePhoneListener = onMakeSureUserResumePhoneListener;
    }

    /**
     * The confirm button calls it directly, so it must be set before the dialog is shown.
     */
    OnMakeSureUserResumePhoneListener onMakeSureUserResumePhoneListener;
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
        View view=inflater.inflate(R.layout.dialog_user_resume_phone_or_email, null);
        tvTips= (TextView) view.findViewById(R.id.tv_dialog_use_resume_phone_tips);
        btnSure= (TextView) view.findViewById(R.id.btn_user_phone_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMakeSureUserResumePhoneListener.onMakeSureUsePhone();
            }
        });
        // With an empty string, BuildString goes on to parse instead of returning early on null,
        // and the tip view then shows no text.
        if (tips == null) {
            tips = "";
        }
        SpannableStringBuilder ssb_text = new SpannableStringBuilder();
        // Filled but never shown; it receives the part after the separator.
        SpannableStringBuilder ssb_error = new SpannableStringBuilder();
        MessageStringBuilder.BuildString(tips, deliveringDto, ssb_text, ssb_error);
        tvTips.setText(ssb_text);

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
