/*
 * Shows a full-width, untitled input dialog where the user types a question, checks its length on
 * OK, and passes accepted text to a callback. onCreate inflates the layout, sizes the window and
 * asks for the keyboard. initView wires both buttons to onClick. onClick either keeps the dialog
 * open with a hint, or dismisses it and notifies the listener set through setOnCallBackListener.
 */
package com.ralrobex.health.doctor.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.Utils;

public class InputQuestionDialog extends AppCompatDialog implements View.OnClickListener {
    private View view;
    private EditText editText;
    private InputMethodManager inputMethodManager;

    /**
     * Uses the platform Material dialog theme, not an app theme.
     */
    public InputQuestionDialog(Context context) {
        super(context, android.R.style.Theme_Material_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏dialog标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the view carries no layout params; they are supplied
        // explicitly in the next call, and the window is then set to full width.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_input_question, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ADJUST_RESIZE shrinks the window above the keyboard instead of covering the field, and
        // STATE_VISIBLE asks for the keyboard as soon as the window shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // initView must run before showKey, because it is what assigns editText.
        initView();
        Utils.showKey(editText);
    }

    private void initView() {
        TextView inputQuestionCancel = view.findViewById(R.id.input_question_cancel);
        TextView inputQuestionOk = view.findViewById(R.id.input_question_ok);
        editText = view.findViewById(R.id.input_question_edit);
        inputQuestionCancel.setOnClickListener(this);
        inputQuestionOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_question_cancel:
                dismiss();
                Utils.hideKey(editText);
                break;
            case R.id.input_question_ok:
                // Validation works on trimmed text: whitespace-only input counts as empty, and the
                // 200 limit counts Java chars, not bytes.
                String question = editText.getText().toString().trim();
                if (question.length() == 0) {
                    Toast.makeText(getContext(), "提问的问题不能为空", Toast.LENGTH_SHORT).show();
                } else if (question.length() > 200) {
                    //截取200字
                    Toast.makeText(getContext(), "问题最多可以200个字", Toast.LENGTH_SHORT).show();

                    // Over-long input is cut to its first 200 chars and the cursor is put at the
                    // end, but the dialog stays open. Example: 230 trimmed chars become 200, and a
                    // second OK then passes the check.
                    editText.setText(question.substring(0,200));
                    editText.setSelection(200);
                } else {
                    dismiss();
                    Utils.hideKey(editText);
                    // Re-reads and trims the field, which yields the same string as question. With
                    // no listener set, the text is simply dropped.
                    if (listener != null) listener.onCall(editText.getText().toString().trim());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Receives accepted questions. If it stays null, OK only closes the dialog.
     */
    private OnCallBackListener listener;

    public void setOnCallBackListener(OnCallBackListener
                                              listener) {
        this.listener = listener;
    }

    public interface OnCallBackListener {
        void onCall(String question);
    }
}
