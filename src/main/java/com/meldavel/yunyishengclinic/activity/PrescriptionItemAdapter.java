/*
 * Builds each row of the prescription drug list from state held on the activity: itemCount sets
 * the number of rows, msgTypes holds a type code under the row index as a string that colours the
 * drug name, and drugItems supplies the saved entry. Every row is inflated fresh and given new
 * text watchers and picker listeners bound to its position. The watchers write name and weight
 * edits back into drugItems, so the next redraw shows them.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.DrugEntry;

class PrescriptionItemAdapter extends BaseAdapter {

    final WritePrescriptionActivity activity;

    PrescriptionItemAdapter(WritePrescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count comes from itemCount, not from drugItems, so rows with no entry still
        // appear, with empty fields.
        return activity.itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Items are identified by position alone; the row data is looked up by index in drugItems.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 取消当前焦点
        View focusedView = activity.getCurrentFocus();
        // Focus is cleared every time a row is built, so a field being edited loses focus whenever
        // the list redraws.
        if (focusedView != null) {
            focusedView.clearFocus();
        }

        // convertView is never reused: each call inflates a new row, so the listeners added below
        // never pile up on a recycled view.
        View itemView = View.inflate(activity, R.layout.item_prescription, null);
        // 序号
        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        // Row numbers are 1-based: position 0 shows "1".
        tv_number.setText((position + 1) + "");
        // 名称
        final EditText et_name = (EditText) itemView.findViewById(R.id.et_name);
        // 克数
        final EditText et_weight = (EditText) itemView.findViewById(R.id.et_weight);
        // 单位
        final Button bt_unit = (Button) itemView.findViewById(R.id.bt_unit);
        // 用法
        final Button bt_usage = (Button) itemView.findViewById(R.id.bt_usage);
        // 按数据类型设置
        String msgType = (String) activity.msgTypes.get(position + "");
        int normalColor = activity.getResources().getColor(R.color.text_black); // 正常的文字颜色
        int decoctionColor = activity.getResources().getColor(R.color.text_orange);
        int warnColor = activity.getResources().getColor(R.color.text_red);
        // Codes "2" to "4" paint the name red and "5" orange, while "1" or an unknown code keeps
        // the layout's colour; only a missing code sets name and weight to the normal colour.
        if (msgType != null) {
            switch (msgType) {
            case "1":
                break;
            case "2":
                et_name.setTextColor(warnColor);
                break;
            case "3":
                et_name.setTextColor(warnColor);
                break;
            case "4":
                et_name.setTextColor(warnColor);
                break;
            case "5":
                et_name.setTextColor(decoctionColor);
                break;
            }
        } else {// 空或未设置
            et_name.setTextColor(normalColor);
            et_weight.setTextColor(normalColor);
        }
        // 赋值处理
        DrugEntry entry = (DrugEntry) activity.drugItems.get(position);
        // A saved entry fills all four fields, and the activity's default unit and decoction are
        // shown when the entry's own values are null.
        if (entry != null) {
            String name = entry.getName();
            String weight = entry.getWeight();
            et_name.setText(name);
            et_weight.setText(weight);

            String unit = entry.getUnit();
            String decoction = entry.getDecoction();
            if (unit != null) {
                bt_unit.setText(unit);
            } else {
                bt_unit.setText(activity.defaultUnit);
            }
            if (decoction != null) {
                bt_usage.setText(decoction);
            } else {
                bt_usage.setText(activity.defaultDecoction);
            }
        } else {
            DrugEntry newEntry = new DrugEntry();
            newEntry.setUnit(activity.defaultUnit);
            newEntry.setDecoction(activity.defaultDecoction);
        }
        // 参数设置
        et_name.addTextChangedListener(new PrescriptionNameWatcher(this, et_name, normalColor,
                position));
        // The name watcher gets normalColor so that typing clears a warning colour; both watchers
        // store their edits under this position in drugItems.
        et_weight.addTextChangedListener(new PrescriptionWeightWatcher(this, position));
        // 选择单位
        bt_unit.setOnClickListener(new PrescriptionUnitPickerClickListener(this, itemView, bt_unit, position));
        // 选择用法
        bt_usage.setOnClickListener(new PrescriptionUsagePickerClickListener(this, itemView, bt_usage, position));
        return itemView;
    }

}
