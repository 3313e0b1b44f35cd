/*
 * Stand-in for the RecyclerView adapter library's base adapter (no reachable registry serves it): one
 * row layout, a data list, convert() to bind a row, and a row click listener. The two short-named
 * members keep the names their callers use: O0000Oo0 puts in a new list, O000Oo00 gives an item's
 * position.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public final int layoutResId;
    public List<T> data = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public abstract void convert(VH holder, T item);

    public void O0000Oo0(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public int O000Oo00(T item) {
        return data.indexOf(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Always a plain BaseViewHolder cast to VH, where the library creates the VH subclass
        // itself.
        final VH holder = (VH) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
