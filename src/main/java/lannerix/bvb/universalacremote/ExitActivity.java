/*
 * Two-button exit prompt: yes closes the app's screens in this task, and no closes only this
 * prompt.
 */
package lannerix.bvb.universalacremote;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by back on the main screen: yes leaves the app, no returns to the main screen.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lannerix_exit);

        Button btnyes = findViewById(R.id.btnyes);
        Button btnno = findViewById(R.id.btnno);
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the task
                // with the same affinity, so the screens under the prompt close as well.
                finishAffinity();
            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, so whatever activity lies beneath it shows again.
                finish();
            }
        });
    }
}
