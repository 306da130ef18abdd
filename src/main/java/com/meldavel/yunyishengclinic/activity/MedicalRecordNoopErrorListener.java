package com.meldavel.yunyishengclinic.activity;

/**
 * Ignores errors for this request on purpose.
 */
class MedicalRecordNoopErrorListener implements com.a.a.u {
    final MedicalRecordDetailActivity activity;

    MedicalRecordNoopErrorListener(MedicalRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
    }
}
