/*
 * Declares the abstract binding for the unit row: it holds a bound Property and a unit click
 * listener, keeps final references to ivEnter and tvUnitTitle, and offers static inflate and bind
 * methods that resolve to the list_item_unit layout. ListItemUnitBindingImpl supplies the setters,
 * and the getters return the stored fields, possibly null.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class ListItemUnitBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected com.cynefen.install.models.Property mItem;
  @Bindable
  protected com.cynefen.install.ui.adapters.UnitsAdapter.IOnUnitClickListener mListener;
  // views
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton ivEnter;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvUnitTitle;

  // Takes views already located from the subclass's bindings array; _localFieldCount goes to
  // ViewDataBinding unchanged, and ListItemUnitBindingImpl passes 0.
  protected ListItemUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull androidx.appcompat.widget.AppCompatImageButton ivEnter,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvUnitTitle) {
    super( _bindingComponent, _root, _localFieldCount);
    this.ivEnter = ivEnter;
    this.tvUnitTitle = tvUnitTitle;
  }

  // In ListItemUnitBindingImpl this stores the item, marks it dirty and requests a rebind that
  // rewrites tvUnitTitle.
  public abstract void setItem(@Nullable com.cynefen.install.models.Property item);

  public abstract void setListener(@Nullable com.cynefen.install.ui.adapters.UnitsAdapter.IOnUnitClickListener Listener);

  @Nullable
  public com.cynefen.install.models.Property getItem() {
    return mItem;
  }

  @Nullable
  public com.cynefen.install.ui.adapters.UnitsAdapter.IOnUnitClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default one; attachToRoot true adds the
    // row to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemUnitBinding>inflateInternal(inflater, com.cynefen.install.R.layout.list_item_unit, root, attachToRoot, component);
  }
  @NonNull
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the row gets no layout params from a parent.
    return ViewDataBinding.<ListItemUnitBinding>inflateInternal(inflater, com.cynefen.install.R.layout.list_item_unit, null, false, component);
  }
  @NonNull
  public static ListItemUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ListItemUnitBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated list_item_unit; the result is cast to this type.
    return (ListItemUnitBinding)bind(component, view, com.cynefen.install.R.layout.list_item_unit);
  }
}
