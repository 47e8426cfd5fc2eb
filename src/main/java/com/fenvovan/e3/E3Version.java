/*
 * Read-only getters for version and build names and dates, for both the main code and
 * subprocesses, plus the start date, paths and license owner.
 */
package com.fenvovan.e3;

import java.util.Date;

public interface E3Version {
	public String getBinaryPath();

	public String getBuildName();

	public String getRealContextPath();

	public String getSiteLicenseOwner();

	public Date getStartDate();

	public String getStartDateFormatted();

	public String getSubprocessBuildName();

	public String getSubprocessBuildDate();

	public String getSubprocessVersionName();
	
	public String getVersionDate();
	
	public String getVersionName();
}
