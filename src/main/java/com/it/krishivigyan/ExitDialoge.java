/*
 * A borderless dialog with three buttons. Cancel dismisses it, exit ends the whole process at once
 * through System.exit, and rate opens the app link string with an ACTION_VIEW intent started from
 * the context passed in.
 */
package com.it.krishivigyan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ExitDialoge extends Dialog implements android.view.View.OnClickListener {
    Button btnCancel,btnExit,btnRateus;
    /**
     * Kept so the rate button can read the link string and start the viewing activity from it.
     */
    Context mContext;
    public ExitDialoge(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // The transparent window background lets the exit_dialog layout's own shape show without
        // the default dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.exit_dialog);
        setCancelable(true);
        btnCancel = (Button) findViewById(R.id.cancel_action);
        btnExit = (Button) findViewById(R.id.exit_action);
        btnRateus=(Button)findViewById(R.id.rate_action);
        btnExit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnRateus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_action:
                dismiss();
                break;
           case R.id.exit_action:
               // Stops the whole process, not just this dialog or its activity.
               System.exit(0);
               break;
            case R.id.rate_action:
               Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mContext.getString(R.string.app_link)));
                mContext.startActivity(intent);
                break;
        }
    }
}
