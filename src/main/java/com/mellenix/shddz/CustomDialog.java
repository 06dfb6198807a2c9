/*
 * An AlertDialog with a custom layout that shows a title, a message and up to two buttons. Its
 * views are looked up only in onCreate, which runs on the first show(). Callers must therefore
 * show the dialog before calling setTexts or setListeners, as TipsUtils does; before that the view
 * fields are null.
 */
package com.mellenix.shddz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialog extends AlertDialog {

    private Button mBtnOk;
    private Button mBtnCancel;
    private TextView tvTitle;
    private TextView tvContent;

    protected CustomDialog(Context context)
    {
        super(context);
    }

    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    protected CustomDialog(Context context, int themeResId)
    {
        super(context,themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getWindow() != null) {
            // Clears the default window background so that only what the customdialog layout draws
            // is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.customdialog);
        initView();
    }

    private void initView() {
        mBtnOk = findViewById(R.id.ok);
        mBtnCancel = findViewById(R.id.cancel);
        tvTitle = findViewById(R.id.dialog_title);
        tvContent = findViewById(R.id.dialog_content);
    }

    // 设置文本
    public void setTexts(CharSequence title, CharSequence content, CharSequence ok, CharSequence cancel) {

        // If only one of title and content is set, the title view is hidden and the non-empty text
        // goes in the content view. For example, title "" and content "Saved" shows just "Saved".
        // If both are empty, the empty content is shown.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            tvTitle.setText(title);
            tvContent.setText(content);
        } else {
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(TextUtils.isEmpty(title) ? content : title);
        }

        // Buttons follow the same rule. If one label is empty, only the ok button stays and
        // carries whichever label is set, so ok "确定" with cancel "" leaves a single 确定 button.
        if (!TextUtils.isEmpty(ok) && !TextUtils.isEmpty(cancel)) {
            mBtnOk.setText(ok);
            mBtnCancel.setText(cancel);
        } else {
            mBtnCancel.setVisibility(View.GONE);
            mBtnOk.setText(TextUtils.isEmpty(ok) ? cancel : ok);
        }

    }

    // 1: ok 按钮， 2: cancel 按钮
    public void setListeners(final DialogInterface.OnClickListener positiveListener,
            final DialogInterface.OnClickListener negativeListener) {


        // The ok button dismisses before calling its listener with which = 1. The cancel button
        // below calls its listener with which = 2 and then dismisses. A null listener only
        // dismisses.
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    dismiss();
                    positiveListener.onClick(CustomDialog.this, 1);
                } else {
                    dismiss();
                }

            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (negativeListener != null) {
                    negativeListener.onClick(CustomDialog.this, 2);
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setCanOutSide(boolean isCanTouchOutSide) {
        setCanceledOnTouchOutside(isCanTouchOutSide);
    }

    /**
     * Returning flag from onKey consumes every key event when it is true, so back no longer closes
     * the dialog; false leaves the default key handling in place.
     */
    public void setKeyBack(final boolean flag) {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return flag;
            }
        });
    }
}
