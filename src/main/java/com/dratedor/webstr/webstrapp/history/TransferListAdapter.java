/*
 * Turns a list of Transfer objects into rows of the given layout. A row is inflated only when no
 * recycled view is offered; its TransferViewHolder then binds the child views once and is stored
 * in the view tag. Every call, new row or recycled, hands the Transfer at that position to the
 * holder's bind.
 */
package com.dratedor.webstr.webstrapp.history;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dratedor.webstr.webstrapp.transfer.Transfer;

import java.util.List;

public class TransferListAdapter extends ArrayAdapter {

    public List items;
    int layoutResource;
    Context context;

    public TransferListAdapter(Context context, int layoutRsrc, List objects) {
        super(context, layoutRsrc, objects);
        this.context = context;
        this.items = objects;
        this.layoutResource = layoutRsrc;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TransferViewHolder vh;
        if (view == null) {
            // Requires the constructor's context to be an Activity, otherwise the cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            vh = new TransferViewHolder();
            view = inflater.inflate(layoutResource, parent, false);
            vh.bindViews(view);
            view.setTag(vh);
        } else {
            vh = (TransferViewHolder) view.getTag();
        }
        // Rebinding on every call keeps a recycled row from showing the previous position's
        // transfer.
        vh.bind((Transfer) items.get(position));
        return view;
    }
}
