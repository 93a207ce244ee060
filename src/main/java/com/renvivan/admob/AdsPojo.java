/*
 * Holds one ad configuration record as plain strings: a banner ad unit id, an interstitial ad unit
 * id, a serial number and an app name. Each is read and written through its own getter and setter,
 * with no checks.
 */
package com.renvivan.admob;

public class AdsPojo {
	
	  private String admob_key_banner;
	  private String admob_key_interst;
	  private String app_sr_no;
	  private String appname;

	    public String getApp_sr_no() {
			return app_sr_no;
		}

		public void setApp_sr_no(String app_sr_no) {
			this.app_sr_no = app_sr_no;
		}

		public String getAdmob_key_interst() {
			return admob_key_interst;
		}

		public void setAdmob_key_interst(String admob_key_interst) {
			this.admob_key_interst = admob_key_interst;
		}

		public String getAdmob_key_banner() {
			return admob_key_banner;
		}

		public void setAdmob_key_banner(String admob_key_banner) {
			this.admob_key_banner = admob_key_banner;
		}

		public String getAppname() {
			return appname;
		}

		public void setAppname(String appname) {
			this.appname = appname;
		}


}
