/*
 * Callback contract for an object that inflates its view under a given parent and is told when
 * that view is attached to or detached from a window.
 */
package com.lenovo.nova.widget;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * 专门为ListView构造这个类，ViewBuilder
 * 
 *
 */
public interface ViewBuilder {
     public View onCreateView(LayoutInflater inflater,ViewGroup root);
     @SuppressLint("MissingSuperCall")
     public void onDetachedFromWindow();
     public void onAttachedToWindow();
}
