// Stand-in for the data-binding runtime's android.databinding.DataBindingUtil: inflates a layout
// and creates its generated binding. The build's generated mapper (layout -> binding class) is
// replaced by the generated naming rule: layout "activity_main" of a module is bound by
// <module package>.databinding.ActivityMainBinding; MODULE_PACKAGES lists the modules that have
// generated bindings.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

public class DataBindingUtil {
    private static final String[] MODULE_PACKAGES = {
            "com.tencent.now", "com.tencent.misc", "com.tencent.videoplayer", "com.tencent.accompany"
    };
    /**
     * Nothing here can set this, so it stays null; the library offers setDefaultComponent to
     * change it.
     */
    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChild = parent != null && attachToParent;
        int startChildren = useChild ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChild) {
            // Binds only the first view the inflate added; the library binds every added view,
            // since a merge layout can add several.
            view = parent.getChildAt(startChildren);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        String className = bindingClassName(root.getResources().getResourceEntryName(layoutId));
        for (String modulePackage : MODULE_PACKAGES) {
            Class<?> bindingClass;
            try {
                bindingClass = Class.forName(modulePackage + ".databinding." + className);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return (T) bindingClass.getMethod("bind", View.class, DataBindingComponent.class)
                        .invoke(null, root, bindingComponent);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("The tag for " + className + " is invalid. Received: " + root.getTag());
    }

    private static String bindingClassName(String layoutName) {
        StringBuilder name = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.append("Binding").toString();
    }
}
