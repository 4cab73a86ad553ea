package com.lenovo.nova.util.os.application.bean;

/**
 * Plain holder with public mutable fields. AppManager fills mProgressName with an empty string.
 */
public class AppEntity {
	
	public String mPacageName;
	
	public String mProgressName;
	
	public String mLableName;

	public AppEntity(String mPacageName, String mProgressName,
			String mLableName) {
		super();
		this.mPacageName = mPacageName;
		this.mProgressName = mProgressName;
		this.mLableName = mLableName;
	}
	
	
}
