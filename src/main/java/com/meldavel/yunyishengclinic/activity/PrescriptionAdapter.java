/*
 * List adapter for the record detail screen that shows prescription items two to a row. The
 * pairing into PrescriptionPairItem rows happens only in the constructor, and getView then formats
 * each side as name, dose with unit, and usage. Row views are reused through a
 * PrescriptionViewHolder stored in the view's tag.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.PrescriptionItem;
import com.meldavel.yunyishengclinic.model.PrescriptionPairItem;

import java.util.ArrayList;
import java.util.List;

class PrescriptionAdapter extends BaseAdapter {
    final MedicalRecordDetailActivity activity;

    public PrescriptionAdapter(MedicalRecordDetailActivity activity, List items) {
        super();

        this.activity = activity;
        this.records = items;

        // Group the items two per row
        for (int i = 0; i < this.records.size(); i++) {
            // Only even indices start a row, and each odd index fills the right half of the row
            // before it. For 5 items the rows are (0,1), (2,3) and (4) with no right item; for 0
            // items there are no rows.
            if (i % 2 == 0) {
                PrescriptionPairItem item = new PrescriptionPairItem();
                item.setLeft((PrescriptionItem) this.records.get(i));
                // An item at the last index, when that index is even, has no partner, so its row
                // is added with right unset and the loop stops.
                if (i == this.records.size() - 1) {
                    this.rows.add(item);
                    break;
                }
                item.setRight((PrescriptionItem) this.records.get(i + 1));
                this.rows.add(item);
            }
        }
    }

    /**
     * records keeps the flat item list, while rows holds the pairs that getCount, getItem and
     * getView use.
     */
    List records;
    List rows = new ArrayList();

    @Override
    public int getCount() {
        return this.rows.size();
    }

    @Override
    public Object getItem(int i) {
        return this.rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PrescriptionViewHolder holder;
        if (view == null) {
            holder = new PrescriptionViewHolder(this);
            // View.inflate with a null root ignores any parent layout params in the row layout.
            view = View.inflate(activity, R.layout.item_myprescription, null);
            holder.leftView = (TextView) view.findViewById(R.id.tv_mypre_left);
            holder.rightView = (TextView) view.findViewById(R.id.tv_mypre_right);
            view.setTag(holder);
        } else {
            holder = (PrescriptionViewHolder) view.getTag();
        }

        // Each field is read from the left item, which is set on every row.
        PrescriptionPairItem pair = (PrescriptionPairItem) rows.get(position);
        String dose = pair.getLeft().getDose();
        String unit = pair.getLeft().getUnit();
        String dec = pair.getLeft().getUsage();
        String text = "";
        // A trailing ".0" is dropped, so "10.0" shows as 10 while "2.5" stays 2.5.
        if (dose.endsWith(".0")) {
            text = dose.substring(0, dose.length() - 2);
        } else {
            text = dose;
        }
        // The unit "g" and the usage 煎服 are hidden. Dose "10.0" in g taken as 煎服 shows as the
        // name, three spaces, 10, three spaces and nothing after.
        if ("g".equals(unit)) {
            unit = "";
        }
        if ("煎服".equals(dec)) {
            dec = "";
        }
        holder.leftView.setText(pair.getLeft().getName() + "   " + text + unit + "   " + dec);

        PrescriptionItem rightItem = pair.getRight();
        // A row with no right item clears the right view, which a recycled row may still fill.
        if (rightItem != null) {
            String rightDose = rightItem.getDose();
            String rightUnit = rightItem.getUnit();
            String rightDec = rightItem.getUsage();
            String rightText = "";
            // The right side follows the same dose, unit and usage rules as the left.
            if (rightDose.endsWith(".0")) {
                rightText = rightDose.substring(0, rightDose.length() - 2);
            } else {
                rightText = rightDose;
            }
            if ("g".equals(rightUnit)) {
                rightUnit = "";
            }
            if ("煎服".equals(rightDec)) {
                rightDec = "";
            }
            holder.rightView.setText(rightItem.getName() + "   " + rightText + rightUnit + "   " + rightDec);
        } else {
            holder.rightView.setText("");
        }

        return view;
    }
}
