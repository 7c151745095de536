/*
 * Gives typed access to the four views of one control-lock list row. It also holds the row's two
 * bound variables: the access point shown in the row and the listener told about clicks. The views
 * are fixed at construction, while item and listener are set later through abstract setters; the
 * subclass setter stores the value and schedules a rebind. The getters return the last stored
 * value. Static inflate and bind overloads create or wrap a list_item_control_lock hierarchy, and
 * each overload without a component argument passes DataBindingUtil's default component.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.cynefen.install.ui.adapters.ControlLocksAdapter;
import com.cynefen.sdk.onair.model.CynefenAccessPoint;

public abstract class ListItemControlLockBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton ivEnter;

  @NonNull
  public final AppCompatImageView ivWarning;

  @NonNull
  public final AppCompatTextView tvControlLockTitle;

  @NonNull
  public final AppCompatTextView tvUpdateNoTourNotifier;

  /**
   * Holds the last access point given to setItem. It is null until then, and the row then shows no
   * title.
   */
  @Bindable
  protected CynefenAccessPoint mItem;

  /**
   * Receives row clicks; while it is null, clicks are ignored.
   */
  @Bindable
  protected ControlLocksAdapter.IOnControlLockClickListener mListener;

  protected ListItemControlLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton ivEnter, AppCompatImageView ivWarning, AppCompatTextView tvControlLockTitle,
      AppCompatTextView tvUpdateNoTourNotifier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEnter = ivEnter;
    this.ivWarning = ivWarning;
    this.tvControlLockTitle = tvControlLockTitle;
    this.tvUpdateNoTourNotifier = tvUpdateNoTourNotifier;
  }

  /**
   * An implementation must store the value in mItem and request a rebind; writing the field
   * directly would leave the views stale.
   */
  public abstract void setItem(@Nullable CynefenAccessPoint item);

  @Nullable
  public CynefenAccessPoint getItem() {
    return mItem;
  }

  public abstract void setListener(@Nullable ControlLocksAdapter.IOnControlLockClickListener listener);

  @Nullable
  public ControlLocksAdapter.IOnControlLockClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemControlLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the row root the parent's layout parameters
    // without adding the row to the parent, which is the usual way a RecyclerView row is created.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemControlLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemControlLockBinding>inflateInternal(inflater, R.layout.list_item_control_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemControlLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemControlLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row root is inflated detached and has no parent layout parameters.
    return ViewDataBinding.<ListItemControlLockBinding>inflateInternal(inflater, R.layout.list_item_control_lock, null, false, component);
  }

  public static ListItemControlLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ListItemControlLockBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from list_item_control_lock, and casts the base helper's result to
    // this binding type.
    return (ListItemControlLockBinding)bind(component, view, R.layout.list_item_control_lock);
  }
}
