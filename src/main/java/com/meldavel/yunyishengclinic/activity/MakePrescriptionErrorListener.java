package com.meldavel.yunyishengclinic.activity;

/**
 * The dialog is dismissed only when error.a is null; otherwise it stays up.
 */
class MakePrescriptionErrorListener implements com.a.a.u {
    final MakePrescriptionActivity activity;

    MakePrescriptionErrorListener(MakePrescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
        if (error.a == null) {
            activity.dismissProgressDialog();
        }
    }
}
