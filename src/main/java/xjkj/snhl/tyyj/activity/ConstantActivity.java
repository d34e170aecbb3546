/*
 * Hosts ConstantFragment (the staff lookup) under the shared title bar; the home tab's "kefu"
 * tile starts it.
 */
package xjkj.snhl.tyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.resources.R;
import xjkj.snhl.tyyj.fragment.ConstantFragment;

/**
 * 管家
 */
public class ConstantActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constant);
        ((TextView) findViewById(R.id.title_txt)).setText("管家");
        // The back arrow in the shared title bar only finishes this activity.
        findViewById(R.id.back_arrow_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the ConstantFragment it already holds.
        // Adding one only when there is no saved state keeps a single fragment in
        // constant_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.constant_container, new ConstantFragment()).commit();
        }
    }
}
