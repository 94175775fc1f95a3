/*
 * Every name in propOrder must be a field declared in the annotated class itself; a subclass's
 * fields follow those of its annotated superclass. isEnum switches to constant-name text.
 */
package fr.norvavel.asoape.xml.binding.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the properties of a bound class in the order their elements are written, or marks an enum
 * written as its constant's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XmlType {

  String[] propOrder();

  boolean isEnum() default false;
}
