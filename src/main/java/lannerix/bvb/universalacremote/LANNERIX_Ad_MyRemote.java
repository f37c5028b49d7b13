/*
 * Lists saved remote paths as titled rows. Row clicks go to OnMyClick1 and delete clicks go to
 * OnMyClick2 of the given listener, each with the position and the full path. What each click does
 * is left to the listener.
 */
package lannerix.bvb.universalacremote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lannerix.bvb.universalacremote.InterfaceFol.LANNERIX_OnMyCommonItem;

/**
 * The saved remotes ("remotes/ac/Brand/3"), each shown as the remote page titles it ("Brand-4"),
 * with a delete control.
 */
public class LANNERIX_Ad_MyRemote extends RecyclerView.Adapter<LANNERIX_Ad_MyRemote.Holder> {
    Context cn;
    /**
     * Paths of the form "remotes/<category>/<brand>/<index>"; this adapter reads the list but
     * never changes it.
     */
    ArrayList<String> allremote;
    LANNERIX_OnMyCommonItem onMyCommonItem;

    public LANNERIX_Ad_MyRemote(Context cn, ArrayList<String> allremote, LANNERIX_OnMyCommonItem onMyCommonItem) {
        this.cn = cn;
        this.allremote = allremote;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(cn).inflate(R.layout.lannerix_item_myremote, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = allremote.get(position);
        // Splitting "remotes/ac/Brand/3" gives ["remotes", "ac", "Brand", "3"]: the brand is at 2
        // and the zero-based index at 3, shown one-based as "Brand-4". A path with fewer than four
        // parts, or a fourth part that is not a number, throws here.
        String[] parts = path.split("/");
        holder.txtname.setText(parts[2] + "-" + (Integer.parseInt(parts[3]) + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCommonItem.OnMyClick1(holder.getAdapterPosition(), path);
            }
        });
        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete listener gets the same path, captured at bind time, as the row
                // listener.
                onMyCommonItem.OnMyClick2(holder.getAdapterPosition(), path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allremote.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView txtname;
        ImageView btndelete;

        Holder(View itemView) {
            super(itemView);
            txtname = itemView.findViewById(R.id.txtname);
            btndelete = itemView.findViewById(R.id.btndelete);
        }
    }
}
