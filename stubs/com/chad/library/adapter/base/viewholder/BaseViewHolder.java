/*
 * Stand-in for the RecyclerView adapter library's view holder (no reachable registry serves it):
 * a holder that finds the row's views by id.
 */
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id that is absent from the row gives null here, where the library's getView throws.
        return (T) itemView.findViewById(id);
    }
}
