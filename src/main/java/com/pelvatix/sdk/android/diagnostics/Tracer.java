/*
 * Builds a one-line trace entry from the calling method's class, method name, file and line, the
 * given message, and the current thread's looper. When a Handler is given, the target handler's
 * looper is added too. The no-argument log uses a check mark as the message, and log(Handler) uses
 * "will post to handler".
 */
package com.pelvatix.sdk.android.diagnostics;

import android.os.Handler;
import android.os.Looper;

import com.pelvatix.sdk.android.Assert;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Tracer {
	
	/*
	 * 
	 * Static: Tracer registry
	 * 
	 */
	
	private static Map<String, Tracer> instances = new HashMap<String, Tracer>(1);
	
	/*
	 * 
	 * Data members
	 * 
	 */
	private final String label;
	/**
	 * A fixed locale makes %d format digits the same way on every device, whatever its language
	 * setting.
	 */
	private final Locale locale = Locale.US;
	
	/*
	 * 
	 * Constructors
	 * 
	 */

	public Tracer(String label) {
		this.label = label;
	}

	/*
	 * 
	 * Creating a log entry
	 * 
	 */
	public void log(String msg){
		log(msg, null);
	}
	
	public void log(String msg, Handler h) {
		// The entry is built but not written anywhere.
		String entry = 
				describeCaller() +
				" " + //$NON-NLS-1$
				msg +
				" " + //$NON-NLS-1$
				(h == null ? describeCurrentLooper() : describeTarget(h));
	}

	public void log(){
		log("✓"); //$NON-NLS-1$
	}
	
	public void log(Handler h) {
		log("will post to handler", h); //$NON-NLS-1$
	}
	
	/*
	 * 
	 * Helpers: Caller
	 * 
	 */
	private String describeCaller(){
		StackTraceElement caller = findCallerFrame();
		String className;
		try {
			// Class.forName turns the frame's class name into a simple name. If the class cannot
			// be loaded, the full name is used instead.
			className = Class.forName(caller.getClassName()).getSimpleName();
		} catch (ClassNotFoundException cnfe) {
			className = caller.getClassName();
		}
		String methodName = caller.getMethodName();
		
		// For example, this produces "Foo.bar() (Foo.java:42)".
		return String.format(
				locale,
				"%s.%s() (%s:%d)", //$NON-NLS-1$
				className,
				methodName,
				caller.getFileName(),
				caller.getLineNumber()
				);
	}
		
	/**
	 * The file name at stack index 2 is the reference. The first later frame from a different
	 * source file is returned, which skips every frame inside this file.
	 */
	private StackTraceElement findCallerFrame() {
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		String filename = stackTrace[2].getFileName();
		for (int i=3; i<stackTrace.length; i++)
			if (!filename.equals(stackTrace[i].getFileName()))
				return stackTrace[i];
		// This is reached only when every remaining frame comes from the same file.
		Assert.NotHappening();
		return null;
	}
	
	/*
	 * 
	 * Helpers: Looper
	 * 
	 */
	private String describeCurrentLooper() {
		// myLooper returns null on a thread without a looper; describeLooper then reports none.
		return String.format(locale, "[currentLooper=%s]", describeLooper(Looper.myLooper())); //$NON-NLS-1$
	}
	
	private String describeTarget(Handler h) {
		return String.format(
				locale, "[currentLooper=%s, targetLooper=%s]", //$NON-NLS-1$
				describeLooper(Looper.myLooper()),
				describeHandlerLooper(h));
	}
	
	private String describeHandlerLooper(Handler h) {
		return describeLooper(h.getLooper());
	}
	
	private String describeLooper(Looper l) {
		// A thread without a looper is shown as "none". Otherwise the output is the thread's name
		// and id, for example "main (1)".
		return l == null ? "none" : describeThread(l.getThread()); //$NON-NLS-1$
	}
	
	private String describeThread(Thread t) {
		return String.format(locale, "%s (%d)", t.getName(), t.getId()); //$NON-NLS-1$
	}

}
