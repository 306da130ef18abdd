package com.meldavel.yunyishengclinic.activity;

import com.a.a.aa;
import com.a.a.u;

/**
 * Error listener that ignores every error.
 */
class ConsultNoOpErrorListener implements u {
	final ConsultChatActivity activity;

	ConsultNoOpErrorListener(ConsultChatActivity consultchatactivity) {
		activity = consultchatactivity;
	}

	public void a(aa volleyerror) {
	}
}
