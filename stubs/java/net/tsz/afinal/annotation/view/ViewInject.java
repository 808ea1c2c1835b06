// Stand-in for afinal's ViewInject annotation (net.tsz.afinal.annotation.view).
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field of a FinalActivity: id is the view's id, click the name of a public
 * method(View) called when the view is clicked.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();

	/**
	 * afinal also offers longClick and itemClick.
	 */
	String click() default "";
}
