/*
 * Abstract binding for the property list row, exposing the enter button and title text view as
 * public final fields together with the bound Property and its click listener. The subclass passes
 * in the resolved views and implements setItem and setListener; getItem and getListener simply
 * return the stored fields. Static inflate and bind factories build or attach the binding for the
 * row layout. The overloads lacking a component forward DataBindingUtil's default one.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.cynefen.install.models.Property;
import com.cynefen.install.ui.adapters.PropertiesAdapter;

public abstract class ListItemPropertyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton ivEnter;

  @NonNull
  public final AppCompatTextView tvPropertyTitle;

  @Bindable
  protected Property mItem;

  /**
   * Notified on row and enter-button clicks through the subclass; when null, clicks do nothing.
   */
  @Bindable
  protected PropertiesAdapter.IOnPropertyClickListener mListener;

  /**
   * Views arrive from the subclass's binding slots 2 (enter) and 1 (title); slot 0 is the root.
   */
  protected ListItemPropertyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton ivEnter, AppCompatTextView tvPropertyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEnter = ivEnter;
    this.tvPropertyTitle = tvPropertyTitle;
  }

  public abstract void setItem(@Nullable Property item);

  @Nullable
  public Property getItem() {
    return mItem;
  }

  public abstract void setListener(
      @Nullable PropertiesAdapter.IOnPropertyClickListener listener);

  @Nullable
  public PropertiesAdapter.IOnPropertyClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ListItemPropertyBinding>inflateInternal(inflater, R.layout.list_item_property, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPropertyBinding>inflateInternal(inflater, R.layout.list_item_property, null, false, component);
  }

  public static ListItemPropertyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPropertyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to carry this row's layout binding.
    return (ListItemPropertyBinding)bind(component, view, R.layout.list_item_property);
  }
}
