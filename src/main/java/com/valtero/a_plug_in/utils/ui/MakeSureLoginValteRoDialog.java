/*
 * Asks the user to confirm a login and reports one of two choices, onMakeSureLoginValteRo or
 * onGoOnHanging, to an OnMakeSureLoginValteRoListener. It carries no data of its own: the factory
 * only creates an instance, the view holds two buttons, and each button calls one listener method.
 * As with the other dialogs in this package, the window gets a transparent background, a 0.3 dim
 * and three quarters of the screen width after the activity is created.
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

public class MakeSureLoginValteRoDialog extends DialogFragment{
    private TextView btnHanging;
    private TextView btnLoginValtero;

    public static MakeSureLoginValteRoDialog getMakeSureLoginValteRoDialogInstance(){
        MakeSureLoginValteRoDialog dialog=new MakeSureLoginValteRoDialog();
        return dialog;
    }
    /**
     * Not saved with the fragment; both click handlers call it directly, so it must be set before
     * the dialog is shown.
     */
    OnMakeSureLoginValteRoListener makeSureLoginValteRoListener;

    public OnMakeSureLoginValteRoListener getMakeSureLoginValteRoListener() {
        return makeSureLoginValteRoListener;
    }

    public void setMakeSureLoginValteRoListener(OnMakeSureLoginValteRoListener makeSureLoginValteRoListener) {
        this.makeSureLoginValteRoListener = makeSureLoginValteRoListener;
    }

    public interface OnMakeSureLoginValteRoListener{
        void onMakeSureLoginValteRo();
        void onGoOnHanging();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so that it applies when the dialog is built; the custom style supplies
        // the dialog's theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle_yao_bao);
        // Restored after its activity was recreated: the listener is gone, so the dialog closes
        // and the user asks again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's layout params are ignored; the size is set later in
        // onActivityCreated.
        View view=inflater.inflate(R.layout.dialog_make_sure_login_valtero, null);
        btnHanging= (TextView) view.findViewById(R.id.btn_goon_hanging);
        btnLoginValtero= (TextView) view.findViewById(R.id.btn_sure_login_valtero);
        btnHanging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeSureLoginValteRoListener.onGoOnHanging();
            }
        });
        btnLoginValtero.setOnClickListener(new   View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeSureLoginValteRoListener.onMakeSureLoginValteRo();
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
