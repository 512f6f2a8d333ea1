/*
 * Wraps an HttpCookie, which is not itself Serializable, so it can pass through Java
 * serialization. Both cookie fields are transient, and the cookie's attributes are written and
 * read one by one in a fixed order. A new wrapper holds its cookie in cookie. A deserialized one
 * leaves cookie null and holds the rebuilt copy in restoredCookie. getCookie returns whichever is
 * set, preferring the restored one. writeObject and readObject must keep the same field order,
 * because the stream carries no field names.
 */
package com.gemius.sdk.net;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class SerializableCookie implements Serializable {

	/**
	 * Pins the stream class id, so serialized cookies stay readable across builds as long as the
	 * field order below is unchanged.
	 */
	private static final long serialVersionUID = 6374381828722046732L;
	
	/**
	 * Set only by readObject; on a wrapper built through the constructor it stays null.
	 */
	protected transient HttpCookie restoredCookie;
    protected final transient HttpCookie cookie;

    public SerializableCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }
    
    // custom serialization of the wrapped cookie

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        restoredCookie = new HttpCookie(name, value);
        restoredCookie.setComment((String) in.readObject());
        restoredCookie.setDomain((String) in.readObject());
        // If reading a long fails with an IOException, this field is read as a Date object instead
        // and its milliseconds are divided by 1000; for example, 90000 ms gives 90.
        try {
        	restoredCookie.setMaxAge(in.readLong());
        } catch (IOException e) {
        	Date expires = (Date) in.readObject();
        	restoredCookie.setMaxAge(expires.getTime() / 1000);
        }
        restoredCookie.setPath((String) in.readObject());
        restoredCookie.setVersion(in.readInt());
        restoredCookie.setSecure(in.readBoolean());
        // The last three fields are read in their own try, so a stream that ends after the secure
        // flag still yields a cookie; those three attributes are then left unset.
        try {
	        restoredCookie.setCommentURL((String) in.readObject());
	        restoredCookie.setDiscard(in.readBoolean());
	        restoredCookie.setPortlist((String) in.readObject());
        } catch (IOException e) {}
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // a deserialized instance only holds the restored cookie
        HttpCookie current = getCookie();
        out.writeObject(current.getName());
        out.writeObject(current.getValue());
        out.writeObject(current.getComment());
        out.writeObject(current.getDomain());
        out.writeLong(current.getMaxAge());
        out.writeObject(current.getPath());
        out.writeInt(current.getVersion());
        out.writeBoolean(current.getSecure());
        out.writeObject(current.getCommentURL());
        out.writeBoolean(current.getDiscard());
        out.writeObject(current.getPortlist());
    }

    /**
     * Returns restoredCookie when deserialization has set it, otherwise the cookie given to the
     * constructor; a fresh wrapper built with null returns null.
     */
    public final HttpCookie getCookie() {
        HttpCookie bestCookie = this.cookie;
        if (this.restoredCookie != null) {
            bestCookie = this.restoredCookie;
        }

        return bestCookie;
    }
}
