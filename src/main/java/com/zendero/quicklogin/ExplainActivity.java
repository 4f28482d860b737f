/*
 * A screen that explains quick login: it sets the title text and finishes when the back button is
 * tapped.
 */
package com.zendero.quicklogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ExplainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umcsdk_quick_login_explain);
        TextView title = findViewById(R.id.umcsdk_title_name_text);
        Button back = findViewById(R.id.umcsdk_title_return_button);
        title.setText("什么是快捷登录");
        // The back button only finishes this screen, returning to whatever opened it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExplainActivity.this.finish();
            }
        });
    }
}
