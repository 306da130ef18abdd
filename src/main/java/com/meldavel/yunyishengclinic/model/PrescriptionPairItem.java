package com.meldavel.yunyishengclinic.model;

/**
 * Two prescription drugs shown side by side on one row; right is null for a lone last drug.
 */
public class PrescriptionPairItem {
	private PrescriptionItem left;
	private PrescriptionItem right;

	public PrescriptionItem getLeft() {
		return left;
	}

	public void setLeft(PrescriptionItem left) {
		this.left = left;
	}

	public PrescriptionItem getRight() {
		return right;
	}

	public void setRight(PrescriptionItem right) {
		this.right = right;
	}
}
