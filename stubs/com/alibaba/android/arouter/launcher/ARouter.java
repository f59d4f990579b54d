package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for ARouter (the real one reads route tables that its annotation processor generates,
 * found by scanning the installed dex files, which this host does not have). At init it reads the
 * run-time @Route of the classes in the app's class folders, then starts the activity routed to a
 * path with the postcard's extras, hands out routed providers, and fills @Autowired fields.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final byte[] ROUTE_MARK =
            "Lcom/alibaba/android/arouter/facade/annotation/Route;".getBytes(StandardCharsets.UTF_8);
    private static volatile ARouter instance;
    private static Context appContext;
    private static boolean debuggable;

    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    public static void openLog() {
        debuggable = true;
    }

    public static void openDebug() {
        debuggable = true;
    }

    public static synchronized void init(Application application) {
        // the routes are read once; a new Application (a new process, or the next test) takes over
        appContext = application;
        // The library ignores a second init. Here the new context replaces the old one and cached
        // providers are dropped, so each provider is made and initialised again on next use, while
        // the routes stay as first scanned.
        if (instance != null) {
            instance.providers.clear();
            return;
        }
        ARouter router = new ARouter();
        router.loadRoutes(ARouter.class.getClassLoader());
        instance = router;
    }

    public static ARouter getInstance() {
        if (instance == null) {
            // The library throws its own InitException with this message; here it is an
            // IllegalStateException.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Returns the routed provider that implements the given service type, or null. */
    public synchronized <T> T navigation(Class<? extends T> service) {
        for (Class<?> target : routes.values()) {
            if (service.isAssignableFrom(target) && IProvider.class.isAssignableFrom(target)) {
                return service.cast(provider(target));
            }
        }
        if (debuggable) {
            Log.w(TAG, "No provider routed for " + service.getName());
        }
        return null;
    }

    /** Used by Postcard: starts the routed activity, or returns the routed provider. */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            // Only logged here. The library also shows a toast in debug mode and hands the
            // postcard to a routed degrade service when there is one.
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        if (IProvider.class.isAssignableFrom(target)) {
            return provider(target);
        }
        Context from = context == null ? appContext : context;
        Intent intent = new Intent(from, target);
        intent.putExtras(postcard.getExtras());
        if (from instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) from).startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        }
        return null;
    }

    /**
     * Fills the @Autowired fields of target: through its generated "$$ARouter$$Autowired"
     * injector where the app has one, else from the activity's extras (or the fragment's
     * arguments) and the routed providers. A field keeps its value when nothing is found.
     */
    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.newInstance()).inject(target);
            return;
        } catch (ClassNotFoundException ignored) {
            // No generated injector: fill the fields here.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The library has no reflective fallback: without a generated injector, the target's
        // fields are left as they are.
        Bundle extras = null;
        if (target instanceof Activity) {
            extras = ((Activity) target).getIntent().getExtras();
        } else if (target instanceof androidx.fragment.app.Fragment) {
            extras = ((androidx.fragment.app.Fragment) target).getArguments();
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Autowired autowired = field.getAnnotation(Autowired.class);
                if (autowired == null) {
                    continue;
                }
                Object value;
                if (IProvider.class.isAssignableFrom(field.getType())) {
                    value = navigation(field.getType());
                } else {
                    String key = autowired.name().isEmpty() ? field.getName() : autowired.name();
                    value = extras == null ? null : extras.get(key);
                }
                if (value == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.w(TAG, "Cannot inject " + field, e);
                }
            }
        }
    }

    private synchronized IProvider provider(Class<?> type) {
        IProvider provider = providers.get(type);
        if (provider == null) {
            try {
                provider = (IProvider) type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create provider " + type.getName(), e);
            }
            provider.init(appContext);
            providers.put(type, provider);
        }
        return provider;
    }

    /** Reads @Route from every class file in the class folders that the loader serves. */
    private void loadRoutes(ClassLoader loader) {
        Set<File> roots = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = loader.getResources("");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    roots.add(new File(url.toURI()));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot list class folders", e);
        }
        // Only folders are scanned, so routed classes inside jars or dex files are never found.
        // The library's generated route tables cover those.
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                roots.add(file);
            }
        }
        for (File root : roots) {
            scan(root, root.getAbsolutePath().length() + 1, loader);
        }
        if (debuggable) {
            Log.i(TAG, "Routes: " + routes.keySet());
        }
    }

    private void scan(File file, int rootLength, ClassLoader loader) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                scan(child, rootLength, loader);
            }
            return;
        }
        String path = file.getAbsolutePath();
        if (!path.endsWith(".class") || !contains(read(file), ROUTE_MARK)) {
            return;
        }
        String name = path.substring(rootLength, path.length() - ".class".length())
                .replace(File.separatorChar, '.');
        try {
            Class<?> type = Class.forName(name, false, loader);
            Route route = type.getAnnotation(Route.class);
            if (route != null) {
                routes.put(route.path(), type);
            }
        } catch (Throwable e) {
            Log.w(TAG, "Cannot load routed class " + name, e);
        }
    }

    private static byte[] read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static boolean contains(byte[] data, byte[] mark) {
        outer:
        for (int i = 0; i <= data.length - mark.length; i++) {
            for (int j = 0; j < mark.length; j++) {
                if (data[i + j] != mark[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
