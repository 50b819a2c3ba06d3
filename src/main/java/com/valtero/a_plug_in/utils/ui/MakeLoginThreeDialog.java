/*
 * Asks the user to log in to a third-party site before a delivery goes on, naming the site in the
 * prompt and reporting the answer to an OnMakeSureLoginThreeListener. getInstance records the site
 * name, and onCreateView builds the prompt with that name coloured. The two buttons call
 * onMakeSureCancel or onMakeSureLoginThree. Once the activity exists, the window is made
 * transparent, lightly dimmed and three quarters of the screen wide.
 */
package com.valtero.a_plug_in.utils.ui;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtero.R;

public class MakeLoginThreeDialog extends DialogFragment {
    private TextView tvTips;
    private TextView tvGiveUp;
    private TextView btnLoginThreeP;

    /**
     * Called directly by both click handlers, so it has to be set before the dialog is shown.
     */
    OnMakeSureLoginThreeListener onMakeSureLoginThreeListener;
    private String url;
    /**
     * Static, so one value is shared by every instance: each getInstance call replaces it, and the
     * prompt reads it only when a view is created.
     */
    private static String webSite;
    public interface OnMakeSureLoginThreeListener{
        void onMakeSureLoginThree();
        void onMakeSureCancel();
    }
    public static MakeLoginThreeDialog getInstance(String siteType){
        MakeLoginThreeDialog pdf=new MakeLoginThreeDialog();
        webSite = siteType;
        return pdf;
    }

    public OnMakeSureLoginThreeListener getOnMakeSureLoginThreeListener() {
        return onMakeSureLoginThreeListener;
    }

    public void setOnMakeSureLoginThreeListener(OnMakeSureLoginThreeListener onMakeSureLoginThreeListener) {
        this.onMakeSureLoginThreeListener = onMakeSureLoginThreeListener;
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
        View view=inflater.inflate(R.layout.dialog_deliver_login_three_party, null);
        tvTips= (TextView) view.findViewById(R.id.tv_dialog_deliver_tips);
        tvGiveUp= (TextView) view.findViewById(R.id.tv_give_up_deliver_three_party);
        btnLoginThreeP= (TextView) view.findViewById(R.id.btn_login_three_party);
        tvGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMakeSureLoginThreeListener.onMakeSureCancel();

            }
        });
        btnLoginThreeP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMakeSureLoginThreeListener.onMakeSureLoginThree();
            }
        });
        // The prompt is the fixed prefix followed directly by the site name, so a four-character
        // name gives a 19-character string.
        tvTips.setText("佰职正在帮您投递简历,请您登录"+webSite);
        // 前缀固定为15个字符,其后的网站名着色
        SpannableStringBuilder ss = new SpannableStringBuilder(tvTips.getText().toString());
        // The colour comes from the blue_3498db resource, read through the fragment's resources.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_3498db));
        // With the four-character example the span covers indices 15 to 19;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing if text is later inserted at either
        // boundary.
        ss.setSpan(redSpan, 15, tvTips.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(ss);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0.3f);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This uses the same sizing as the other dialogs here: a 720-pixel-wide screen gives a
        // 540-pixel-wide window, with the height following the content.
        int widthD = (int) (dm.widthPixels * 0.75);
        getDialog().getWindow().setLayout(widthD, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
