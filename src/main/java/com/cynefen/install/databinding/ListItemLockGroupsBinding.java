/*
 * Abstract binding for the lock-group list row: it keeps the bound lock group in mItem and
 * supplies static factories that either inflate the row layout or attach to an already inflated
 * view. The overloads without a component pass DataBindingUtil's default component on to the
 * deprecated overloads. Those hand the row's layout id to ViewDataBinding, which builds the
 * concrete subclass. Callers then push data through setItem, which the subclass implements.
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

import com.cynefen.install.R;
import com.cynefen.sdk.onair.model.CynefenControlLockGroup;

public abstract class ListItemLockGroupsBinding extends ViewDataBinding {
  /**
   * Assigned by setItem in the subclass; getItem returns null until then.
   */
  @Bindable
  protected CynefenControlLockGroup mItem;

  protected ListItemLockGroupsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable CynefenControlLockGroup item);

  @Nullable
  public CynefenControlLockGroup getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemLockGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLockGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<ListItemLockGroupsBinding>inflateInternal(inflater, R.layout.list_item_lock_groups, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemLockGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLockGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemLockGroupsBinding>inflateInternal(inflater, R.layout.list_item_lock_groups, null, false, component);
  }

  public static ListItemLockGroupsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemLockGroupsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding ViewDataBinding resolves for this row's layout id, so view should
    // come from list_item_lock_groups.
    return (ListItemLockGroupsBinding)bind(component, view, R.layout.list_item_lock_groups);
  }
}
