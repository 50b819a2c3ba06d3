/*
 * Shows a small two-button dialog and hands the user's choice to a caller-supplied listener: one
 * button reports onGiveUpPerfectResume, the other onPerfectResume. A caller creates it through
 * getInstance, sets the listener with the setter, then shows it. The listener has to be in place
 * before either button is tapped, because the click handlers call it directly. The window is sized
 * in onActivityCreated, after the dialog exists, to three quarters of the screen width with height
 * following the content.
 */
package com.valtero.a_plug_in.utils.ui;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtero.R;

public class GiveUpDeliverOrPerfectResumeDialog extends DialogFragment {
    private TextView tvTips;
    private TextView btnGiveUp;
    private TextView btnPerfectReusme;
    /**
     * Held only in memory and not in the fragment's arguments or saved state; both click handlers
     * call through this field, so it must be set before the dialog is shown.
     */
    OnPerfectResumeOrOnGiveUpDeliverListener perfectResumeOrOnGiveUpDeliverListener;
    public OnPerfectResumeOrOnGiveUpDeliverListener getPerfectResumeOrOnGiveUpDeliverListener() {
        return perfectResumeOrOnGiveUpDeliverListener;
    }
    public void setPerfectResumeOrOnGiveUpDeliverListener(OnPerfectResumeOrOnGiveUpDeliverListener perfectResumeOrOnGiveUpDeliverListener) {
        this.perfectResumeOrOnGiveUpDeliverListener = perfectResumeOrOnGiveUpDeliverListener;
    }
    public static GiveUpDeliverOrPerfectResumeDialog getInstance(String url){
        GiveUpDeliverOrPerfectResumeDialog pdf=new GiveUpDeliverOrPerfectResumeDialog();
        return pdf;
    }

    public interface OnPerfectResumeOrOnGiveUpDeliverListener{
        void onPerfectResume();
        void onGiveUpPerfectResume();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style must be set in onCreate, before the dialog is built; STYLE_NO_TITLE removes the
        // title bar so only the inflated layout shows.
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
        // Inflated with a null parent, so the root's layout params are not applied; the final size
        // comes from setLayout in onActivityCreated instead.
        View view=inflater.inflate(R.layout.dialog_perfect_reusme_deliver, null);
        tvTips= (TextView) view.findViewById(R.id.tv_dialog_tips_make_sure_deliver);

        btnGiveUp= (TextView) view.findViewById(R.id.btn_give_up_deliver);
        btnPerfectReusme= (TextView) view.findViewById(R.id.btn_perfect_resume);
        btnGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perfectResumeOrOnGiveUpDeliverListener.onGiveUpPerfectResume();

            }
        });
        btnPerfectReusme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perfectResumeOrOnGiveUpDeliverListener.onPerfectResume();

            }
        });
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame; the dim of 0.3 darkens what lies behind only lightly.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //得到当前屏幕的尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setDimAmount(0.3f);
        //dialog宽为屏幕宽度的0.75,高度自适应
        int widthD = (int) (dm.widthPixels * 0.75);
        getDialog().getWindow().setLayout(widthD, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
