/*
 * Standalone screen for trying out MdBottomBar: it selects the third item at start, turns off
 * shift mode and shows a short toast with the index, 0 to 4, of whichever of the five items is
 * tapped. It does not extend BaseActivity and reads or changes no app state.
 */
package com.obmevo.hc.driver.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.obmevo.hc.driver.R;
import com.renteto.webview.bottom.MdBottomBar;

public class TestActivity extends AppCompatActivity {

    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        tv = findViewById(R.id.tv);

        MdBottomBar bottomView = findViewById(R.id.bv);
        // Index 2 is selected before the listener is attached, so this first selection shows no
        // toast.
        bottomView.setSelectIndex(2);
        bottomView.setShiftMode(false);

        bottomView.setOnNavigationItemSelectedListener(new MdBottomBar.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.navigation_item0:
                        Toast.makeText(TestActivity.this, "0", Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.navigation_item1:
                        Toast.makeText(TestActivity.this, "1", Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.navigation_item2:
                        Toast.makeText(TestActivity.this, "2", Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.navigation_item3:
                        Toast.makeText(TestActivity.this, "3", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.navigation_item4:
                        Toast.makeText(TestActivity.this, "4", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returns true for every item, including ids that the switch does not list.
                return true;
            }
        });

    }
}
