/*
 * Shows the user's saved remotes in a vertical list and opens or deletes them. Each entry is a
 * path string whose last segment is a remote index, such as "remotes/tv/Sony/3". A tap splits the
 * entry into its base path and index, builds the remote page class name from the category segment,
 * and starts that page by reflection. The second callback opens a delete dialog that removes the
 * entry, stores the shortened list, then reloads it from storage. The list instance is shared with
 * the adapter, so every refresh clears and refills it in place and then calls
 * notifyDataSetChanged.
 */
package lannerix.bvb.universalacremote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import lannerix.bvb.universalacremote.InterfaceFol.LANNERIX_OnMyCommonItem;

public class LANNERIX_MyRemoteList extends AppCompatActivity {
    Context cn=this;
    RecyclerView recyclerView;
    /**
     * The adapter holds this same instance, so it is only ever cleared and refilled, never
     * reassigned; a new list would leave the adapter showing stale data.
     */
    ArrayList<String> allremote=new ArrayList<>();;
    LANNERIX_Ad_MyRemote ad_myRemote;

    private FrameLayout adContainerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lannerix_my_remote_list);
        // init must run before the adapter is built below, because init is what assigns
        // recyclerView.
        init();
        resize();
        click();

        ad_myRemote=new LANNERIX_Ad_MyRemote(cn, allremote, new LANNERIX_OnMyCommonItem() {
            @Override
            public void OnMyClick1(int pos, Object modelclass) {
                // Set to false before leaving for a saved remote; onResume sets it back to true
                // when this screen returns.
                LANNERIX_MainActivity.isadd = false;
                String path = (String) modelclass;
                // For "remotes/tv/Sony/3", pathWOnumber is "remotes/tv/Sony" and currentRemote is
                // 3. An entry with no slash, or with a non-numeric last segment, throws here
                // instead of navigating.
                String pathWOnumber = path.substring(0, path.lastIndexOf("/"));
                int currentRemote = Integer.parseInt(path.substring(path.lastIndexOf("/") + 1, path.length()));
                Log.e("AAA", "AAA");

                // The remote page activity is looked up by the device category name
                String device = pathWOnumber.split("/")[1].toUpperCase(Locale.ROOT);
                // The second segment "tv" becomes "LANNERIX_TVRemotePage". A category with no
                // matching class lands in the catch and only shows a toast.
                String classname = getPackageName() + ".LANNERIX_" + device + "RemotePage";
                Class clszz = null;
                try {
                    clszz = Class.forName(classname);
                    // The target page receives the base path and the zero-based index under the
                    // extras "path" and "number".
                    startActivity(new Intent(cn, clszz).putExtra("path", pathWOnumber).putExtra("number", currentRemote));
                } catch (ClassNotFoundException el) {
                    el.printStackTrace();
                    LANNERIX_MyUtils.Toast(cn, "Class cast Exception");
                }

            }

            @Override
            public void OnMyClick2(int pos, Object modelClass) {
                dialogDelete(pos, (String) modelClass);
            }

        });
        recyclerView.setAdapter(ad_myRemote);
    }

    /**
     * Confirms and deletes the entry at pos; pos must still be its index in allremote when "yes"
     * is tapped.
     */
    private void dialogDelete(int pos , String path) {
        Dialog dialog=new Dialog(cn);
        // The window background is made transparent so that only the dialog layout's own drawing
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lannerix_dialog_delete);
        LinearLayout laymain=dialog.findViewById(R.id.laymain);
        LANNERIX_MyUtils.setsize(cn,laymain,960,513);
        ImageView btnyes=dialog.findViewById(R.id.btnyes);
        ImageView btnno=dialog.findViewById(R.id.btnno);
        LANNERIX_MyUtils.setsize(cn,btnyes,228,96);
        LANNERIX_MyUtils.setsize(cn,btnno,228,96);

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by position, then saves the whole list and reloads it, so the screen
                // matches what is stored.
                allremote.remove(pos);
                LANNERIX_MyUtils.updateRemote(cn,allremote);
                allremote.clear();
                allremote.addAll(LANNERIX_MyUtils.getMyRemote(cn));
                ad_myRemote.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so remotes saved by other screens appear without
        // restarting the activity.
        LANNERIX_MainActivity.isadd=true;
        allremote.clear();
        allremote.addAll(LANNERIX_MyUtils.getMyRemote(cn));
        ad_myRemote.notifyDataSetChanged();
    }

    private void resize() {
    }

    private void click() {

    }


    private void init() {
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(cn,RecyclerView.VERTICAL,false));
        ImageView btnback=findViewById(R.id.btnback);
        LANNERIX_MyUtils.setsize(cn,btnback,100,true);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button behaves exactly like the system back action.
                LANNERIX_MyRemoteList.this.onBackPressed();
            }
        });



    }










}
