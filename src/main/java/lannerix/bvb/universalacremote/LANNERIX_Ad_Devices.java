/*
 * Backs a searchable list of brand names. Each row shows one name and passes clicks to the given
 * listener with the row's position and name. The filter scans the full list on the filter's worker
 * thread, then swaps in the matches on the UI thread. alldevices is never altered, so clearing the
 * search brings every name back.
 */
package lannerix.bvb.universalacremote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lannerix.bvb.universalacremote.InterfaceFol.LANNERIX_OnMyCommonItem;

/**
 * The brand names of a category; the filter keeps those that contain the typed text, ignoring case.
 */
public class LANNERIX_Ad_Devices extends RecyclerView.Adapter<LANNERIX_Ad_Devices.Holder> implements Filterable {
    Context cn;
    /**
     * The full list that every filter pass searches; rows are read from shown instead.
     */
    ArrayList<String> alldevices;
    /**
     * Starts as the same list object as alldevices and is replaced, not edited, by each filter
     * result.
     */
    ArrayList<String> shown;
    LANNERIX_OnMyCommonItem onMyCommonItem;

    public LANNERIX_Ad_Devices(Context cn, ArrayList<String> alldevices, LANNERIX_OnMyCommonItem onMyCommonItem) {
        this.cn = cn;
        this.alldevices = alldevices;
        this.shown = alldevices;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(cn).inflate(R.layout.lannerix_item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String name = shown.get(position);
        holder.txtname.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it follows later changes to the
                // list; the name is the one bound here.
                onMyCommonItem.OnMyClick1(holder.getAdapterPosition(), name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty search text is contained in every name, so it keeps them all; for
                // example, "BREE" becomes "bree" and matches "Breezo".
                String text = constraint.toString().toLowerCase();
                ArrayList<String> matches = new ArrayList<>();
                for (String name : alldevices) {
                    if (name.toLowerCase().contains(text)) {
                        matches.add(name);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering finishes; notifyDataSetChanged
                // redraws every row because the whole list was swapped.
                shown = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView txtname;

        Holder(View itemView) {
            super(itemView);
            txtname = itemView.findViewById(R.id.txtname);
        }
    }
}
