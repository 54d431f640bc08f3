/*
 * Checks every layout that the generated DataBinderMapperImpl maps. Each mapped layout's id must
 * equal its R.layout field, the layout must inflate without throwing, it must yield the
 * BindingImpl class named after the layout, and every public View field of that binding must be
 * filled. Problems are gathered in a list rather than asserted one at a time, so a single run
 * reports every broken layout. The final count guards against the mapper quietly covering fewer
 * layouts.
 */
package com.zoho.zohopulse.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.DataBinderMapperImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Every layout that the app's mapper maps inflates to its binding, with its views found. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Builds a binding class name from a layout name: for example "feed_list_item" becomes
     * "FeedListItem", giving the mapper's package plus ".databinding.FeedListItemBindingImpl".
     */
    private static String bindingName(String layout) {
        StringBuilder name = new StringBuilder();
        for (String word : layout.split("_")) {
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return DataBinderMapperImpl.class.getPackage().getName() + ".databinding." + name + "BindingImpl";
    }

    @Test
    public void eachMappedLayoutInflatesToItsBindingWithItsViews() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> faults = new ArrayList<>();
        int mapped = 0;
        for (Field layout : R.layout.class.getFields()) {
            // The mapper keys layouts as "layout/<name>_0" and answers 0 for a layout that has no
            // data binding, which is then skipped.
            int id = mapper.getLayoutId("layout/" + layout.getName() + "_0");
            if (id == 0) {
                continue;
            }
            mapped++;
            // Reads the static R.layout field by reflection; the mapper must give the same id.
            assertEquals(layout.getInt(null), id);
            ViewDataBinding binding;
            try {
                // Passing a FrameLayout parent with attachToRoot false lets the root take layout
                // params without being attached anywhere.
                binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(inflater.getContext()), false);
            } catch (RuntimeException e) {
                faults.add(layout.getName() + ": " + e);
                continue;
            }
            // A missing binding or one of another class is a fault. The name check ties each
            // layout to its own generated implementation.
            if (binding == null || !binding.getClass().getName().equals(bindingName(layout.getName()))) {
                faults.add(layout.getName() + ": " + (binding == null ? "no binding" : binding.getClass().getName()));
                continue;
            }
            // Walks from the implementation class up to ViewDataBinding, because the view fields
            // may be declared on any class in between.
            for (Class<?> type = binding.getClass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
                for (Field view : type.getDeclaredFields()) {
                    // Only public View fields count; a null one means its view was not found in
                    // the inflated layout.
                    if (View.class.isAssignableFrom(view.getType()) && Modifier.isPublic(view.getModifiers()) && view.get(binding) == null) {
                        faults.add(layout.getName() + ": " + view.getName() + " not found");
                    }
                }
            }
        }
        // The number of layouts expected to be mapped. It must change whenever data-binding
        // layouts are added or removed.
        assertEquals(115, mapped);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }
}
