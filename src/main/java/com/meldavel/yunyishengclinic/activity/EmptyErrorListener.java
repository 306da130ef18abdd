package com.meldavel.yunyishengclinic.activity;

/**
 * Ignores errors for this request on purpose.
 */
class EmptyErrorListener implements com.a.a.u {
    final MainActivity activity;

    EmptyErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
    }
}
