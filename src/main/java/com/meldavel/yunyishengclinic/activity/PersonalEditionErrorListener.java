package com.meldavel.yunyishengclinic.activity;

/**
 * Version-check failures are ignored on purpose, so the user sees nothing.
 */
class PersonalEditionErrorListener implements com.a.a.u {

	final PersonalClickListener owner;
	
	PersonalEditionErrorListener(PersonalClickListener owner){
		this.owner = owner;
	}

	@Override
	public void a(com.a.a.aa error) {
		
	}
	
}
