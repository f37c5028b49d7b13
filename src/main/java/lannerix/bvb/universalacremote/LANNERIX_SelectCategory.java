/*
 * Shows the seven device category buttons. Every button goes through one click handler, which
 * reads the tapped view's tag as the category and opens the device list with it in the "cate"
 * extra.
 */
package lannerix.bvb.universalacremote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LANNERIX_SelectCategory extends AppCompatActivity {
    Context cn=this;
    TextView btnac,btnaudi,btncable,btntv,btndvd,btndslr,btnprojector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lannerix_select_category);
        // init must come before click, because click sets listeners on the fields that init
        // assigns.
        init();
        resize();
        click();

    }

    private void resize() {
    }

    private void click() {
        // The category string comes from each button's tag in the layout, not from code. A button
        // without a tag would throw on toString.
        class Myclick implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                String category = ((TextView)v).getTag().toString();
                startActivity(new Intent(cn, LANNERIX_SelectDevice.class).putExtra("cate",category));
            }
        }

        btnac.setOnClickListener(new Myclick());
        btnaudi.setOnClickListener(new Myclick());
        btncable.setOnClickListener(new Myclick());
        btntv.setOnClickListener(new Myclick());
        btndvd.setOnClickListener(new Myclick());
        btndslr.setOnClickListener(new Myclick());
        btnprojector.setOnClickListener(new Myclick());

    }



    private void init() {
        btnac=findViewById(R.id.btnac);
        // The btnaudi field is bound to the view whose id is btnaudio.
        btnaudi=findViewById(R.id.btnaudio);
        btncable=findViewById(R.id.btncable);
        btndslr=findViewById(R.id.btndslr);
        btnprojector=findViewById(R.id.btnprojector);
        btntv=findViewById(R.id.btntv);
        btndvd=findViewById(R.id.btndvd);
    }


}
