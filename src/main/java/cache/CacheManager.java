package cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value store: strings (server responses, the logged-in account, settings) and
 * serializable objects (column lists, alarm ids), one file per key in the app's files folder,
 * so that they outlive the process.
 */
public class CacheManager {

    private static CacheManager instance;

    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "cache_manager");
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(dir, new BigInteger(1, digest).toString(16));
        } catch (Exception e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    public synchronized void put(String key, String value) {
        remove(key);
        if (value == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException ignored) {
        }
    }

    /** Stores a Serializable object (a list or a bean); a value that can't be serialized is not kept. */
    public synchronized void put(String key, Object value) {
        if (value instanceof String || value == null) {
            put(key, (String) value);
            return;
        }
        remove(key);
        File file = fileOf(key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            file.delete();
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, (Object) value);
    }

    public void putList(String key, List<?> list) {
        put(key, list == null ? null : new ArrayList<Object>(list));
    }

    public void saveList(String key, List<?> list) {
        putList(key, list);
    }

    /** Stores value for saveTime seconds; after that it reads as absent. */
    public synchronized void put(String key, String value, int saveTime) {
        put(key, value);
        put(key + "\u0000expiry", String.valueOf(System.currentTimeMillis() + saveTime * 1000L));
    }

    /** Returns the string stored under key, or null when there is none or it has expired. */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists() || expired(key)) {
            return null;
        }
        return read(file);
    }

    private static String read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public String get(String key) {
        return getAsString(key);
    }

    public String getString(String key) {
        return getAsString(key);
    }

    /** Returns the object stored under key, or null when there is none or it was stored as text. */
    public synchronized Object getObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public Object getAsObject(String key) {
        return getObject(key);
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getList(String key) {
        Object value = getObject(key);
        return value instanceof List ? new ArrayList<T>((List<T>) value) : null;
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
        fileOf(key + "\u0000expiry").delete();
    }

    /** True (and the entry removed) when key was stored with a time limit that has passed. */
    private boolean expired(String key) {
        File expiry = fileOf(key + "\u0000expiry");
        if (!expiry.exists()) {
            return false;
        }
        String until = read(expiry);
        if (until != null && until.trim().matches("\\d+") && System.currentTimeMillis() <= Long.parseLong(until.trim())) {
            return false;
        }
        remove(key);
        return true;
    }
}
