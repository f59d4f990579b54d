/*
 * Holds one scheduled notification's data and converts it to and from Java serialization bytes so
 * it can travel as an Intent string extra. to maps the bytes through ISO-8859-1, where each byte
 * becomes exactly one char, and from maps them back, so a string made by to decodes into an equal
 * object; toBytes returns the raw bytes without the string step.
 */
package com.galvovex.product.widget.alarmNotification;

import android.content.ContextWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyObject implements Serializable {

    public Integer id;
    public int icon;
    public String title;
    public String content;
    public String subText;
    public Long firstTime;
    public List<Long> times = new ArrayList<>();
    /**
     * Every field, this Class reference included, must stay serializable for writeObject to
     * succeed.
     */
    public Class<? extends ContextWrapper> contextActivityClass;
    public String param;

    public static NotifyObject from(String notifyString) throws IOException, ClassNotFoundException {
        ByteArrayInputStream in = new ByteArrayInputStream(notifyString.getBytes("ISO-8859-1"));
        ObjectInputStream oin = new ObjectInputStream(in);
        // The cast throws ClassCastException, which from does not declare, if the stream holds
        // another type.
        NotifyObject notify = (NotifyObject) oin.readObject();
        oin.close();
        in.close();
        return notify;
    }

    public static String to(NotifyObject notify) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream oout = new ObjectOutputStream(out);
        oout.writeObject(notify);
        oout.close();
        byte[] buf = out.toByteArray();
        String str = new String(buf, "ISO-8859-1");
        out.close();
        return str;
    }

    public static byte[] toBytes(NotifyObject notify) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream oout = new ObjectOutputStream(out);
        oout.writeObject(notify);
        oout.close();
        byte[] buf = out.toByteArray();
        out.close();
        return buf;
    }
}
