/*
 * Dialog that asks for a number, with a label, a numeric input and two buttons. onCreateView
 * builds the views with a default label and hint, and setUiBeforShow wires the buttons. tv_cancel
 * acts as confirm: it passes the non-empty text to the GetText callback and closes the dialog.
 * tv_exit only closes it. setTitle and setHint use views created in onCreateView, so they work
 * only after that has run.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.widget.base.BaseDialog;
import com.bridalin.zhihuiguanjia.R;

public class CustomBaseDialog1 extends BaseDialog {

    private TextView tv_cancel,tv_exit,tv_name;
    EditText mEditText;
    private String textName;
    /**
     * Receives the entered text on confirm; if it is unset, confirming never closes the dialog.
     */
    private GetText textEd;
    private Context mContext;

    public GetText getTextEd() {
        return textEd;
    }

    public void setTextEd(GetText textEd) {
        this.textEd = textEd;
    }

    public CustomBaseDialog1(Context context) {
        super(context);
        this.mContext=context;
    }



    @Override
    public View onCreateView() {
        // The dialog takes 85% of the available width.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_custom_base, null);
        tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_exit = (TextView) inflate.findViewById(R.id.tv_exit);
        mEditText = (EditText) inflate.findViewById(R.id.ed_devname);
        tv_name=(TextView)inflate.findViewById(R.id.name);
        tv_name.setText("延期天数");
        // A number input type limits the keyboard and entry to digits.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setHint("请输入天数");


        return inflate;
    }
    /**
     * A null title keeps the current label text.
     */
    public void setTitle(String editText){
        if(editText!=null){
            tv_name.setText(editText);
        }
    }

    /**
     * A null hint keeps the current hint.
     */
    public void setHint(String editText){
        if(editText!=null){
            mEditText.setHint(editText);
        }
    }


    @Override
    public boolean setUiBeforShow() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so edits made up to the click are used.
                textName=mEditText.getText().toString();
                // When the callback is missing or the field is empty, a toast appears and the
                // dialog stays open.
                if(textEd!=null&&!"".equals(textName)){
                    textEd.setEdText(textName);
                    dismiss();
                }else{
                    Toast.makeText(mContext, "内容不能为空！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return false;
    }

    /**
     * Callback that receives the confirmed input string.
     */
    public interface GetText{
        void setEdText(String etText);
    }
}
