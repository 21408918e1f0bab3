/*
 * Base class for RecyclerView row holders. Subclasses build on the inflated row view and fill it
 * in bind. Data and the extra object are untyped, so each subclass casts them itself.
 */
package app.calendar.base.widget.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder base: the adapter calls bind with the position, the row's data and an extra object.
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(int index, Object data, Object source);
}
