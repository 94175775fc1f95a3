/*
 * BindingContext writes name as the element name with namespace as its default xmlns;
 * HttpTransport joins namespace and name, with no separator, into SOAPAction.
 */
package fr.norvavel.asoape.xml.binding.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class written as a root element, registered in a BindingContext under its namespace and
 * name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XmlRootElement {

  String name();

  String namespace();
}
