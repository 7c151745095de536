/*
 * Turns a layout resource ID and the tag on an inflated root view into the matching binding
 * object, and also maps tags back to layout IDs and variable IDs back to names. getDataBinder
 * first translates the R.layout ID through INTERNAL_LAYOUT_ID_LOOKUP into a small local constant
 * from 1 to 30. It then checks that the view's tag equals the string expected for that layout
 * before constructing the BindingImpl for it. getLayoutId reads InnerLayoutIdLookup in the other
 * direction, convertBrIdToString reads InnerBrLookup, and collectDependencies names one further
 * mapper. All lookup state is static, and the shown code writes it only in static initializers, so
 * instances hold no state of their own.
 */
package com.cynefen.install;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.databinding.ActivityMainBindingImpl;
import com.cynefen.install.databinding.ActivitySplashBindingImpl;
import com.cynefen.install.databinding.DialogLoadingBindingImpl;
import com.cynefen.install.databinding.FragmentAboutBindingImpl;
import com.cynefen.install.databinding.FragmentCommissioningBindingImpl;
import com.cynefen.install.databinding.FragmentConfigurationBindingImpl;
import com.cynefen.install.databinding.FragmentControlLockLoginBindingImpl;
import com.cynefen.install.databinding.FragmentControlLocksBindingImpl;
import com.cynefen.install.databinding.FragmentPeripheralsBindingImpl;
import com.cynefen.install.databinding.FragmentPropertiesBindingImpl;
import com.cynefen.install.databinding.FragmentRootBindingImpl;
import com.cynefen.install.databinding.FragmentSetupNoTourBindingImpl;
import com.cynefen.install.databinding.FragmentSitesBindingImpl;
import com.cynefen.install.databinding.FragmentSmartHomeLoginBindingImpl;
import com.cynefen.install.databinding.FragmentUnitsBindingImpl;
import com.cynefen.install.databinding.FragmentUserAgreementBindingImpl;
import com.cynefen.install.databinding.FragmentWifiAccessPointsBindingImpl;
import com.cynefen.install.databinding.FragmentZwaveDevicesBindingImpl;
import com.cynefen.install.databinding.ListItemControlLockBindingImpl;
import com.cynefen.install.databinding.ListItemDiscoveredSmartLockBindingImpl;
import com.cynefen.install.databinding.ListItemGatewayBindingImpl;
import com.cynefen.install.databinding.ListItemGatewayNetworkBindingImpl;
import com.cynefen.install.databinding.ListItemLockGroupsBindingImpl;
import com.cynefen.install.databinding.ListItemPeripheralBindingImpl;
import com.cynefen.install.databinding.ListItemPropertyBindingImpl;
import com.cynefen.install.databinding.ListItemSiteBindingImpl;
import com.cynefen.install.databinding.ListItemSmartlockBindingImpl;
import com.cynefen.install.databinding.ListItemUnitBindingImpl;
import com.cynefen.install.databinding.ListItemWifiAccessPointBindingImpl;
import com.cynefen.install.databinding.ListItemZwaveDevicesBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout handled here appears in four places that must agree: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder, and an InnerLayoutIdLookup
 * entry. Adding a layout to only some of them either returns null for it or throws on its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local IDs start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not a layout of this mapper". Renumbering any constant to 0 would
   * make that layout silently unbindable.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_DIALOGLOADING = 3;

  private static final int LAYOUT_FRAGMENTABOUT = 4;

  private static final int LAYOUT_FRAGMENTCOMMISSIONING = 5;

  private static final int LAYOUT_FRAGMENTCONFIGURATION = 6;

  private static final int LAYOUT_FRAGMENTCONTROLLOCKLOGIN = 7;

  private static final int LAYOUT_FRAGMENTCONTROLLOCKS = 8;

  private static final int LAYOUT_FRAGMENTPERIPHERALS = 9;

  private static final int LAYOUT_FRAGMENTPROPERTIES = 10;

  private static final int LAYOUT_FRAGMENTROOT = 11;

  private static final int LAYOUT_FRAGMENTSETUPNOTOUR = 12;

  private static final int LAYOUT_FRAGMENTSITES = 13;

  private static final int LAYOUT_FRAGMENTSMARTHOMELOGIN = 14;

  private static final int LAYOUT_FRAGMENTUNITS = 15;

  private static final int LAYOUT_FRAGMENTUSERAGREEMENT = 16;

  private static final int LAYOUT_FRAGMENTWIFIACCESSPOINTS = 17;

  private static final int LAYOUT_FRAGMENTZWAVEDEVICES = 18;

  private static final int LAYOUT_LISTITEMCONTROLLOCK = 19;

  private static final int LAYOUT_LISTITEMDISCOVEREDSMARTLOCK = 20;

  private static final int LAYOUT_LISTITEMGATEWAY = 21;

  private static final int LAYOUT_LISTITEMGATEWAYNETWORK = 22;

  private static final int LAYOUT_LISTITEMLOCKGROUPS = 23;

  private static final int LAYOUT_LISTITEMPERIPHERAL = 24;

  private static final int LAYOUT_LISTITEMPROPERTY = 25;

  private static final int LAYOUT_LISTITEMSITE = 26;

  private static final int LAYOUT_LISTITEMSMARTLOCK = 27;

  private static final int LAYOUT_LISTITEMUNIT = 28;

  private static final int LAYOUT_LISTITEMWIFIACCESSPOINT = 29;

  private static final int LAYOUT_LISTITEMZWAVEDEVICES = 30;

  /**
   * Keyed by R.layout resource ID, with a LAYOUT_ constant as the value. The initial capacity of
   * 30 equals the number of entries put below. The switch in getDataBinder branches on the small
   * constant rather than on the resource ID itself.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Each put pairs a resource ID with its constant. If two puts used the same resource ID, the
    // later one would overwrite the earlier, and the first constant would no longer be reachable
    // from getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_commissioning, LAYOUT_FRAGMENTCOMMISSIONING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_configuration, LAYOUT_FRAGMENTCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_control_lock_login, LAYOUT_FRAGMENTCONTROLLOCKLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_control_locks, LAYOUT_FRAGMENTCONTROLLOCKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_peripherals, LAYOUT_FRAGMENTPERIPHERALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_properties, LAYOUT_FRAGMENTPROPERTIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_root, LAYOUT_FRAGMENTROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_no_tour, LAYOUT_FRAGMENTSETUPNOTOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sites, LAYOUT_FRAGMENTSITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smart_home_login, LAYOUT_FRAGMENTSMARTHOMELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_units, LAYOUT_FRAGMENTUNITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_agreement, LAYOUT_FRAGMENTUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wifi_access_points, LAYOUT_FRAGMENTWIFIACCESSPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zwave_devices, LAYOUT_FRAGMENTZWAVEDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_control_lock, LAYOUT_LISTITEMCONTROLLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_discovered_smart_lock, LAYOUT_LISTITEMDISCOVEREDSMARTLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_gateway, LAYOUT_LISTITEMGATEWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_gateway_network, LAYOUT_LISTITEMGATEWAYNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_lock_groups, LAYOUT_LISTITEMLOCKGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_peripheral, LAYOUT_LISTITEMPERIPHERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_property, LAYOUT_LISTITEMPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_site, LAYOUT_LISTITEMSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_smartlock, LAYOUT_LISTITEMSMARTLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_unit, LAYOUT_LISTITEMUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_wifi_access_point, LAYOUT_LISTITEMWIFIACCESSPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_zwave_devices, LAYOUT_LISTITEMZWAVEDEVICES);
  }

  /**
   * The result comes from two checks in order: the layout ID must be known here, and the view's
   * tag must name that same layout. Only when both hold is a new binding built around the given
   * view and component. For example, R.layout.fragment_sites maps to 13, so the tag must be
   * "layout/fragment_sites_0", and the result is a FragmentSitesBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips the whole block and ends at the final return
    // null. No exception is thrown for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so untagged views of foreign layouts are
      // not rejected. A known layout with a null tag fails here, before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case compares the literal against the tag, not the tag against the literal. A tag
        // of any type can be passed, and a non-String tag simply fails equals and reaches the
        // IllegalArgumentException below.
        case  LAYOUT_ACTIVITYMAIN: {
          // The expected tag is "layout/", then the layout name, then "_0". It must match,
          // character for character, the key for the same layout in InnerLayoutIdLookup.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // A known layout whose root carries another layout's tag, or any other value, ends here
          // instead of building the wrong binding class over the view. The message includes the
          // received tag.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMISSIONING: {
          if ("layout/fragment_commissioning_0".equals(tag)) {
            return new FragmentCommissioningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_commissioning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIGURATION: {
          if ("layout/fragment_configuration_0".equals(tag)) {
            return new FragmentConfigurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_configuration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTROLLOCKLOGIN: {
          if ("layout/fragment_control_lock_login_0".equals(tag)) {
            return new FragmentControlLockLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_lock_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTROLLOCKS: {
          if ("layout/fragment_control_locks_0".equals(tag)) {
            return new FragmentControlLocksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_locks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERIPHERALS: {
          if ("layout/fragment_peripherals_0".equals(tag)) {
            return new FragmentPeripheralsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_peripherals is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROPERTIES: {
          if ("layout/fragment_properties_0".equals(tag)) {
            return new FragmentPropertiesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_properties is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOT: {
          if ("layout/fragment_root_0".equals(tag)) {
            return new FragmentRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_root is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETUPNOTOUR: {
          if ("layout/fragment_setup_no_tour_0".equals(tag)) {
            return new FragmentSetupNoTourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setup_no_tour is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSITES: {
          if ("layout/fragment_sites_0".equals(tag)) {
            return new FragmentSitesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sites is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMARTHOMELOGIN: {
          if ("layout/fragment_smart_home_login_0".equals(tag)) {
            return new FragmentSmartHomeLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smart_home_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNITS: {
          if ("layout/fragment_units_0".equals(tag)) {
            return new FragmentUnitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_units is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERAGREEMENT: {
          if ("layout/fragment_user_agreement_0".equals(tag)) {
            return new FragmentUserAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFIACCESSPOINTS: {
          if ("layout/fragment_wifi_access_points_0".equals(tag)) {
            return new FragmentWifiAccessPointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_access_points is invalid. Received: " + tag);
        }
        // In the same pattern as the cases above, the local ID 18 selects this case, and only the
        // exact tag string admits the view.
        case  LAYOUT_FRAGMENTZWAVEDEVICES: {
          if ("layout/fragment_zwave_devices_0".equals(tag)) {
            return new FragmentZwaveDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zwave_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTROLLOCK: {
          if ("layout/list_item_control_lock_0".equals(tag)) {
            return new ListItemControlLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_control_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDISCOVEREDSMARTLOCK: {
          if ("layout/list_item_discovered_smart_lock_0".equals(tag)) {
            return new ListItemDiscoveredSmartLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_discovered_smart_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGATEWAY: {
          if ("layout/list_item_gateway_0".equals(tag)) {
            return new ListItemGatewayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_gateway is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGATEWAYNETWORK: {
          if ("layout/list_item_gateway_network_0".equals(tag)) {
            return new ListItemGatewayNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_gateway_network is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLOCKGROUPS: {
          if ("layout/list_item_lock_groups_0".equals(tag)) {
            return new ListItemLockGroupsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_lock_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPERIPHERAL: {
          if ("layout/list_item_peripheral_0".equals(tag)) {
            return new ListItemPeripheralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_peripheral is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPROPERTY: {
          if ("layout/list_item_property_0".equals(tag)) {
            return new ListItemPropertyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_property is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSITE: {
          if ("layout/list_item_site_0".equals(tag)) {
            return new ListItemSiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_site is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSMARTLOCK: {
          if ("layout/list_item_smartlock_0".equals(tag)) {
            return new ListItemSmartlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_smartlock is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUNIT: {
          if ("layout/list_item_unit_0".equals(tag)) {
            return new ListItemUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWIFIACCESSPOINT: {
          if ("layout/list_item_wifi_access_point_0".equals(tag)) {
            return new ListItemWifiAccessPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_wifi_access_point is invalid. Received: " + tag);
        }
        // This is the last of the 30 cases, one per constant from 1 to 30. Because every value the
        // lookup can return has a case that returns or throws, only a layoutId that is not a key
        // of INTERNAL_LAYOUT_ID_LOOKUP reaches the return below.
        case  LAYOUT_LISTITEMZWAVEDEVICES: {
          if ("layout/list_item_zwave_devices_0".equals(tag)) {
            return new ListItemZwaveDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_zwave_devices is invalid. Received: " + tag);
        }
      }
    }
    // A null result here means only that the layout ID is not one of the 30 entries in
    // INTERNAL_LAYOUT_ID_LOOKUP. A bad or missing tag on a known layout never reaches this line.
    return null;
  }

  /**
   * This is the overload for a layout given as several root views. Only views[0] is inspected: its
   * tag must be non-null when the layout is known. The switch has no cases, so even a known layout
   * with a tagged first view falls through to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. This check also keeps the views[0]
    // access below from throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The translation is the same as in the single-view overload. Unknown IDs give 0 and skip to
    // return null without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws even here, although the switch below
      // cannot produce a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * This is the reverse of getDataBinder's tag check: a root tag string gives back the R.layout
   * ID. A null tag and an unknown tag both give 0. For example, "layout/activity_main_0" returns
   * R.layout.activity_main, while "layout/activity_main_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A HashMap lookup gives null for a missing key. Null is tested before unboxing, because
    // returning tmpVal directly as int would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This maps a numeric binding-variable ID to its name through InnerBrLookup. IDs 0 to 5 give a
   * name, for example 5 gives "viewModel". Any other ID gives null, since SparseArray.get returns
   * null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list is built on every call. It holds one mapper from the androidx data binding
   * base-adapters library, so the capacity is 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The name table is placed in a nested class, so under Java's class-initialization rules it is
   * filled on first access to sKeys, not when DataBinderMapperImpl loads. Keys run from 0 to 5
   * with no gaps, matching the initial capacity of 6.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // ID 0 is the reserved name "_all", and the variable names follow in alphabetical order from
      // 1. Each ID must stay unique, since a second put with the same key replaces the first name.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "listener");
      sKeys.put(3, "messageType");
      sKeys.put(4, "parakeetNetworkType");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Holds the tag-to-layout table read by getLayoutId. Like InnerBrLookup, it is built on first
   * access. Its 30 keys are exactly the tag strings getDataBinder accepts, and its values are the
   * same resource IDs used as keys of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key must equal the literal tested in the getDataBinder case for the same layout. A
      // mismatch would let getLayoutId report a layout whose tag getDataBinder then rejects with
      // IllegalArgumentException.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_commissioning_0", R.layout.fragment_commissioning);
      sKeys.put("layout/fragment_configuration_0", R.layout.fragment_configuration);
      sKeys.put("layout/fragment_control_lock_login_0", R.layout.fragment_control_lock_login);
      sKeys.put("layout/fragment_control_locks_0", R.layout.fragment_control_locks);
      sKeys.put("layout/fragment_peripherals_0", R.layout.fragment_peripherals);
      sKeys.put("layout/fragment_properties_0", R.layout.fragment_properties);
      sKeys.put("layout/fragment_root_0", R.layout.fragment_root);
      sKeys.put("layout/fragment_setup_no_tour_0", R.layout.fragment_setup_no_tour);
      sKeys.put("layout/fragment_sites_0", R.layout.fragment_sites);
      sKeys.put("layout/fragment_smart_home_login_0", R.layout.fragment_smart_home_login);
      sKeys.put("layout/fragment_units_0", R.layout.fragment_units);
      sKeys.put("layout/fragment_user_agreement_0", R.layout.fragment_user_agreement);
      sKeys.put("layout/fragment_wifi_access_points_0", R.layout.fragment_wifi_access_points);
      sKeys.put("layout/fragment_zwave_devices_0", R.layout.fragment_zwave_devices);
      sKeys.put("layout/list_item_control_lock_0", R.layout.list_item_control_lock);
      sKeys.put("layout/list_item_discovered_smart_lock_0", R.layout.list_item_discovered_smart_lock);
      sKeys.put("layout/list_item_gateway_0", R.layout.list_item_gateway);
      sKeys.put("layout/list_item_gateway_network_0", R.layout.list_item_gateway_network);
      sKeys.put("layout/list_item_lock_groups_0", R.layout.list_item_lock_groups);
      sKeys.put("layout/list_item_peripheral_0", R.layout.list_item_peripheral);
      sKeys.put("layout/list_item_property_0", R.layout.list_item_property);
      sKeys.put("layout/list_item_site_0", R.layout.list_item_site);
      sKeys.put("layout/list_item_smartlock_0", R.layout.list_item_smartlock);
      sKeys.put("layout/list_item_unit_0", R.layout.list_item_unit);
      sKeys.put("layout/list_item_wifi_access_point_0", R.layout.list_item_wifi_access_point);
      // With this last entry the map holds 30 keys, one for each LAYOUT_ constant. A layout
      // missing here would still bind through getDataBinder, but getLayoutId would return 0 for
      // its tag.
      sKeys.put("layout/list_item_zwave_devices_0", R.layout.list_item_zwave_devices);
    }
  }
}
