package com.meldavel.yunyishengclinic.model;

/**
 * One drug of a saved prescription as the record screens show it. The adapters read the fields
 * under other names: the drug is the name, the amount is the dose or weight, the spec the unit
 * and the dosage the usage.
 */
public class PrescriptionItem {
	private String drug;
	private String amount;
	private String dosage;
	private String spec;

	public void setDrug(String drug) {
		this.drug = drug;
	}

	public String getName() {
		return drug;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDose() {
		return amount;
	}

	public String getWeight() {
		return amount;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public String getUsage() {
		return dosage;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getUnit() {
		return spec;
	}
}
