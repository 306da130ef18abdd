/*
 * Compound view showing one prescription's type, prescription, propose and taketime text, each in
 * its own TextView inflated from compprescription. The setters write straight into those views, so
 * they work only on an instance built outside the layout editor, where the views are found.
 */
package com.meldavel.yunyishengclinic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;

public class CompPrescription extends RelativeLayout {
	private TextView typeView;
	private TextView prescriptionView;
	private TextView proposeView;
	private TextView taketimeView;
	
	public CompPrescription(Context context) {
		this(context, null);
	}

	public CompPrescription(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// With attachToRoot true, the layout's children are placed inside this view, so the
			// four lookups search this item's own subtree.
			View parent = inflater.inflate(R.layout.compprescription,this,true);
			typeView = (TextView) parent.findViewById(R.id.tvType);
			prescriptionView = (TextView) parent.findViewById(R.id.tvPrescription);
			proposeView = (TextView) parent.findViewById(R.id.tvPropose);
			taketimeView = (TextView) parent.findViewById(R.id.tvTaketime);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
	}
	
	public void setPrescription(String prescription) {
		prescriptionView.setText(prescription);
	}
	
	public void setPropose(String propose) {
		proposeView.setText(propose);
	}
	
	public void setTaketime(String taketime) {
		taketimeView.setText(taketime);
	}
	
	public void setType(String type) {
		typeView.setText(type);
	}
}
