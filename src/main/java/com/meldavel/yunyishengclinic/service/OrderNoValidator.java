package com.meldavel.yunyishengclinic.service;

/**
 * Tells an order number from a patient's name in the order search: order numbers are digits only.
 */
public class OrderNoValidator {
	public static boolean isValid(String text) {
		return text != null && text.matches("[0-9]+");
	}
}
