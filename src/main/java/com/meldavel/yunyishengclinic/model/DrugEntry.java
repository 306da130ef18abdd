package com.meldavel.yunyishengclinic.model;

/**
 * One drug row of a prescription or template being written. The screens read and write the same
 * fields under several names: name is the drug, amount the weight, spec the unit, and dosage the
 * usage (decoction method).
 */
public class DrugEntry {
	private String name;
	private String amount;
	private String spec;
	private String dosage;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDrug() {
		return name;
	}

	public void setDrug(String drug) {
		this.name = drug;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getWeight() {
		return amount;
	}

	public void setWeight(String weight) {
		this.amount = weight;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getUnit() {
		return spec;
	}

	public void setUnit(String unit) {
		this.spec = unit;
	}

	public String getDosage() {
		return dosage;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public String getUsage() {
		return dosage;
	}

	public void setUsage(String usage) {
		this.dosage = usage;
	}

	public String getDecoction() {
		return dosage;
	}

	public void setDecoction(String decoction) {
		this.dosage = decoction;
	}
}
