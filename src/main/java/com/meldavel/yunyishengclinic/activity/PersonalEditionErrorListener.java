/*
 * Error callback of the version request; it takes no action, so a failed check shows nothing.
 */
package com.meldavel.yunyishengclinic.activity;

class PersonalEditionErrorListener implements com.android.volley.Response.ErrorListener {

	final PersonalClickListener owner;
	
	PersonalEditionErrorListener(PersonalClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		
	}
	
}
