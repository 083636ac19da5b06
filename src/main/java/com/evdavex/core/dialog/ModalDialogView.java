/*
 * Builds the modal's views in code from a ModalDialog's fields: an optional title, the content
 * text, an EditText only when editable is set, and a button row. The row has a cancel button only
 * when showCancel is set and always has a confirm button. Each button dismisses the dialog and
 * then reports BUTTON_NEGATIVE or BUTTON_POSITIVE to the ModalDialog's onClick with this view as
 * the dialog, from which getInputText can be read.
 */
package com.evdavex.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavex.core.dialog.DialogHelper.ModalDialog;

/**
 * 模态框：标题、内容、可选的输入框、取消和确定按钮
 */
public class ModalDialogView extends Dialog {

    private final ModalDialog modal;
    /**
     * Stays null unless editable was set, which is how getInputText tells that there is no field.
     */
    private EditText input;

    public ModalDialogView(Context context, ModalDialog modal) {
        super(context);
        this.modal = modal;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (modal.title != null) {
            TextView title = new TextView(context);
            title.setText(modal.title);
            layout.addView(title);
        }
        TextView content = new TextView(context);
        content.setText(modal.content);
        layout.addView(content);
        if (modal.editable) {
            input = new EditText(context);
            input.setHint(modal.placeholderText);
            layout.addView(input);
        }

        LinearLayout buttons = new LinearLayout(context);
        if (modal.showCancel) {
            buttons.addView(button(modal.cancelText, modal.cancelColor, BUTTON_NEGATIVE));
        }
        buttons.addView(button(modal.confirmText, modal.confirmColor, BUTTON_POSITIVE));
        layout.addView(buttons);
        setContentView(layout);
    }

    private Button button(String text, int color, final int which) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, but the EditText keeps its
                // text, so the callback can still read the input.
                dismiss();
                modal.onClick(ModalDialogView.this, which);
            }
        });
        return button;
    }

    /**
     * 输入的文字，没有输入框时为 null
     */
    public String getInputText() {
        return input == null ? null : input.getText().toString();
    }
}
