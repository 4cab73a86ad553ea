/*
 * Base fragment that writes a log line for each lifecycle callback, tagged "MethodTag" and
 * prefixed with a label for the instance, so the order of callbacks across fragments can be
 * followed in the log. Each callback runs the framework's version first and then logs. Subclasses
 * must supply their own view, and can redirect or silence most of this logging by overriding
 * printLog.
 */
package com.lenovo.nova.util.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.nova.util.Constant;
import com.lenovo.nova.util.debug.MyOldLog;

public class BaseFragment extends Fragment implements Constant {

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
    public void onDestroyView() {
        super.onDestroyView();
        printLog("MethodTag", getName() + " onDestroyView");
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        printLog("MethodTag", getName() + " onActivityCreated ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every subclass must override this; reaching this version throws, so a fragment without
        // its own view cannot be shown.
        throw new RuntimeException("child need overwirte this method");
    }

    @Override
    public void onStart() {
        super.onStart();
        printLog("MethodTag", getName() + " onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        printLog("MethodTag", getName() + " onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        printLog("MethodTag", getName() + " onResum");
    }

    @Override
    public void onPause() {
        super.onPause();
        printLog("MethodTag", getName() + " onPause");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Logged through MyOldLog rather than printLog, so an override of printLog does not change
        // the attach and detach lines.
        MyOldLog.p("MethodTag", getName() + "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MyOldLog.p("MethodTag", getName() + "onDetach");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        printLog("MethodTag", getName() + " onActivityCreated");
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        printLog("MethodTag", getName() + " onDestroyOptionsMenu");
    }

    protected void printLog(String methodTag, String string) {
        Log.i(methodTag, string);
    }

    /**
     * Uses the tag "NovaSpeech" and puts the instance label before the content.
     */
    protected void printLog(String content) {
        Log.i("NovaSpeech", getName() + "\t" + content);
    }

    /**
     * Class name plus identity hash keeps two instances of one class apart, for example
     * "ListFragment(12345)" followed by a tab.
     */
    public String getName() {
        return this.getClass().getSimpleName() + "(" + hashCode() + ")" + "\t";
    }
}
