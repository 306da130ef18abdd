package com.meldavel.yunyishengclinic.activity;

/**
 * An a_2 error logs the user out; in every case the list's b() is called.
 */
class MainErrorListener implements com.a.a.u {
    final MainActivity activity;

    MainErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
        if (error instanceof com.a.a.a_2) {
            activity.logoutClick(null);
        }
        activity.listView.b();
    }
}
