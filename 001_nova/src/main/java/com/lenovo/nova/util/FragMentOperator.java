package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 相关的操作类
 * 
 */
@SuppressLint("NewApi")
public interface FragMentOperator {
	/**
	 * 往指定的layout里面添加fragmnt，需调用commit才会生效，tag和bundle可以指定为null
	 * 
	 * forceRefresh true 表示已存在时重新加载,false:如果有的话，就不需要重新加载
	 * 
	 * @param layoutId
	 * @param fragmnt
	 * @param tag
	 * @param bundle
	 */
	FragMentOperator add(int layoutId, String fragmnt, String tag,
			Bundle bundle, boolean forceRefresh);

	
	/**
	 * 替换当前的fragment，并重新显示到界面上去
	 * @param layoutId
	 * @param fragmnt
	 * @param bundle
	 */
	FragMentOperator replace(int layoutId, String fragmnt, String tag,
			Bundle bundle);

	
	/**
	 * 根据tag移除fragment
	 * @param tag
	 */
	FragMentOperator remove(String tag);
	
	
	/**
	 * 根据tag分离fragment
	 * 
	 * @param tag
	 */
	FragMentOperator detech(String tag);

	
	/**
	 * 获得当前activity里面回退栈的fragment相关信息
	 * @return 每行为 id 和 name
	 */
	String getFragmentInfo();

	/**
	 * 提交add产生的事务
	 * @return 提交结果，没有待提交的事务时返回-1
	 */
	int commit();
	
	
	/** 默认的fragment封装类 */
	class BaseFragment extends Fragment implements
			Constant {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			printLog("MethodTag", getName() + " onCreate ");
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			printLog("MethodTag", getName() + " onDestroy");
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			printLog("MethodTag", getName() + " onCreateView");
			return super.onCreateView(inflater, container, savedInstanceState);
		};

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			printLog("MethodTag", getName() + " onDestroyView");
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			printLog("MethodTag", getName() + " onActivityCreated ");
		}

		public void onStart() {
			super.onStart();
			printLog("MethodTag", getName() + " onStart");
		}

		public void onStop() {
			super.onStop();
			printLog("MethodTag", getName() + " onStop");
		}

		public void onResume() {
			super.onResume();
			printLog("MethodTag", getName() + " onResum");
		}

		public void onPause() {
			super.onPause();
			printLog("MethodTag", getName() + " onPause");
		}

		public void onAttach(Activity activity) {
			super.onAttach(activity);
			MyLog.p("MethodTag", getName() + "onAttach");
		};

		public void onDetach() {
			super.onDetach();
			MyLog.p("MethodTag", getName() + "onDetach");
		};
		
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			printLog("MethodTag", getName() + " onActivityCreated");
		};
		
		public void onDestroyOptionsMenu() {
			super.onDestroyOptionsMenu();
			printLog("MethodTag", getName() + " onDestroyOptionsMenu");
		};
		
		
		/**
		 * Lifecycle callbacks log under the "MethodTag" tag, prefixed with the class name from
		 * getName.
		 */
		protected void printLog(String methodTag,String string) {
			Log.i(methodTag,string);
		}
		// fragment onxxxx打印
		protected void printLog(String str){
			Log.i("NovaSpeech",getName()+"\t"+str);
		}
	
		public String getName() {
			// The trailing tab separates the class name from the text that callers append.
			return this.getClass().getSimpleName() + "\t";
		}
		
	}

	class BaseActivity extends com.lenovo.nova.util.BaseActivity {

	}

	/**
	 * 默认的Fragment操作类
	 */
	class FragMentHelper {
		/**
		 * 获得系统默认的Fragment操作类
		 * @param activity 
		 * @return
		 */
		public static FragMentOperator getFragmentOperator(Activity activity){
			// This always returns the shared system-fragment instance, rebound to the given
			// activity.
			FragMentOperator fragmentOperator = SystemFragment.getInstance(activity);
			return fragmentOperator;
		}
	}

	
	class SupportFragment implements FragMentOperator {

		@Override
		public FragMentOperator add(int layoutId, String fragmnt, String tag,
				Bundle bundle, boolean forceRefresh) {
			return null;
		}

		@Override
		public FragMentOperator replace(int layoutId, String fragmnt,
				String tag, Bundle bundle) {
			return null;
		}

		@Override
		public FragMentOperator remove(String tag) {
			 return null;
		}

		@Override
		public FragMentOperator detech(String tag) {
			return null;
		}

		@Override
		public String getFragmentInfo() {
			return null;
		}

		@Override
		public int commit() {
			return 0;
		}
		
	}
	
	
	/**
	 * Holds at most one pending transaction from add until commit. replace, remove and detech
	 * commit straight away.
	 */
	class SystemFragment implements FragMentOperator {
		public Activity mActivity;
		private Fragment mFragment;
		private FragmentTransaction mFragmentTrasaction;
		/**
		 * The shared instance keeps a reference to the last activity passed to getInstance.
		 */
		private static SystemFragment instance;

		private SystemFragment(Activity activity) {
			this.mActivity = activity;
		}

		/**
		 * forceRefresh true 表示已存在时重新加载,false:如果有的话，就不需要重新加载
		 */
		@SuppressLint("NewApi")
		public FragMentOperator add(int layoutId, String fragmnt, String tag,
				Bundle bundle, boolean forceRefresh) {
		
				// With no usable activity, an error is shown and mFragment is cleared, but any
				// pending transaction stays.
				if (mActivity == null || mActivity.isFinishing()) {
					ToastAlertUtil.alertError("mActivity is null",mActivity);
					mFragment = null;
					return this;
				}
				FragmentManager fm = mActivity.getFragmentManager();
				Fragment fragment = fm.findFragmentByTag(tag);
				// An existing fragment with this tag is reused. Without forceRefresh no
				// transaction is created, so commit submits only what an earlier add left pending,
				// or returns -1.
				if (fragment != null) {
					if (forceRefresh) {
						// Detaching and then attaching in one transaction rebuilds the view but
						// keeps the same fragment instance.
						mFragmentTrasaction = fm.beginTransaction()
								.detach(fragment).attach(fragment);
					} 
				} else {
					FragmentTransaction transaction = fm.beginTransaction();

					fragment = Fragment.instantiate(mActivity, fragmnt, bundle);
					// The transaction is stored, not committed. A second add before commit
					// overwrites it, so the first one is never committed.
					mFragmentTrasaction = transaction.add(layoutId, fragment, tag);
				}
				mFragment = fragment;
				return this;
		}

		public static FragMentOperator getInstance(Activity activity) {
			if (instance == null) {
				instance = new SystemFragment(activity);
			}
			instance.mActivity = activity;
			return instance;
		}

		@SuppressLint("NewApi")
		@Override
		public String getFragmentInfo() {
			StringBuilder build = new StringBuilder();
			// With no activity, the result is an empty string.
			if (mActivity!=null) {
				int count = mActivity.getFragmentManager().getBackStackEntryCount();
				for (int i = 0; i < count; i++) {
					FragmentManager.BackStackEntry back = mActivity.getFragmentManager().getBackStackEntryAt(i);
					build.append(back.getId()+"  "+back.getName()+"\n");
				}
			}
			
			return build.toString();
		}

		@SuppressLint("NewApi")
		@Override
		public FragMentOperator replace(int layoutId, String fragmnt, String tag,
				Bundle bundle) {

			if (mActivity == null || mActivity.isFinishing()) {
				ToastAlertUtil.alertError("mActivity is null",mActivity);
				return this;
			}
			FragmentManager fManager = mActivity.getFragmentManager();
			FragmentTransaction fTransaction = fManager.beginTransaction();
			Fragment fragment = Fragment
					.instantiate(mActivity, fragmnt, bundle);
			// The transaction is committed at once with no back stack entry, so Back does not undo
			// the replacement.
			fTransaction.replace(layoutId, fragment,tag);
			fTransaction.commit();
			return this;
		}

		@SuppressLint("NewApi")
		@Override
		public FragMentOperator remove(String tag) {
			if (mActivity == null || mActivity.isFinishing()) {
				ToastAlertUtil.alertError("mActivity is null",mActivity);
				return this;
			}
			FragmentManager manager = mActivity.getFragmentManager();
			Fragment fragment = manager.findFragmentByTag(tag);
			// An unknown tag is ignored without an error.
			if (fragment!=null) {
				manager.beginTransaction().remove(fragment).commit();
			}
			return this;
		}

		@SuppressLint("NewApi")
		@Override
		public FragMentOperator detech(String tag) {
			if (mActivity == null || mActivity.isFinishing()) {
				ToastAlertUtil.alertError("mActivity is null",mActivity);
				return this;
			}
			FragmentManager manager = mActivity.getFragmentManager();
			Fragment fragment = manager.findFragmentByTag(tag);
			if (fragment!=null) {
				manager.beginTransaction().detach(fragment).commit();
			}
			
			return this;
		}

		@SuppressLint("NewApi")
		@Override
		public int commit() {
			int result = -1;
			// Clearing the field after commit means a stored transaction is committed at most
			// once. With nothing pending, the result is -1.
			if (mFragmentTrasaction != null) {
				result = mFragmentTrasaction.commit();
				mFragmentTrasaction = null;
			}
			return result;
		}
	}
	
}
