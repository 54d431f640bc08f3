package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;
import com.zoho.zohopulse.databinding.ActivityConnectAppLockBindingImpl;
import com.zoho.zohopulse.databinding.ActivityUserAppLockBindingImpl;
import com.zoho.zohopulse.databinding.FragmentConnectAppLockSetBindingImpl;
import com.zoho.zohopulse.databinding.FragmentLockScreenBindingImpl;
import com.zoho.zohopulse.databinding.PrivacyFragmentBindingImpl;
import com.zoho.zohopulse.databinding.TourMainLayoutBindingImpl;

/**
 * INTERIM mapper that DataBindingUtil loads. Until com.zoho.zohopulse.DataBinderMapperImpl (the
 * app's mapper of all 115 layouts) is in the build, it maps the six data binding layouts of the
 * start part itself. Once that mapper is in the build, this class's body becomes
 * `DataBinderMapperImpl() { addMapper(new com.zoho.zohopulse.DataBinderMapperImpl()); }`.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new StartLayouts());
  }

  private static class StartLayouts extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      final Object tag = view.getTag();
      if (layoutId == R.layout.activity_connect_app_lock) {
        if ("layout/activity_connect_app_lock_0".equals(tag)) {
          return new ActivityConnectAppLockBindingImpl(component, view);
        }
      } else if (layoutId == R.layout.activity_user_app_lock) {
        if ("layout/activity_user_app_lock_0".equals(tag)) {
          return new ActivityUserAppLockBindingImpl(component, view);
        }
      } else if (layoutId == R.layout.fragment_connect_app_lock_set) {
        if ("layout/fragment_connect_app_lock_set_0".equals(tag)) {
          return new FragmentConnectAppLockSetBindingImpl(component, view);
        }
      } else if (layoutId == R.layout.fragment_lock_screen) {
        if ("layout/fragment_lock_screen_0".equals(tag)) {
          return new FragmentLockScreenBindingImpl(component, view);
        }
      } else if (layoutId == R.layout.privacy_fragment) {
        if ("layout/privacy_fragment_0".equals(tag)) {
          return new PrivacyFragmentBindingImpl(component, view);
        }
      } else if (layoutId == R.layout.tour_main_layout) {
        if ("layout/tour_main_layout_0".equals(tag)) {
          return new TourMainLayoutBindingImpl(component, view);
        }
      } else {
        return null;
      }
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      return null;
    }

    @Override
    public int getLayoutId(String tag) {
      if (tag == null) {
        return 0;
      }
      switch (tag) {
        case "layout/activity_connect_app_lock_0": return R.layout.activity_connect_app_lock;
        case "layout/activity_user_app_lock_0": return R.layout.activity_user_app_lock;
        case "layout/fragment_connect_app_lock_set_0": return R.layout.fragment_connect_app_lock_set;
        case "layout/fragment_lock_screen_0": return R.layout.fragment_lock_screen;
        case "layout/privacy_fragment_0": return R.layout.privacy_fragment;
        case "layout/tour_main_layout_0": return R.layout.tour_main_layout;
        default: return 0;
      }
    }

    @Override
    public String convertBrIdToString(int localId) {
      return BR_NAMES.get(localId);
    }

    private static final SparseArray<String> BR_NAMES = new SparseArray<String>(13);

    static {
      BR_NAMES.put(BR._all, "_all");
      BR_NAMES.put(BR.errorMsg, "errorMsg");
      BR_NAMES.put(BR.errorTitle, "errorTitle");
      BR_NAMES.put(BR.isAppLockSet, "isAppLockSet");
      BR_NAMES.put(BR.isChangePin, "isChangePin");
      BR_NAMES.put(BR.isCurrentTypePin, "isCurrentTypePin");
      BR_NAMES.put(BR.isEdit, "isEdit");
      BR_NAMES.put(BR.isError, "isError");
      BR_NAMES.put(BR.isLoading, "isLoading");
      BR_NAMES.put(BR.isPin, "isPin");
      BR_NAMES.put(BR.showNone, "showNone");
      BR_NAMES.put(BR.url, "url");
      BR_NAMES.put(BR.viewmodel, "viewmodel");
    }
  }
}
