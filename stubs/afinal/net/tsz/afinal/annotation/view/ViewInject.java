// Stand-in for the afinal library's ViewInject annotation: marks an activity field that
// FinalActivity fills with findViewById(id), and optionally the name of a public method
// taking a View that the view's clicks call. Written from the project's callers only.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();

	/**
	 * afinal's ViewInject also declares longClick, itemClick and itemLongClick method names; this
	 * stub has only id and click, so those attributes will not compile against it.
	 */
	String click() default "";
}
