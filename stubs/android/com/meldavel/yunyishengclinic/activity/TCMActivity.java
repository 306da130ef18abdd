/*
 * Stand-in for a screen of the app template that BaseActivity's bottom tabs name but that is not
 * part of this app: no layout opens it and no screen is written for it.
 */
package com.meldavel.yunyishengclinic.activity;

public class TCMActivity extends BaseActivity {
}
