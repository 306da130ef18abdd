/*
 * Shared base for the app's activities: it hides the window title, shows and dismisses one
 * progress dialog, and keeps the login fields in AppConfig in step with a private
 * SharedPreferences file. The getSaved methods read AppConfig first, fall back to preferences and
 * cache what they load. restoreUserInfo copies the stored fields into AppConfig, and
 * clearLoginInfo blanks the token in both places. The bottom-bar handlers start another screen and
 * finish the current one, and onDestroy empties both ImageLoader caches.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.PrefKeys;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.AppConfig;

public class BaseActivity extends Activity {

	/**
	 * Each call builds a new indeterminate dialog and overwrites progressDialog, so only the
	 * latest one can be closed by dismissProgressDialog; pair every show with one dismiss.
	 */
	protected void showProgressDialog(String msg) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setIndeterminateDrawable(
		        getResources().getDrawable(R.drawable.progressdialog_rotate));
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog is held, and nulls the field so that a repeated call is a no-op.
	 */
	protected void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public void showSearchIcon(){
		((ImageView)findViewById(R.id.iv_head_search)).setVisibility(View.VISIBLE);
	}
	
	public void setTopTitle(String title){
		((TextView)findViewById(R.id.tv_title_title)).setText(title);
	}
	
	/**
	 * Static, so the handler set last by any instance is seen by every BaseActivity subclass.
	 */
	static Handler handler;
	
	public void setHandler(Handler handler){
		BaseActivity.handler = handler;
	}
	
	/**
	 * findViewById returns null for an id not in the current layout, which makes setChecked throw;
	 * a view that is not a RadioButton fails the cast.
	 */
	protected void checkRadioButton(int rbId) {
		RadioButton rb = (RadioButton) findViewById(rbId);
		rb.setChecked(true);
	}
	
    /**
     * Returns the cached doctor id when it is non-empty; otherwise it reads signKey from
     * preferences (empty string if absent) and caches it. An empty stored value makes every later
     * call read preferences again.
     */
    protected String getSavedUserId() {
		String doctorId = AppConfig.getDoctorId();
		if(TextUtils.isEmpty(doctorId)){
			SharedPreferences prefs = this.getSharedPreferences(
	    			"meldavel_pref", 
	    			Context.MODE_PRIVATE);
	    	doctorId = prefs.getString(PrefKeys.signKey, "");
	    	AppConfig.setDoctorId(doctorId);
		}
		return doctorId;
	}
	
	/**
	 * Uses the same lookup as getSavedUserId for the token. On a cache miss it also reloads phone,
	 * avatar and status, but not the clinic id, doctor id or app secret that restoreUserInfo
	 * loads.
	 */
	protected String getSavedToken() {
		String token = AppConfig.getToken();
		if(TextUtils.isEmpty(token)){
			SharedPreferences prefs = this.getSharedPreferences(
	    			"meldavel_pref", 
	    			Context.MODE_PRIVATE);
			token = prefs.getString(PrefKeys.authTokenKey, "");
			AppConfig.setToken(prefs.getString(PrefKeys.authTokenKey, ""));
			AppConfig.setPhone(prefs.getString(PrefKeys.genderKey, ""));
			AppConfig.setAvatar(prefs.getString(PrefKeys.avatarKey, ""));
			AppConfig.setStatus(prefs.getInt(PrefKeys.stageKey, 0));
		}
		return token;
	}
	
	/**
	 * Reads uidKey straight from preferences on each call, with no AppConfig cache; empty string
	 * when absent.
	 */
	protected String getSavedUid() {
		SharedPreferences prefs = this.getSharedPreferences(
    			"meldavel_pref", 
    			Context.MODE_PRIVATE);
    	return prefs.getString(PrefKeys.uidKey, "");
	}
	
	/**
	 * Only the token is blanked, in memory and on disk; the other stored fields stay. commit
	 * writes synchronously on the calling thread.
	 */
	protected void clearLoginInfo() {
		AppConfig.setToken("");
		SharedPreferences.Editor pe = this.getSharedPreferences(
    			"meldavel_pref", 
    			Context.MODE_PRIVATE).edit();
        pe.putString(PrefKeys.authTokenKey, "");
        pe.commit();
	}
	
	/**
	 * Overwrites each AppConfig field with its stored value, using empty strings, or 0 for status,
	 * when a key is missing.
	 */
	protected void restoreUserInfo() {
		SharedPreferences prefs = this.getSharedPreferences(
    			"meldavel_pref", 
    			Context.MODE_PRIVATE);
		AppConfig.setToken(prefs.getString(PrefKeys.authTokenKey, ""));
		AppConfig.setPhone(prefs.getString(PrefKeys.genderKey, ""));
		AppConfig.setAvatar(prefs.getString(PrefKeys.avatarKey, ""));
		AppConfig.setStatus(prefs.getInt(PrefKeys.stageKey, 0));
		AppConfig.setClinicId(prefs.getString(PrefKeys.doctorTypeKey, ""));
		AppConfig.setDoctorId(prefs.getString(PrefKeys.signKey, ""));
		AppConfig.setAppSecret(prefs.getString(PrefKeys.uidKey, ""));
	}

	public void leftClick(View v) {
		finish();
	}
	
	public void newLeftClick(View v) {
		finish();
	}
	
	/**
	 * Runs whenever any subclass is destroyed, so images shown on the next screen are loaded
	 * again.
	 */
	@Override
	protected void onDestroy() {
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}
	
	/**
	 * Each navigation handler starts its screen and then finishes this one, so Back does not
	 * return here.
	 */
	public void rightClick(View v){
        Intent ichIntent = new Intent(this, NewMainActivity.class);
        startActivity(ichIntent);
        finish();
	}
	
	public void periodClick(View v){
		Intent intPeriod = new Intent(this, PeriodActivity.class);
		startActivity(intPeriod);
		finish();
	}
	
	public void tcmClick(View v){
		Intent intTCM = new Intent(this, TCMActivity.class);
		startActivity(intTCM);
		finish();
	}
	
	public void ucenterClick(View v){
		Intent intUC = new Intent(this, UCenterActivity.class);
		startActivity(intUC);
		finish();
	}
	
	public void reportClick(View v){
		Intent intRPT = new Intent(this, HealthReportActivity.class);
		startActivity(intRPT);
		finish();
	}
	
	/**
	 * Both buttons share listener, which can tell them apart by the which argument:
	 * BUTTON_NEGATIVE for btnOne, BUTTON_POSITIVE for btnTwo. A null contentView gives a dialog
	 * with only a title and buttons.
	 */
	public void showDialog(View contentView, String title, String btnOne, String btnTwo, int dtncl, DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if(contentView != null)
		builder.setView(contentView);
		builder.setTitle(title).setNegativeButton(btnOne, listener).
		setPositiveButton(btnTwo, listener);
		AlertDialog ad = builder.create();
		ad.show();
	}
	
	public void showHideSearch(View v){
		
	}
	
	/**
	 * Falls back to 1 when the package lookup throws.
	 */
	public int getVersionCode(){
		int versionCode = 1;
		 PackageManager pm = getPackageManager();
		 try { 
			 PackageInfo i = pm.getPackageInfo(getPackageName(), 0); 
			 versionCode = i.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		 return versionCode;
	}
	
	/**
	 * Needs a TextView with id title in the current layout, or setText throws.
	 */
	protected void setTitleText(String title) {
		TextView titleView = (TextView)this.findViewById(R.id.title);
		titleView.setText(title);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so subclasses have to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	private ProgressDialog progressDialog = null;
}
