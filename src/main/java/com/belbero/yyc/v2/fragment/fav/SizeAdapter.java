/*
 * Adapts a list of SizeItem records to rows that show each record's title and size text. VH gets
 * its two TextViews from ButterKnife, which runs the matching SizeAdapter$VH_ViewBinding while the
 * holder is being built.
 */
package com.belbero.yyc.v2.fragment.fav;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbero.yyc.R;

import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.VH> {
    private List<SizeItem> sizeItemList;

    public SizeAdapter(List<SizeItem> sizeItemList) {
        this.sizeItemList = sizeItemList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_item_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Reads the list without a null check, which holds because a null list reports zero items
        // and so never gets a bind.
        SizeItem sizeItem = sizeItemList.get(position);
        holder.title.setText(sizeItem.title);
        holder.size.setText(sizeItem.size);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return sizeItemList == null ? 0 : sizeItemList.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.size_item_title)
        TextView title;
        @BindView(R.id.size_item_size)
        TextView size;

        VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
