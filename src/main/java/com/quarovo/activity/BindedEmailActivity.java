/*
 * Shows the email address stored in shared preferences under "email", re-reading it whenever the
 * screen resumes. The modify action opens BindEmailActivity and closes this screen.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.base.MyApplication;
import com.quarovo.base.UserBaseActivity;

public class BindedEmailActivity extends UserBaseActivity implements View.OnClickListener {

    @InjectView(R.id.binded_email_back)
    ImageView mBindedEmailBack;
    @InjectView(R.id.binded_email_modified)
    TextView mBindedEmailModified;
    @InjectView(R.id.binded_email_content)
    TextView mBindedEmailContent;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binded_email);
        ButterKnife.inject(this);
        //从sp中取出记录的邮箱
        mBindedEmailContent.setText(MyApplication.getSpUtil().getString("email",""));
        initLinstener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the stored address again on each resume and shows an empty string when none has
        // been saved.
        mBindedEmailContent.setText(MyApplication.getSpUtil().getString("email",""));
    }

    private void initLinstener() {
        mBindedEmailBack.setOnClickListener(this);
        mBindedEmailModified.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.binded_email_back:
                finish();
                break;
            case R.id.binded_email_modified:
                // Finishing here means the user does not come back to this screen after rebinding.
                // The screen is only shown again when it is started anew, and it then reads the
                // updated value.
                startActivity(new Intent(this, BindEmailActivity.class));
                finish();
                break;
        }
    }
}
